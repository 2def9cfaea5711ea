/*
 * Shows a subject's exam home dashboard: it loads the user's summary numbers from the server,
 * fills the counters and progress labels, and sends taps on to the practice and exam screens. The
 * view setup registers the fragment with EventBus, then onViewCreated starts requestData and wires
 * the click and refresh listeners. requestData posts on the IO dispatcher, and then parses the
 * reply and updates views on the main thread. The parsed examHomeBean is shared state that onClick
 * and jumpToPastExamListActivity read, guarded by an initialization check. Pull-to-refresh and a
 * finished-practice event both reload the data; the request job is cancelled in onDestroyView and
 * the fragment leaves EventBus in onDestroy.
 */
package com.veldelin.exam.fragment

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.veldelin.cus.qiyijy.R
import com.veldelin.cus.qiyijy.databinding.FragmentExamfrontlistBinding
import com.veldelin.exam.activity.NewAnswerActivity
import com.veldelin.exam.activity.PastExamListActivity
import com.veldelin.exam.activity.ProjectPracticeActivity
import com.veldelin.exam.base.BaseFragment
import com.veldelin.exam.bean.ExamHomeBodyInfo
import com.veldelin.exam.bean.ResponseResult
import com.veldelin.exam.utils.AlertDialogUtils
import com.veldelin.simpleness.app.AppContext
import com.veldelin.simpleness.http.HttpHelper
import com.veldelin.simpleness.http.UrlHelper
import com.veldelin.simpleness.utils.EventBusUtil
import com.veldelin.simpleness.utils.ToastUtils
import com.google.gson.Gson
import com.im.utils.SpUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Fragment for one subject. Built through the no-argument constructor, it keeps subjectId -1, an
 * empty name and an empty idList.
 */
class ExamFrontListFragment() :
    BaseFragment<FragmentExamfrontlistBinding>(),
    View.OnClickListener {

    /**
     * Assigned only when a request returns a non-null result, so readers must check isInitialized
     * before touching it.
     */
    private lateinit var examHomeBean: ExamHomeBodyInfo
    private var isUpdate = false
    /**
     * Each call to requestData overwrites this, so only the most recent request can be cancelled.
     */
    private var requestJob: Job? = null
    /**
     * Forwarded unchanged to every screen this fragment launches.
     */
    private val idList = ArrayList<Int>()

    var subjectId = -1
    private var subjectName = ""

    /**
     * addAll copies the elements into this fragment's own list, so the caller's list object is not
     * shared.
     */
    constructor(subjectId: Int, subjectName: String, list: ArrayList<Int>) : this() {
        this.subjectId = subjectId
        this.subjectName = subjectName
        this.idList.addAll(list)
    }

    override fun getBaseViewBinding(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?
    ): FragmentExamfrontlistBinding {
        // Registration happens during view inflation and is undone in onDestroy; shouldUpdate
        // receives the events.
        EventBusUtil.register(this)
        val binding = FragmentExamfrontlistBinding.inflate(inflater, viewGroup, false)

        return binding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requestData()
        initListener()
    }

    private fun requestData() {
        // GlobalScope is not tied to the fragment's lifecycle, which is why onDestroyView cancels
        // this job explicitly.
        requestJob = @Suppress("OPT_IN_USAGE") GlobalScope.launch(Dispatchers.Main) {  //主线程中
            val result = withContext(Dispatchers.IO) {
                // The request body is the JSON of this map, holding subjectId and orgId, where
                // orgId is read from shared preferences.
                val arrParams = HashMap<String, Any>()
                arrParams["subjectId"] = subjectId
                val netschoolId = SpUtils.getInstance(appContext).get("netschoolId", "")
                arrParams["orgId"] = netschoolId
                HttpHelper.doPost(
                    AppContext.application,
                    UrlHelper.selectUserAppBodyInfo,
                    Gson().toJson(arrParams)
                )
            }
            // The flag is only set by pull-to-refresh, so the spinner is stopped only for
            // refreshes, once the request returns with any result.
            if (isUpdate) {
                isUpdate = false
                viewBinding.refreshLayout.isRefreshing = false
            }
            // A null result is treated as a network failure: it shows a toast and the no-data
            // view.
            if (result != null) {
                try {
                    // If parsing throws, a fresh bean with isSuccess false is used, so the code
                    // falls through to the no-data view instead of crashing.
                    examHomeBean = Gson().fromJson(result, ExamHomeBodyInfo::class.java)
                } catch (e: Exception) {
                    examHomeBean = ExamHomeBodyInfo()
                    examHomeBean.isSuccess = false
                }
                if (examHomeBean.isSuccess) {
                    // Only the first record is ever used; an empty list or a null first entry
                    // shows the no-data view.
                    if (examHomeBean.data.size > 0) {
                        if (examHomeBean.data[0] != null) {
                            //显示
                            viewBinding.layoutPb.visibility = View.GONE
                            viewBinding.noData.root.visibility = View.GONE
                            //每日打卡
                            if (examHomeBean.data[0].isTodayDaily) {
                                viewBinding.ivIsDailyClockIn.setImageResource(R.mipmap.daily_clock_in)
                            } else {
                                viewBinding.ivIsDailyClockIn.setImageResource(R.mipmap.daily_not_clock_in)
                            }
                            //正确率
                            if (examHomeBean.data[0].userAnsweredQuestionTotal == 0) {
                                viewBinding.tvPercent.text = "0"
                            } else {
                                // Integer percentage of correct answers, truncated. For example, 7
                                // answered with 2 wrong gives (5*100)/7 = 71.
                                viewBinding.tvPercent.text =
                                    ((examHomeBean.data[0].userAnsweredQuestionTotal - examHomeBean.data[0].userAnsweredWrongQuestionTotal) * 100 / examHomeBean.data[0].userAnsweredQuestionTotal).toString()
                            }
                            //题量
                            viewBinding.tvNum.text =
                                examHomeBean.data[0].userAnsweredQuestionTotal.toString()
                            //每日坚持
                            viewBinding.dailyTime.text = "已坚持做题${examHomeBean.data[0].dailyTotal}天"
                            //章节练习
                            viewBinding.chapterPracticeNum.text =
                                "进度${examHomeBean.data[0].userAnsweredChapterQuestionTotal}/${examHomeBean.data[0].chapterQuestionTotal}"
                            //真题
                            viewBinding.pastExamNum.text =
                                "已做${examHomeBean.data[0].userAnsweredRealTopicTotal}套/${examHomeBean.data[0].realTopicTotal}套"
                            //模拟
                            viewBinding.mockExamNum.text =
                                "已做${examHomeBean.data[0].userAnsweredsimulatedTotal}套/${examHomeBean.data[0].simulatedTotal}套"
                        } else {
                            viewBinding.noData.root.visibility = View.VISIBLE
                        }
                    } else {
                        viewBinding.noData.root.visibility = View.VISIBLE
                    }
                } else {
                    viewBinding.noData.root.visibility = View.VISIBLE
                }
            } else {
                ToastUtils.makeToast(appContext, "网络异常", Toast.LENGTH_SHORT)
                viewBinding.noData.root.visibility = View.VISIBLE
            }
        }
    }

    private fun initListener() {
        viewBinding.dailyPractice.setOnClickListener(this)
        viewBinding.rlPractice.setOnClickListener(this)
        viewBinding.rlPastExam.setOnClickListener(this)
        viewBinding.rlMockExam.setOnClickListener(this)
        viewBinding.wrongQuestionSet.setOnClickListener(this)
        viewBinding.questionCollection.setOnClickListener(this)
        // Marks this load as a refresh so the spinner is cleared when the request returns.
        viewBinding.refreshLayout.setOnRefreshListener {
            isUpdate = true
            requestData()
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            viewBinding.dailyPractice -> {
                // Safe calls cover a null data list or an empty one. Daily practice opens only if
                // the first record reports more than zero chapter questions.
                if (this::examHomeBean.isInitialized && (examHomeBean.data?.getOrNull(0)?.chapterQuestionTotal ?: 0) > 0) {
                    val intent = Intent(requireActivity(), NewAnswerActivity::class.java)
                    intent.putIntegerArrayListExtra("subjectIdList", idList)
                    intent.putExtra("exam_subjectId", subjectId)
                    intent.putExtra("exam_type", 2)
                    intent.putExtra("subjectName", subjectName)
                    // Passes whether today's clock-in is already done, taken from the loaded
                    // record.
                    intent.putExtra("isclockin", examHomeBean.data[0].isTodayDaily)
                    requireActivity().startActivity(intent)
                } else {
                    ToastUtils.makeToast(appContext, "暂无试题，请切换其他科目！", Toast.LENGTH_SHORT)
                }
            }
            viewBinding.rlPractice -> {
                //章节练习
                ProjectPracticeActivity.launch(
                    requireActivity(), subjectId, subjectName, 1,
                    idList
                )
            }
            // Both exam rows go through the same permission checks, which differ only by the
            // simulated flag.
            viewBinding.rlPastExam -> {
                jumpToPastExamListActivity(false)
            }
            viewBinding.rlMockExam -> {
                jumpToPastExamListActivity(true)
            }
            viewBinding.wrongQuestionSet -> {
                //错题集
                ProjectPracticeActivity.launch(
                    requireActivity(), subjectId, subjectName, 4,
                    idList
                )
            }
            viewBinding.questionCollection -> {
                //题目收藏
                ProjectPracticeActivity.launch(
                    requireActivity(), subjectId, subjectName, 0,
                    idList
                )
            }
        }
    }

    /**
     * Checks run in this order: data loaded with a first record, then the paper feature open, then
     * the permission for the chosen kind, and only then the launch. For example, with isPaperOpen
     * true, isSimulatedExam false and isPastExamPermission false, the dialog shows and
     * isPaperPermission is never consulted.
     */
    private fun jumpToPastExamListActivity(isSimulatedExam: Boolean) {
        if (!this::examHomeBean.isInitialized || examHomeBean.data?.getOrNull(0) == null) {
            ToastUtils.makeToast(appContext, "暂无试题，请切换其他科目！", Toast.LENGTH_SHORT)
            return
        }
        val data = examHomeBean.data
        // When the paper feature is closed, neither permission flag is checked; the user gets only
        // the coming-soon toast.
        if (data[0].isPaperOpen) {
            // The simulated-exam path depends only on isPaperPermission.
            if (!data[0].isPaperPermission && isSimulatedExam) {
                AlertDialogUtils.showDialog(
                    requireActivity(), "",
                    "您未购买模拟练习或使用权限已到期，请联系管理员购买", "", "确定",
                    { dialog, which ->
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // Only the positive button dismisses the dialog from this listener.
                            dialog!!.dismiss()
                        }
                    }, true
                )
                return
            }
            // The past-exam path depends only on isPastExamPermission.
            if (!data[0].isPastExamPermission && !isSimulatedExam) {
                AlertDialogUtils.showDialog(
                    requireActivity(), "",
                    "您未购买真题练习或使用权限已到期，请联系管理员购买",
                    "", "确定",
                    { dialog, which ->
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            dialog!!.dismiss()
                        }
                    }, true
                )
                return
            }
            PastExamListActivity.launch(
                requireActivity(), subjectId,
                subjectName, isSimulatedExam, idList
            )
        } else {
            ToastUtils.makeToast(appContext, "功能即将开放，敬请期待", Toast.LENGTH_SHORT)
        }
    }

    override fun onDestroyView() {
        // Cancelling here stops a pending request's coroutine from touching viewBinding after the
        // view is gone.
        requestJob?.cancel()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Paired with the register call made during view inflation.
        EventBusUtil.unregister(this)
        super.onDestroy()
    }

    /**
     * Delivered on the main thread, so requestData is started from the main thread, as the other
     * callers do it. isUpdate stays false here, so the refresh spinner is left alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun shouldUpdate(responseResult: ResponseResult) {
        if (responseResult.isSuccess) {
            // Only a successful event whose response equals practice_finish_back triggers a
            // reload; every other event is ignored.
            if (null != responseResult.response && responseResult.response == "practice_finish_back") {
                requestData()
            }
        }
    }
}
