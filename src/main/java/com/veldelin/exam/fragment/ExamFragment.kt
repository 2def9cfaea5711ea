/*
 * Hosts two child fragments in two containers of one tab and keeps exactly one of them visible.
 * onViewCreated reads the saved is_choose_project flag, reuses any children the child fragment
 * manager restored, adds only the missing ones, and shows one child while hiding the other. Later
 * switch events repeat the same show/hide, and each time showContainer makes the container
 * visibility match. The fragment registers on the event bus in onCreate, before its view exists,
 * and unregisters in onDestroy.
 */
package com.veldelin.exam.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.veldelin.cus.qiyijy.databinding.FragmentExamBinding
import com.veldelin.exam.base.BaseFragment
import com.veldelin.exam.bean.ResponseResult
import com.veldelin.simpleness.utils.EventBusUtil
import com.im.utils.SpUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 题库页签：考试首页（ExamFrontMainFragment）和选择分类（CategoryFragment）放在同一页签中，
 * 收到 "switch_to_fragment" 事件时切换，chooseProject 为 true 显示考试首页，否则显示选择分类。
 * 还没有选过科目时先显示选择分类。
 */
class ExamFragment : BaseFragment<FragmentExamBinding>() {
    /**
     * Both lateinit fields are set together in onViewCreated. switchFragment checks this one
     * before touching either, because a bus event can arrive between onCreate and onViewCreated.
     */
    private lateinit var examFrontMainFragment: ExamFrontMainFragment
    private lateinit var categoryFragment: CategoryFragment

    override fun getBaseViewBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): FragmentExamBinding {
        return FragmentExamBinding.inflate(inflater, viewGroup, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusUtil.register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val chooseProject = SpUtils.getInstance(appContext).get("is_choose_project", false) as Boolean
        // After a configuration change or state restore, the child fragment manager already holds
        // the children in their containers. Looking them up by container id lets them be reused
        // instead of adding second copies on top.
        val restoredMain = childFragmentManager.findFragmentById(viewBinding.rlExamRoot.id) as? ExamFrontMainFragment
        val restoredCategory = childFragmentManager.findFragmentById(viewBinding.showCategory.id) as? CategoryFragment
        examFrontMainFragment = restoredMain ?: ExamFrontMainFragment()
        categoryFragment = restoredCategory ?: CategoryFragment()
        // commit() is applied asynchronously, while showContainer below changes container
        // visibility at once.
        val transaction = childFragmentManager.beginTransaction()
        if (restoredMain == null) {
            transaction.add(viewBinding.rlExamRoot.id, examFrontMainFragment)
        }
        if (restoredCategory == null) {
            transaction.add(viewBinding.showCategory.id, categoryFragment)
        }
        if (chooseProject) {
            transaction.show(examFrontMainFragment).hide(categoryFragment)
        } else {
            transaction.show(categoryFragment).hide(examFrontMainFragment)
        }
        transaction.commit()
        showContainer(chooseProject)
    }

    /**
     * The hidden child's container is also set to GONE so it takes no layout space. Both
     * containers are set on every call, so they are never visible together.
     */
    private fun showContainer(chooseProject: Boolean) {
        viewBinding.rlExamRoot.visibility = if (chooseProject) View.VISIBLE else View.GONE
        viewBinding.showCategory.visibility = if (chooseProject) View.GONE else View.VISIBLE
    }

    /**
     * 考试首页的"切换分类"、选择分类页的关闭、选择科目完成后都发此事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun switchFragment(responseResult: ResponseResult) {
        // Other ResponseResult events on the bus share this type, so only a successful one
        // carrying this exact response string switches children.
        if (!responseResult.isSuccess || responseResult.response != "switch_to_fragment") {
            return
        }
        // Before onViewCreated neither child exists yet, so the event is dropped.
        if (!::examFrontMainFragment.isInitialized) {
            return
        }
        val chooseProject = responseResult.isChooseProject
        val transaction = childFragmentManager.beginTransaction()
        if (chooseProject) {
            transaction.show(examFrontMainFragment).hide(categoryFragment)
        } else {
            transaction.show(categoryFragment).hide(examFrontMainFragment)
        }
        // A bus event may arrive after the state is saved, when commit() would throw
        // IllegalStateException. If the change is lost on restore, onViewCreated applies the
        // show/hide again from the saved flag.
        transaction.commitAllowingStateLoss()
        showContainer(chooseProject)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtil.unregister(this)
    }
}
