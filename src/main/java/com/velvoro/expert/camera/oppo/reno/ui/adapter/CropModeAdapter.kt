/*
 * Shows the items of an Android menu as a row of crop-mode icons with at most one selected. The
 * constructor wraps each menu item with a selected flag, and the first item starts selected. A tap
 * rebuilds the list so that only the tapped index is selected, resubmits it and forwards the menu
 * item to the click listener.
 */
package com.velvoro.expert.camera.oppo.reno.ui.adapter

import android.app.Activity
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import androidx.core.view.children
import com.velvoro.expert.camera.oppo.reno.base.SelectableMenuItemAdapter
import com.velvoro.expert.camera.oppo.reno.base.SelectableMenuItemAdapter.BindingViewHolder
import com.velvoro.expert.camera.oppo.reno.base.SelectableMenuItemAdapter.SelectableMenuItem
import com.velvoro.expert.camera.oppo.reno.databinding.ItemCropModeBinding
import com.velvoro.expert.camera.oppo.reno.util.inflateMenu

class CropModeAdapter(
    menu: Menu,
    private val onMenuItemClickListener: MenuItem.OnMenuItemClickListener
) : SelectableMenuItemAdapter<ItemCropModeBinding>() {


    /**
     * Inflates the menu resource through the activity, then hands the resulting Menu to the
     * primary constructor.
     */
    constructor(activity: Activity, menuResId: Int, onMenuItemClickListener: MenuItem.OnMenuItemClickListener)
            : this(activity.inflateMenu(menuResId), onMenuItemClickListener)

    init {
        // Only index 0 starts selected, so a three-item menu gives the flags true, false, false;
        // an empty menu gives an empty list with nothing selected.
        val data = menu.children.mapIndexed { i, menuItemImpl ->
            SelectableMenuItem(menuItemImpl, i == 0)
        }.toList()
        this.submitList(data)
    }

    companion object

    // Marks only the item at the given position as selected and resubmits the list
    private fun updateSelection(position: Int) {
        // Each copy keeps its menu item and changes only the flag, so tapping position 2 of three
        // gives false, false, true.
        val newList = currentList.mapIndexed { index, item ->
            item.copy(selected = position == index)
        }
        submitList(newList)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<ItemCropModeBinding> {
        val view = ItemCropModeBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingViewHolder(view)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ItemCropModeBinding>, position: Int) {
        Log.e("CropModeAdapter", "onBindViewHolder: $position")
        val item = currentList[position]
        holder.itemView.setOnClickListener {
            // Marks the tapped icon at once; the resubmitted list then sets each icon's state
            // again when it is bound.
            holder.binding.imageView.isSelected = true
            updateSelection(position)
            onMenuItemClickListener.onMenuItemClick(item.menuItem)
        }
        with(holder.binding.imageView) {
            // The state is applied on every bind, so a recycled view does not keep the selection
            // of the item it showed before.
            isSelected = item.selected
            setImageDrawable(item.menuItem.icon)
        }
    }

}
