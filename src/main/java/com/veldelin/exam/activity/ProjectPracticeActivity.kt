/*
 * Hosts a practice or exam screen for one subject, taking the subject id, name, exam type and a
 * list of subject ids from the launching intent and showing a PracticeAndExamFragment in its
 * container. Subject switching goes through the ChooseSubDialogUtils singleton: initTitleData asks
 * it to prepare the dialog, and openDialog shows it only once the singleton reports it can open.
 * Picking a subject updates the title, currentSubId and a return position, then reloads data
 * according to the exam type. When leaving after a switch, the screen posts a "switchViewpager"
 * ResponseResult over EventBus carrying that position. EventBus registration in onCreate is paired
 * with unregistration in onDestroy.
 */
package com.veldelin.exam.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import com.veldelin.cus.qiyijy.R
import com.veldelin.cus.qiyijy.databinding.ActivityProjectPracticeBinding
import com.veldelin.exam.adapter.PracticeAdapter
import com.veldelin.exam.base.BaseActivity
import com.veldelin.exam.bean.ResponseResult
import com.veldelin.exam.fragment.PracticeAndExamFragment
import com.veldelin.exam.fragment.QuestionContentFragment
import com.veldelin.exam.utils.ChooseSubDialogUtils
import com.veldelin.exam.view.ExamSubjectDialogFragment
import com.veldelin.simpleness.utils.EventBusUtil
import com.veldelin.simpleness.utils.ToastUtils
import com.im.utils.SpUtils

import java.util.ArrayList

/**
 * 做题
 */
class ProjectPracticeActivity : BaseActivity<ActivityProjectPracticeBinding>(), View.OnClickListener {
    /**
     * Read from "exam_type" and -1 when absent; onClick asks the host fragment when this is 1, and
     * otherwise asks the first child page.
     */
    private var type = -1
    var subjectId = -1

    lateinit var subjectName : String
    private lateinit var idList : ArrayList<Int>
    private lateinit var fragment: PracticeAndExamFragment
    /**
     * Set only after a subject is picked in the dialog, and both exit paths post the switch event
     * only when it is true.
     */
    private var isChange = false
    /**
     * Stays -1 until the dialog selection finds a match, so an unmatched pick posts -1.
     */
    private var position = -1
    /**
     * Starts equal to subjectId and then follows each dialog selection.
     */
    var currentSubId = -1
    public fun getCurrentSubjectId(): Int {
        return currentSubId
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusUtil.register(this)
        type = intent.getIntExtra("exam_type", -1)
        subjectId = intent.getIntExtra("subjectId", -1)
        // The !! makes a launch without these extras throw; launch always supplies both.
        subjectName = intent.getStringExtra("subjectName")!!
        idList = intent.getIntegerArrayListExtra("subjectIdList")!!
        currentSubId = subjectId
        initView()
        initTitleData()
        viewBinding.layoutHead.layoutTitle.setOnClickListener(this)
        viewBinding.layoutHead.back.setOnClickListener(this)
    }




    private fun initTitleData() {
        ChooseSubDialogUtils.getInstance().openDialog(
            SpUtils.getInstance(appContext).get("netschoolId", ""), appContext.categoryId,
            subjectId, appContext
        )
    }

    private fun initView() {
       viewBinding.layoutHead.title.text = subjectName
        // Reuses a fragment already attached to the container, for example after recreation, so
        // that a second one is not added.
        fragment = supportFragmentManager.findFragmentById(R.id.fragment_practice_exam) as? PracticeAndExamFragment
            ?: PracticeAndExamFragment()
        val bundle = Bundle()
        bundle.putInt("exam_type", type)
        bundle.putInt("subjectId", subjectId)
        fragment.arguments = bundle
        // Both branches commit with state loss allowed, so the transaction does not throw if state
        // has already been saved.
        if (fragment.isAdded) {
           supportFragmentManager
                .beginTransaction().show(
                    fragment).commitAllowingStateLoss()
        } else {
           supportFragmentManager
                .beginTransaction()
                .add(R.id.fragment_practice_exam, fragment).show(
                    fragment).commitAllowingStateLoss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the dialog only when the singleton currently holds one.
        if (ChooseSubDialogUtils.getInstance().dialogFragment != null) {
            ChooseSubDialogUtils.getInstance().closeDialog()
        }
        EventBusUtil.unregister(this)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        if (isChange){
            val result = ResponseResult()
            result.isSuccess = true
            result.response = "switchViewpager"
            result.switchPosition = position
            EventBusUtil.post(result)
        }
        finish()
    }

    override fun getBaseViewBinding(): ActivityProjectPracticeBinding {
        return ActivityProjectPracticeBinding.inflate(layoutInflater)
    }

    override fun onClick(v: View?) {
        if (v == viewBinding.layoutHead.layoutTitle) {
            if (type == 1) {
                // The title dialog opens only when the current page reports it is ready; otherwise
                // a short toast asks the user to retry.
                if (fragment.isCanOpen) {
                    openDialog()
                } else {
                    ToastUtils.makeToast(appContext, "请稍后再试！",Toast.LENGTH_SHORT)
                }
            } else {
                if ((fragment.childFragmentManager.fragments[0] as QuestionContentFragment).isCanOpen) {
                    openDialog()
                } else {
                    ToastUtils.makeToast(appContext, "请稍后再试！",Toast.LENGTH_SHORT)
                }
            }
        } else if (v == viewBinding.layoutHead.back) {
            if (isChange) {
                val result = ResponseResult()
                result.isSuccess = true
                result.response = "switchViewpager"
                result.switchPosition = position
                EventBusUtil.post(result)
            }
            finish()
            // Clears the shared static expandedList, but only on the header back button and not on
            // the system back path.
            PracticeAdapter.expandedList.clear()
        }
    }

    private fun openDialog() {
        // When the singleton is not ready, a toast is shown and initTitleData requests the dialog
        // again, so a later tap can succeed.
        if (ChooseSubDialogUtils.getInstance().canOpenDialog) {
            ChooseSubDialogUtils.getInstance().dialogFragment.show(
                supportFragmentManager, "dialog")
            ChooseSubDialogUtils.getInstance().dialogFragment
                .setOnClick(object : ExamSubjectDialogFragment.OnItemClick {
                    override fun onItemClick(id: Int, name: String) {
                    // id serves both as a key into choicedSubjectInfo and as an index into list.
                    currentSubId = ChooseSubDialogUtils.getInstance().bean.choicedSubjectInfo[id]!!.idS
                    isChange = true
                   viewBinding.layoutHead.title.text = ChooseSubDialogUtils.getInstance().bean.choicedSubjectInfo[id]!!.nameS
                    // 找出所选科目对应的位置，返回时用于切换页面
                    for (i in 0 until ChooseSubDialogUtils.getInstance().bean.choicedSubjectInfo.size) {
                        if (ChooseSubDialogUtils.getInstance().list[id].name ==
                            ChooseSubDialogUtils.getInstance().bean.choicedSubjectInfo[i]!!.nameS
                        ) {
                            if (idList.size <= 0) {
                                position = i
                                break
                            } else {
                                for (j in idList.indices) {
                                    val childId = ChooseSubDialogUtils.getInstance().list[i].subjectId
                                    if (idList[j] != null && childId == idList[j]) {
                                        position = j
                                        break
                                    }
                                }
                            }
                        }
                    }
                    // Types 0 and 4 set isFirstLoad before reloading each tab (chapters and papers).
                    when (type) {
                        // Type 1 reloads through the host fragment, types 0 and 4 reload every
                        // child page, and any other type reloads nothing.
                        1 -> {
                            fragment.requestData(ChooseSubDialogUtils.getInstance().bean.choicedSubjectInfo[id]!!.idS, false)
                        }
                        0, 4 -> {
                            for (page in fragment.childFragmentManager.fragments) {
                                (page as QuestionContentFragment).isFirstLoad = true
                                page.requestData(ChooseSubDialogUtils.getInstance().bean.choicedSubjectInfo[id]!!.idS, false, 1)
                            }
                        }
                    }
                    }
                })
        } else {
            ToastUtils.makeToast(appContext, "网络异常，请稍后重试！",Toast.LENGTH_SHORT)
            initTitleData()
        }
    }

    /**
     * launch writes the same extra keys that onCreate reads, including the integer list under
     * "subjectIdList".
     */
    companion object {
        /**
         * @param subjectId 科目id
         */
        fun launch(
            context: Context,
            subjectId: Int,
            subjectName: String,
            type: Int,
            idList: ArrayList<Int>
        ) {
            val intent = Intent(context, ProjectPracticeActivity::class.java)
            intent.putExtra("subjectId", subjectId)
            intent.putExtra("subjectName", subjectName)
            intent.putExtra("exam_type", type)
            intent.putIntegerArrayListExtra("subjectIdList", idList)
            context.startActivity(intent)
        }
    }
}
