/*
 * Supplies activities with a typed view binding. onCreate builds it through the subclass's
 * getBaseViewBinding and sets its root as content, passing a transparent color only when the
 * answer-report flag is set.
 */
package com.veldelin.exam.base

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.veldelin.cus.qiyijy.R

abstract class BaseActivity<V : ViewBinding> : com.veldelin.simpleness.activity.BaseActivity() {

    lateinit var viewBinding: V

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // viewBinding is lateinit, so reading it before this assignment throws.
        viewBinding = getBaseViewBinding()
        if(appContext.isAnswerReport){
            setBaseContentView(viewBinding.root,R.color.transparent)
            // Resetting the flag limits the transparent variant to the next activity created after
            // it was set.
            appContext.isAnswerReport = false
        }else{
            setBaseContentView(viewBinding.root)
        }
    }

    abstract fun getBaseViewBinding() : V
}
