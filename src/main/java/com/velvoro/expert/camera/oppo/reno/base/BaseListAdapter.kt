/*
 * Adapter base that binds each row by calling its holder's bind with the item at that position. It
 * remembers the RecyclerView it is attached to, so findViewHolder can reach a holder that is
 * currently laid out.
 */
package com.velvoro.expert.camera.oppo.reno.base

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * List adapter whose holders bind their own item; holders on screen can be looked up by position.
 */
abstract class BaseListAdapter<T, VH : BaseListAdapter.BaseViewHolder<T>>(diffCallback: DiffUtil.ItemCallback<T>) :
    ListAdapter<T, VH>(diffCallback) {

    private var recyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Returns null while detached or when the position has no holder on screen. The cast is
     * unchecked because RecyclerView only knows the base ViewHolder type.
     */
    @Suppress("UNCHECKED_CAST")
    fun findViewHolder(position: Int): VH? =
        recyclerView?.findViewHolderForAdapterPosition(position) as VH?

    abstract class BaseViewHolder<T>(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
        open val binding: ViewBinding = binding

        abstract fun bind(item: T)
    }
}
