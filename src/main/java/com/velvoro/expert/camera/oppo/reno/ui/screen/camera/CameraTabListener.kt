package com.velvoro.expert.camera.oppo.reno.ui.screen.camera

import com.google.android.material.tabs.TabLayout

/**
 * Implementers need only override onTabReselected; select and unselect default to no-ops.
 */
interface CameraTabListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {}

    override fun onTabUnselected(tab: TabLayout.Tab?) {}
}
