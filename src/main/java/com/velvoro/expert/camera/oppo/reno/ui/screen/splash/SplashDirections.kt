/*
 * Navigation actions out of the splash screen, each a fixed action ID wrapped as argument-free
 * NavDirections, one to home and one to the privacy policy.
 */
package com.velvoro.expert.camera.oppo.reno.ui.screen.splash

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.velvoro.expert.camera.oppo.reno.R

class SplashDirections {
    companion object {
        fun toHomeDirections(): NavDirections = ActionOnlyNavDirections(R.id.action_splashFragment_to_homeFragment)
        fun toPrivacyPolicyDirections(): NavDirections = ActionOnlyNavDirections(R.id.action_splashFragment_to_privacyPolicyFragment)
    }
}
