/*
 * Shows a row of filter-type buttons, one per FilterType in the submitted list, and reports which
 * one the user taps. The diff callback that the base list adapter is built with treats two entries
 * as the same item, with the same content, only when they are equal. Each view holder gets the
 * selection callback at creation and sets its button's background and click listener again on
 * every bind.
 */
package com.velvoro.expert.camera.oppo.reno.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.velvoro.expert.camera.oppo.reno.R
import com.velvoro.expert.camera.oppo.reno.base.BaseListAdapter
import com.velvoro.expert.camera.oppo.reno.databinding.ItemFilterTypeBinding
import com.velvoro.expert.camera.oppo.reno.gpu_image.filter.FilterType

class FilterTypeAdapter(private val onSelected: (FilterType) -> Unit) :
    BaseListAdapter<FilterType, FilterTypeAdapter.FilterTypeViewHolder>(FilterTypeDiffCallback) {

    companion object FilterTypeDiffCallback : DiffUtil.ItemCallback<FilterType>() {

        /**
         * Identity and content both rest on equality, so a diff only adds, removes or moves rows
         * and never rebinds a row in place.
         */
        override fun areItemsTheSame(oldItem: FilterType, newItem: FilterType): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: FilterType, newItem: FilterType): Boolean {
            return oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterTypeViewHolder {
        val binding = ItemFilterTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FilterTypeViewHolder(binding, onSelected)
    }

    class FilterTypeViewHolder(
        override val binding: ItemFilterTypeBinding,
        private val onSelected: (FilterType) -> Unit
    ) : BaseListAdapter.BaseViewHolder<FilterType>(binding) {

        override fun bind(item: FilterType) {
            // Any type other than LIGHT and FILTER falls back to the original background.
            val resId = when (item) {
                FilterType.LIGHT -> R.drawable.bg_filter_type_light
                FilterType.FILTER -> R.drawable.bg_filter_type_filter
                else -> R.drawable.bg_filter_type_original
            }
            binding.filterTypeButton.setBackgroundResource(resId)

            binding.filterTypeButton.setOnClickListener { onItemClicked(item, it) }
        }

        private fun onItemClicked(item: FilterType, view: View) {
            onSelected.invoke(item)
        }
    }
}
