package com.velvoro.expert.camera.oppo.reno.ui.screen.home

import androidx.lifecycle.ViewModel

/**
 * ViewModel for [HomeFragment]
 */
class HomeViewModel : ViewModel() {
}
