/*
 * Shows LookupFilter previews and remembers the one the user picked. Each holder reports a tap's
 * adapter position to the adapter. The adapter clears the highlight on the old holder if
 * findViewHolder returns one, stores the new position and calls onSelected with that filter, and
 * then the holder highlights itself. Each bind sets the highlight again by comparing its position
 * with the stored one.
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
import com.velvoro.expert.camera.oppo.reno.gpu_image.filter.LookupFilter

class LookupFilterListAdapter(
    private val onSelected: (LookupFilter) -> Unit
) : BaseListAdapter<LookupFilter, LookupFilterListAdapter.FilterViewHolder>(LookupFilterListAdapter.DiffCallback) {

    /**
     * NO_POSITION means that nothing has been picked yet, so every bind shows the item as not
     * selected.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    private fun onSelectedPosition(position: Int) {
        // Uses the old stored position, so the old holder is cleared before the new position
        // replaces it; a null holder is skipped.
        findViewHolder(selectedPosition)?.setSelected(false)
        this.selectedPosition = position
        onSelected(getItem(position))
    }

    class FilterViewHolder(
        override val binding: ItemFilterBinding,
        private val onSelectedPosition: (Int) -> Unit
    ) : BaseViewHolder<LookupFilter>(binding) {

        override fun bind(item: LookupFilter) {
            binding.imagePreview.load(item.backgroundIconResId)
            binding.filterNameText.text = item.filterName
            binding.imagePreview.setOnClickListener {
                onSelectedPosition(absoluteAdapterPosition)
                // Comes after the callback so that tapping the already-selected filter clears the
                // highlight and then sets it again, leaving it on.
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
     * Identity is the filterResId; contents are equal only when both refer to the same object, so
     * a new object with the same id still triggers a rebind.
     */
    object DiffCallback : DiffUtil.ItemCallback<LookupFilter>() {
        override fun areItemsTheSame(oldItem: LookupFilter, newItem: LookupFilter): Boolean {
            return oldItem.filterResId == newItem.filterResId
        }

        override fun areContentsTheSame(oldItem: LookupFilter, newItem: LookupFilter): Boolean {
            return oldItem === newItem
        }
    }
}
