/*
 * Checks the first-start privacy screen. The policy text opens the policy page, the checkbox gates
 * the start button, and only start writes the acceptance flag and goes home. launchApp(accepted =
 * false) leaves the flag unset, and a new start without acceptance comes back to this screen.
 */
package com.velvoro.expert.camera.oppo.reno.ui.screen.privacyPolicy

import android.content.Intent
import android.widget.CheckBox
import com.velvoro.expert.camera.oppo.reno.MainActivity
import com.velvoro.expert.camera.oppo.reno.R
import com.velvoro.expert.camera.oppo.reno.prefs.SharedPrefs
import com.velvoro.expert.camera.oppo.reno.ui.screen.home.launchApp
import com.velvoro.expert.camera.oppo.reno.ui.screen.home.navController
import com.velvoro.expert.camera.oppo.reno.ui.screen.home.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PrivacyPolicyFragmentTest {

    private val preferences
        get() = SharedPrefs.getPreferences(RuntimeEnvironment.getApplication())

    @Test
    fun tickingEnablesStartWhichStoresAcceptanceAndGoesHome() {
        val activity = launchApp(accepted = false)
        val start = activity.findViewById<android.view.View>(R.id.button_start)
        activity.findViewById<android.view.View>(R.id.text_privacy_policy).performClick()
        // Tapping the policy text starts an ACTION_VIEW intent whose data is the policy link.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(activity.getString(R.string.link_privacy_policy), opened.dataString)

        assertFalse(start.isEnabled)
        activity.findViewById<CheckBox>(R.id.checkbox_privacy_policy).performClick()
        assertTrue(start.isEnabled)
        start.performClick()
        settle()
        // Read with a false default, so the flag must have been written as true.
        assertTrue(preferences.getBoolean("accepted_privacy_policy", false))
        assertEquals(R.id.homeFragment, activity.navController.currentDestination?.id)
    }

    @Test
    fun untickingDisablesStartAgainAndNothingIsStoredUntilStart() {
        val activity = launchApp(accepted = false)
        val checkbox = activity.findViewById<CheckBox>(R.id.checkbox_privacy_policy)
        checkbox.performClick()
        checkbox.performClick()
        assertFalse(activity.findViewById<android.view.View>(R.id.button_start).isEnabled)
        // contains rather than getBoolean: ticking and unticking must write no key at all, not
        // even false.
        assertFalse(preferences.contains("accepted_privacy_policy"))

        // a later start of the app, without acceptance, asks again
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // settle lets the new activity's splash run before its destination is checked.
        settle()
        assertEquals(R.id.privacyPolicyFragment, again.navController.currentDestination?.id)
    }
}
