/*
 * Leaves binding and item logic to subclasses and gives them one holder type keyed by the binding
 * class.
 */
package com.velvoro.expert.camera.oppo.reno.base

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * List adapter whose rows are held by their bindings.
 */
abstract class BindingListAdapter<T, VB : ViewBinding>(diffCallback: DiffUtil.ItemCallback<T>) :
    ListAdapter<T, BindingListAdapter.BindingHolder<VB>>(diffCallback) {

    class BindingHolder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Lets a subclass pass a factory lambda, which runs at once to build the binding.
         */
        constructor(createBinding: () -> VB) : this(createBinding())
    }
}
