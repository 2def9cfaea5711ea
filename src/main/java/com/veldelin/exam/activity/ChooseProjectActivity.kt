/*
 * Lets the user pick subjects for one category from a label list and saves the choice to the
 * server. With the "projectType" extra set, the subjects come from a network reply held in
 * projectBean; otherwise they come from appContext.projetList. init() fills the labels and
 * preselects entries, and the Done button stays enabled only while at least one label is selected.
 * On a successful save, the categoryId and a choice flag are stored, two EventBus events are
 * posted and the screen closes. size and projectBean must be set before init() runs, because
 * init() and the save both index the same source list.
 */
package com.veldelin.exam.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import com.veldelin.cus.qiyijy.R
import com.veldelin.cus.qiyijy.databinding.ActivityChooseProjectBinding
import com.veldelin.exam.base.BaseActivity
import com.veldelin.exam.bean.CategoryBean
import com.veldelin.exam.bean.ProjectItemBean
import com.veldelin.exam.bean.ResponseResult
import com.veldelin.simpleness.app.AppContext
import com.veldelin.simpleness.http.HttpHelper
import com.veldelin.simpleness.http.UrlHelper
import com.veldelin.simpleness.utils.EventBusUtil
import com.veldelin.simpleness.utils.ToastUtils
import com.google.gson.Gson
import com.im.utils.SpUtils

import java.util.ArrayList
import java.util.HashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONException
import org.json.JSONObject

class ChooseProjectActivity() : BaseActivity<ActivityChooseProjectBinding>(), View.OnClickListener {

    /**
     * Set from the "categoryId" extra in onCreate, which falls back to -1, while the save in
     * onClick reads the same extra with a fallback of 0.
     */
    private var categoryId = 0
    private lateinit var orgId: String
    /**
     * Number of subjects init() walks; it stays 0 when the reply is unsuccessful or has null data,
     * which makes init() show the no-data view.
     */
    private var size: Int = 0
    /**
     * Filled only after a successful save and posted as an event.
     */
    private val selectedList: MutableList<CategoryBean.DataBean.ChildListBeanX.ChildListBean.SubjectSListBean> = mutableListOf()


    /**
     * Parsed subject reply; label indices map straight into its data when "projectType" is true.
     */
    var projectBean = ProjectItemBean()
    /**
     * Label indices to preselect, built once in init().
     */
    private val positionList = ArrayList<Int>()
    /**
     * Tracks only the load request so onDestroy can cancel it; the save coroutine in onClick is
     * not stored.
     */
    private var requestJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister call in onDestroy.
        EventBusUtil.register(this)

        categoryId = intent.getIntExtra("categoryId", -1)
        //当前机构Id
        orgId = SpUtils.getInstance(this.appContext).get("netschoolId", "") as String

        // The same extra is checked again in init() and onClick, so all three always read the same
        // list.
        if (intent.getBooleanExtra("projectType", false)) {
            requestData(categoryId, orgId)
        } else {
            size = appContext.projetList.size
            init()
        }

    }

    /**
     * The post runs on IO and parsing runs on Main. init() runs for any parsed reply; subjects
     * are taken only when it has success set and non-null data. A null reply only shows a toast.
     */
    private fun requestData(categoryId: Int, orgId: String) {
        requestJob = GlobalScope.launch(Dispatchers.Main) {
            val json = withContext(Dispatchers.IO) {
                val params = HashMap<String, Any>()
                params["categoryId"] = categoryId
                params["orgId"] = orgId
                return@withContext HttpHelper.doPost(AppContext.application, UrlHelper.findSubjectByCategoryId, Gson().toJson(params))
            }
            if (json != null) {
                projectBean = Gson().fromJson(json, ProjectItemBean::class.java)
                if (projectBean.isSuccess && projectBean.data != null) {
                    // Example: a successful reply with 3 entries gives size 3; with success false,
                    // size stays 0 and init() shows the empty state.
                    size = projectBean.data.size
                }
                init()
            } else {
                ToastUtils.makeToast(appContext, "网络异常，请稍后重试！", Toast.LENGTH_SHORT)
            }
        }
    }


    /**
     * Builds the label names from the chosen source and works out the preselection. If
     * "userChioceed" is false, every index is selected; otherwise only entries flagged
     * isUserChioceed are. For example, with 4 subjects and entries 1 and 3 flagged, positionList
     * becomes [1, 3] and Done starts enabled.
     */
    private fun init() {
        viewBinding.head.title.text = "全部科目"
        viewBinding.head.drawableRight2.text = "完成"
        //保存科目name
        val names = arrayListOf<String?>()
        if (size > 0) {
            viewBinding.noData.root.visibility=View.GONE
            for (i in 0 until size) {
                if (intent.getBooleanExtra("projectType", false)) {
                    names.add(projectBean.data[i].nameS)
                } else {
                    names.add(appContext.projetList[i].nameS)
                }
                if (!intent.getBooleanExtra("userChioceed", false)) {
                    positionList.add(i)
                } else {
                    if(intent.getBooleanExtra("projectType", false)){
                        if (projectBean.data[i].isUserChioceed) {
                            positionList.add(i)
                        }
                    }else{
                        if (appContext.projetList[i].isUserChioceed) {
                            positionList.add(i)
                        }
                    }
                }

            }
            viewBinding.labels.setLabels(names)
            viewBinding.labels.setSelects(positionList)
            // Enables Done to match the initial selection, only when at least one index was
            // added above.
            checkComState(positionList.isNotEmpty())

            initListener()

        } else {
            // With no data, Done is disabled and its listener is never attached, since
            // initListener() runs only in the branch above.
            checkComState(false)
            viewBinding.noData.root.visibility=View.VISIBLE
            viewBinding.noData.relNoData.setBackgroundColor(resources.getColor(R.color.colorffffff))
            viewBinding.noData.txtNoData.text = "暂无数据"
        }

        // Back is wired in both branches so the user can always leave the screen.
        viewBinding.head.drawableLeft.setOnClickListener(this)

    }

    private fun initListener() {
        viewBinding.head.title.setOnClickListener(this)
        viewBinding.head.drawableRight2.setOnClickListener(this)
        // Runs on every selection change, keeping Done enabled exactly while one or more labels
        // are selected.
        viewBinding.labels.setOnLabelSelectChangeListener { _, _, _, _ ->
            if (viewBinding.labels.getSelectLabels().size == 0) {
                checkComState(false)
            } else {
                checkComState(true)

            }
        }
    }

    /**
     * Text color and enabled state change together, so a grey Done button cannot be clicked.
     */
    private fun checkComState(isComplete: Boolean) {
        if (isComplete) {
            viewBinding.head.drawableRight2.setTextColor(resources.getColor(R.color.black_333333))
            viewBinding.head.drawableRight2.isEnabled = true
        } else {
            viewBinding.head.drawableRight2.setTextColor(resources.getColor(R.color.gray_cccccc))
            viewBinding.head.drawableRight2.isEnabled = false
        }
    }

    /**
     * Back closes the screen; Done sends the selected subject ids and closes only if the server
     * reports success.
     */
    override fun onClick(v: View?) {
        if (v == viewBinding.head.drawableLeft) {
            finish()
        } else if (v == viewBinding.head.drawableRight2) {
            GlobalScope.launch(Dispatchers.Main) {
                val json = withContext(Dispatchers.IO) {
                    val params = HashMap<String, Any>()
                    val subIds: MutableList<Int> = mutableListOf()
                    //科目ID
                    var size = viewBinding.labels.getSelectLabels().size
                    if (size > 0) {
                        for (i in 0 until size) {
                            if (intent.getBooleanExtra("projectType", false)) {
                                subIds.add(projectBean.data[viewBinding.labels.getSelectLabels().get(i) as Int].idS)
                            } else {
                                subIds.add(appContext.projetList[viewBinding.labels.getSelectLabels().get(i) as Int].idS)
                            }
                        }
                    }
                    // Reads the category from the extra with a fallback of 0, not from the
                    // categoryId field.
                    params["categoryId"] = intent.getIntExtra("categoryId", 0)
                    params["subjectIds"] = subIds
                    // The org id is read again from preferences here instead of using the orgId
                    // field.
                    params["orgId"] = SpUtils.getInstance(this@ChooseProjectActivity.appContext).get("netschoolId", "")
                    val paramStr = Gson().toJson(params)
                    return@withContext HttpHelper.doPost(AppContext.application, UrlHelper.saveSubjectList, paramStr)
                }
                if (json != null) {
                    // A body that cannot be parsed becomes an empty object, so optBoolean returns
                    // false and the error toast is shown.
                    val jsonObj = try {
                        JSONObject(json)
                    } catch (e: JSONException) {
                        JSONObject()
                    }
                    val isSaveSuccess = jsonObj.optBoolean("success")
                    if (isSaveSuccess) {

                        // Rebuilds the chosen subjects from the same indices, copying each one's
                        // id, name and isUserChioceed flag.
                        val size = viewBinding.labels.getSelectLabels().size
                        if (size > 0) {
                            for (i in 0 until size) {
                                if (intent.getBooleanExtra("projectType", false)) {
                                    selectedList.add(
                                        CategoryBean.DataBean.ChildListBeanX.ChildListBean.SubjectSListBean(
                                            projectBean.data[viewBinding.labels.getSelectLabels()
                                                .get(i) as Int]
                                                .idS,
                                            projectBean.data[viewBinding.labels.getSelectLabels()
                                                .get(i) as Int]
                                                .nameS,
                                            projectBean.data[viewBinding.labels.getSelectLabels()
                                                .get(i) as Int]
                                                .isUserChioceed
                                        )
                                    )
                                } else {
                                    selectedList.add(
                                        CategoryBean.DataBean.ChildListBeanX.ChildListBean.SubjectSListBean(
                                            appContext.projetList[viewBinding.labels.getSelectLabels()
                                                .get(i) as Int]
                                                .idS,
                                            appContext.projetList[viewBinding.labels.getSelectLabels()
                                                .get(i) as Int]
                                                .nameS,
                                            appContext.projetList[viewBinding.labels.getSelectLabels()
                                                .get(i) as Int]
                                                .isUserChioceed
                                        )
                                    )
                                }
                            }
                        }
                        //存储当前的categoryId
                        appContext.categoryId =intent.getIntExtra("categoryId", 0)
                        //添加选择科目标志
                        SpUtils.getInstance(this@ChooseProjectActivity.appContext)
                            .put("is_choose_project", true)
                        // The ResponseResult is posted before the subject list, so subscribers get
                        // two separate events in that order.
                        val response = ResponseResult()
                        response.setSuccess(true)
                        response.setResponse("switch_to_fragment")
                        response.setChooseProject(true)
                        EventBusUtil.post(response)
                        EventBusUtil.post(selectedList)

                        // Finishes only after both events are posted and the preference flag is
                        // written.
                        finish()
                    } else {
                        ToastUtils.makeToast(appContext, "网络异常，请重试！", Toast.LENGTH_SHORT)
                    }
                } else {
                    ToastUtils.makeToast(appContext, "网络异常，请重试！", Toast.LENGTH_SHORT)
                }
            }
        }
    }

    /**
     * Called by BaseActivity to create the binding used as viewBinding.
     */
    override fun getBaseViewBinding(): ActivityChooseProjectBinding {
        return ActivityChooseProjectBinding.inflate(layoutInflater)
    }

    companion object {
        /**
         * The extra keys here must match the ones read in onCreate, init() and onClick. type
         * chooses the network list (true) or appContext.projetList (false).
         */
        fun launch(context: Context, categoryId: Int, isUserChioceed: Boolean, type: Boolean) {
            val intent = Intent(context, ChooseProjectActivity::class.java)
            intent.apply {
                putExtra("categoryId", categoryId)
                putExtra("userChioceed", isUserChioceed)
                putExtra("projectType", type)
            }
            context.startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the load stops its coroutine from calling init() after the activity is
        // destroyed.
        requestJob?.cancel()
        EventBusUtil.unregister(this)
    }
}
