/*
 * Robolectric tests that start the app through the shared launchApp helper, once with acceptance
 * stored and once without, and check which navigation destination the activity's nav controller
 * ends on: the privacy policy screen without acceptance, the home screen with it.
 */
package com.velvoro.expert.camera.oppo.reno.ui.screen.splash

import com.velvoro.expert.camera.oppo.reno.R
import com.velvoro.expert.camera.oppo.reno.ui.screen.home.launchApp
import com.velvoro.expert.camera.oppo.reno.ui.screen.home.navController
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SplashFragmentTest {

    @Test
    fun firstStartWaitsForTheAppOpenAdThenShowsThePrivacyPolicy() {
        val activity = launchApp(accepted = false)
        // If the nav controller has no current destination, the safe call yields null, so the
        // assertion fails instead of throwing.
        assertEquals(R.id.privacyPolicyFragment, activity.navController.currentDestination?.id)
    }

    @Test
    fun storedAcceptanceLeadsStraightHome() {
        val activity = launchApp(accepted = true)
        assertEquals(R.id.homeFragment, activity.navController.currentDestination?.id)
    }
}
