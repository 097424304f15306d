package com.velvoro.expert.camera.oppo.reno.ui.screen.home

import android.view.MenuItem

/**
 * An interface for handling the click events of menu items.
 */
interface HomeMenuCallback {
    /**
     * Called with the item the user tapped; implementers tell items apart by menuItem.itemId.
     */
    fun onMenuItemSelected(menuItem: MenuItem)
}
