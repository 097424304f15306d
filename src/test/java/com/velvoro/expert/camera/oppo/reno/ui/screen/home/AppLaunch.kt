package com.velvoro.expert.camera.oppo.reno.ui.screen.home

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.velvoro.expert.camera.oppo.reno.Host
import com.velvoro.expert.camera.oppo.reno.MainActivity
import com.velvoro.expert.camera.oppo.reno.R
import com.velvoro.expert.camera.oppo.reno.prefs.SharedPrefs
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app from its launcher activity and lets the splash run; with [accepted] the privacy
 * policy was accepted on an earlier start, so the splash leads home.
 */
fun launchApp(accepted: Boolean = true, grantPermissions: Boolean = true): MainActivity {
    Host.setUp(grantPermissions)
    // lifecycle keeps the first Application it sees in a static factory; each test has its own
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
        .apply { isAccessible = true }.set(null, null)
    if (accepted) {
        // commit writes the value before it returns, so the value is already stored when the
        // activity starts and reads it.
        SharedPrefs.getPreferences(RuntimeEnvironment.getApplication())
            .edit().putBoolean("accepted_privacy_policy", true).commit()
    }
    // setup takes the activity through create, start and resume; settle then runs the work the
    // splash posted.
    return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { settle() }
}

/**
 * This runs only the tasks due now; delayed tasks wait until the looper's clock is moved forward.
 */
fun settle() = shadowOf(Looper.getMainLooper()).idle()

val MainActivity.navController: NavController get() = findNavController(R.id.nav_host_fragment)
