/*
 * Drives the home screen through a full app launch and checks where each tap leads. The first menu
 * item opens the camera with its filter list, and the banner pager advances on a timer and turns
 * back at the last page. Later banners and the gift only show toasts, and back asks before the
 * activity finishes. Permission tests launch without grants, set grants on the shadow application,
 * then pass the matching result to the activity through answer, so both say the same thing.
 */
package com.velvoro.expert.camera.oppo.reno.ui.screen.home

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.velvoro.expert.camera.oppo.reno.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {

    @Test
    fun filtersMenuItemOpensTheCameraWithItsFilterList() {
        val activity = launchApp()
        val menu = activity.findViewById<RecyclerView>(R.id.recycler_menu)
        // Six entries in the menu; position 0 is the filters item, whose tap must set openFilter
        // and leave videoMode false.
        assertEquals(6, menu.adapter?.itemCount)
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the !!
        // fails the test there rather than later.
        menu.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val entry = activity.navController.currentBackStackEntry!!
        assertEquals(R.id.cameraFragment, entry.destination.id)
        assertTrue(entry.arguments!!.getBoolean("openFilter"))
        assertFalse(entry.arguments!!.getBoolean("videoMode"))
    }

    @Test
    fun bannersSlideEveryFiveSecondsAndTurnAtTheLast() {
        val pager = launchApp().findViewById<ViewPager2>(R.id.view_pager_slide)
        // With smooth scroll off the jump to page 3 is immediate; the test expects page 4 to be
        // where the direction reverses, so the slides go 3 to 4 and then back to 3.
        pager.setCurrentItem(3, false)
        // the slide waits on a real-time coroutine delay, so real time has to pass
        fun nextSlide(): Int {
            val from = pager.currentItem
            val started = System.nanoTime()
            // Polls every 100 ms in both wall time and looper time until the page changes; the 8 s
            // cap (8_000_000_000 ns) ends the loop for a stuck pager, and the assertion then fails
            // instead of the test hanging.
            while (pager.currentItem == from && System.nanoTime() - started < 8_000_000_000) {
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            }
            return pager.currentItem
        }
        val started = System.nanoTime()
        assertEquals(4, nextSlide())
        // More than 4 s of real time must have passed, so a slide that came at once fails; with a
        // five-second wait and 100 ms polls the change lands near 5 s, under the 8 s cap.
        assertTrue(System.nanoTime() - started > 4_000_000_000)
        assertEquals(3, nextSlide())
    }

    @Test
    fun laterBannersAndTheGiftOnlyToastAndBackAsksToClose() {
        val activity = launchApp()
        val pager = activity.findViewById<ViewPager2>(R.id.view_pager_slide)
        pager.setCurrentItem(2, false)
        // settle lets the pager lay out page 2 so its view holder exists before it is clicked.
        settle()
        // ViewPager2 keeps its pages in an inner RecyclerView, its first child, which is how the
        // banner at position 2 is reached.
        val banners = pager.getChildAt(0) as RecyclerView
        banners.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals(activity.getString(R.string.msg_function_in_development), ShadowToast.getTextOfLatestToast())
        activity.findViewById<View>(R.id.image_gift).performClick()
        assertEquals(activity.getString(R.string.mess_remove_ads_on_next_version), ShadowToast.getTextOfLatestToast())
        // Staying on home shows that neither the banner nor the gift navigates; they only toast.
        assertEquals(R.id.homeFragment, activity.navController.currentDestination?.id)

        // The first back press is held: a dialog opens and the activity keeps running until its
        // positive button is pressed.
        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(activity.isFinishing)
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        assertTrue(activity.isFinishing)
    }

    /** Answers the open permission request as the system does, which ends that request. */
    private fun answer(activity: Activity, result: Int) {
        val request = shadowOf(activity).lastRequestedPermission
        // Activity refuses a new permission request while this flag is set, so it is cleared to
        // let the app ask for the next permission, as the camera-then-storage test needs.
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(result))
        settle()
    }

    @Test
    fun videoTappedBeforeThePermissionsOpensTheCameraInVideoOnceGranted() {
        val activity = launchApp(grantPermissions = false)
        // Position 1 is the video item; tapped without permissions it has to wait for the answer
        // and only then open the camera in video mode.
        activity.findViewById<RecyclerView>(R.id.recycler_menu).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Grants go on the shadow application before answering, so the app's permission state
        // matches the result passed in.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        answer(activity, PackageManager.PERMISSION_GRANTED)
        val entry = activity.navController.currentBackStackEntry!!
        assertEquals(R.id.cameraFragment, entry.destination.id)
        assertTrue(entry.arguments!!.getBoolean("videoMode"))
    }

    @Test
    fun cameraIsAskedBeforeStorageAndADenialShowsItsRationale() {
        val activity = launchApp(grantPermissions = false)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        activity.findViewById<View>(R.id.fab_camera).performClick()
        // Only CAMERA is in the first request; storage is asked for in a later request of its own.
        assertArrayEquals(arrayOf(Manifest.permission.CAMERA), shadowOf(activity).lastRequestedPermission.requestedPermissions)
        answer(activity, PackageManager.PERMISSION_DENIED)
        // A denial shows a rationale dialog and leaves the app on home.
        val rationale = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(activity.getString(R.string.camera_request_permission_dialog_title), shadowOf(rationale).title)
        assertEquals(R.id.homeFragment, activity.navController.currentDestination?.id)

        // CAMERA is granted before the rationale's positive button is pressed, so the request that
        // follows is for storage alone.
        app.grantPermissions(Manifest.permission.CAMERA)
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        assertArrayEquals(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), shadowOf(activity).lastRequestedPermission.requestedPermissions)
        app.grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        answer(activity, PackageManager.PERMISSION_GRANTED)
        assertEquals(R.id.cameraFragment, activity.navController.currentDestination?.id)
    }
}
