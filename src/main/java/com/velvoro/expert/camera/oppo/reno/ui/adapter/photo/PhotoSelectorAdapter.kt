/*
 * Shows photos from a submitted list, loading each by its uri with Coil, and forwards a tap on a
 * photo to an optional callback. Items are diffed by id through PhotoDiffCallback.
 */
package com.velvoro.expert.camera.oppo.reno.ui.adapter.photo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import coil.load
import com.velvoro.expert.camera.oppo.reno.base.BindingListAdapter
import com.velvoro.expert.camera.oppo.reno.data.model.PhotoInfo
import com.velvoro.expert.camera.oppo.reno.databinding.ItemPhotoSelectorBinding

class PhotoSelectorAdapter(private val onClickPhoto: ((PhotoInfo) -> Unit)?) :
    BindingListAdapter<PhotoInfo, ItemPhotoSelectorBinding>(PhotoDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<ItemPhotoSelectorBinding> {
        val binding = ItemPhotoSelectorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingHolder(binding).also {
            binding.imagePhoto.setOnClickListener { view ->
                onItemClick(it, view)
            }
        }
    }

    override fun onBindViewHolder(holder: BindingHolder<ItemPhotoSelectorBinding>, position: Int) {
        val item = getItem(position)

        with(holder.binding) {
            imagePhoto.load(item.uri)
        }
    }

    private fun onItemClick(holder: BindingHolder<ItemPhotoSelectorBinding>, view: View) {
        // With a null callback, taps are ignored. Otherwise the item is taken from the holder's
        // position at tap time, so a recycled holder reports the photo it currently shows.
        onClickPhoto?.invoke(getItem(holder.absoluteAdapterPosition))
    }
}
