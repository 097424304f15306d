/*
 * Checks the preview screen for saved media: swiping between items, sharing and editing the item
 * shown, video playback, deleting with a confirm, and the view model's bounds at both ends of the
 * list. setUp saves two items, older before newer. openPreview starts the app at the preview with
 * the arguments the camera's thumbnail sends and waits until the view model has loaded neighbours.
 * Swipes are raw touch sequences sent to the image view, and each change is awaited with
 * waitUntil.
 */
package com.velvoro.expert.camera.oppo.reno.ui.screen.photoPreview

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.navigation.findNavController
import com.velvoro.expert.camera.oppo.reno.Host
import com.velvoro.expert.camera.oppo.reno.MainActivity
import com.velvoro.expert.camera.oppo.reno.R
import com.velvoro.expert.camera.oppo.reno.data.currentFragment
import com.velvoro.expert.camera.oppo.reno.data.launchAt
import com.velvoro.expert.camera.oppo.reno.data.model.PhotoInfo
import com.velvoro.expert.camera.oppo.reno.data.saveMedia
import com.velvoro.expert.camera.oppo.reno.data.waitUntil
import com.velvoro.expert.camera.oppo.reno.ui.screen.camera.CameraFragmentDirections
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PhotoPreviewFragmentTest {

    private val context = RuntimeEnvironment.getApplication()
    private lateinit var older: PhotoInfo
    private lateinit var newer: PhotoInfo

    @Before
    fun setUp() {
        Host.setUp()
        // The save order fixes which way each swipe moves: from newer, a right-to-left swipe
        // reaches older.
        older = saveMedia(context)
        newer = saveMedia(context)
    }

    /** Opens the preview with the arguments the camera's thumbnail writes. */
    private fun openPreview(photo: PhotoInfo): Pair<MainActivity, PhotoPreviewFragment> {
        val (activity, _) = launchAt(R.id.photoPreviewFragment, CameraFragmentDirections.actionToPhotoViewer(photo).arguments)
        val fragment = activity.currentFragment() as PhotoPreviewFragment
        // With two items saved, the one opened has a neighbour on one side, so either check
        // turning true shows the list has loaded.
        waitUntil { fragment.viewModel.canMoveNext() || fragment.viewModel.canMovePrevious() }
        return activity to fragment
    }

    private fun fling(view: View, fromX: Float, toX: Float) {
        // All three events share the down time; the move at the midpoint and 10 ms steps make a
        // short, fast gesture, e.g. 300 to 175 to 50 within 20 ms.
        val start = SystemClock.uptimeMillis()
        val events = listOf(
            MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, fromX, 100f, 0),
            MotionEvent.obtain(start, start + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100f, 0),
            MotionEvent.obtain(start, start + 20, MotionEvent.ACTION_UP, toX, 100f, 0)
        )
        events.forEach { view.dispatchTouchEvent(it) }
    }

    @Test
    fun swipesBetweenTheItems() {
        val (_, fragment) = openPreview(newer)
        assertEquals(newer, fragment.viewModel.currentPhoto.value)

        // Right-to-left (300 to 50) moves to the older item; the left-to-right swipe below goes
        // back to newer.
        fling(fragment.binding.imagePhoto, 300f, 50f)
        waitUntil { fragment.viewModel.currentPhoto.value == older }
        // After the swipe the image must be fully opaque again.
        assertEquals(1f, fragment.binding.imagePhoto.alpha)

        fling(fragment.binding.imagePhoto, 50f, 300f)
        waitUntil { fragment.viewModel.currentPhoto.value == newer }
    }

    @Test
    fun shareAndEditTakeTheItemSwipedTo() {
        val (activity, fragment) = openPreview(newer)
        fling(fragment.binding.imagePhoto, 300f, 50f)
        waitUntil { fragment.viewModel.currentPhoto.value == older }

        fragment.binding.buttonShare.performClick()
        // Share goes out as a chooser with the media uri in the wrapped intent's EXTRA_STREAM, and
        // it must be the item swiped to, not the one the screen opened with.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(older.uri, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))

        fragment.binding.buttonEdit.performClick()
        val editor = activity.findNavController(R.id.nav_host_fragment).currentBackStackEntry!!
        assertEquals(R.id.editFragment, editor.destination.id)
        // Edit navigates to the editor with the current item's uri under the key uri.
        assertEquals(older.uri, editor.arguments!!.getParcelable<Uri>("uri"))
    }

    @Test
    fun playsAndPausesAVideo() {
        val video = saveMedia(context, video = true)
        val (_, fragment) = openPreview(video)
        val binding = fragment.binding
        // A video shows the play button and hides edit.
        assertTrue(binding.buttonPlay.isVisible)
        assertFalse(binding.buttonEdit.isVisible)

        binding.buttonPlay.performClick()
        assertTrue(binding.video.isPlaying)
        assertFalse(binding.imagePhoto.isVisible)

        // Tapping the playing video pauses it and brings back the still image and the play button.
        binding.video.performClick()
        assertFalse(binding.video.isPlaying)
        assertTrue(binding.imagePhoto.isVisible && binding.buttonPlay.isVisible)
    }

    @Test
    fun deletesAfterTheConfirmAndShowsTheNextItem() {
        val (_, fragment) = openPreview(newer)

        fragment.binding.buttonDelete.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Only the confirm's positive button removes the item; the preview then shows older.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        waitUntil { fragment.viewModel.currentPhoto.value == older }
        // A query on the deleted uri must return no rows.
        assertEquals(0, context.contentResolver.query(newer.uri, null, null, null, null)!!.use { it.count })
    }

    @Test
    fun nextAndPreviousStopAtTheEnds() {
        // Three items now, oldest, newer and newest; the view model starts at the middle one, so
        // both directions are open.
        val oldest = older
        val newest = saveMedia(context)
        val viewModel = PhotoPreviewViewModel(context)
        viewModel.loadPhoto(newer)
        waitUntil { viewModel.canMoveNext() && viewModel.canMovePrevious() }

        // movePrevious goes toward newer items: from newer it reaches newest, and another call at
        // that end leaves it in place.
        viewModel.movePrevious()
        assertEquals(newest, viewModel.currentPhoto.value)
        assertFalse(viewModel.canMovePrevious())
        viewModel.movePrevious()
        assertEquals(newest, viewModel.currentPhoto.value)

        // Two moveNext calls go from newest past newer to oldest, the other end, where a further
        // call changes nothing.
        viewModel.moveNext()
        viewModel.moveNext()
        assertEquals(oldest, viewModel.currentPhoto.value)
        assertFalse(viewModel.canMoveNext())
        viewModel.moveNext()
        assertEquals(oldest, viewModel.currentPhoto.value)

        // Deleting the last item shows the one before it; with nothing left there is no item.
        runBlocking { viewModel.deleteCurrentPhoto() }
        assertEquals(newer, viewModel.currentPhoto.value)
        // Deleting newer and then newest empties the list.
        runBlocking { viewModel.deleteCurrentPhoto(); viewModel.deleteCurrentPhoto() }
        assertNull(viewModel.currentPhoto.value)
    }

    @Test
    fun argumentsTravelUnderTheKeysTheScreensRead() {
        // Round trip through the generated args: the camera's action and the preview read the
        // photo under the same key.
        assertEquals(newer, PhotoPreviewFragmentArgs.fromBundle(CameraFragmentDirections.actionToPhotoViewer(newer).arguments).photo)
        val edit = PhotoPreviewFragmentDirections.actionEditPhoto(newer.uri)
        // The edit action must be the preview-to-edit action and carry the uri under uri.
        assertEquals(R.id.action_photoPreviewFragment_to_editFragment, edit.actionId)
        assertEquals(newer.uri, edit.arguments.getParcelable<Uri>("uri"))
    }
}
