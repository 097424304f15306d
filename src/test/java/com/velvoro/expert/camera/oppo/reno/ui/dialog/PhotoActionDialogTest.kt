/*
 * Drives the photo action sheet opened from the collection. Delete must remove the photo from the
 * media store, after which the collection lists only the other item. Share must start a chooser
 * wrapping an ACTION_SEND of the photo's uri, and edit must navigate to the editor with that uri.
 * Two images are saved before each test, so after a delete exactly kept must remain.
 */
package com.velvoro.expert.camera.oppo.reno.ui.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import com.velvoro.expert.camera.oppo.reno.Host
import com.velvoro.expert.camera.oppo.reno.MainActivity
import com.velvoro.expert.camera.oppo.reno.R
import com.velvoro.expert.camera.oppo.reno.data.currentFragment
import com.velvoro.expert.camera.oppo.reno.data.launchAt
import com.velvoro.expert.camera.oppo.reno.data.model.PhotoInfo
import com.velvoro.expert.camera.oppo.reno.data.saveMedia
import com.velvoro.expert.camera.oppo.reno.data.waitUntil
import com.velvoro.expert.camera.oppo.reno.ui.adapter.photo.PhotoAdapter
import com.velvoro.expert.camera.oppo.reno.ui.dialog.photoAction.Action
import com.velvoro.expert.camera.oppo.reno.ui.dialog.photoAction.PhotoActionDialogFragment
import com.velvoro.expert.camera.oppo.reno.ui.screen.collection.CollectionFragment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PhotoActionDialogTest {

    private val context = RuntimeEnvironment.getApplication()
    private lateinit var kept: PhotoInfo
    private lateinit var photo: PhotoInfo

    @Before
    fun setUp() {
        Host.setUp()
        kept = saveMedia(context)
        // photo is saved second, so it is the newer of the two items.
        photo = saveMedia(context)
    }

    /** Opens the collection, then the action sheet for [photo] as a tap on its cell does. */
    private fun openSheet() = launchAt(R.id.collectionFragment).also { (activity, navController) ->
        navController.navigate(R.id.action_collectionFragment_to_photoActionDialogFragment, bundleOf("photo" to photo))
        // The sheet is a dialog destination added among the host's child fragments. The wait idles
        // the main looper until it is the last one.
        waitUntil { activity.currentFragment() is PhotoActionDialogFragment }
    }

    /**
     * Clicks the row at the adapter position equal to the action's ordinal, so the list must show
     * the actions in enum order. The wait ensures that every row is laid out before its holder is
     * looked up.
     */
    private fun tap(action: Action, activity: MainActivity) {
        val list = (activity.currentFragment() as PhotoActionDialogFragment).binding.actionList
        waitUntil { list.childCount == Action.values().size }
        list.findViewHolderForAdapterPosition(action.ordinal)!!.itemView.performClick()
    }

    @Test
    fun deleteRemovesThePhotoAndTheCollectionShowsTheRest() {
        val (activity, navController) = openSheet()

        tap(Action.DELETE, activity)

        // After a delete, the sheet closes back to the collection.
        waitUntil { navController.currentDestination?.id == R.id.collectionFragment }
        val collection = activity.currentFragment() as CollectionFragment
        // The adapter's list must equal kept alone, so the deleted item is dropped and nothing
        // else appears.
        waitUntil { (collection.binding.photoList.adapter as PhotoAdapter).currentList == listOf(kept) }
        // Querying the deleted uri returns zero rows.
        assertEquals(0, context.contentResolver.query(photo.uri, null, null, null, null)!!.use { it.count })
    }

    @Test
    fun shareSendsThePhotoAndEditOpensTheEditorWithIt() {
        val (activity, navController) = openSheet()

        tap(Action.SHARE, activity)
        // Share starts a chooser, and the send intent itself travels in the chooser's
        // EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivity
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(photo.uri, send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))

        // Edit is tapped on the same sheet after share, so the sheet is still open after sharing.
        tap(Action.EDIT, activity)
        assertEquals(R.id.editFragment, navController.currentDestination?.id)
        val args: Bundle = navController.currentBackStackEntry!!.arguments!!
        // The editor receives the photo's uri under the "uri" argument.
        assertEquals(photo.uri, args.getParcelable<Uri>("uri"))
    }
}
