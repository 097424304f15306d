package com.velvoro.expert.camera.oppo.reno.base

import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding

/**
 * Screen with a layout, its binding and view model; registered views report clicks to onClick.
 */
abstract class BaseFragment<VB : ViewBinding, VM : ViewModel>(@LayoutRes layoutRes: Int) :
    Fragment(layoutRes), View.OnClickListener {

    abstract val binding: VB

    abstract val viewModel: VM

    /**
     * Hooks with empty defaults; this class never calls them, so subclasses decide their order.
     */
    open fun initialize() {}

    open fun observeViewModel() {}

    open fun initViews() {}

    open fun setupUI() {}

    /**
     * Empty by default; subclasses handle here the views given to setOnClickListeners.
     */
    override fun onClick(view: View) {}

    fun setOnClickListeners(vararg views: View) {
        views.forEach { it.setOnClickListener(this) }
    }
}
