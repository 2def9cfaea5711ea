/*
 * Shows a paged list of exam papers for one subject, fetched by POST ten at a time with paperType
 * 4 when the launch flag marks mock exams and 5 otherwise. onCreate reads the launch extras and
 * asks ChooseSubDialogUtils to prepare the subject picker. It then builds the adapter over the
 * shared list, loads page 1, and wires refresh, load-more and the title click. A pull-to-refresh,
 * a subject pick, or a resume after a "practice_finish_back" event each reset pageIndex,
 * isFirstLoad and list before calling initData again. isCanOpen is false while a request runs,
 * which blocks the picker. On leaving after a subject change, a "switchViewpager" event carries
 * the picked subject's position.
 */
package com.veldelin.exam.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.veldelin.cus.qiyijy.databinding.ActivityExamBinding
import com.veldelin.exam.adapter.ExamItemAdapter
import com.veldelin.exam.base.BaseActivity
import com.veldelin.exam.bean.ExamItemBean
import com.veldelin.exam.bean.ProjectTitleBean
import com.veldelin.exam.bean.ResponseResult
import com.veldelin.exam.bean.SubjectBean
import com.veldelin.exam.utils.ChooseSubDialogUtils
import com.veldelin.exam.view.ExamSubjectDialogFragment
import com.veldelin.simpleness.http.HttpHelper
import com.veldelin.simpleness.http.UrlHelper
import com.veldelin.simpleness.utils.EventBusUtil
import com.veldelin.simpleness.utils.ToastUtils
import com.google.gson.Gson
import com.im.utils.SpUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class PastExamListActivity : BaseActivity<ActivityExamBinding>() {
    private lateinit var adapter: ExamItemAdapter
    private lateinit var examBean: ExamItemBean
    /**
     * Holds every page loaded so far; the same instance is handed to the adapter in initView, so
     * it must be assigned before initView runs.
     */
    lateinit var list : MutableList<ExamItemBean.DataBeanX.DataBean>
    private var lastPageList: MutableList<ExamItemBean.DataBeanX.DataBean>? =
        null
    lateinit var idList: ArrayList<Int>
    private var isMock = false
    /**
     * The subject from the launch intent, used to prepare the picker; curSubjectId is the subject
     * currently loaded and changes when the user picks another.
     */
    private var subjectId = -1
    private var isCanOpen = false
    var isChange = false
    var curSubjectId = -1
    /**
     * Position of the picked subject, sent with the switchViewpager event; it stays -1 if no match
     * is found.
     */
    var position = -1
    /**
     * While true, the next non-empty page replaces the adapter's data instead of being appended.
     */
    var isFirstLoad = true
    /**
     * Page number sent to the server, starting at 1; it advances only after a page that still
     * leaves items to load.
     */
    var pageIndex = 1
    /**
     * Set by the practice-finished event and read in onResume; it is cleared only once a non-empty
     * page arrives.
     */
    private var isUpdate = false

    companion object {
        //第一个为科目id，第二个为科目名称，第三个是真题还是模考，第四个是科目idList
        fun launch(
            context: Context,
            subjectId: Int,
            subjectName: String,
            isMock: Boolean,
            idList: ArrayList<Int>
        ) {
            // These extra keys must match the ones read in onCreate; "examType" carries the isMock
            // flag.
            val intent = Intent(context, PastExamListActivity::class.java)
            intent.putExtra("subjectId", subjectId)
            intent.putExtra("subjectName", subjectName)
            intent.putExtra("examType", isMock)
            intent.putIntegerArrayListExtra("subjectIdList", idList)
            context.startActivity(intent)
        }
    }

    override fun getBaseViewBinding(): ActivityExamBinding {
        return ActivityExamBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusUtil.register(this)
        viewBinding.head.title.text = intent.getStringExtra("subjectName")
        isMock = intent.getBooleanExtra("examType",false)
        subjectId = intent.getIntExtra("subjectId",-1)
        curSubjectId = subjectId
        list = ArrayList()
        // The !! makes a launch without the subjectIdList extra crash here.
        idList = intent.getIntegerArrayListExtra("subjectIdList")!!
        // The spinner shows until the first page request completes.
        viewBinding.refreshLayout.isRefreshing = true
        initTitleData()
        // initView must run before initData and initLoadMore, because both use adapter, which is
        // lateinit and assigned in initView.
        initView()
        initData(curSubjectId)

        initListener()
        initLoadMore()
    }

    //更新数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun shouldUpdate(responseResult: ResponseResult){
        // Only successful events whose response is "practice_finish_back" mark the list for
        // reload; all other events are ignored.
        if (!responseResult.isSuccess)return
        if (responseResult.response == "practice_finish_back"){
            isUpdate = true
            // The picker is prepared again only when it cannot currently be opened.
            if(!ChooseSubDialogUtils.getInstance().canOpenDialog){
                initTitleData()
            }
        }
    }

    override fun onDestroy() {
        EventBusUtil.unregister(this)
        // Closes the picker if it was created, so it does not outlive this screen.
        if (ChooseSubDialogUtils.getInstance().dialogFragment != null)
            ChooseSubDialogUtils.getInstance().closeDialog()
        super.onDestroy()
    }

    override fun onResume() {
        // Reloads from page 1 after practice finished. If the reload returns no items, isUpdate
        // stays true, so the next resume tries again.
        if (isUpdate) {
            pageIndex = 1
            isFirstLoad = true
            list.clear()
            initData(curSubjectId)
        }
        super.onResume()
    }

    private fun initLoadMore() {
        // Each load-more call requests pageIndex, which the previous successful page has already
        // advanced.
        adapter.setOnLoadMoreListener({ initData(curSubjectId) }, viewBinding.recyclerView)
    }

    private fun initTitleData() {
        // The picker is prepared with the stored netschoolId (empty if unset) and the launch
        // subjectId, not curSubjectId.
        ChooseSubDialogUtils.getInstance().openDialog(
            SpUtils.getInstance(appContext).get("netschoolId", ""),
            appContext.categoryId,subjectId,appContext)

    }
    private fun initListener() {
        viewBinding.head.back.setOnClickListener {
            // The back arrow reports the position only when the user picked a subject here.
            if (isChange){
                val result = ResponseResult() //eventbus通知ViewPager跳转到某一页
                result.isSuccess = true
                result.response = "switchViewpager"
                result.switchPosition = position
                EventBusUtil.post(result)
            }
            finish()
        }
        viewBinding.head.layoutTitle.setOnClickListener {
            // While a page request is in flight, isCanOpen is false and the user only gets a "try
            // later" toast.
            if (isCanOpen){
                if (ChooseSubDialogUtils.getInstance().canOpenDialog) {
                    ChooseSubDialogUtils.getInstance().dialogFragment
                        .show(supportFragmentManager, "dialog")
                    ChooseSubDialogUtils.getInstance().dialogFragment
                        .setOnClick(object : ExamSubjectDialogFragment.OnItemClick{
                            override fun onItemClick(id:Int,name:String) {
                                isChange = true
                                // id indexes both the picker's list and choicedSubjectInfo, so the
                                // two must share the same order.
                                curSubjectId = (ChooseSubDialogUtils.getInstance().list[id] as SubjectBean).subjectId
                                viewBinding.head.title.text = (ChooseSubDialogUtils.getInstance().bean.getChoicedSubjectInfo()[id] as ProjectTitleBean.DataBean.ChoicedSubjectInfoBean).getNameS()
                                //记录id在idList中的位置
                                for (i in 0 until (ChooseSubDialogUtils.getInstance().bean.getChoicedSubjectInfo()).size) {
                                    if ((ChooseSubDialogUtils.getInstance().list[id] as SubjectBean).name == (ChooseSubDialogUtils.getInstance().bean.getChoicedSubjectInfo()[i] as ProjectTitleBean.DataBean.ChoicedSubjectInfoBean).getNameS()) {
                                        if (idList.size > 0){
                                            for (k in 0 until (idList.size)) {
                                                if ((ChooseSubDialogUtils.getInstance().list[i] as SubjectBean).subjectId == idList[k]) {
                                                    position = k
                                                    break
                                                }
                                            }
                                        }else {
                                            // With an empty idList, the position is the entry's
                                            // index in the picker's list.
                                            position = i
                                            break
                                        }
                                    }
                                }
                                // Resets paging so the new subject's first page replaces the old
                                // rows.
                                list.clear()
                                pageIndex = 1
                                isFirstLoad = true
                                initData(curSubjectId)
                            }
                        })
                }else {
                    ToastUtils.makeToast(appContext, "网络异常，请稍后重试！", Toast.LENGTH_SHORT)
                    // The picker was not ready, so it is prepared again for the next tap.
                    initTitleData()

                }
            }else {
                ToastUtils.makeToast(appContext, "请稍后再试！", Toast.LENGTH_SHORT)
            }
        }

        viewBinding.refreshLayout.setOnRefreshListener{
            pageIndex = 1
            isFirstLoad = true
            list.clear()
            initData(curSubjectId)
        }
    }

    fun initData(subjectId: Int) {
        // Runs on the main thread and moves only the network call to IO, so all view and list
        // updates stay on the main thread.
        lifecycleScope.launch(Dispatchers.Main) {
            val mMap = mutableMapOf<String, Any>()
            mMap["orgId"] = SpUtils.getInstance(this@PastExamListActivity).get("netschoolId", "")
            mMap["paperType"] = if (isMock){
                4
            }else {
                5
            }
            mMap["subjectId"] = subjectId
            mMap["pageIndex"] = pageIndex
            mMap["pageSize"] = 10
            val json1 = Gson().toJson(mMap)
            // Blocks the subject picker until this request returns.
            isCanOpen = false
            val result1 = withContext(Dispatchers.IO) {
                HttpHelper.doPost(
                    appContext,
                    UrlHelper.findAllPaperList,
                    json1
                )
            }
            // 使用 Gson 解析 responseJson 到 bean 中
            if (!result1.isNullOrEmpty()) {
                try {
                    // A response whose success flag is false gets an empty bean marked
                    // unsuccessful, so the check below shows the no-data view.
                    if (JSONObject(result1).optBoolean("success")) {
                        val gson = Gson()
                        examBean = gson.fromJson(
                            result1,
                            ExamItemBean::class.java
                        )
                    }else {
                        examBean = ExamItemBean()
                        examBean.setSuccess(false)
                        isNoData(true)
                    }

                    if (examBean.isSuccess) {
                        // An empty page shows the no-data view even when earlier pages are already
                        // in the list.
                        if (!examBean.getData().getData().isNullOrEmpty()){

                            //设置刷新完成
                            if (isUpdate)isUpdate = false
                            if (viewBinding.refreshLayout.isRefreshing) viewBinding.refreshLayout.isRefreshing = false
                            //给数组添加数据
                            list.addAll(examBean.getData().getData())

                            val totalPage = examBean.getData().getTotal()
                            // Compares the server total with everything loaded so far. For
                            // example, with total 25, after page 1 the list holds 10 < 25, so
                            // pageIndex becomes 2; after pages of 10, 10 and 5 it holds 25, and
                            // load-more ends.
                            if (totalPage <= list.size) {
                                adapter.loadMoreEnd()
                                if (isFirstLoad){
                                    // When the first page already holds everything, it replaces
                                    // the data and load-more is switched off.
                                    adapter.setNewData(examBean.getData().getData())
                                }else{
                                    adapter.addData(examBean.getData().getData())
                                }
                                adapter.setEnableLoadMore(false)
                            } else {
                                adapter.setEnableLoadMore(true)
                                if (isFirstLoad){
                                    adapter.setNewData(examBean.getData().getData())
                                    isFirstLoad = false
                                }else{
                                    adapter.addData(examBean.getData().getData())
                                }
                                adapter.loadMoreComplete()
                                // pageIndex advances only in this branch, so a finished list never
                                // requests another page.
                                pageIndex++
                            }
                            //请求数据结束
                            isNoData(false)
                        }else {
                            isNoData(true)
                        }
                    } else {
                        isNoData(true)

                    }
                }catch (e:Exception){
                    // A parse failure is treated like an empty result.
                    isNoData(true)
                    e.printStackTrace()
                }
                // The picker is re-enabled whether parsing succeeded or not.
                isCanOpen = true

            } else {
                // A null or empty response shows the no-data view and re-enables the picker.
                isNoData(true)
                isCanOpen = true
            }


        }
    }

    private fun initView() {
        val layoutManager = LinearLayoutManager(this)
        // The adapter receives the same list instance that initData fills.
        adapter = ExamItemAdapter(list, 3,isMock,false)
        viewBinding.recyclerView.layoutManager = layoutManager
        viewBinding.recyclerView.adapter = adapter
    }

    private fun isNoData(isNoData: Boolean) {
        //无数据页面
        if (isNoData){
            viewBinding.noData.root.visibility = View.VISIBLE
            viewBinding.recyclerView.visibility = View.GONE
            viewBinding.refreshLayout.isRefreshing = false
        }else {
            //请求数据结束
            viewBinding.noData.root.visibility = View.GONE
            viewBinding.recyclerView.visibility = View.VISIBLE
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Posts the same event as the back arrow, so both exits report the picked position.
        if (isChange){
            val result = ResponseResult() //eventbus通知ViewPager跳转到某一页
            result.isSuccess = true
            result.response = "switchViewpager"
            result.switchPosition = position
            EventBusUtil.post(result)
        }
        finish()
    }
}
