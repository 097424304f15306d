/*
 * Diffs PhotoInfo lists by id for the photo adapters. Content is also compared by id, so two
 * entries with the same id always count as unchanged.
 */
package com.velvoro.expert.camera.oppo.reno.ui.adapter.photo

import androidx.recyclerview.widget.DiffUtil
import com.velvoro.expert.camera.oppo.reno.data.model.PhotoInfo

object PhotoDiffCallback : DiffUtil.ItemCallback<PhotoInfo>() {
    override fun areItemsTheSame(oldItem: PhotoInfo, newItem: PhotoInfo): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: PhotoInfo, newItem: PhotoInfo): Boolean {
        return oldItem.id == newItem.id
    }
}
