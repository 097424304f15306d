package com.velvoro.expert.camera.oppo.reno.ui.screen.collage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.velvoro.expert.camera.oppo.reno.base.BindingListAdapter
import com.velvoro.expert.camera.oppo.reno.databinding.ListItemRatioBinding

/**
 * Adapter used to display the ratio picker
 *
 * @param ratios the ratios to display, keyed by their label
 */
class RatioAdapter(ratios: Map<String, Float>
) : BindingListAdapter<Pair<String, Float>, ListItemRatioBinding>(RatioDiffCallback) {

    /**
     * Sets the OnRatioSelectedListener
     *
     * @param listener the listener
     */
    fun setListener(listener: OnRatioSelectedListener) {
        this.listener = listener
    }

    private var listener: OnRatioSelectedListener? = null

    // Creates a view holder for a ratio item
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<ListItemRatioBinding> {
        val binding = ListItemRatioBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingHolder(binding)
    }


    // Replaces the contents of a view (is invoked by the layout manager)
    override fun onBindViewHolder(holder: BindingHolder<ListItemRatioBinding>, position: Int) {
        val item = getItem(position)
        holder.binding.button.text = item.first
        // The click handler captures the item bound at this position, so a recycled holder gets a
        // new handler on each bind.
        holder.itemView.setOnClickListener { itemView -> onItemClick(item, itemView) }
    }

    // Notifies the listener of the selected ratio
    private fun onItemClick(ratio: Pair<String, Float>, view: View) {
        // Nothing is reported when no listener has been set.
        listener?.onRatioSelected(ratio.second)
    }

    init {
        // The map becomes a list of label and value pairs in the map's iteration order, which sets
        // the order of the buttons.
        submitList(ratios.toList())
    }


    /**
     * Interface used to notify when an item is pressed.
     */
    fun interface OnRatioSelectedListener {

        /**
         * Method used to notify when a ratio is selected.
         *
         * @param ratio the selected ratio
         */
        fun onRatioSelected(ratio: Float)
    }


    object RatioDiffCallback : DiffUtil.ItemCallback<Pair<String, Float>>() {
        override fun areItemsTheSame(oldItem: Pair<String, Float>, newItem: Pair<String, Float>): Boolean {
            // Items are matched by ratio value, so two labels with the same value count as the
            // same item.
            return oldItem.second == newItem.second
        }

        override fun areContentsTheSame(oldItem: Pair<String, Float>, newItem: Pair<String, Float>): Boolean {
            // Once the values match, only a change of label counts as a change of content.
            return oldItem.first == newItem.first
        }

    }
}
