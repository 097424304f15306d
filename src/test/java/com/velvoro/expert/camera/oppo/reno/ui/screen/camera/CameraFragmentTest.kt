/*
 * Exercises CameraFragment end to end in Robolectric, using native graphics and the GPUImageView
 * and media scanner shadows. The tests cover filter choice on the live preview, timed photo
 * capture, video recording by volume key, lens switching, mode tabs and swipes, and navigation to
 * the collection, to the photo preview and back with ratings and interstitials. Each test enters
 * through open(), which launches the app at a destination, reaches the camera graph if needed and
 * waits until the preview is on the back camera. Helpers then click views, advance the main
 * looper's clock with pass, or inject touch sequences, and state is read from the fragment's
 * binding and viewModel.
 */
package com.velvoro.expert.camera.oppo.reno.ui.screen.camera

import android.app.ActivityManager
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.pm.ConfigurationInfo
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.elroren.common.ads.AdsManager
import com.elroren.common.data.AppPreferences
import com.velvoro.expert.camera.oppo.reno.Host
import com.velvoro.expert.camera.oppo.reno.MainActivity
import com.velvoro.expert.camera.oppo.reno.R
import com.velvoro.expert.camera.oppo.reno.camera.ShadowGpuHost
import com.velvoro.expert.camera.oppo.reno.data.currentFragment
import com.velvoro.expert.camera.oppo.reno.data.launchAt
import com.velvoro.expert.camera.oppo.reno.data.saveMedia
import com.velvoro.expert.camera.oppo.reno.data.waitUntil
import com.velvoro.expert.camera.oppo.reno.gpu_image.filter.LightFilter
import com.velvoro.expert.camera.oppo.reno.ui.adapter.FilterTypeAdapter
import com.velvoro.expert.camera.oppo.reno.ui.adapter.LightFilterListAdapter
import com.velvoro.expert.camera.oppo.reno.ui.adapter.LookupFilterListAdapter
import com.velvoro.expert.camera.oppo.reno.ui.screen.camera.CameraViewModel.CameraMode
import com.velvoro.expert.camera.oppo.reno.ui.screen.camera.CameraViewModel.CountDownMode
import com.velvoro.expert.camera.oppo.reno.ui.screen.camera.CameraViewModel.PreviewMode
import com.velvoro.expert.camera.oppo.reno.ui.screen.home.HomeFragmentDirections
import java.io.File
import java.time.Duration
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Native graphics mode lets views draw for real. The gpuimage package is instrumented so that
 * GPUImageView can take the shadow listed here.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    shadows = [ShadowGpuHost.ShadowGPUImageView::class, ShadowGpuHost.ShadowMediaScanner::class],
    instrumentedPackages = ["jp.co.cyberagent.android.gpuimage"]
)
class CameraFragmentTest {

    private lateinit var activity: MainActivity
    private lateinit var camera: CameraFragment
    /**
     * A getter, so b always reads the binding of the camera fragment that the latest open() found.
     */
    private val b get() = camera.binding

    @Before
    fun setUp() {
        Host.setUp()
        // GPUImage asks the device for OpenGL ES 2.0 before it builds its view.
        val activityManager = RuntimeEnvironment.getApplication().getSystemService(ActivityManager::class.java)
        shadowOf(activityManager).setDeviceConfigurationInfo(ConfigurationInfo().apply { reqGlEsVersion = 0x20000 })
    }

    /**
     * at becomes the graph's start destination. When it is not the camera, the camera graph is
     * navigated to from there, so back from the camera returns to that destination.
     * beforeNavigating runs on the set-up activity before the graph is set, which lets a test hook
     * fragment callbacks early.
     */
    private fun open(args: Bundle? = null, at: Int = R.id.cameraFragment, beforeNavigating: (MainActivity) -> Unit = {}) {
        val (activity, navController) = launchAt(at, args, beforeNavigating)
        this.activity = activity
        if (at != R.id.cameraFragment) navController.navigate(R.id.camera_graph)
        waitUntil { activity.currentFragment() is CameraFragment }
        camera = activity.currentFragment() as CameraFragment
        // The click helpers are used only after the viewModel reports the back camera preview.
        waitUntil { camera.viewModel.previewMode.value == PreviewMode.BACK_CAMERA }
    }

    /**
     * Advances the main looper's clock by millis and runs every task due in that span. Work on
     * other threads gets no real time from this.
     */
    private fun pass(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * performClick returns false when no click listener ran, so a view that ignores clicks fails
     * the test here.
     */
    private fun click(id: Int) = assertTrue(activity.findViewById<View>(id).performClick())

    /**
     * Scrolls so the row at position is bound, then returns the view that takes the tap: the image
     * preview in filter rows, or the type button in type rows.
     */
    private fun filterItem(position: Int): View {
        b.recyclerViewFilter.scrollToPosition(position)
        waitUntil { b.recyclerViewFilter.findViewHolderForAdapterPosition(position) != null }
        val item = b.recyclerViewFilter.findViewHolderForAdapterPosition(position)!!.itemView
        return item.findViewById(R.id.image_preview) ?: item.findViewById(R.id.button_filter_type)
    }

    @Test
    fun theLightFilterHomePassesIsAppliedAndNamedOnTheLivePreview() {
        // The name shows for one second of real time, which a busy machine may spend before the
        // camera is up: what the name view shows is recorded from its creation.
        val shown = mutableListOf<String>()
        // These arguments carry the GALAXY light filter. The callback is registered before
        // navigation, so text changes on the name view are recorded from the moment the camera's
        // view is created.
        open(HomeFragmentDirections.actionToCameraFragment(false, false, LightFilter.GALAXY).arguments) { activity ->
            activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                    v.findViewById<TextView>(R.id.text_filter_name)?.doAfterTextChanged { shown += it.toString() }
                }
            }, true)
        }
        assertTrue(b.previewCamera.filter is GPUImageScreenBlendFilter)
        // The name must have been shown and then hidden again. The first text shown is the
        // filter's display name.
        waitUntil { shown.isNotEmpty() && !b.textFilterName.isVisible }
        assertEquals("Galaxy", shown.first())
    }

    @Test
    fun filterListsGoDownALevelAndOriginalOrDefaultGoBack() {
        open()
        click(R.id.button_select_filter)
        assertTrue(b.recyclerViewFilter.adapter is FilterTypeAdapter)
        filterItem(2).performClick() // LIGHT
        assertTrue(b.recyclerViewFilter.adapter is LightFilterListAdapter)
        filterItem(1).performClick() // WARM
        assertTrue(b.previewCamera.filter is GPUImageScreenBlendFilter)
        assertEquals("Warm", b.textFilterName.text)
        // DEFAULT in the light list returns to the type list and resets the preview. The exact
        // class is compared because the other filters subclass GPUImageFilter.
        filterItem(0).performClick() // DEFAULT
        assertTrue(b.recyclerViewFilter.adapter is FilterTypeAdapter)
        assertEquals(GPUImageFilter::class.java, b.previewCamera.filter.javaClass)
        filterItem(1).performClick() // FILTER
        assertTrue(b.recyclerViewFilter.adapter is LookupFilterListAdapter)
        filterItem(6).performClick() // ROSE, a tone curve
        assertTrue(b.previewCamera.filter is GPUImageToneCurveFilter)
        // A tap outside the panel closes the filter selection.
        click(R.id.view_outside_filters)
        assertFalse(b.groupSelectListItem.isVisible)
    }

    @Test
    fun aTimedCaptureCountsDownThenSavesAPhotoThatBecomesTheLatestThumbnail() {
        open()
        click(R.id.button_timer)
        // One tap on the timer sets a 3 s countdown.
        assertEquals(CountDownMode.COUNT_3S, camera.viewModel.countDownMode.value)
        click(R.id.button_capture)
        // After 100 ms the countdown shows its first number in the filter-name view.
        pass(100)
        assertEquals("3", b.textFilterName.text)
        // 3500 ms on the looper clock covers the 3 s countdown and the capture. The file lands in
        // a folder named after the package under public Pictures.
        pass(3500)
        waitUntil { b.imageLatestPhoto.isVisible && b.imageLatestPhoto.isClickable }
        val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), activity.packageName)
        assertEquals(1, saved.listFiles()!!.size)
        assertFalse(camera.viewModel.latestPhoto.value!!.isVideo)
        // With a latest photo present, the thumbnail shows and the collection button is hidden.
        assertFalse(b.buttonCollection.isVisible)
    }

    @Test
    fun leavingDuringACountDownAndASwitchTakesNoPhoto() {
        // A countdown is started, the lens is switched during it, and the screen is left. 3500 ms
        // later the folder must still be missing or empty.
        open()
        click(R.id.button_timer)
        click(R.id.button_capture)
        click(R.id.button_switch_camera)
        click(R.id.button_collection)
        waitUntil { activity.currentFragment() !is CameraFragment }
        pass(3500)
        val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), activity.packageName)
        assertTrue(saved.listFiles().isNullOrEmpty())
    }

    @Test
    fun switchShowsABlurredPlaceholderThenTheMirroredFrontCamera() {
        open()
        // The switch shows a placeholder at once and sets the mirrored front mode. After 1600 ms
        // the placeholder is gone and the preview shows again.
        click(R.id.button_switch_camera)
        assertTrue(b.imageViewPlaceholder.isVisible)
        assertEquals(PreviewMode.FRONT_MIRROR_CAMERA, camera.viewModel.previewMode.value)
        pass(1600)
        assertFalse(b.imageViewPlaceholder.isVisible)
        assertTrue(b.previewCamera.isVisible)
    }

    @Test
    fun flashMenuSoundAndTimerChangeState() {
        open()
        click(R.id.button_flash)
        // One tap on the flash button sets flash mode 1.
        assertEquals(1, camera.viewModel.flashMode.value)
        click(R.id.button_menu)
        assertTrue(b.layoutMenu.isVisible)
        click(R.id.button_sound)
        assertEquals(false, camera.viewModel.isSoundOn.value)
        // After three more timer taps, the countdown time is 0.
        repeat(3) { click(R.id.button_timer) }
        assertEquals(0L, camera.viewModel.countDownTime)
    }

    @Test
    fun photoAndVideoTabsChangeByTapAndBySwipeOverThePreview() {
        open()
        // Tab 1 is video mode.
        b.tabLayout.getTabAt(1)!!.view.performClick()
        assertEquals(CameraMode.VIDEO, camera.viewModel.cameraMode.value)
        // Each swipe lasts 100 ms of event time. 150 px right returns to photo, 60 px left changes
        // nothing, and 150 px left goes to video.
        swipe(150f)
        assertEquals(CameraMode.PHOTO, camera.viewModel.cameraMode.value)
        swipe(-60f)
        assertEquals(CameraMode.PHOTO, camera.viewModel.cameraMode.value)
        swipe(-150f)
        assertEquals(CameraMode.VIDEO, camera.viewModel.cameraMode.value)
    }

    /**
     * Sends a DOWN at (160, 200), nine MOVEs and an UP that end dx to the side after 100 ms of
     * event time. y stays fixed, so the gesture is purely horizontal.
     */
    private fun swipe(dx: Float) {
        val preview = b.previewCamera
        preview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 160f, 200f, 0))
        for (i in 1..10) {
            val action = if (i == 10) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
            preview.dispatchTouchEvent(MotionEvent.obtain(0, i * 10L, action, 160f + dx * i / 10, 200f, 0))
        }
    }

    @Test
    fun theVolumeKeyRecordsAVideoThatIsSavedWithItsDuration() {
        // The second argument set to true opens the camera in video mode, as the next line checks.
        open(HomeFragmentDirections.actionToCameraFragment(false, true, LightFilter.DEFAULT).arguments)
        assertEquals(CameraMode.VIDEO, camera.viewModel.cameraMode.value)
        // The first volume key starts recording, which shows the recording bar and hides the tabs.
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN))
        assertTrue(b.layoutRecording.isVisible)
        assertFalse(b.tabLayout.isVisible)
        // 1100 ms on the looper clock makes the timer read 00:01.
        pass(1100)
        assertEquals("00:01", b.textTimer.text)
        // A second volume key stops recording. The wait holds until the video becomes the latest
        // item.
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP))
        waitUntil { camera.viewModel.cameraMode.value == CameraMode.VIDEO && camera.viewModel.latestPhoto.value != null }
        assertEquals("Video saved", ShadowToast.getTextOfLatestToast())
        assertTrue(camera.viewModel.latestPhoto.value!!.isVideo)
        assertFalse(b.layoutRecording.isVisible)
    }

    @Test
    fun theCollectionButtonOpensTheCollection() {
        open()
        click(R.id.button_collection)
        waitUntil { activity.currentFragment() !is CameraFragment }
        assertEquals(R.id.collectionFragment, navDestination())
    }

    @Test
    fun theLatestPhotoThumbnailOpensThePreviewWhoseBackWaitsForTheInterstitial() {
        // An item saved before the camera opens makes the latest-photo thumbnail appear.
        saveMedia(RuntimeEnvironment.getApplication())
        open()
        waitUntil { b.imageLatestPhoto.isVisible }
        click(R.id.image_latest_photo)
        waitUntil { navDestination() == R.id.photoPreviewFragment }
        // the camera showed its interstitial on the way; the configured interval passes
        val ads = AdsManager.getInstance(activity)
        // The loader and its lastShownTime are reached by reflection under the ads library's own
        // field names, and the time is zeroed.
        val preloader = AdsManager::class.java.getDeclaredField("interstitialAdLoader").apply { isAccessible = true }.get(ads)
        preloader.javaClass.getDeclaredField("lastShownTime").apply { isAccessible = true }.setLong(preloader, 0L)
        activity.onBackPressedDispatcher.onBackPressed()
        // Right after back the destination is still the preview. It becomes the camera only later,
        // once the interstitial has run.
        assertEquals(R.id.photoPreviewFragment, navDestination())
        waitUntil { navDestination() == R.id.cameraFragment }
    }

    private fun navDestination() =
        androidx.navigation.Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination?.id

    @Test
    fun backAsksForARatingUntilRatedThenLeavesAfterTheInterstitial() {
        // Starting at the collection and then entering the camera graph puts the collection under
        // the camera, so back from the camera leads there.
        open(at = R.id.collectionFragment)
        // The first back asks for a rating. Rating 4 and confirming must mark the app rated and
        // close the dialog fragment tagged "rating".
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil { navDestination() == R.id.collectionFragment }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        ratingBar(dialog.window!!.decorView)!!.rating = 4f
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { AppPreferences(activity).isRated() && ratingDialog() == null }

        // Once the app is rated, back from the camera reaches the collection with no rating
        // dialog.
        androidx.navigation.Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.camera_graph)
        waitUntil { activity.currentFragment() is CameraFragment }
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil { navDestination() == R.id.collectionFragment }
        assertEquals(null, ratingDialog())
    }

    /**
     * Finds the rating dialog by its "rating" tag among the navigation host's children. Null means
     * none is showing.
     */
    private fun ratingDialog() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.findFragmentByTag("rating")

    /**
     * Depth-first search of a view tree for the first RatingBar, or null when there is none.
     */
    private fun ratingBar(view: View): RatingBar? = view as? RatingBar
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { ratingBar(group.getChildAt(it)) } }
}
