/*
 * Tests the crash screen built on the customactivityoncrash library. Restart must launch the
 * configured activity and try to exit the process with status 10. A crash reaching the default
 * uncaught handler must open the crash screen, and a launch without a config must close at once.
 * exitOf installs a SecurityManager that turns System.exit into an exception carrying the status,
 * so the test JVM survives and the status can be compared.
 */
package com.velvoro.expert.camera.oppo.reno.ui.caoc

import android.content.ContentProvider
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

    /**
     * Builds and fully sets up the screen with the config placed under the extra key the library
     * reads. A null config leaves that extra empty.
     */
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
        // exitOf answers "exit 10" only when System.exit(10) ran during the click, and null when
        // no exit was attempted.
        assertEquals("exit 10", exitOf { activity.findViewById<android.view.View>(R.id.button_restart).performClick() })
        assertTrue(activity.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun anUncaughtCrashOpensTheCrashScreen() {
        val app = RuntimeEnvironment.getApplication()
        // The handler found before the provider runs is restored in finally, because the
        // provider's setup installs a new process-wide default handler that later tests would
        // otherwise inherit.
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        // Android starts the providers the manifest declares; Robolectric does not.
        val info = app.packageManager.resolveContentProvider("${app.packageName}.customactivityoncrashinitprovider", 0)!!
        // The provider class comes from the manifest entry. It is created with its ProviderInfo,
        // so its onCreate runs as it would at process start.
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildContentProvider(Class.forName(info.name) as Class<ContentProvider>).create(info)
        val exit = try {
            exitOf { Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), RuntimeException("crash")) }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }
        assertEquals("exit 10", exit)
        // The crash screen is what the handler asked to start.
        assertEquals(CustomErrorActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    /** Runs [block] and answers how the library tried to end the process (it calls System.exit). */
    private fun exitOf(block: () -> Unit): String? {
        // checkPermission allows every other check, so neither installing this manager nor
        // clearing it in finally is refused. Only checkExit throws.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        return try {
            block()
            null
        } catch (e: SecurityException) {
            e.message
        } finally {
            System.setSecurityManager(null)
        }
    }

    @Test
    fun withoutACrashConfigTheScreenClosesItself() {
        assertTrue(crashScreen(null).isFinishing)
    }
}
