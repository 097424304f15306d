/*
 * Shows a fixed list of Action entries, each as an icon and a label loaded from resource ids, and
 * calls onClick with the tapped Action. The list is submitted once when the adapter is created,
 * and ActionDiffCallback compares its items.
 */
package com.velvoro.expert.camera.oppo.reno.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import coil.load
import com.velvoro.expert.camera.oppo.reno.base.BindingListAdapter
import com.velvoro.expert.camera.oppo.reno.base.BindingListAdapter.BindingHolder
import com.velvoro.expert.camera.oppo.reno.databinding.ItemActionBinding
import com.velvoro.expert.camera.oppo.reno.ui.dialog.photoAction.Action
import com.velvoro.expert.camera.oppo.reno.ui.dialog.photoAction.ActionDiffCallback

class MenuItemAdapter(
    values: List<Action>,
    private val onClick: (Action) -> Unit
) : BindingListAdapter<Action, ItemActionBinding>(ActionDiffCallback) {

    init {
        submitList(values)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<ItemActionBinding> {
        val holder = BindingHolder {
            ItemActionBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
        }
        // Set once per holder when it is created; the Action is looked up from
        // absoluteAdapterPosition at tap time, so it follows whatever item the holder currently
        // shows.
        holder.itemView.setOnClickListener { onClick(getItem(holder.absoluteAdapterPosition)) }
        return holder
    }

    override fun onBindViewHolder(holder: BindingHolder<ItemActionBinding>, position: Int) {
        val item = getItem(position)
        holder.binding.apply {
            iconImage.load(item.iconId)
            labelText.setText(item.labelId)
        }
    }
}
