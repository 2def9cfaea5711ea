/*
 * Fragment base that builds a typed view binding in onCreateView through the subclass's
 * getBaseViewBinding, returns its root as the fragment's view, and caches the application-wide
 * AppContext.
 */
package com.veldelin.exam.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.veldelin.simpleness.app.AppContext

abstract class BaseFragment<V : ViewBinding> : Fragment() {

    /**
     * Both lateinit fields are assigned only in onCreateView, so touching them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: V
    lateinit var appContext: AppContext

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = getBaseViewBinding(inflater, container)
        appContext = AppContext.application
        return viewBinding.root
    }

    abstract fun getBaseViewBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): V
}
