/*
 * Checks the photo picker. Photos are saved, the picker is opened by navigation, and taps toggle a
 * mark on each cell. The toolbar's next action either passes the marked photos to the collage in
 * tap order or, with none marked, stays and shows a toast. Start, saving and settling come from
 * CollageTestHost, and the class runs in native graphics mode.
 */
package com.velvoro.expert.camera.oppo.reno.ui.screen.photoSelector

import android.graphics.Color
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.velvoro.expert.camera.oppo.reno.MainActivity
import com.velvoro.expert.camera.oppo.reno.R
import com.velvoro.expert.camera.oppo.reno.ui.adapter.photo.PhotoSelectorAdapter
import com.velvoro.expert.camera.oppo.reno.ui.screen.collage.CollageFragment
import com.velvoro.expert.camera.oppo.reno.ui.screen.collage.CollageFragmentArgs
import com.velvoro.expert.camera.oppo.reno.ui.screen.collage.CollageTestHost.currentFragment
import com.velvoro.expert.camera.oppo.reno.ui.screen.collage.CollageTestHost.navController
import com.velvoro.expert.camera.oppo.reno.ui.screen.collage.CollageTestHost.savePhoto
import com.velvoro.expert.camera.oppo.reno.ui.screen.collage.CollageTestHost.settle
import com.velvoro.expert.camera.oppo.reno.ui.screen.collage.CollageTestHost.start
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoSelectorFragmentTest {

    private lateinit var activity: MainActivity

    private val grid get() = activity.findViewById<RecyclerView>(R.id.recycler_photo)

    private fun openSelector(photoCount: Int) {
        activity = start()
        // Each photo gets a different red, 0, 80 and 160 for three photos, so the saved images
        // differ.
        repeat(photoCount) { savePhoto(activity, Color.rgb(it * 80, 0, 0)) }
        navController(activity).navigate(R.id.photoSelectorFragment)
        // Waits until the grid has one child per photo, so tap and isMarked can find each view
        // holder.
        settle { grid?.childCount == photoCount }
    }

    private fun tap(position: Int) =
        grid.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.image_photo).performClick()

    private fun isMarked(position: Int) =
        grid.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.imageSelected).isShown

    private fun next() {
        // Runs the next menu item directly, as a toolbar tap would, then settles for the
        // navigation.
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_next, 0)
        settle()
    }

    @Test
    fun pickedPhotosGoOnToTheCollageInTheOrderTheyWerePicked() {
        openSelector(3)
        val photos = (grid.adapter as PhotoSelectorAdapter).currentList

        // Tapping 2 and then 0 must give [photos[2], photos[0]] in the collage arguments: tap
        // order, not grid order.
        tap(2)
        tap(0)
        assertTrue(isMarked(2) && isMarked(0))
        assertFalse(isMarked(1))
        next()

        assertEquals(R.id.collageFragment, navController(activity).currentDestination?.id)
        val args = CollageFragmentArgs.fromBundle(currentFragment(activity).requireArguments())
        assertEquals(listOf(photos[2], photos[0]), args.photos.toList())
        assertTrue(currentFragment(activity) is CollageFragment)
    }

    @Test
    fun aSecondTapUnmarksAndNextWithNothingMarkedStays() {
        openSelector(2)

        tap(1)
        // A second tap on the same cell clears its mark, leaving nothing selected when next runs.
        tap(1)
        assertFalse(isMarked(1))
        next()

        assertEquals(R.id.photoSelectorFragment, navController(activity).currentDestination?.id)
        assertEquals(activity.getString(R.string.photo_selector_pick_photos), ShadowToast.getTextOfLatestToast())
    }
}
