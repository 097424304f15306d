package com.velvoro.expert.camera.oppo.reno.ui.caoc

import android.content.Intent
import cat.ereza.customactivityoncrash.config.CaocConfig
import com.velvoro.expert.camera.oppo.reno.MainActivity
import com.velvoro.expert.camera.oppo.reno.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.security.Permission

@RunWith(RobolectricTestRunner::class)
class CustomErrorActivityTest {

    private fun crashScreen(config: CaocConfig?) = Robolectric.buildActivity(
        CustomErrorActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), CustomErrorActivity::class.java)
            .putExtra("cat.ereza.customactivityoncrash.EXTRA_CONFIG", config)
    ).setup().get()

    @Test
    fun restartStartsTheAppAgainAndEndsTheCrashedProcess() {
        val config = CaocConfig().apply {
            isShowRestartButton = true
            restartActivityClass = MainActivity::class.java
        }
        val activity = crashScreen(config)
        // the library ends the process with System.exit after starting the app again
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        val exit = try {
            activity.findViewById<android.view.View>(R.id.button_restart).performClick()
            null
        } catch (e: SecurityException) {
            e.message
        } finally {
            System.setSecurityManager(null)
        }
        assertEquals("exit 10", exit)
        assertTrue(activity.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun withoutACrashConfigTheScreenClosesItself() {
        assertTrue(crashScreen(null).isFinishing)
    }
}
