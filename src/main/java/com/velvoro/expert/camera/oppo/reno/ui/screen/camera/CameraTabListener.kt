package com.velvoro.expert.camera.oppo.reno.ui.screen.camera

import com.google.android.material.tabs.TabLayout

/**
 * Implementers need only override the calls they use; select, unselect and reselect default to
 * no-ops.
 */
interface CameraTabListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {}

    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
