/*
 * Shows one subject's questions either as an expandable chapter tree or as a paged flat list, and
 * the mode is chosen once from the exam type and the title argument. onViewCreated reads the
 * arguments; then initView picks and attaches PracticeAdapter or ExamItemAdapter and fires the
 * first request, and initListener routes load-more back into requestData. requestData runs in
 * lifecycleScope and posts JSON built from subjectId and the stored orgId on the IO dispatcher.
 * Back on Main, it either rebuilds the three-level tree in data or appends a page to list, and it
 * toggles the no-data view and the refresh spinner. isCanOpen is lowered when each request starts
 * and raised once the response has been handled.
 */
package com.veldelin.exam.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.veldelin.cus.qiyijy.databinding.FragmentQuestionListBinding
import com.veldelin.exam.adapter.ExamItemAdapter
import com.veldelin.exam.adapter.PracticeAdapter
import com.veldelin.exam.base.BaseFragment
import com.veldelin.exam.bean.ChapterPracticeBean
import com.veldelin.exam.bean.ExamItemBean
import com.veldelin.simpleness.app.AppContext
import com.veldelin.simpleness.http.HttpHelper
import com.veldelin.simpleness.http.UrlHelper
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.Gson
import com.im.utils.SpUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The arguments must carry exam_type and may carry subjectId (default -1) and exam_title (default
 * empty); only exam types 0 and 4 ever start a request.
 */
class QuestionContentFragment : BaseFragment<FragmentQuestionListBinding>() {
    /**
     * onViewCreated overwrites this from exam_type, which defaults to 0 when absent, so the
     * initial 1 is replaced before any use shown here.
     */
    private var examType = 1
    private var subjectId: Int = -1
    private var chapterBean = ChapterPracticeBean()
    /**
     * Holds only the top-level chapter rows for PracticeAdapter; deeper levels hang off each row
     * through addSubItem.
     */
    private val data: MutableList<MultiItemEntity> = ArrayList()
    private lateinit var adapter: PracticeAdapter
    private lateinit var examAdapter: ExamItemAdapter
    /**
     * These scratch holders are reassigned while the response tree is walked; they end up pointing
     * at the parsed beans themselves, so addSubItem mutates chapterBean's objects.
     */
    private var firstBean = ChapterPracticeBean.DataBean()
    private var secondBean = ChapterPracticeBean.DataBean.ChildListBeanX()
    private var thridBean = ChapterPracticeBean.DataBean.ChildListBeanX.ChildListBean()
    private lateinit var title: String
    /**
     * True only for exam types 0 and 4 whose title contains the literal checked in onViewCreated;
     * it is fixed before initView and selects tree mode or paged mode for the fragment's life.
     */
    private var isChapter = false
    /**
     * Chooses setNewData or addData for the paged list; it is cleared only after a page that
     * leaves more items to load.
     */
    var isFirstLoad = true
    /**
     * The next page for load-more; it advances only after a page that stays below the total, so
     * the first request (page 1) is followed by a load-more for page 2.
     */
    private var pageIndex = 1
    /**
     * Public flag that is false while a request is in flight and set true after each handled
     * response.
     */
    var isCanOpen = false

    /**
     * Running collection of every paged item received; its size is compared with the server total
     * to decide when loading ends.
     */
    private lateinit var list: MutableList<ExamItemBean.DataBeanX.DataBean>

    override fun getBaseViewBinding(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?
    ): FragmentQuestionListBinding {
        return FragmentQuestionListBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The arguments are read first because initView and initListener depend on examType and
        // isChapter.
        subjectId = requireArguments().getInt("subjectId", -1)
        title = requireArguments().getString("exam_title", "")
        examType = requireArguments().getInt("exam_type")
        list = ArrayList()
        // Pull-to-refresh only hides the spinner again; it starts no request.
        viewBinding.refreshLayout.setOnRefreshListener {
            viewBinding.refreshLayout.isRefreshing = false
        }
        when (examType) {
            // Every other exam type leaves isChapter false and uses the paged list.
            0, 4 -> isChapter = title.contains("章节", false)
        }
        // initView must run before initListener, because the listener is set on examAdapter, a
        // lateinit that initView creates.
        initView()
        initListener()
        super.onViewCreated(view, savedInstanceState)
    }

    private fun initListener() {
        // The adapter library calls this when questionList is scrolled to its end; exam types 0
        // and 4 then request the current pageIndex, and other types do nothing.
        examAdapter.setOnLoadMoreListener({
            if (isChapter) {
                when (examType) {
                    0 -> requestData(subjectId, false, pageIndex)
                    4 -> requestData(subjectId, false, pageIndex)
                }
            } else {
                when (examType) {
                    0 -> {
                        requestData(subjectId, false, pageIndex)
                    }
                    4 -> {
                        requestData(subjectId, false, pageIndex)
                    }
                }
            }
        }, viewBinding.questionList)
    }

    private fun initView() {
        // Both adapters are always built, but only the one that matches isChapter is attached and
        // filled.
        adapter = PracticeAdapter(data, examType, isChapter)
        examAdapter =
            when (examType) {
                0 -> ExamItemAdapter(list, examType, false, isChapter)
                else -> ExamItemAdapter(list, examType, false, isChapter)
            }
        val layoutManager = LinearLayoutManager(requireActivity())
        viewBinding.questionList.layoutManager = layoutManager
        if (isChapter) {
            viewBinding.questionList.adapter = adapter
            when (examType) {
                0 -> {
                    requestData(subjectId, false, 1)
                }
                4 -> {
                    requestData(subjectId, false, 1)
                }
            }
        } else {
            viewBinding.questionList.adapter = examAdapter
            when (examType) {
                0 -> {
                    requestData(subjectId, false, 1)
                }
                4 -> {
                    requestData(subjectId, false, 1)
                }
            }
        }
    }

    /**
     * Shows either the no-data layout or the list, never both.
     */
    private fun isNoData(isNo: Boolean) {
        if (isNo) {
            viewBinding.noData.root.visibility = View.VISIBLE
            viewBinding.questionList.visibility = View.GONE
        } else {
            viewBinding.noData.root.visibility = View.GONE
            viewBinding.questionList.visibility = View.VISIBLE
        }
    }

    /**
     * @param idS ：作为 subjectId 提交的id
     * @param isUpdate : true 时恢复之前已展开的条目
     * @param index : 分页页码
     */
    fun requestData(idS: Int, isUpdate: Boolean, index: Int) {
        // The coroutine runs on Main so the view updates between network hops are safe, and only
        // the post itself moves to IO; lifecycleScope cancels it with the fragment's lifecycle.
        lifecycleScope.launch(Dispatchers.Main) {
            viewBinding.refreshLayout.isRefreshing = true
            isCanOpen = false
            // This stays empty when the post throws, so the isNotEmpty check below treats a failed
            // call the same as an empty reply.
            var result = ""
            val map = HashMap<String, Any>()
            map["subjectId"] = idS.toString()
            // orgId comes from the stored netschoolId preference and is an empty string when none
            // is saved.
            map["orgId"] = SpUtils.getInstance(appContext).get("netschoolId", "")
            if (isChapter) {
                // examType 0 posts to one endpoint; in tree mode only type 4 reaches the other
                // branch.
                val url = if (examType == 0) {
                    UrlHelper.getChapterCollectionContents
                } else {
                    UrlHelper.getWrongSetContents
                }
                try {
                    result = withContext(Dispatchers.IO) {
                        HttpHelper.doPost(
                            AppContext.application,
                            url,
                            Gson().toJson(map)
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (result.isNotEmpty()) {
                    // Unparsable JSON falls back to a default bean, and that bean's isSuccess then
                    // decides whether the no-data path runs.
                    chapterBean = try {
                        Gson().fromJson(result, ChapterPracticeBean::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ChapterPracticeBean()
                    }
                    if (chapterBean.isSuccess) {
                        viewBinding.refreshLayout.isRefreshing = false
                        // Clearing first makes a repeated request replace the tree instead of
                        // appending duplicate chapters.
                        if (!data.isNullOrEmpty()) {
                            data.clear()
                        }
                        if (!chapterBean.data.isNullOrEmpty()) {
                            // For example, a chapter with two sections, the first holding three
                            // questions, becomes one entry in data with two section sub-items, and
                            // the first section carries three sub-items; each section is attached
                            // only after its own children.
                            for (i in chapterBean.data.indices) {
                                firstBean = chapterBean.data[i]
                                if (!chapterBean.data[i].childList.isNullOrEmpty()) {
                                    for (j in chapterBean.data[i].childList.indices) {
                                        secondBean = chapterBean.data[i].childList[j]
                                        if (!chapterBean.data[i].childList[j].childList.isNullOrEmpty()) {
                                            for (k in chapterBean.data[i].childList[j].childList.indices) {
                                                thridBean = chapterBean.data[i].childList[j].childList[k]
                                                secondBean.addSubItem(thridBean)
                                            }
                                        }
                                        firstBean.addSubItem(secondBean)
                                    }
                                }
                                data.add(firstBean)
                            }
                            isNoData(false)
                        } else {
                            isNoData(true)
                        }
                        adapter.setNewData(data)
                        try {
                            if (isUpdate) {
                                //重新展开之前已展开的一级条目，再处理其二级条目
                                if (chapterBean.data.size > 0 && PracticeAdapter.expandedList.size > 0) {
                                    // Chapters are walked from last to first, so expanding
                                    // position i inserts rows only after i and the chapters still
                                    // to be visited stay at positions equal to their indices.
                                    for (i in chapterBean.data.size - 1 downTo 0) {
                                        for (index in PracticeAdapter.expandedList.indices) {
                                            if (chapterBean.data[i].idIc == PracticeAdapter.expandedList[index]) {
                                                adapter.expand(i)
                                                adapter.notifyDataSetChanged()
                                                if (!chapterBean.data[i].childList.isNullOrEmpty()) {
                                                    //第二层
                                                    for (j in chapterBean.data[i].childList.size - 1 downTo 0) {
                                                        for (ind in PracticeAdapter.expandedList.indices) {
                                                            if (chapterBean.data[i].childList[j].idIc == PracticeAdapter.expandedList[ind]) {
                                                                if (!chapterBean.data[i].childList[j].childList.isNullOrEmpty()) {
                                                                    // Once chapter i is expanded, its sections start at
                                                                    // row i + 1, so section j sits at i + j + 1; chapter
                                                                    // 2, section 1 gives row 4. Sections are walked
                                                                    // backwards so that expanding one does not shift its
                                                                    // earlier siblings.
                                                                    adapter.expand(i + j + 1)
                                                                    adapter.notifyDataSetChanged()
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        isNoData(true)
                        viewBinding.refreshLayout.isRefreshing = false
                    }
                    // The flag is reopened whether the parsed reply succeeded or not.
                    isCanOpen = true
                } else {
                    isCanOpen = true
                    isNoData(true)
                    viewBinding.refreshLayout.isRefreshing = false
                }
            } else {
                // Only the flat list is paged, ten items per page; the chapter tree is fetched
                // whole.
                map["pageIndex"] = index
                map["pageSize"] = 10
                var strJson = ""
                try {
                    strJson = if (examType == 0) {
                        withContext(Dispatchers.IO) {
                            HttpHelper.doPost(
                                AppContext.application,
                                UrlHelper.getPaperCollectionContents,
                                Gson().toJson(map)
                            )
                        }
                    } else {
                        withContext(Dispatchers.IO) {
                            HttpHelper.doPost(
                                AppContext.application,
                                UrlHelper.getPaperWrongContens,
                                Gson().toJson(map)
                            )
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (strJson.isNotEmpty()) {
                    try {
                        // success is read with org.json first; optBoolean gives false when the key
                        // is missing, and malformed JSON throws into the catch below, which shows
                        // the no-data view.
                        val optBoolean = JSONObject(strJson).optBoolean("success")
                        if (optBoolean) {
                            val bean = Gson().fromJson(strJson, ExamItemBean::class.java)
                            if (bean.isSuccess) {
                                if (!bean.data.data.isNullOrEmpty()) {
                                    list.addAll(bean.data.data)
                                    val total = bean.data.total
                                    when {
                                        // With a total of 25, page 1 brings list to 10, so
                                        // load-more stays on and pageIndex becomes 2; page 2
                                        // reaches 20 and pageIndex becomes 3; page 3 reaches 25,
                                        // so loading ends and is disabled.
                                        total <= list.size -> {
                                            examAdapter.loadMoreEnd()
                                            // When the first page already holds every item,
                                            // isFirstLoad is left true here.
                                            if (isFirstLoad) {
                                                examAdapter.setNewData(bean.data.data)
                                            } else {
                                                examAdapter.addData(bean.data.data)
                                            }
                                            examAdapter.setEnableLoadMore(false)
                                        }
                                        else -> {
                                            examAdapter.setEnableLoadMore(true)
                                            if (isFirstLoad) {
                                                examAdapter.setNewData(bean.data.data)
                                                isFirstLoad = false
                                            } else {
                                                examAdapter.addData(bean.data.data)
                                            }
                                            examAdapter.loadMoreComplete()
                                            pageIndex++
                                        }
                                    }
                                    // The no-data view is hidden only when the page brought at
                                    // least one item.
                                    isNoData(false)
                                    viewBinding.refreshLayout.isRefreshing = false
                                } else {
                                    isNoData(true)
                                    viewBinding.refreshLayout.isRefreshing = false
                                }
                            } else {
                                isNoData(true)
                                viewBinding.refreshLayout.isRefreshing = false
                            }
                        } else {
                            isNoData(true)
                            viewBinding.refreshLayout.isRefreshing = false
                        }
                    } catch (e: Exception) {
                        isNoData(true)
                        viewBinding.refreshLayout.isRefreshing = false
                        e.printStackTrace()
                    }
                    // Set after any outcome of the parse, including the catch above.
                    isCanOpen = true
                } else {
                    isCanOpen = true
                    isNoData(true)
                    viewBinding.refreshLayout.isRefreshing = false
                }
            }
        }
    }
}
