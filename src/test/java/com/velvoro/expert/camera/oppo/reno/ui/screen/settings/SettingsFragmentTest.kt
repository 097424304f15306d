/*
 * Checks the settings screen reached from home's settings icon: the version label, and that each
 * row starts the intent for its page (policy link, store page for this package, a share chooser, a
 * mail chooser), while the licences row navigates inside the app.
 */
package com.velvoro.expert.camera.oppo.reno.ui.screen.settings

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.velvoro.expert.camera.oppo.reno.R
import com.velvoro.expert.camera.oppo.reno.ui.screen.home.launchApp
import com.velvoro.expert.camera.oppo.reno.ui.screen.home.navController
import com.velvoro.expert.camera.oppo.reno.ui.screen.home.settle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {

    @Test
    fun showsTheVersionAndEachRowOpensItsPage() {
        val activity = launchApp()
        activity.findViewById<View>(R.id.image_setting).performClick()
        settle()
        assertEquals(R.id.settingsFragment, activity.navController.currentDestination?.id)
        assertEquals("Expert Camera version 1.0 (1)", activity.findViewById<TextView>(R.id.text_version_app).text.toString())

        // Clicks a row and takes the next activity Robolectric recorded, so each call gets the
        // intent that row started.
        fun open(row: Int): Intent {
            activity.findViewById<View>(row).performClick()
            return shadowOf(activity).nextStartedActivity
        }
        assertEquals(activity.getString(R.string.link_privacy_policy), open(R.id.layout_privacy_policy).dataString)
        // The store link is built from the app's own package name.
        assertEquals("market://details?id=${activity.packageName}", open(R.id.layout_rate_for_us).dataString)
        // Share and feedback come as choosers, so the intent to check is in EXTRA_INTENT.
        val share = open(R.id.layout_share_to_your_friends).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        val feedback = open(R.id.layout_feedback).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("mailto:" + activity.getString(R.string.email_feedback), feedback.dataString)

        activity.findViewById<View>(R.id.layout_open_source_licenses).performClick()
        settle()
        assertEquals(R.id.openSourceLibsFragment, activity.navController.currentDestination?.id)
    }
}
