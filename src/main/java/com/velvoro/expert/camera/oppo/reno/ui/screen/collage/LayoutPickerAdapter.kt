/*
 * Lists collage layouts as buttons. Each row is bound from one pair of string resource id and
 * layout type, and a tap passes that type to onSelected.
 */
package com.velvoro.expert.camera.oppo.reno.ui.screen.collage

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gerardbradshaw.collageview.CollageViewFactory.CollageLayoutType
import com.velvoro.expert.camera.oppo.reno.base.BindingListAdapter.BindingHolder
import com.velvoro.expert.camera.oppo.reno.databinding.ListItemRatioBinding

/**
 * One button per layout, named by the layout's string resource; a tap reports the layout.
 */
class LayoutPickerAdapter(
    layouts: Map<Int, CollageLayoutType>,
    private val onSelected: (CollageLayoutType) -> Unit
) : RecyclerView.Adapter<BindingHolder<ListItemRatioBinding>>() {

    /**
     * A snapshot in the map's iteration order; later changes to the map do not reach it, so a new
     * set of layouts needs a new adapter.
     */
    private val items = layouts.toList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<ListItemRatioBinding> =
        BindingHolder(ListItemRatioBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: BindingHolder<ListItemRatioBinding>, position: Int) {
        val (name, type) = items[position]
        holder.binding.button.setText(name)
        // Set on every bind and replacing the old listener, so a recycled row reports the layout
        // it shows now.
        holder.itemView.setOnClickListener { onSelected(type) }
    }

    override fun getItemCount(): Int = items.size
}
