package com.velvoro.expert.camera.oppo.reno.ui.dialog.photoAction

import androidx.annotation.Keep
import com.velvoro.expert.camera.oppo.reno.R

/**
 * An enumeration representing different actions that can be performed.
 * Each enum constant represents an action with an associated label ID and icon ID.
 */
@Keep
enum class Action(
    val labelId: Int,
    val iconId: Int,
) {
    /**
     * Constant order decides the order of the dialog menu, which is built from Action.values().
     */
    SHARE(R.string.label_share, R.drawable.ic_baseline_share_24),
    EDIT(R.string.label_edit, R.drawable.ic_baseline_edit_24),
    DELETE(R.string.menu_item_delete, R.drawable.ic_baseline_delete_24),
}
