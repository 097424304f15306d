/*
 * Supplies the argument-free action from settings to the open-source libraries screen; the
 * constructor is private.
 */
package com.velvoro.expert.camera.oppo.reno.ui.screen.settings

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.velvoro.expert.camera.oppo.reno.R

class SettingsFragmentDirections private constructor() {
  companion object {
    fun toOpenSourceLibsAction(): NavDirections = ActionOnlyNavDirections(R.id.action_settingsFragment_to_openSourceLibsFragment)
  }
}
