package com.velvoro.expert.camera.oppo.reno.util

import androidx.lifecycle.AndroidViewModel

/**
 * Usage: val prefs by preferencesDelegate().
 */
fun AndroidViewModel.preferencesDelegate() = PreferencesDelegate()
