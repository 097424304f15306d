/*
 * Checks two things about MainActivity under Robolectric. A fresh launch must land on the splash
 * destination of the navigation graph. Volume key presses must reach a registered listener, and
 * only while one is set.
 */
package com.velvoro.expert.camera.oppo.reno

import android.view.KeyEvent
import androidx.navigation.findNavController
import com.velvoro.expert.camera.oppo.reno.ui.screen.splash.SplashFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun launchShowsTheSplashFirst() {
        Host.setUp()
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().start().get()
        val navController = activity.findNavController(R.id.nav_host_fragment)
        // The NavController's current destination and the host's primary navigation fragment are
        // both checked, so the graph's start and the fragment actually shown must agree.
        assertEquals(R.id.splashFragment, navController.currentDestination?.id)
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        assertTrue(navHost.childFragmentManager.primaryNavigationFragment is SplashFragment)
    }

    @Test
    fun volumeKeysGoToTheListenerOnlyWhileOneIsSet() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        var presses = 0
        val down = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)
        activity.setVolumeListener(object : MainActivity.VolumeKeyListener {
            override fun onVolumeKeyPressed() {
                presses++
            }
        })
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, down))
        // The same volume-down event is passed here with the volume-up key code. The press still
        // counts, so both volume keys reach the listener and the keyCode argument decides the key.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, down))
        assertEquals(2, presses)
        // After the listener is cleared, a press leaves the count at 2. The return value of that
        // press is not checked.
        activity.setVolumeListener(null)
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, down)
        assertEquals(2, presses)
    }
}
