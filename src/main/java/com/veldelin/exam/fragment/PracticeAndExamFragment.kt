/*
 * Shows one of two layouts, chosen by the "exam_type" argument: a three-level expandable chapter
 * practice list for type 1, or a two-tab pager of question pages for types 0 and 4. For the list,
 * requestData posts the subject and organisation id and parses the reply into ChapterPracticeBean.
 * It then links chapters, sections and their children as sub items and hands the chapters to
 * PracticeAdapter. A "practice_finish_back" EventBus message sets isUpdate. refresh, also run from
 * onResume, then reloads either the list, re-expanding rows recorded in
 * PracticeAdapter.expandedList, or the pager's current QuestionContentFragment.
 */
package com.veldelin.exam.fragment

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager

import com.veldelin.cus.qiyijy.R
import com.veldelin.cus.qiyijy.databinding.FragmentPracticeExamBinding
import com.veldelin.exam.activity.ProjectPracticeActivity
import com.veldelin.exam.adapter.ExamTabAdapter
import com.veldelin.exam.adapter.PracticeAdapter
import com.veldelin.exam.base.BaseFragment
import com.veldelin.exam.bean.ChapterPracticeBean
import com.veldelin.exam.bean.ResponseResult
import com.veldelin.exam.view.BoldPagerTitleView
import com.veldelin.simpleness.app.AppContext
import com.veldelin.simpleness.http.HttpHelper
import com.veldelin.simpleness.http.UrlHelper
import com.veldelin.simpleness.utils.EventBusUtil
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.Gson
import com.im.utils.SpUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PracticeAndExamFragment : BaseFragment<FragmentPracticeExamBinding>() {

    /**
     * Cast from the host in onViewCreated, so the host must be ProjectPracticeActivity; its
     * getCurrentSubjectId supplies the subject for every reload after the first one.
     */
    private lateinit var activity: ProjectPracticeActivity

    /**
     * Assigned only in the type 1 branch of onViewCreated; requestData and its restore loop use
     * it, so they depend on that branch having run.
     */
    private lateinit var adapter: PracticeAdapter

    /**
     * Read from the arguments once; the first list request and the tab pages use it, while later
     * reloads ask the activity for the subject instead.
     */
    private var subjectId = -1

    private var type: Int = -1

    private var titles: MutableList<String> = mutableListOf()

    /**
     * Filled in initView with one page per title, in title order.
     */
    private var fragmentList: MutableList<QuestionContentFragment> = mutableListOf()

    private lateinit var tabFragmentAdapter: ExamTabAdapter

    /**
     * Set by the finish event; while true, a type 1 reload with isShowHistory re-expands recorded
     * rows, and requestData clears it before doing so.
     */
    var isUpdate = false
    /**
     * False while a request is in flight and set back to true once any response has been handled,
     * successful or not.
     */
    var isCanOpen = false

    /**
     * Replaced on every response; if parsing fails it becomes a fresh bean marked unsuccessful.
     */
    private var chapterBean = ChapterPracticeBean()

    private val data: MutableList<MultiItemEntity> = mutableListOf()

    /**
     * firstBean, secondBean and thirdBean only point at the current chapter, section and child
     * while requestData walks the tree; each loop step overwrites them.
     */
    private var firstBean = ChapterPracticeBean.DataBean()

    private var secondBean = ChapterPracticeBean.DataBean.ChildListBeanX()

    private var thirdBean = ChapterPracticeBean.DataBean.ChildListBeanX.ChildListBean()

    /**
     * Set by pull-to-refresh and cleared after a successful rebuild; refresh treats it, like
     * isUpdate, as a reason to reload.
     */
    private var isRefresh = false

    /**
     * Parent of every coroutine started by requestData, so all of them can be cancelled together
     * when the view goes away.
     */
    private val viewJob = Job()

    override fun getBaseViewBinding(
        inflater: LayoutInflater, viewGroup: ViewGroup?,
    ): FragmentPracticeExamBinding {
        // Pairs with the unregister call in onDestroy, so shouldUpdate receives events for the
        // fragment's lifetime.
        EventBusUtil.register(this)
        return FragmentPracticeExamBinding.inflate(layoutInflater)
    }

    override fun onDestroyView() {
        // Cancels only the children, so callbacks stop touching viewBinding after the view is
        // gone, while the job itself stays usable for a recreated view.
        viewJob.cancelChildren()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // expandedList belongs to PracticeAdapter rather than to this instance, so it is cleared
        // here to keep one fragment's expanded rows from being restored in the next.
        PracticeAdapter.expandedList.clear()
        EventBusUtil.unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity = getActivity() as ProjectPracticeActivity

        // The !! throws if there are no arguments; Bundle.getInt returns 0 for an absent
        // "exam_type" key.
        type = arguments?.getInt("exam_type")!!
        subjectId = arguments?.getInt("subjectId", -1)!!

        titles = mutableListOf()
        // Only types 0, 4 and 1 are handled; any other value leaves titles empty and the adapter
        // unassigned.
        when (type) {
            //收藏
            0 -> {
                titles.clear()
                titles.add("章节练习收藏")
                titles.add("真题模拟收藏")
            }
            //错题
            4 -> {
                titles.clear()
                titles.add("章节练习错题")
                titles.add("真题模拟错题")
            }
            //练习
            1 -> {
                // The first load passes isShowHistory false, so nothing is re-expanded yet.
                adapter = PracticeAdapter(data, type, false)
                val linearLayoutManager = LinearLayoutManager(requireActivity())
                viewBinding.recyclerView.layoutManager = linearLayoutManager
                viewBinding.recyclerView.adapter = adapter
                requestData(subjectId, false)
            }
        }
        showType(type)
        initListener()
        super.onViewCreated(view, savedInstanceState)
    }

    private fun initListener() {
        // Pull-to-refresh reloads the activity's current subject without restoring expansion;
        // isRefresh marks the reload in progress.
        viewBinding.chapterContent.setOnRefreshListener {
            isRefresh = true
            requestData(activity.getCurrentSubjectId(), false)
        }
    }

    /**
     * The two containers are mutually exclusive: types 0 and 4 show the tab pager and build its
     * pages, type 1 shows the swipe-refresh list.
     */
    private fun showType(type: Int) {
        when (type) {
            0 -> {
                viewBinding.chapterContent.isVisible = false
                viewBinding.questionCollectionContent.isVisible = true
                initView()
            }

            4 -> {
                viewBinding.chapterContent.isVisible = false
                viewBinding.questionCollectionContent.isVisible = true
                initView()
            }

            1 -> {
                viewBinding.chapterContent.isVisible = true
                viewBinding.questionCollectionContent.isVisible = false
            }
        }
    }

    private fun initView() {
        // Each page is told its subject, type and title through arguments; types 0 and 4 add two
        // titles, so two pages result.
        for (i in titles.indices) {
            val fragment = QuestionContentFragment()
            val bundle = Bundle()
            bundle.putInt("subjectId", subjectId)
            bundle.putInt("exam_type", type)
            bundle.putString("exam_title", titles[i])
            fragment.arguments = bundle
            fragmentList.add(fragment)
        }
        // Pages are children of this fragment, which is why refresh can find them in
        // childFragmentManager.fragments.
        tabFragmentAdapter = ExamTabAdapter(childFragmentManager)
        tabFragmentAdapter.updateList(fragmentList)

        viewBinding.viewPager.adapter = tabFragmentAdapter
        val commonNavigator = CommonNavigator(activity).apply {
            // Adjust mode makes the titles share the navigator width equally.
            isAdjustMode = true
            adapter = object : CommonNavigatorAdapter() {
                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val titleView: BoldPagerTitleView = BoldPagerTitleView(requireContext())
                    titleView.text = titles[index]
                    titleView.normalColor = ContextCompat.getColor(requireContext(), R.color.gray_777A7D)
                    titleView.selectedColor = ContextCompat.getColor(requireContext(), R.color.black_333333)
                    titleView.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        resources.getDimensionPixelSize(R.dimen.dp30).toFloat()
                    )
                    titleView.typeface = Typeface.DEFAULT_BOLD
                    // A tap switches the pager; ViewPagerHelper.bind below keeps the indicator
                    // following swipes.
                    titleView.setOnClickListener { viewBinding.viewPager.currentItem = index }
                    return titleView
                }

                override fun getCount(): Int {
                    // Fixed at two, matching the two titles added for types 0 and 4.
                    return 2
                }

                override fun getIndicator(context: Context): IPagerIndicator {
                    val linePagerIndicator = LinePagerIndicator(context)
                    linePagerIndicator.apply {
                        // MODE_EXACTLY draws the line at the set 20dp width whatever the title
                        // width; the accelerating start and decelerating end make it stretch and
                        // settle as it slides.
                        mode = LinePagerIndicator.MODE_EXACTLY
                        lineHeight = UIUtil.dip2px(context, 3.0).toFloat()
                        lineWidth = UIUtil.dip2px(context, 20.0).toFloat()
                        startInterpolator = AccelerateInterpolator()
                        endInterpolator = DecelerateInterpolator(2.0f)
                        setColors(ContextCompat.getColor(requireContext(), R.color.blue_00AAFF))
                    }
                    return linePagerIndicator
                }
            }
        }

        viewBinding.magicIndicator.navigator = commonNavigator
        ViewPagerHelper.bind(viewBinding.magicIndicator, viewBinding.viewPager)
        // Keeps every page alive, so with two pages neither is destroyed when switching tabs.
        viewBinding.viewPager.offscreenPageLimit = fragmentList.size
    }


    /**
     * idS is the subject to load; isShowHistory permits re-expanding recorded rows, which happens
     * only if isUpdate is also set.
     */
    fun requestData(idS: Int, isShowHistory: Boolean) {
        // viewJob as parent ties the coroutine to the view, and Dispatchers.Main keeps the view
        // updates on the main thread.
        GlobalScope.launch(viewJob + Dispatchers.Main) {
            viewBinding.chapterContent.isRefreshing = true
            isCanOpen = false
            // The network post runs on IO with a JSON body holding idS and the stored
            // "netschoolId", or an empty string when none is stored.
            val result = withContext(Dispatchers.IO) {
                val map: MutableMap<String, Any?> = HashMap()
                map["subjectId"] = idS
                map["orgId"] = SpUtils.getInstance(appContext).get("netschoolId", "")
                val url = UrlHelper.showTotalInfo
                HttpHelper.doPost(AppContext.application, url, Gson().toJson(map))
            }
            if (!result.isNullOrEmpty()) {
                try {
                    chapterBean = Gson().fromJson(result, ChapterPracticeBean::class.java)
                } catch (e: Exception) {
                    chapterBean = ChapterPracticeBean()
                    chapterBean.isSuccess = false
                }
                if (chapterBean.isSuccess) {
                    if (!chapterBean.data.isNullOrEmpty()) {
                        if (chapterBean.data!!.size > 0) {
                            // data is the same list the adapter shows, so it is emptied and the
                            // adapter notified before the rebuild.
                            if (!data.isNullOrEmpty()) {
                                data.clear()
                                adapter.notifyDataSetChanged()
                            }
                            // Each chapter gets its sections as sub items and each section its
                            // children, so the adapter can expand them. For example, a chapter
                            // with two sections of three children each ends with two sub items
                            // holding three each. A chapter with no sections gets no sub items.
                            for (i in chapterBean.data!!.indices) {
                                firstBean = chapterBean.data!![i]
                                if (!chapterBean.data!![i].childList.isNullOrEmpty()) {
                                    for (j in chapterBean.data!![i].childList!!.indices) {
                                        secondBean = chapterBean.data!![i].childList!![j]
                                        if (!chapterBean.data!![i].childList!![j].childList.isNullOrEmpty()) {
                                            for (k in chapterBean.data!![i].childList!![j].childList!!.indices) {
                                                thirdBean =
                                                    chapterBean.data!![i].childList!![j].childList!![k]
                                                secondBean.addSubItem(thirdBean)
                                            }
                                        }
                                        firstBean.addSubItem(secondBean)
                                    }
                                }
                                data.add(firstBean)
                            }
                            viewBinding.recyclerView.isVisible = true
                            // The adapter receives only the chapters; sections and children are
                            // reached by expanding them.
                            adapter.setNewData(data)
                            if (isRefresh) isRefresh = false
                            viewBinding.chapterContent.isRefreshing = false
                            try {
                                // Re-expand the chapters and sections that were expanded before the refresh
                                if (isUpdate && isShowHistory) {
                                    isUpdate = false
                                    if (chapterBean.data!!.size > 0) {
                                        if (PracticeAdapter.expandedList.size > 0) {
                                            // Chapters are walked last to first. Expanding chapter
                                            // k inserts rows after position k, so every earlier
                                            // chapter, still collapsed, stays at the position
                                            // equal to its index.
                                            for (k in chapterBean.data!!.size - 1 downTo 0) {
                                                for (s in PracticeAdapter.expandedList.indices) {
                                                    if (chapterBean.data!![k].idIc == PracticeAdapter.expandedList[s]) {
                                                        adapter.expand(k)
                                                        adapter.notifyDataSetChanged()
                                                        if (!chapterBean.data!![k].childList.isNullOrEmpty()) {
                                                            // Sections are walked last to first for the same
                                                            // reason. With earlier sections still collapsed,
                                                            // section j of chapter k sits at k + 1 + j. For
                                                            // example, section 1 of chapter 2 is at 2 + 1 + 1 =
                                                            // 4. Only sections that have children are expanded.
                                                            for (j in chapterBean.data!![k].childList!!.size - 1 downTo 0) {
                                                                for (l in PracticeAdapter.expandedList.indices) {
                                                                    if (chapterBean.data!![k].childList!![j].idIc == PracticeAdapter.expandedList[l]) {
                                                                        if (!chapterBean.data!![k].childList!![j].childList.isNullOrEmpty()) {
                                                                            adapter.expand(k + j + 1)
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
                                }
                            } catch (e: Exception) {
                                // An exception here is only logged, and the rebuilt list stays
                                // shown.
                                e.printStackTrace()
                            }
                        } else {
                            // An unsuccessful reply, a failed parse or an empty data list all end
                            // the same way: list hidden and spinner stopped.
                            viewBinding.recyclerView.isVisible = false
                            viewBinding.chapterContent.isRefreshing = false
                        }
                    } else {
                        viewBinding.recyclerView.isVisible = false
                        viewBinding.chapterContent.isRefreshing = false
                    }
                } else {
                    viewBinding.recyclerView.isVisible = false
                    viewBinding.chapterContent.isRefreshing = false
                }
                isCanOpen = true
            } else {
                // A null or empty reply takes the same path as a failed one.
                viewBinding.recyclerView.isVisible = false
                viewBinding.chapterContent.isRefreshing = false
                isCanOpen = true
            }
        }
    }

    /**
     * 是否需要刷新数据
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun shouldUpdate(responseResult: ResponseResult) {
        // Only a successful result whose response text is "practice_finish_back" triggers a
        // reload.
        if (responseResult.isSuccess) {
            val result = responseResult.response
            if (result == "practice_finish_back") {
                if (!isUpdate) {
                    isUpdate = true
                }
                refresh()
            }
        }
    }

    private fun refresh() {
        // Reloads only when a finish event or a pull-to-refresh has set a flag, so a plain resume
        // does nothing.
        if (isUpdate || isRefresh) {
            when (type) {
                0 -> {
                    // The pager's current index selects the page from
                    // childFragmentManager.fragments. isFirstLoad is set before that page's
                    // requestData is called with the activity's current subject.
                    val currentFragment = childFragmentManager.fragments[viewBinding.viewPager.currentItem] as QuestionContentFragment
                    currentFragment.isFirstLoad = true
                    if (viewBinding.viewPager.currentItem == 0) {
                        currentFragment.requestData(activity.getCurrentSubjectId(), true, 1)
                    } else {
                        currentFragment.requestData(activity.getCurrentSubjectId(), true, 1)
                    }
                }

                4 -> {
                    val currentFragment = childFragmentManager.fragments[viewBinding.viewPager.currentItem] as QuestionContentFragment
                    currentFragment.isFirstLoad = true
                    if (viewBinding.viewPager.currentItem == 0) {
                        currentFragment.requestData(activity.getCurrentSubjectId(), true, 1)
                    } else {
                        currentFragment.requestData(activity.getCurrentSubjectId(), true, 1)
                    }
                }

                1 -> {
                    // Passing true lets the reload re-expand recorded rows, since isUpdate is set
                    // on this path when it comes from the finish event.
                    requestData(activity.getCurrentSubjectId(), true)
                }
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // Runs refresh on each resume; the flags checked there decide whether anything reloads.
        refresh()
    }
}
