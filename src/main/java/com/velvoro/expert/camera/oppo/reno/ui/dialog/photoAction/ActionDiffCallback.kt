/*
 * Lets a list adapter diff Action items: enum constants are single instances, so equality and
 * ordinal comparison always agree.
 */
package com.velvoro.expert.camera.oppo.reno.ui.dialog.photoAction

import androidx.recyclerview.widget.DiffUtil

object ActionDiffCallback : DiffUtil.ItemCallback<Action>() {
    override fun areItemsTheSame(oldItem: Action, newItem: Action) = oldItem == newItem

    override fun areContentsTheSame(oldItem: Action, newItem: Action) =
        oldItem.ordinal == newItem.ordinal
}
