/*
 * Supplies the one argument-free action from the privacy-policy screen to home; the private
 * constructor leaves only the companion factory.
 */
package com.velvoro.expert.camera.oppo.reno.ui.screen.privacyPolicy

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.velvoro.expert.camera.oppo.reno.R

class PrivacyPolicyFragmentDirections private constructor() {
  companion object {
    fun toHomeAction(): NavDirections = ActionOnlyNavDirections(R.id.action_privacyPolicyFragment_to_homeFragment)
  }
}
