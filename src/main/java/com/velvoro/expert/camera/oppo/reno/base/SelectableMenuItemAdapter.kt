/*
 * Base adapter for rows of menu items paired with a selected flag. It fixes the diff rules and
 * leaves holder creation and binding to subclasses.
 */
package com.velvoro.expert.camera.oppo.reno.base

import android.view.MenuItem
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * List of menu items of which the ones marked selected are shown highlighted.
 */
abstract class SelectableMenuItemAdapter<VB : ViewBinding> :
    ListAdapter<SelectableMenuItemAdapter.SelectableMenuItem, SelectableMenuItemAdapter.BindingViewHolder<VB>>(DiffCallback) {

    data class SelectableMenuItem(val menuItem: MenuItem, val selected: Boolean)

    class BindingViewHolder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root)

    private object DiffCallback : DiffUtil.ItemCallback<SelectableMenuItem>() {
        /**
         * Rows are matched by menu item id, so a list rebuilt from new SelectableMenuItem objects
         * still keeps its rows.
         */
        override fun areItemsTheSame(oldItem: SelectableMenuItem, newItem: SelectableMenuItem) =
            oldItem.menuItem.itemId == newItem.menuItem.itemId

        /**
         * Data-class equality compares both menuItem and selected, so changing only selected
         * redraws that row.
         */
        override fun areContentsTheSame(oldItem: SelectableMenuItem, newItem: SelectableMenuItem) =
            oldItem == newItem
    }
}
