package com.velvoro.expert.camera.oppo.reno

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import com.velvoro.expert.camera.oppo.reno.camera.ShadowGpuHost
import com.velvoro.expert.camera.oppo.reno.ui.screen.editor.ShadowGPUImage
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * The start command (README), not a test: Robolectric is the host, as no device exists. It
 * creates the App and MainActivity as Android would, lets the app's own flow run from the splash
 * and saves a PNG of each screen it reaches under target/screens/. A user's taps can follow:
 * -Dtaps=id,id,... names view ids to click in turn (id@n the n-th view with that id, from 0, as
 * in a list; "back" presses back (a dialog's, if one shows), "volume" a volume key, "wait" lets 5 s pass); a PNG is saved
 * after each. A view that is not enabled is left unclicked, as a device ignores a tap on it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    shadows = [ShadowGpuHost.ShadowGPUImageView::class, ShadowGpuHost.ShadowMediaScanner::class, ShadowGPUImage::class],
    instrumentedPackages = ["jp.co.cyberagent.android.gpuimage"]
)
class AppStart {
    /**
     * The screens.dir property overrides the folder. mkdirs runs up front so the first save can
     * write.
     */
    private val dir = File(System.getProperty("screens.dir", "target/screens")).apply { mkdirs() }
    /**
     * The counter prefixes each file name, so the PNGs sort in the order the screens were reached.
     */
    private var count = 0

    @Test
    fun start() {
        // This runs before create(), so cameras, GL version, providers and permissions are there
        // when the first screen asks.
        Host.setUp()
        val controller = Robolectric.buildActivity(MainActivity::class.java).create()
        val activity = controller.get()
        // The callbacks are registered before start() so the splash's resume is caught. Passing
        // true also reaches fragments nested in the NavHostFragment.
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object :
            FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                // The NavHostFragment only hosts, and a fragment without a view has nothing to
                // draw.
                if (f.view != null && f !is NavHostFragment) save(activity.window.decorView, f.javaClass.simpleName)
            }
        }, true)
        controller.start().resume().visible()
        settle()
        // Blank entries from an unset property or stray commas are dropped.
        System.getProperty("taps").orEmpty().split(',').filter { it.isNotBlank() }.forEach { tap ->
            when (tap) {
                "back" -> ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.onBackPressed()
                    ?: activity.onBackPressedDispatcher.onBackPressed()
                "volume" -> activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP))
                "wait" -> Unit
                else -> {
                    val name = tap.substringBefore('@')
                    val id = activity.resources.getIdentifier(name, "id", activity.packageName)
                    val dialog: Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
                    // A showing dialog covers the activity, so its views are searched first.
                    val root = dialog?.window?.decorView ?: activity.window.decorView
                    // The index after '@' defaults to 0. A non-numeric index throws, and an index
                    // past the last match gives null.
                    var view = root.allWithId(id).getOrNull(tap.substringAfter('@', "0").toInt())
                    // This climbs to the nearest clickable ancestor, as a tap on a child reaches a
                    // clickable parent.
                    while (view != null && !view.isClickable) view = view.parent as? View
                    checkNotNull(view) { "no view $tap on screen" }
                    if (view.isEnabled) view.performClick() else println("TAP $tap: not enabled, left unclicked")
                }
            }
            settle()
            val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
            save(dialog?.window?.decorView ?: activity.window.decorView, "after-$tap")
        }
    }

    private fun View.allWithId(id: Int): List<View> =
        (if (this.id == id) listOf(this) else emptyList()) +
            ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).allWithId(id) } } ?: emptyList())

    /**
     * Each settle gives 20 × 250 ms = 5 s of looper time, which is what "wait" relies on, plus 1 s
     * of real time.
     */
    private fun settle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        Thread.sleep(50) // background loads (Glide, Coil) run in real time
    }

    private fun save(root: View, name: String) {
        val metrics = root.resources.displayMetrics
        // A view never laid out reports width 0, so the screen size is used instead.
        val width = root.width.takeIf { it > 0 } ?: metrics.widthPixels
        val height = root.height.takeIf { it > 0 } ?: metrics.heightPixels
        root.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, width, height)
        // root.width here is the size just laid out, never 0 from an unmeasured view.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Two digits keep name order equal to capture order for up to 99 screens.
        val file = File(dir, "%02d-%s.png".format(++count, name))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("SCREEN ${file.path}")
    }
}
