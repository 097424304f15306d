/*
 * Pages through a fixed list of drawable resource ids, loading each into an image view with Coil,
 * and reports taps by position. The list is taken at construction and never changes, so the item
 * count and positions stay stable.
 */
package com.velvoro.expert.camera.oppo.reno.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.velvoro.expert.camera.oppo.reno.databinding.ItemPhotoSlideBinding

class PhotoSlideAdapter(private val photoResIds: List<Int>, private val onClickItem: (Int) -> Unit) :
    RecyclerView.Adapter<PhotoSlideAdapter.PhotoSlideViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoSlideViewHolder {
        val binding = ItemPhotoSlideBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PhotoSlideViewHolder(binding).also {
            it.binding.root.setOnClickListener { view -> onItemClick(it, view) }
        }
    }

    override fun onBindViewHolder(holder: PhotoSlideViewHolder, position: Int) {
        holder.binding.imageView.load(photoResIds[position])
    }

    /**
     * The callback gets the adapter position, not the resource id; the caller maps it back into
     * its own list.
     */
    private fun onItemClick(holder: PhotoSlideViewHolder, view: View) {
        onClickItem.invoke(holder.absoluteAdapterPosition)
    }

    override fun getItemCount(): Int {
        return photoResIds.size
    }

    class PhotoSlideViewHolder(val binding: ItemPhotoSlideBinding) : RecyclerView.ViewHolder(binding.root)
}
