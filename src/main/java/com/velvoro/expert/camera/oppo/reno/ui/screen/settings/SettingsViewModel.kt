/*
 * Empty view model that only fills BaseFragment's view-model type parameter.
 */
package com.velvoro.expert.camera.oppo.reno.ui.screen.settings

import androidx.lifecycle.ViewModel

class SettingsViewModel : ViewModel()
