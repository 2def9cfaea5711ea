/*
 * Loads the category tree for the school id stored under "netschoolId" and shows it as two linked
 * lists: top-level categories on the left and the selected category's children on the right. The
 * right list is backed by appContext.categoryTwoList, which lives in the app context, so each
 * change of selection clears and refills it and then notifies rightAdapter. Views and listeners
 * are built only after a successful response, in the order bindData(0), initView,
 * initAdapterListener, because the listeners need both lateinit adapters. Picking a child copies
 * its subjects into appContext.projetList and opens ChooseProjectActivity.
 */
package com.veldelin.exam.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.veldelin.cus.qiyijy.databinding.FragmentCategoryBinding
import com.veldelin.exam.activity.ChooseProjectActivity
import com.veldelin.exam.adapter.CategoryLeftAdapter
import com.veldelin.exam.adapter.CategoryRightAdapter
import com.veldelin.exam.base.BaseFragment
import com.veldelin.exam.bean.CategoryBean
import com.veldelin.exam.bean.ResponseResult
import com.veldelin.simpleness.app.AppContext
import com.veldelin.simpleness.http.HttpHelper
import com.veldelin.simpleness.http.UrlHelper
import com.veldelin.simpleness.utils.EventBusUtil
import com.veldelin.simpleness.utils.ToastUtils
import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.im.utils.SpUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CategoryFragment : BaseFragment<FragmentCategoryBinding>() {

    /**
     * Replaced by each parsed response. It stays a blank CategoryBean until then, and becomes one
     * with isSuccess false when parsing throws.
     */
    private var bean = CategoryBean()
    private var isChoosed: Boolean = false
    private var leftPosition: Int = 0
    private var projectSize: Int = 0
    private lateinit var leftAdapter: CategoryLeftAdapter
    private lateinit var rightAdapter : CategoryRightAdapter
    /**
     * Held so that onDestroyView can cancel it, because GlobalScope is not tied to the fragment's
     * lifecycle.
     */
    private var requestJob: Job? = null

    override fun getBaseViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentCategoryBinding {
        return FragmentCategoryBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requestData()
        // Posts an event instead of navigating here; the subscriber that handles
        // "switch_to_fragment" decides what is shown next.
        viewBinding.close.setOnClickListener {
            EventBusUtil.post(ResponseResult().apply {
                this.isSuccess = true
                this.response = "switch_to_fragment"
                this.isChooseProject = true
            })
        }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        // Cancelling stops the coroutine from resuming on the main thread and touching viewBinding
        // after the view is gone.
        requestJob?.cancel()
        super.onDestroyView()
    }
    /**
     * Replaces the shared child list with the children of the category at position. When that
     * category has no children, the list is emptied and the empty view is shown.
     */
    private fun bindData(position: Int) {
        // With no top-level categories, neither the shared list nor the empty view changes;
        // otherwise position must be a valid index.
        if (bean.data.childList.size > 0) {
            if (bean.data.childList[position].childList.size > 0) {
                if (!appContext.categoryTwoList.isNullOrEmpty()) {
                    appContext.categoryTwoList.clear()
                }
                appContext.categoryTwoList.addAll(bean.data.childList[position].childList)
                viewBinding.noData.root.visibility = View.GONE
            } else {
                appContext.categoryTwoList.clear()
                viewBinding.noData.root.visibility = View.VISIBLE
            }
        }
    }

    private fun requestData() {
        // The request runs on IO and its result is handled back on Main, where views may be
        // touched. The body is a JSON object with one key, orgId, holding the stored school id or
        // an empty string when none is stored.
        requestJob = GlobalScope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) {
                val map: MutableMap<String, Any> = HashMap()
                map["orgId"] = SpUtils.getInstance(appContext).get("netschoolId", "")
                val json = Gson().toJson(map)
                HttpHelper.doPost(AppContext.application, UrlHelper.requestAllCategoryToUser, json)
            }
            // A null reply leaves everything unchanged and shows no error.
            if (result != null) {
                try {
                    bean = Gson().fromJson(result, CategoryBean::class.java)
                } catch (ex: Exception) {
                    bean = CategoryBean()
                    bean.isSuccess = false
                }
                // Adapters are created only here, so after a failed response the lists get no
                // adapters and no click listeners are set.
                if (bean.isSuccess && bean.data != null) {
                    bindData(0)
                    initView()
                    initAdapterListener()
                }
            }
        }
    }

    private fun initAdapterListener() {
        // Repeats bindData's work inline but also calls rightAdapter.notifyDataSetChanged, which
        // is needed because the right adapter is already showing this list.
        leftAdapter.setOnItemClickListener { adapter, _, position ->
            leftAdapter.selectIndex(position)
            // Redraws the whole left list so that both the previously highlighted row and the new
            // one update.
            adapter.notifyDataSetChanged()
            if (!appContext.categoryTwoList.isNullOrEmpty()){
                appContext.categoryTwoList.clear()
            }
            if(bean.data.childList[position].childList.size > 0){
                appContext.categoryTwoList.addAll(bean.data.childList[position].childList)
                viewBinding.noData.root.visibility = View.GONE
                rightAdapter.notifyDataSetChanged()
            }else{
                viewBinding.noData.root.visibility = View.VISIBLE
                rightAdapter.notifyDataSetChanged()
            }
            leftPosition = position
            // Remember the chosen category together with the school it belongs to
            SPUtils.getInstance().put("categoryPosition",
                bean.data.childList[position].categoryId.toString() + "," + SpUtils.getInstance(
                    appContext).get("netschoolId", "").toString())

            isChoosed = true
        }

        // A child whose subject list is null ignores the click.
        rightAdapter.setOnItemClickListener { adapter, view, position ->
            if(appContext.categoryTwoList[position].subjectSList != null){
                projectSize = appContext.categoryTwoList[position].subjectSList.size
                if(projectSize > 0){
                    // Cleared first so that projetList holds only the tapped child's subjects,
                    // each copied into a new SubjectSListBean with the same id, name and chosen
                    // flag.
                    appContext.projetList.clear()
                    for(i in 0 until projectSize){
                        appContext.projetList.add(CategoryBean.DataBean.ChildListBeanX.ChildListBean.SubjectSListBean(
                            appContext.categoryTwoList[position].subjectSList[i].idS,appContext.categoryTwoList[position].subjectSList[i].nameS,appContext.categoryTwoList[position].subjectSList[i].isUserChioceed))
                    }
                    ChooseProjectActivity.launch(requireActivity(),appContext.categoryTwoList[position].categoryId,appContext.categoryTwoList[position].isUserChioceed,false)
                }else{
                    ToastUtils.makeToast(activity?.application, "暂未开放，请选择其他类别", Toast.LENGTH_SHORT)
                }
            }
        }
    }

    private fun initView() {
        // The close button appears only when "is_choose_project" is stored and true; a missing key
        // hides it.
        if (SpUtils.getInstance(AppContext.application).isContainsKey("is_choose_project")) {
            val chooseProject =
                SpUtils.getInstance(AppContext.application).get("is_choose_project", false)!!
            if (chooseProject as Boolean) {
                viewBinding.close.visibility = View.VISIBLE
            } else {
                viewBinding.close.visibility = View.GONE
            }
        } else {
            viewBinding.close.visibility = View.GONE
        }
        // Two managers are needed because a LayoutManager can be attached to only one
        // RecyclerView.
        val leftLayoutManager = LinearLayoutManager(activity)
        val rightLayoutManager = LinearLayoutManager(activity)
        viewBinding.leftCategory.layoutManager = leftLayoutManager
        viewBinding.rightCategory.layoutManager = rightLayoutManager

        leftAdapter = CategoryLeftAdapter(activity, bean.data.childList)
        viewBinding.leftCategory.adapter = leftAdapter

        // The adapter wraps the shared list itself, so refilling categoryTwoList and then
        // notifying is enough to refresh it.
        if(appContext.categoryTwoList != null){
            rightAdapter = appContext.let {
                CategoryRightAdapter(it, appContext.categoryTwoList)
            }
        }
        viewBinding.rightCategory.adapter = rightAdapter
        // Restore the saved category only if it was saved for the current school
        if (SPUtils.getInstance().contains("categoryPosition")) {
            // The saved value has the form "categoryId,schoolId". A value without a comma or with
            // a non-numeric id throws, and the catch falls back to the first category.
            try {
                if (SPUtils.getInstance().getString("categoryPosition")
                        .split(",")[1] == SpUtils.getInstance(appContext)
                        .get("netschoolId", "")
                ) {
                    val childListSize = bean.data.childList.size
                    if (childListSize > 0) {
                        // Each non-matching entry reselects index 0 until a match is found.
                        // Example: the saved value is "12,5", the school id is 5 and the category
                        // ids are [3, 12]. At i=0 index 0 is selected; at i=1 the id matches, so
                        // index 1 is selected and its children are bound. With no match, index 0
                        // stays selected and the children from bindData(0) remain.
                        for (i in 0 until childListSize) {
                            if (SPUtils.getInstance().getString("categoryPosition")
                                    .split(",")[0].toInt() == bean.data.childList[i].categoryId
                            ) {
                                leftAdapter.selectIndex(i)
                                bindData(i)
                                break
                            } else {
                                leftAdapter.selectIndex(0)
                            }
                        }
                    }
                } else {
                    leftAdapter.selectIndex(0)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                leftAdapter.selectIndex(0)
            }

        } else {
            leftAdapter.selectIndex(0)
        }
    }
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Becoming visible again reloads the whole tree only when "is_choose_project" is stored
        // and true; otherwise the current lists are kept.
        if (!hidden) {
            if(SpUtils.getInstance(AppContext.application).isContainsKey("is_choose_project")) {
                val chooseProject =
                    SpUtils.getInstance(AppContext.application).get("is_choose_project", false)!!
                if(chooseProject as Boolean){
                    viewBinding.close.visibility = View.VISIBLE
                    requestData()
                }
            }
        }
    }
}
