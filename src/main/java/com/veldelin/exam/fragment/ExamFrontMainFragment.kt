/*
 * Loads the user's chosen category from the server, then the subject titles for that category, and
 * builds one list page per subject behind a tab strip. requestData chains two POST requests off
 * the main thread, stores the category id on the shared appContext and keeps the parsed result in
 * bean. showIndicator then builds the pages and tab views from bean. EventBus delivers new subject
 * selections to updateProject and page-switch requests to switchViewpager. isNoData sets the
 * loading and empty-state views after every outcome.
 */
package com.veldelin.exam.fragment

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.veldelin.cus.qiyijy.R
import com.veldelin.cus.qiyijy.databinding.FragmentExamMainBinding
import com.veldelin.exam.activity.ChooseProjectActivity
import com.veldelin.exam.adapter.ExamTabFragmentAdapter
import com.veldelin.exam.base.BaseFragment
import com.veldelin.exam.bean.CategoryBean
import com.veldelin.exam.bean.ProjectTitleBean
import com.veldelin.exam.bean.ResponseResult
import com.veldelin.exam.view.BoldPagerTitleView
import com.veldelin.simpleness.app.AppContext
import com.veldelin.simpleness.http.HttpHelper
import com.veldelin.simpleness.http.UrlHelper
import com.veldelin.simpleness.utils.EventBusUtil
import com.veldelin.simpleness.utils.ToastUtils
import com.veldelin.simpleness.utils.UIUtils
import com.google.gson.Gson
import com.im.utils.SpUtils

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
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
import org.json.JSONObject

class ExamFrontMainFragment : BaseFragment<FragmentExamMainBinding>(), View.OnClickListener {
    /**
     * One page per chosen subject, in the same order as bean.data.choicedSubjectInfo, so a tab
     * index and a page index refer to the same subject. The list is cleared only when
     * showIndicator runs with isRefresh true.
     */
    private val fragmentList = mutableListOf<ExamFrontListFragment>()
    private lateinit var tabFragmentAdapter: ExamTabFragmentAdapter
    /**
     * Assigned only after the second response is parsed. updateProject checks isInitialized before
     * it reads it.
     */
    private lateinit var bean: ProjectTitleBean
    /**
     * The request in flight. It is cancelled before a new one starts and in onDestroyView, so its
     * coroutine does not update viewBinding after the view is gone.
     */
    private var requestJob: Job? = null

    override fun getBaseViewBinding(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?
    ): FragmentExamMainBinding {
        // Registering while the binding is created lets updateProject and switchViewpager receive
        // events before onViewCreated starts the first request.
        EventBusUtil.register(this)
        return FragmentExamMainBinding.inflate(inflater, viewGroup, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.magicIndicator.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.white
            )
        )
        requestData()
        initListener()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // A negative categoryId means no category has been loaded yet. requestData assigns it from
        // the first response, so once that step succeeds, showing the fragment again does not
        // refetch.
        if (appContext.categoryId < 0) {
            requestData()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * 请求后台数据
     */
    private fun requestData() {
        // Cancelling the previous request stops two responses from racing to set bean and rebuild
        // the pager.
        requestJob?.cancel()
        // The coroutine runs on Main so the view updates after each withContext are on the UI
        // thread; only the network calls switch to IO.
        requestJob = GlobalScope.launch(Dispatchers.Main) {
            val data: String? = withContext(Dispatchers.IO) {
                val map: HashMap<String, Any> = HashMap()
                map["orgId"] = SpUtils.getInstance(appContext).get("netschoolId", "")
                HttpHelper.doPost(
                    AppContext.application,
                    UrlHelper.getUserChoiceCateporyId, Gson().toJson(map)
                )
            }

            // isEmpty covers both a null and an empty first response, and either one shows the
            // empty state.
            if (TextUtils.isEmpty(data)) {
                isNoData(true)
                return@launch
            }
            try {
                val json = JSONObject(data)
                // The first response must carry success true. Its data field is then read as the
                // category id.
                if (!json.optBoolean("success")) {
                    isNoData(true)
                    return@launch
                }
                val list: String? = withContext(Dispatchers.IO) {
                    val map: MutableMap<String, Any> = LinkedHashMap()
                    // The id is stored on appContext before the second request, so onClick and
                    // onHiddenChanged see it even if that request fails. optLong returns 0 when
                    // data is missing; for example, data 42 becomes categoryId 42.
                    appContext.categoryId = json.optLong("data").toInt()
                    map["categoryId"] = appContext.categoryId
                    map["orgId"] = SpUtils.getInstance(appContext).get("netschoolId", "")
                    HttpHelper.doPost(
                        AppContext.application,
                        UrlHelper.showProTitle,
                        Gson().toJson(map)
                    )
                }
                Log.i("", "requestData: $list")
                // Only null is handled here. Malformed JSON is caught by the catch block below.
                if (list == null) {
                    isNoData(true)
                    return@launch
                }
                // bean is assigned before the success check, so a failed response still replaces
                // an earlier bean.
                bean = Gson().fromJson(list, ProjectTitleBean::class.java)
                if (bean.isSuccess()) {
                    isNoData(false)
                    // The name is also cached under "categoryName", so isNoData can show it again
                    // after a later failure.
                    viewBinding.tvSwitch.text = bean.data.categoryName
                    SpUtils.getInstance(appContext).put("categoryName", bean.data.categoryName)
                    showIndicator(false)
                } else {
                    isNoData(true)
                }

            } catch (e: Exception) {
                // Cancellation is rethrown, so a request cancelled by requestJob is not reported
                // as having no data.
                if (e is CancellationException) throw e
                e.printStackTrace()
                isNoData(true)
            }
        }
    }

    /**
     * 显示Indicator
     */
    private fun showIndicator(isRefresh: Boolean) {

        // updateProject passes true to drop the old pages; requestData passes false.
        if (isRefresh) {
            fragmentList.clear()
        }

        // Collects every subject id in order and hands the same list to each page; for example,
        // ids 3 and 7 give [3, 7] to both pages.
        val idList = arrayListOf<Int>()
        bean.data.choicedSubjectInfo.forEach {
            idList.add(it.idS)
        }
        bean.data.choicedSubjectInfo.forEach {
            val idS = it.idS
            val nameS = it.nameS
            //初始化Fragment装入列表
            val examListFragment = ExamFrontListFragment(idS, nameS, idList)
            fragmentList.add(examListFragment)
        }
        // A new adapter is built on childFragmentManager on each call, because the pages are
        // nested inside this fragment.
        tabFragmentAdapter = ExamTabFragmentAdapter(childFragmentManager)
        tabFragmentAdapter.updateList(fragmentList)
        viewBinding.viewPager.adapter = tabFragmentAdapter

        val commonNavigator = CommonNavigator(activity)
        commonNavigator.setRightPadding(resources.getDimensionPixelSize(R.dimen.dp90))
        commonNavigator.setLeftPadding(resources.getDimensionPixelSize(R.dimen.dp20))
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            // The tab count is read live from bean, so the in-place edits in updateProject change
            // the number of tabs.
            override fun getCount(): Int {
                return bean.data.choicedSubjectInfo.size
            }

            // Builds one tab title per subject. Tapping it moves the ViewPager, and the bind call
            // below then moves the indicator to match.
            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val boldTitleView = BoldPagerTitleView(requireContext())
                boldTitleView.text = bean.data.choicedSubjectInfo[index].nameS
                boldTitleView.setNormalColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.gray_777A7D
                    )
                )
                boldTitleView.setSelectedColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.black_333333
                    )
                )
                boldTitleView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimensionPixelSize(R.dimen.dp30).toFloat()
                )
                boldTitleView.typeface = Typeface.DEFAULT_BOLD
                boldTitleView.setOnClickListener {
                    viewBinding.viewPager.currentItem = index
                }
                return boldTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws a line of fixed size, 20dp wide and 3dp high, whatever the
                // width of the title.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = UIUtil.dip2px(context, 3.0).toFloat()
                indicator.lineWidth = UIUtil.dip2px(context, 20.0).toFloat()
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.setColors(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.blue_00AAFF
                    )
                )
                return indicator
            }
        }
        viewBinding.magicIndicator.navigator = commonNavigator
        ViewPagerHelper.bind(viewBinding.magicIndicator, viewBinding.viewPager)
        // With the limit equal to the page count, every page stays alive once created, so
        // switching tabs does not rebuild them.
        viewBinding.viewPager.offscreenPageLimit = fragmentList.size
    }

    private fun initListener() {
        viewBinding.chooseProject.setOnClickListener(this)
        viewBinding.layoutSwitch.setOnClickListener(this)
    }


    override fun onClick(v: View?) {
        // Both buttons need a network connection; without one they only show a toast.
        if (v == viewBinding.chooseProject) {
            if (UIUtils.isNetworkAvailable()) {
                ChooseProjectActivity.launch(
                    requireActivity(),
                    appContext.categoryId,
                    true,
                    true
                )
            } else {
                ToastUtils.makeToast(appContext, "网络异常，请稍后重试！", Toast.LENGTH_SHORT)
            }
        } else if (v == viewBinding.layoutSwitch) {
            if (UIUtils.isNetworkAvailable()) {
                // Asks for a fragment switch by posting a ResponseResult on EventBus. This
                // fragment's own switchViewpager also receives it but ignores it, because it acts
                // only on "switchViewpager".
                val result = ResponseResult()
                result.setSuccess(true)
                result.setResponse("switch_to_fragment")
                result.setChooseProject(false)
                EventBusUtil.post(result)
            } else {
                ToastUtils.makeToast(appContext, "网络异常，请稍后重试！", Toast.LENGTH_SHORT)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateProject(list: List<CategoryBean.DataBean.ChildListBeanX.ChildListBean.SubjectSListBean>) {
        // A null or empty selection is ignored, and the current tabs stay as they are.
        if (list.isNullOrEmpty()) return
        isNoData(false)
        // This relies on bean having been set by a successful requestData; until one succeeds,
        // the saved selection is loaded from the server instead.
        if (!::bean.isInitialized || bean.data == null) {
            requestData()
            return
        }
        // The selection is replaced in place on bean, so getCount and getTitleView read it; for
        // example, a list of two subjects gives two tabs.
        if (bean.data.choicedSubjectInfo != null && bean.data.choicedSubjectInfo.isNotEmpty()) {
            bean.data.choicedSubjectInfo.clear()
        }
        list.forEach {
            bean.data.choicedSubjectInfo.add(
                ProjectTitleBean.DataBean.ChoicedSubjectInfoBean(
                    it.idS,
                    it.nameS
                )
            )
        }
        // Passing true clears fragmentList so the pages match the new selection rather than adding
        // to the old one.
        showIndicator(true)
        //tvSwitch顯示當前選中的二級分類名稱
        val listCount = appContext.categoryTwoList.size
        // Finds the current category in categoryTwoList to update the label and the cached name.
        // If nothing matches, the label stays; if several entries match, the last one wins.
        for (i in 0 until listCount) if (appContext.categoryTwoList[i].categoryId == appContext.categoryId) {
            viewBinding.tvSwitch.text =
                appContext.categoryTwoList[i].categoryName
            SpUtils.getInstance(appContext)
                .put("categoryName", appContext.categoryTwoList[i].categoryName)
        }
    }

    /**
     * 收到switchViewpager事件時，將viewpager切換到回傳的位置
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun switchViewpager(responseResult: ResponseResult) {
        // Only a successful result whose response is "switchViewpager" moves the pager, and the
        // position it carries is used as given.
        if (responseResult.isSuccess()) {
            val result = responseResult.response
            if (result != null && result == "switchViewpager") {
                val switchPosition = responseResult.switchPosition
                viewBinding.viewPager.currentItem = switchPosition
            }
        }
    }

    /**
     * Both outcomes hide the progress bar and show the root layout. Only the no-data case restores
     * the cached category name and shows the empty view.
     */
    private fun isNoData(isNoData: Boolean) {
        viewBinding.progressBar.visibility = View.GONE
        viewBinding.rlExamRoot.visibility = View.VISIBLE
        if (isNoData) {
            viewBinding.tvSwitch.text =
                SpUtils.getInstance(appContext).get("categoryName", "")      //切換分類名稱
            viewBinding.noData.root.visibility = View.VISIBLE
            viewBinding.noData.txtNoData.text = "暂无数据"
        } else {
            viewBinding.noData.root.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        // Cancelled before super, so the request cannot reach viewBinding after the view is
        // destroyed.
        requestJob?.cancel()
        requestJob = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in getBaseViewBinding, so events keep arriving while the
        // fragment is hidden, until it is destroyed.
        EventBusUtil.unregister(this)
    }
}
