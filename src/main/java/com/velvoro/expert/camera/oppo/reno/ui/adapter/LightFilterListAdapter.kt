/*
 * Shows LightFilter previews and tracks which one the user picked. A tap in a view holder reports
 * its adapter position to the adapter. The adapter clears the highlight on the previous holder
 * when it finds one, stores the new position and passes the filter to onSelected, and then the
 * holder highlights itself. Binding sets the highlight again from the stored position, so recycled
 * views match the selection.
 */
package com.velvoro.expert.camera.oppo.reno.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.velvoro.expert.camera.oppo.reno.base.BaseListAdapter
import com.velvoro.expert.camera.oppo.reno.base.BaseListAdapter.BaseViewHolder
import com.velvoro.expert.camera.oppo.reno.databinding.ItemFilterBinding
import com.velvoro.expert.camera.oppo.reno.gpu_image.filter.LightFilter

class LightFilterListAdapter(
    private val onSelected: (LightFilter) -> Unit
) : BaseListAdapter<LightFilter, LightFilterListAdapter.FilterViewHolder>(LightFilterListAdapter.DiffCallback) {

    /**
     * Starts at NO_POSITION, so no filter is highlighted until the first tap.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    private fun onSelectedPosition(position: Int) {
        // Runs before the new position is stored, so it targets the previously selected holder;
        // when findViewHolder gives null, nothing is cleared here and the next bind corrects the
        // state.
        findViewHolder(selectedPosition)?.setSelected(false)
        this.selectedPosition = position
        onSelected(getItem(position))
    }

    class FilterViewHolder(
        override val binding: ItemFilterBinding,
        private val onSelectedPosition: (Int) -> Unit
    ) : BaseViewHolder<LightFilter>(binding) {

        override fun bind(item: LightFilter) {
            binding.imagePreview.load(item.backgroundIconResId)
            binding.filterNameText.text = item.filterName
            binding.imagePreview.setOnClickListener {
                onSelectedPosition(absoluteAdapterPosition)
                // Runs after the adapter callback, which may have cleared this same holder when it
                // was already selected; this call turns the highlight back on.
                setSelected(true)
            }
        }

        fun setSelected(selected: Boolean) {
            binding.imagePreview.isSelected = selected
        }
    }

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.setSelected(position == selectedPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        val binding = ItemFilterBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return FilterViewHolder(binding) { onSelectedPosition(it) }
    }

    /**
     * Items match by filterResId, but their contents count as equal only for the same instance, so
     * a new LightFilter object with the same resource is rebound.
     */
    object DiffCallback : DiffUtil.ItemCallback<LightFilter>() {
        override fun areItemsTheSame(oldItem: LightFilter, newItem: LightFilter): Boolean {
            return oldItem.filterResId == newItem.filterResId
        }

        override fun areContentsTheSame(oldItem: LightFilter, newItem: LightFilter): Boolean {
            return oldItem === newItem
        }
    }
}
