/*
 * Presents an answer card for a question paper: its questions are grouped by question type in a
 * RecyclerView, and the screen drives submitting, redoing and clearing answers. onCreate reads
 * intent extras, then either downloads the question set, downloads a score report for the passed
 * paper, or uses the passed ExamBean directly. Each path runs resetData before initView, and the
 * download paths call initHeaderView last because it reads the header that resetData inflates.
 * Answer state is shared through appContext.answerQuestion, and papers over 50 questions travel
 * through ExamBeanHolder instead of intent extras. Submitting runs submitAnswer, then an optional
 * record save, then updateExamTimeOrSubmitDailyRecord.
 */
package com.veldelin.exam.activity

import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldelin.cus.qiyijy.R
import com.veldelin.cus.qiyijy.databinding.ActivityNewanswercardBinding
import com.veldelin.exam.adapter.AnswerCardListAdapter
import com.veldelin.exam.base.BaseActivity
import com.veldelin.exam.base.BaseResponse
import com.veldelin.exam.bean.AnswerCardResponse
import com.veldelin.exam.bean.AnswerReportBean
import com.veldelin.exam.bean.ExamBean
import com.veldelin.exam.bean.NewAnswerCardBean
import com.veldelin.exam.bean.ResponseResult
import com.veldelin.exam.bean.TimeResultBean
import com.veldelin.exam.bean.UserAnswerRecordBean
import com.veldelin.exam.bean.UserPaperAnswerRecordBean
import com.veldelin.exam.utils.AlertDialogUtils
import com.veldelin.exam.utils.ExamAnswerUtils
import com.veldelin.exam.utils.ExamBeanHolder
import com.veldelin.exam.utils.TimerUtils
import com.veldelin.simpleness.http.HttpHelper
import com.veldelin.simpleness.http.UrlHelper
import com.im.utils.ConstantUtils
import com.veldelin.simpleness.utils.DialogUtils
import com.veldelin.simpleness.utils.EventBusUtil
import com.veldelin.simpleness.utils.ExitAppUtils
import com.veldelin.simpleness.utils.ToastUtils
import com.blankj.utilcode.util.BarUtils
import com.google.gson.Gson
import com.im.utils.SpUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Implements View.OnClickListener itself, so initListener and resetBtn register this activity as
 * the handler and onClick tells buttons apart by comparing the clicked view with the binding's
 * views.
 */
class NewAnswerCardActivity : BaseActivity<ActivityNewanswercardBinding>(), View.OnClickListener {

    /**
     * Paper being shown; it comes from the intent, from the ExamBeanHolder fallback or from a
     * download, and most methods read it with !!.
     */
    var examBean: ExamBean? = null
    private var chapterName: String? = null
    /**
     * Selects the per-type title and controls in initView and the submit path in submitAnswer; the
     * -1 default matches no case in initView's when.
     */
    private var examType = -1
    var subjectId = -1
    private var chapterId = -1
    /**
     * Forwarded unchanged to NewAnswerActivity and chooses the report download branch in onCreate.
     */
    private var isExamReport = false
    /**
     * Assigned in onCreate from the netschoolId preference, before any request that sends it.
     */
    lateinit var orgId:String
    var paperId = -1
    private var paperType = -1
    private var isFromList = false
    /**
     * Assigned only by getHeaderView, which resetData calls when examType is 3 in report mode;
     * initHeaderView reads it.
     */
    private lateinit var headerView: View
    /**
     * Accumulated vertical scroll offset of the list in pixels; setAlpha clamps it to 0..255 and
     * uses it as the toolbar background alpha.
     */
    private var distance = 0
    /**
     * Report mode: overrides the per-type layout at the end of initView and switches what several
     * buttons do in onClick.
     */
    private var isShowReportHeader = false
    /**
     * Passed to TimerUtils.getUsedTimes and on to the next activity; -1 when the extra is missing.
     */
    var countDownTime = -1
    /**
     * True while the daily-record result dialog is on screen; its button clears it.
     */
    private var isShowAlertDialog = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusUtil.register(this)
        // launch and the other senders leave exam_bean out for papers over 50 questions, so a
        // missing extra falls back to the bean parked in ExamBeanHolder.
        examBean = intent.getParcelableExtra<ExamBean>("exam_bean")?:ExamBeanHolder.getInstance().date
        chapterName = intent.getStringExtra("exam_chaptername")
        examType = intent.getIntExtra("exam_type", -1)
        subjectId = intent.getIntExtra("exam_subjectId", -1)
        chapterId = intent.getIntExtra("exam_chapterId", -1)
        isExamReport = intent.getBooleanExtra("exam_report", false)
        orgId = SpUtils.getInstance(appContext).get("netschoolId", "") as String
        paperId = intent.getIntExtra("exam_paperId", -1)
        paperType = intent.getIntExtra("paper_type", -1)
        isFromList = intent.getBooleanExtra("exam_from_list", false)
        countDownTime = intent.getIntExtra("exam_countDown_time", -1)
        // Both the list entry and the report entry render the card in report mode.
        if (isExamReport || isFromList) {
            isShowReportHeader = true
        }
        // List entry: the paper is not passed in, so its questions are downloaded on the IO
        // dispatcher while a loading dialog covers the screen.
        if (isFromList) {
            lifecycleScope.launch(Dispatchers.Main){
                DialogUtils.loading(this@NewAnswerCardActivity, "正在加载中请耐心等待")
                val s1 = withContext(Dispatchers.IO){
                    fetchQuestionInfoJson(this@NewAnswerCardActivity)
                }
                if (!s1.isNullOrEmpty()){
                    var bean = ExamBean()
                    // If parsing throws, the empty default bean is kept and marked unsuccessful,
                    // so malformed JSON takes the same error path as a failed request.
                    try {
                        bean = Gson().fromJson(s1, ExamBean::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        bean.isSuccess = false
                    }
                    // Only an explicit true flag proceeds.
                    if (bean.isSuccess == true) {
                        // The bean is adjusted for examType by ExamAnswerUtils, and
                        // handleAppContextAnswerQuestion runs before initView because resetBtn
                        // inside initView reads appContext.answerQuestion.
                        examBean = ExamAnswerUtils.resetExamBean(bean, examType)
                        resetData(examBean!!)
                        ExamAnswerUtils.handleAppContextAnswerQuestion(examBean!!, appContext)
                        initView()
                        // initHeaderView must follow resetData, which inflates headerView; the
                        // loading dialog is dismissed only after the views exist.
                        initHeaderView()
                        DialogUtils.dismissLoading()
                    } else {
                        DialogUtils.dismissLoading()
                        // On failure the activity closes, because without the downloaded paper
                        // there is nothing to show.
                        ToastUtils.makeErrorToast(appContext as Application, "网络错误,请稍后重试", Toast.LENGTH_SHORT)
                        finish()
                    }
                } else {
                    DialogUtils.dismissLoading()
                    ToastUtils.makeErrorToast(appContext as Application, "网络错误,请稍后重试", Toast.LENGTH_SHORT)
                    finish()
                }

            }
        } else if (isExamReport) {
            // Report entry: the passed paper supplies the questions, so only the score summary is
            // downloaded; NewAnswerActivity is closed through ExitAppUtils first.
            lifecycleScope.launch(Dispatchers.Main){
                ExitAppUtils.getInstance().clearActivity(NewAnswerActivity::class.java)
                DialogUtils.loading(this@NewAnswerCardActivity, "正在加载中请耐心等待")
                ExitAppUtils.getInstance().clearActivity(NewAnswerActivity::class.java)
                val s1 = withContext(Dispatchers.IO) {
                    fetchUserPaperAnsweredResultJson(this@NewAnswerCardActivity)
                }
                if (!s1.isNullOrEmpty()) {
                    var bean = AnswerReportBean()
                    try {
                        bean = Gson().fromJson(s1, AnswerReportBean::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        bean.isSuccess = false
                    }
                    if (bean.isSuccess) {
                        // The report values are copied as strings into a new OtherInfoBean that
                        // replaces examBean.otherInfo, which initHeaderView then displays.
                        val bean1 = ExamBean.OtherInfoBean()
                        bean1.totalScore = bean.data.totalScore.toString()
                        bean1.correctRate = bean.data.correctRate.toString()
                        bean1.useTime = bean.data.useTime.toString()
                        bean1.userResult = bean.data.userResult.toString()
                        examBean!!.otherInfo = bean1
                        resetData(examBean!!)
                        ExamAnswerUtils.handleAppContextAnswerQuestion(examBean!!, appContext)
                        initView()
                        initHeaderView()
                        DialogUtils.dismissLoading()
                    } else {
                        // Unlike the list entry, a failed report download keeps the activity open
                        // and shows the noData view.
                        DialogUtils.dismissLoading()
                        ToastUtils.makeErrorToast(appContext as Application, "网络错误,请稍后重试", Toast.LENGTH_SHORT)
                        viewBinding.noData.root.visibility = View.VISIBLE
                    }
                } else {
                    DialogUtils.dismissLoading()
                    ToastUtils.makeErrorToast(appContext as Application, "网络错误,请稍后重试", Toast.LENGTH_SHORT)
                    viewBinding.noData.root.visibility = View.VISIBLE
                }
            }

        } else {
            // Direct entry: no download and no header, so the card is built synchronously from the
            // passed paper.
            resetData(examBean!!)
            initView()
        }
    }

    /**
     * Sets title and controls per examType 0 to 4, then applies the report-mode overrides; these
     * run last and win, so for example examType 2 in report mode ends with btnCommit hidden
     * although its type branch showed it.
     */
    private fun initView() {
        when (examType) {
            0 -> {
                viewBinding.tvTitle.text = "答题卡"
                viewBinding.lneCountTime.visibility = View.GONE
                viewBinding.layoutBottom.visibility = View.GONE

            }
            1 -> {
                viewBinding.tvTitle.text = "章节练习答题卡"
                viewBinding.tvClearRecord.visibility = View.VISIBLE
                viewBinding.lneCountTime.visibility = View.VISIBLE
                viewBinding.layoutAnalysis.visibility = View.VISIBLE
            }
            2 -> {
                viewBinding.tvTitle.text = "每日一练答题卡"
                viewBinding.lneCountTime.visibility = View.GONE
                viewBinding.layoutAnalysis.visibility = View.GONE
                viewBinding.btnCommit.visibility = View.VISIBLE
                viewBinding.tvClearRecord.visibility = View.GONE
            }
            3 -> {
                viewBinding.tvTitle.text = "答题卡"
                viewBinding.btnCommit.visibility = View.VISIBLE
                viewBinding.layoutAnalysis.visibility = View.GONE
                viewBinding.lneCountTime.visibility = View.VISIBLE
                viewBinding.btnCommit.text = "交卷并查看答题结果"
            }
            4 -> {
                viewBinding.tvTitle.text = "答题卡"
                viewBinding.lneCountTime.visibility = View.GONE
                viewBinding.layoutBottom.visibility = View.GONE
            }
        }

        // The toolbar is stretched to status bar height plus the dp100 dimension and fades in
        // through OnScroll; the clear-record button is relabelled because onClick sends it to
        // redoPaper in this mode.
        if (isShowReportHeader) {
            viewBinding.layoutHead.visibility = View.GONE
            viewBinding.btnCommit.visibility = View.GONE
            viewBinding.layoutAnalysis.visibility = View.VISIBLE
            viewBinding.layoutToolbar.visibility = View.VISIBLE
            val params = viewBinding.layoutToolbar.layoutParams
            params.height =
                BarUtils.getStatusBarHeight() + resources.getDimensionPixelOffset(R.dimen.dp100)
            viewBinding.layoutToolbar.layoutParams = params
            viewBinding.recyclerView.addOnScrollListener(OnScroll())
            viewBinding.tvClearRecord.visibility = View.VISIBLE
            viewBinding.tvClearRecord.text = "再做一遍"
            viewBinding.tvClearRecord.setTextColor(ContextCompat.getColor(this, R.color.white))
            viewBinding.tvClearRecord.background =
                ContextCompat.getDrawable(this, R.drawable.shape_answerreport_redo_btn)
        }
        // resetBtn runs separately from initListener because tvWrongAnalysis gets a click listener
        // only when a wrong answer exists.
        resetBtn()
        initListener()
    }

    /**
     * Fills the report header from examBean.otherInfo; useTime is parsed with toInt and then
     * formatted by TimerUtils.transformTime.
     */
    private fun initHeaderView() {
        val tvTotalMark = headerView.findViewById<TextView>(R.id.tv_totalMark)
        tvTotalMark.text = "总分: " + examBean!!.otherInfo.totalScore
        val tvCurMark = headerView.findViewById<TextView>(R.id.tv_curMark)
        tvCurMark.text = examBean!!.otherInfo.userResult.toString()
        val tvCorrectPercent = headerView.findViewById<TextView>(R.id.tv_correctPercent)
        tvCorrectPercent.text = examBean!!.otherInfo.correctRate.toString()
        val tvTime = headerView.findViewById<TextView>(R.id.tv_time)
        tvTime.text = TimerUtils.getInstance()
            .transformTime(examBean!!.otherInfo.useTime.toInt()).toString()
    }

    private fun initListener() {
        viewBinding.tvAllAnalysis.setOnClickListener(this)
        viewBinding.imgBack.setOnClickListener(this)
        viewBinding.btnCommit.setOnClickListener(this)
        viewBinding.tvClearRecord.setOnClickListener(this)
        viewBinding.imgHeaderBack.setOnClickListener(this)
    }

    /**
     * Enables wrong-answer analysis only if some entry in appContext.answerQuestion has a
     * non-empty answer list and is not right; unanswered entries do not count. With one unanswered
     * and one correct entry, the button is greyed out, made non-clickable and never given a
     * listener.
     */
    private fun resetBtn() {
        val keys: ArrayList<*> = ArrayList<Any?>(appContext.answerQuestion.keys)
        var isErrorAlert = false
        for (i in keys.indices) {
            val answerCondition = appContext
                .answerQuestion[keys[i]]
            // The loop stops at the first wrong answer, since one is enough to enable the button.
            if (answerCondition != null && answerCondition.answer.size > 0 && !answerCondition.isRight) {
                isErrorAlert = true
                break
            }
        }
        if (!isErrorAlert) {
            viewBinding.tvWrongAnalysis.background = ContextCompat.getDrawable(this, R.drawable.shape_8_gray_white)
            viewBinding.tvWrongAnalysis.setTextColor(ContextCompat.getColor(this, R.color.white))
            viewBinding.tvWrongAnalysis.isClickable = false
        } else {
            viewBinding.tvWrongAnalysis.isClickable = true
            viewBinding.tvWrongAnalysis.setOnClickListener(this)
        }
    }

    /**
     * Questions are bucketed by question.typeQ, and each bucket keeps every question's original
     * index in examBean.data as a string. Buckets are added in the fixed order 1, 8, 7, 2. For
     * example typeQ values [2, 1, 7, 1] give section 1 with positions "1" and "3", then 7 with
     * "2", then 2 with "0". Questions with any other typeQ, or with a null question, get no
     * section.
     */
    private fun resetData(examBean: ExamBean) {
        val list = ArrayList<NewAnswerCardBean>()
        val TXMD = ArrayList<ExamBean.DataBean>()
        val TXMD_pission= ArrayList<String>()
        val KGT = ArrayList<ExamBean.DataBean>()
        val KGT_pission= ArrayList<String>()
        val DXT = ArrayList<ExamBean.DataBean>()
        val DXT_pission= ArrayList<String>()
        val DXT_same = ArrayList<ExamBean.DataBean>()
        val DXT_same_pission = ArrayList<String>()
        val size = examBean.data.size
        // 将试题重新分组
        for (i in 0 until size) {
            val typeQ = examBean.data[i].question?.typeQ
            when (typeQ) {
                1 -> {
                    TXMD.add(examBean.data[i])
                    TXMD_pission.add(i.toString())
                }
                2 ->{
                    KGT.add(examBean.data[i])
                    KGT_pission.add(i.toString())
                }
                8 ->{
                    DXT_same.add(examBean.data[i])
                    DXT_same_pission.add(i.toString())
                }
                7 ->{
                    DXT.add(examBean.data[i])
                    DXT_pission.add(i.toString())
                }
            }
        }
        if (TXMD.size > 0) {
            list.add(NewAnswerCardBean(1, TXMD,TXMD_pission))
        }
        if (DXT_same.size > 0) {
            list.add(NewAnswerCardBean(8, DXT_same,DXT_same_pission))
        }
        if (DXT.size > 0) {
            list.add(NewAnswerCardBean(7, DXT,DXT_pission))
        }
        if (KGT.size > 0) {
            list.add(NewAnswerCardBean(2, KGT,KGT_pission))
        }
        // A new adapter replaces the previous one on each call, so rerunning resetData does not
        // duplicate sections.
        val layoutManager = LinearLayoutManager(this)
        viewBinding.recyclerView.layoutManager = layoutManager
        val adapter = AnswerCardListAdapter(examType, isShowReportHeader)
        viewBinding.recyclerView.adapter = adapter
        adapter.addData(list)
        // The score header exists only for examType 3 in report mode, and this call is what
        // assigns headerView.
        if (examType == 3 && isShowReportHeader) {
            adapter.addHeaderView(getHeaderView())
        }
    }

    /**
     * Inflates with the RecyclerView as parent so layout params resolve, but with attachToRoot
     * false because addHeaderView adds the view itself.
     */
    private fun getHeaderView(): View {
        headerView = layoutInflater.inflate(
            R.layout.layout_answercard_report_header,
            viewBinding.recyclerView,
            false
        )
        return headerView
    }

    /**
     * EventBus callback on the main thread carrying countdown text; empty text is ignored, and
     * type 5 switches to the red style, which nothing here switches back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getTimeResult(responseResult: TimeResultBean) {
        if (responseResult.isSuccess) {
            val s = responseResult.timeResult
            if (s.isNotEmpty()) {
                if (responseResult.type == 5) {
                    viewBinding.txtCountTime.setTextColor(resources.getColor(R.color.red_color))
                    viewBinding.lneCountTime.setBackgroundResource(R.drawable.count_down_red)
                }
                viewBinding.txtCountTime.text = responseResult.timeResult
            }
        }
    }

    override fun getBaseViewBinding(): ActivityNewanswercardBinding {
        return ActivityNewanswercardBinding.inflate(layoutInflater)
    }

    /**
     * In report mode the analysis buttons open NewAnswerActivity with answerreport_type 11
     * (tvAllAnalysis) or 12 (tvWrongAnalysis). Otherwise tvAllAnalysis posts AnswerCardResponse(0,
     * true) and closes the card, and tvWrongAnalysis opens NewAnswerActivity with exam_allanalysis
     * false.
     */
    override fun onClick(v: View) {
        if (v == viewBinding.tvAllAnalysis) {
            if (isShowReportHeader) {
                jumpToNewAnswerActivity(11)
            } else {
                EventBusUtil.post(AnswerCardResponse(0,true))
                finish()
            }
        } else if (v == viewBinding.tvWrongAnalysis) {
            if (isShowReportHeader) {
                jumpToNewAnswerActivity(12)
            } else {
                val intent = Intent(this, NewAnswerActivity::class.java)
                intent.putExtra(ConstantUtils.isfromAnswerResult, true)
                // Same 50-question rule as launch: larger papers are parked in ExamBeanHolder
                // instead of the intent extra.
                if (examBean!!.data.size <= 50) {
                    intent.putExtra("exam_bean", examBean)
                } else {
                    ExamBeanHolder.getInstance().date = (examBean)
                }
                intent.putExtra("exam_allanalysis", false)
                intent.putExtra("exam_type", examType)
                intent.putExtra("exam_chaptername", chapterName)
                startActivity(intent)
            }
        } else if (v == viewBinding.imgBack || v == viewBinding.imgHeaderBack) {
            // In report mode, back also clears the cached answers and closes NewAnswerCardActivity
            // and NewAnswerActivity through ExitAppUtils, rather than finishing only this
            // instance.
            if (isShowReportHeader) {
                ExamAnswerUtils.clearCacheData(appContext)
                ExitAppUtils.getInstance().clearActivity(NewAnswerCardActivity::class.java)
                ExitAppUtils.getInstance().clearActivity(NewAnswerActivity::class.java)
            } else {
                finish()
            }
        } else if (v == viewBinding.btnCommit) {
            submitAnswer()
        } else if (v == viewBinding.tvClearRecord) {
            // The same button means redo in report mode and clear records otherwise, matching the
            // label initView sets.
            if (isShowReportHeader) {
                redoPaper()
            } else {
                resetUserRecord()
            }
        }
    }

    /**
     * Asks the server to reset the paper. On success it clears cached answers, posts
     * practice_finish_back and reopens NewAnswerActivity with type 13, which also finishes this
     * card. An empty response only dismisses the loading dialog, with no message.
     */
    private fun redoPaper() {
        lifecycleScope.launch(Dispatchers.Main) {
            DialogUtils.loading(this@NewAnswerCardActivity, "正在加载中请耐心等待")
            val redoPaperResult = withContext(Dispatchers.IO) {
                fetchRedoPaperJson(this@NewAnswerCardActivity)
            }
            if (!redoPaperResult.isNullOrEmpty()) {
                val jsonObject1 = JSONObject(redoPaperResult)
                if (jsonObject1.optBoolean("success")) {
                    ExamAnswerUtils.clearCacheData(appContext)
                    val result = ResponseResult()
                    result.isSuccess = true
                    result.response = "practice_finish_back"
                    EventBusUtil.post(result)
                    DialogUtils.dismissLoading()
                    jumpToNewAnswerActivity(13)
                } else {
                    DialogUtils.dismissLoading()
                    ToastUtils.makeErrorToast(appContext as Application, "网络错误,请稍后重试", Toast.LENGTH_SHORT)
                }
            } else {
                DialogUtils.dismissLoading()
            }
        }
    }

    /**
     * Opens NewAnswerActivity with the full paper context plus exam_from_report and the given
     * answerreport_type; only type 13 closes this card, so after 11 or 12 the back button returns
     * here.
     */
    private fun jumpToNewAnswerActivity(type: Int) {
        val intent = Intent(this, NewAnswerActivity::class.java)
        if (examBean!!.data.size <= 50) {
            intent.putExtra("exam_bean", examBean)
        } else {
            ExamBeanHolder.getInstance().date = (examBean)
        }
        intent.putExtra("exam_chaptername", chapterName)
        intent.putExtra("exam_type", examType)
        intent.putExtra("exam_subjectId", subjectId)
        intent.putExtra("exam_chapterId", chapterId)
        intent.putExtra("exam_report", isExamReport)
        intent.putExtra("exam_paperId", paperId)
        intent.putExtra("exam_countDown_time", countDownTime)
        intent.putExtra("exam_from_report", true)
        intent.putExtra("answerreport_type", type)
        startActivity(intent)
        if (type == 13) {
            finish()
        }
    }

    /**
     * Clamps distance to 0..255, the Drawable alpha range, and writes the result back, so the
     * stored offset never passes 255. After scrolling down 300 px distance is 255, and scrolling
     * up 100 px then gives 155.
     */
    private fun setAlpha() {
        if (distance >= 255) {
            distance = 255
        }
        if (distance <= 0) {
            distance = 0
        }
        // mutate keeps the alpha change from reaching other users of the same drawable.
        viewBinding.layoutToolbar.background.mutate().alpha = distance
    }

    /**
     * Installed only in report mode; turns scroll deltas into the toolbar fade and the header
     * colour switch.
     */
    inner class OnScroll : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // The 120 check sees the sum before setAlpha clamps it: above 120 the back icon and
            // title turn dark, at or below 120 they turn white.
            distance += dy
            if (distance > 120) {
                viewBinding.imgHeaderBack.setImageResource(R.mipmap.img_back_black)
                viewBinding.tvHeaderTitle.setTextColor(
                    ContextCompat.getColor(
                        this@NewAnswerCardActivity,
                        R.color.black_333333
                    )
                )
            } else {
                viewBinding.imgHeaderBack.setImageResource(R.mipmap.img_back_white)
                viewBinding.tvHeaderTitle.setTextColor(
                    ContextCompat.getColor(
                        this@NewAnswerCardActivity,
                        R.color.white
                    )
                )
            }
            setAlpha()
        }
    }


    /**
     * 清除做题记录
     */
    fun resetUserRecord() {
        // Sends orgId, chapterId and subjectId as JSON. On success it posts a BaseResponse of type
        // 10001 and finishes; otherwise it shows the server message. Parse errors are caught and
        // reported with the generic network toast.
        lifecycleScope.launch(Dispatchers.Main){
            DialogUtils.loading(this@NewAnswerCardActivity, "正在加载中请耐心等待")
            val params = LinkedHashMap<String, Any>()
            params["orgId"] = SpUtils.getInstance(this@NewAnswerCardActivity).get("netschoolId", "")
            params["chapterId"] = chapterId.toString()
            params["subjectId"] = subjectId.toString()
            val gson = Gson()
            val s = gson.toJson(params)
            val s1 = withContext(Dispatchers.IO){
                resetUserRecordResult(this@NewAnswerCardActivity, s)
            }
            if (!s1.isNullOrEmpty()) {
                try {
                    val jsonObject = JSONObject(s1)
                    val success = jsonObject.optBoolean("success")
                    if (success) {
                        val response =
                            BaseResponse()
                        response.type = 10001
                        EventBusUtil.post(response)
                        finish()
                        DialogUtils.dismissLoading()
                    } else {
                        val message = jsonObject.optString("message")
                        if (message != null) {
                            ToastUtils.makeToast(
                                appContext as Application,
                                message,
                                Toast.LENGTH_LONG
                            )
                        }
                        DialogUtils.dismissLoading()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    DialogUtils.dismissLoading()
                    ToastUtils.makeToast(
                        appContext as Application,
                        "网络错误,请稍后重试",
                        Toast.LENGTH_LONG
                    )
                }
            } else {
                DialogUtils.dismissLoading()
                ToastUtils.makeToast(appContext as Application, "网络错误,请稍后重试", Toast.LENGTH_LONG)
            }
        }

    }


    /**
     * Called only for examType 3: wraps the answer records with paper, org, subject and paper
     * type, posts them, and passes the response to updateExamTimeOrSubmitDailyRecord while the
     * loading dialog is still showing.
     */
    private fun saveUserPaperAnswerRecord(answerRecordList: List<UserAnswerRecordBean.Data>) {
        lifecycleScope.launch(Dispatchers.Main){
            DialogUtils.loading(this@NewAnswerCardActivity, "正在加载中请耐心等待")
            val afterLoadExamUser = UserPaperAnswerRecordBean()
            afterLoadExamUser.paperId = (paperId)
            afterLoadExamUser.orgId = (orgId)
            afterLoadExamUser.subjectId = (subjectId)
            afterLoadExamUser.paperType = (paperType)
            afterLoadExamUser.recordList = (answerRecordList)
            val json1 = Gson().toJson(afterLoadExamUser)
            val saveResult = withContext(Dispatchers.IO) {
                saveUserPaperAnswerRecordResult(this@NewAnswerCardActivity, json1)
            }
            updateExamTimeOrSubmitDailyRecord(saveResult)
        }
    }

    /**
     * Second step of every submit. It runs in the main coroutine, expects the loading dialog to be
     * up, and dismisses it on every path. A null or empty save stops silently; an unsuccessful
     * save stops with the server message.
     */
    private suspend fun updateExamTimeOrSubmitDailyRecord(saveResult: String?) {
        if (saveResult.isNullOrEmpty()) {
            DialogUtils.dismissLoading()
            return
        }
        val jsonObject1 = JSONObject(saveResult)
        val success = jsonObject1.optBoolean("success")
        if (!success) {
            DialogUtils.dismissLoading()
            ToastUtils.makeToast(
                appContext as Application,
                jsonObject1.optString("message"),
                Toast.LENGTH_LONG
            )
            return
        }
        // Types other than 3 submit the daily record for otherInfo.dateString and show the
        // server's message in a dialog; confirming finishes this card, posts practice_finish_back
        // and closes NewAnswerActivity.
        if (examType != 3) {
            val hashMap = LinkedHashMap<String, String>()
            hashMap["orgId"] = orgId
            hashMap["subjectId"] = subjectId.toString()
            val dateString = examBean!!.otherInfo.dateString
            hashMap["dateString"] = dateString
            val submitResult = withContext(Dispatchers.IO) {
                HttpHelper.doPost(appContext, UrlHelper.submitDailyRecord, Gson().toJson(hashMap))
            }
            if (!submitResult.isNullOrEmpty()) {
                val jsonObject = JSONObject(submitResult)
                DialogUtils.dismissLoading()
                val message = jsonObject.optString("message")
                AlertDialogUtils.showDialog(
                    this@NewAnswerCardActivity, "", message,
                    "",
                    "确定", { dialog: DialogInterface, which: Int ->
                        isShowAlertDialog = false
                        dialog.dismiss()
                        finish()
                        val result =
                            ResponseResult()
                        result.isSuccess = true
                        result.response = "practice_finish_back"
                        EventBusUtil.post(result)
                        ExitAppUtils.getInstance()
                            .clearActivity(NewAnswerActivity::class.java)
                    }, false
                )
                // Set after showDialog, so it stays true until the dialog's button clears it.
                isShowAlertDialog = true
                return
            } else {
                DialogUtils.dismissLoading()
            }
        } else {
            // examType 3 sends the used time that TimerUtils.getUsedTimes computes from
            // otherInfo.useTime (0 when null) and countDownTime.
            val map = LinkedHashMap<String, String>()
            map["orgId"] = (orgId)
            map["paperId"] = (paperId.toString())
            if (null != examBean && null != examBean!!.otherInfo) {
                map["timestamp"] = (TimerUtils.getInstance()
                    .getUsedTimes(examBean!!.otherInfo.useTime?.toInt() ?: 0, countDownTime)
                    .toString())
            } else {
                examBean = (ExamBeanHolder.getInstance().date)
                map["timestamp"] = (TimerUtils.getInstance()
                    .getUsedTimes(examBean!!.otherInfo.useTime?.toInt() ?: 0, countDownTime)
                    .toString())
            }
            val s = Gson().toJson(map)
            val s1 = withContext(Dispatchers.IO) {
                HttpHelper.doPost(appContext, UrlHelper.updateExamTimestamp, s)
            }
            if (!s1.isNullOrEmpty()) {
                val boo = JSONObject(s1).optBoolean("success")
                DialogUtils.dismissLoading()
                if (boo) {
                    // On success the card reopens itself in report mode (isExamReport true,
                    // isFromList false) with the same paper, the timer stops and this instance
                    // finishes.
                    appContext.isAnswerReport = (true)
                    launch(
                        this@NewAnswerCardActivity,
                        examBean,
                        chapterName,
                        examType,
                        subjectId,
                        chapterId,
                        true,
                        paperId,
                        paperType,
                        false,
                        countDownTime
                    )
                    TimerUtils.getInstance().stop()
                    finish()
                } else {
                    ToastUtils.makeToast(appContext as Application, "网络错误,请稍后重试", Toast.LENGTH_SHORT)
                }
            } else {
                DialogUtils.dismissLoading()
            }
        }
    }

    /**
     * Exams need at least one answered question, and ask for confirmation when fewer questions are
     * answered than the paper holds (its last item is the closing placeholder). Other types submit straight away.
     */
    private fun submitAnswer() {
        if (examType == 3) {
            val answerRecordList = ExamAnswerUtils.getAnswerRecordList(appContext, examBean!!, orgId)
            val userPaperList = ExamAnswerUtils.getUserPaperList(appContext, examBean!!, orgId)
            if (userPaperList.isEmpty()) {
                ToastUtils.makeToast(appContext as Application, "您还没有做题,不能交卷哦~", Toast.LENGTH_SHORT)
                DialogUtils.dismissLoading()
            } else {
                val size = userPaperList.size
                // Example: with 21 items, the last being the placeholder, 20 answers submit at
                // once, while 19 or fewer ask first.
                if (size < examBean!!.data.size - 1) {
                    AlertDialogUtils.showDialog(this@NewAnswerCardActivity, "", "你还有题未答,是否现在交卷?", "继续做题", "现在交卷", { dialog, which ->
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            dialog.dismiss()
                        } else {
                            saveUserPaperAnswerRecord(answerRecordList)
                        }
                    }, true)
                } else {
                    saveUserPaperAnswerRecord(answerRecordList)
                }
            }
        } else {
            // Other types send all answer records, tagged with examType, and then continue in
            // updateExamTimeOrSubmitDailyRecord.
            lifecycleScope.launch(Dispatchers.Main) {
                DialogUtils.loading(this@NewAnswerCardActivity, "正在加载中请耐心等待")

                val bean = UserAnswerRecordBean()
                bean.saveUserAnswerRecordReqs = ExamAnswerUtils.getAnswerRecordList(appContext, examBean!!, orgId)
                bean.type = examType
                val json1 = Gson().toJson(bean)
                val saveResult = withContext(Dispatchers.IO) {
                    submitAnswerRecordResult(this@NewAnswerCardActivity, json1)
                }
                updateExamTimeOrSubmitDailyRecord(saveResult)
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            if (ev.action == MotionEvent.ACTION_DOWN) {
                return if (ev.action == MotionEvent.ACTION_SCROLL && !isShowAlertDialog) {
                    true
                } else {
                    super.dispatchTouchEvent(ev)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * In report mode, leaving with system back also clears cached answers, as the header back
     * button does.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (isShowReportHeader) {
            ExamAnswerUtils.clearCacheData(appContext)
        }
    }

    /**
     * Balances the EventBus registration made in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBusUtil.unregister(this)
    }

    /**
     * Opens NewAnswerActivity at the given question position; unlike jumpToNewAnswerActivity it
     * sends no answerreport_type or countdown time.
     */
    fun startAnswerActivity(position: Int) {
        val intent = Intent(this, NewAnswerActivity::class.java)
        if (examBean!!.data.size <= 50) {
            intent.putExtra("exam_bean", examBean)
        } else {
            ExamBeanHolder.getInstance().date = (examBean)
        }
        intent.putExtra("exam_chaptername", chapterName)
        intent.putExtra("exam_type", examType)
        intent.putExtra("exam_subjectId", subjectId)
        intent.putExtra("exam_chapterId", chapterId)
        intent.putExtra("exam_report", isExamReport)
        intent.putExtra("exam_paperId", paperId)
        intent.putExtra("exam_from_report", true)
        intent.putExtra("exam_from_report_position", position)
        startActivity(intent)
    }

    companion object{
        /**
         * Starts the card. When isFromList is false, examBean must be non-null, and papers over 50
         * questions go through ExamBeanHolder instead of the intent. When isFromList is true, no
         * paper is sent because onCreate downloads it.
         */
        fun launch(
            context: Context,
            examBean: ExamBean?,
            chapterName: String?,
            examType: Int,
            subjectId: Int,
            chapterId: Int,
            isExamReport: Boolean,
            paperId: Int,
            paperType: Int,
            isFromList: Boolean,
            countDownTime: Int
        ) {
            val intent = Intent(context, NewAnswerCardActivity::class.java)
            if (!isFromList) {
                if (examBean!!.data.size <= 50) {
                    intent.putExtra("exam_bean", examBean)
                } else {
                    ExamBeanHolder.getInstance().date = (examBean)
                }
            }
            intent.putExtra("exam_chaptername", chapterName)
            intent.putExtra("exam_type", examType)
            intent.putExtra("exam_subjectId", subjectId)
            intent.putExtra("exam_chapterId", chapterId)
            intent.putExtra("exam_report", isExamReport)
            intent.putExtra("exam_paperId", paperId)
            intent.putExtra("paper_type", paperType)
            intent.putExtra("exam_from_list", isFromList)
            intent.putExtra("exam_countDown_time", countDownTime)
            context.startActivity(intent)
        }
    }
}
