/*
 * Checks the collection screen against real media store rows: a photo and then a video are saved,
 * the app is launched at the collection fragment, and the test waits until both cells exist. It
 * checks the order of the adapter's list, that only the video cell shows the play icon, and that
 * tapping the photo opens the action dialog with that photo as its argument. The helpers launchAt,
 * saveMedia, waitUntil and currentFragment come from the data package.
 */
package com.velvoro.expert.camera.oppo.reno.ui.screen.collection

import android.view.MotionEvent
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoro.expert.camera.oppo.reno.Host
import com.velvoro.expert.camera.oppo.reno.R
import com.velvoro.expert.camera.oppo.reno.base.BindingListAdapter.BindingHolder
import com.velvoro.expert.camera.oppo.reno.data.currentFragment
import com.velvoro.expert.camera.oppo.reno.data.launchAt
import com.velvoro.expert.camera.oppo.reno.data.saveMedia
import com.velvoro.expert.camera.oppo.reno.data.waitUntil
import com.velvoro.expert.camera.oppo.reno.databinding.ItemPhotoBinding
import com.velvoro.expert.camera.oppo.reno.ui.adapter.photo.PhotoAdapter
import com.velvoro.expert.camera.oppo.reno.ui.dialog.photoAction.PhotoActionDialogFragmentArgs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CollectionFragmentTest {

    @Test
    fun collectionShowsSavedItemsNewestFirstAndATapOpensTheActionSheet() {
        Host.setUp()
        val context = RuntimeEnvironment.getApplication()
        // The video is saved second, so the expected list puts it at position 0 ahead of the
        // photo.
        val photo = saveMedia(context)
        val video = saveMedia(context, video = true)
        val (activity, navController) = launchAt(R.id.collectionFragment)
        val list = (activity.currentFragment() as CollectionFragment).binding.photoList
        // Cells are bound asynchronously; waiting for two children means both holders exist before
        // cell reads them.
        waitUntil { list.childCount == 2 }

        assertEquals(listOf(video, photo), (list.adapter as PhotoAdapter).currentList)
        assertTrue(cell(list, 0).binding.playIconImage.isVisible)
        assertFalse(cell(list, 1).binding.playIconImage.isVisible)

        // The click goes to the photo image inside the cell, not to the cell's root view.
        cell(list, 1).binding.photoImage.performClick()

        assertEquals(R.id.photoActionDialogFragment, navController.currentDestination?.id)
        val args = PhotoActionDialogFragmentArgs.fromBundle(navController.currentBackStackEntry!!.arguments!!)
        assertEquals(photo, args.photo)

        // A touch on a cell while the list is being changed finds no item to select.
        val touch = cell(list, 0).itemView.let { MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, it.x + 1, it.y + 1, 0) }
        list.adapter!!.notifyDataSetChanged()
        assertNull((list.adapter as PhotoAdapter).PhotoItemDetailsLookup(list).getItemDetails(touch))
    }

    /**
     * The unchecked cast assumes every holder is a BindingHolder of ItemPhotoBinding; a position
     * with no laid-out holder makes the cast throw.
     */
    @Suppress("UNCHECKED_CAST")
    private fun cell(list: RecyclerView, position: Int) =
        list.findViewHolderForAdapterPosition(position) as BindingHolder<ItemPhotoBinding>
}
