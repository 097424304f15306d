/*
 * Drives the collage screen end to end: solid-colour photos are saved into the media store,
 * MainActivity navigates to the collage fragment with them, and the collage view is checked
 * through its slot colours, child positions and background. CollageTestHost supplies app start,
 * photo saving, the nav controller, a slot's centre colour and looper pumping. Every interaction
 * is followed by settle, so posted UI work has run before anything is read. Picker labels are read
 * by scrolling to each position first, because RecyclerView only keeps holders for rows it has
 * laid out.
 */
package com.velvoro.expert.camera.oppo.reno.ui.screen.collage

import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.gerardbradshaw.collageview.views.AbstractCollageView
import com.gerardbradshaw.colorpickerlibrary.views.ColorPickerView
import com.velvoro.expert.camera.oppo.reno.MainActivity
import com.velvoro.expert.camera.oppo.reno.R
import com.velvoro.expert.camera.oppo.reno.ui.screen.collage.CollageTestHost.colorOf
import com.velvoro.expert.camera.oppo.reno.ui.screen.collage.CollageTestHost.navController
import com.velvoro.expert.camera.oppo.reno.ui.screen.collage.CollageTestHost.savePhoto
import com.velvoro.expert.camera.oppo.reno.ui.screen.collage.CollageTestHost.settle
import com.velvoro.expert.camera.oppo.reno.ui.screen.collage.CollageTestHost.start
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import kotlin.math.abs

/**
 * Native graphics makes bitmaps and canvas drawing produce real pixels, which the colour reads and
 * the saved-image checks depend on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CollageFragmentTest {

    /**
     * Set by openCollage; a test that reads a view before calling it fails on the lateinit access.
     */
    private lateinit var activity: MainActivity

    private fun <T : View> view(id: Int): T = activity.findViewById(id)

    /**
     * Read fresh on every access because the layout picker replaces the container's only child
     * with a new collage view.
     */
    private val collage get() = view<FrameLayout>(R.id.collage_container).getChildAt(0) as AbstractCollageView

    private val picker get() = view<RecyclerView>(R.id.recycler_picker)

    private fun openCollage(vararg colors: Int) {
        activity = start()
        val photos = colors.map { savePhoto(activity, it) }.toTypedArray()
        // The photos travel as CollageFragmentArgs in bundle form, as the fragment reads them.
        navController(activity).navigate(R.id.collageFragment, CollageFragmentArgs(photos).toBundle())
        // First wait until a collage view is attached, then a plain settle gives the slots another
        // second to fill.
        settle { view<FrameLayout>(R.id.collage_container)?.childCount == 1 }
        settle()
    }

    /**
     * One centre colour per collage child, in child order, so the list matches the order of the
     * photos passed in.
     */
    private fun slotColors() = (0 until collage.childCount).map { colorOf(collage.getChildAt(it)) }

    /**
     * findViewHolderForAdapterPosition returns null for rows not laid out, hence the scroll and
     * settle before each read.
     */
    private fun labels() = (0 until picker.adapter!!.itemCount).map { position ->
        picker.scrollToPosition(position)
        settle()
        (picker.findViewHolderForAdapterPosition(position)!!.itemView as Button).text.toString()
    }

    private fun pick(label: String) {
        // An unknown label gives -1, and the later !! then throws.
        val position = labels().indexOf(label)
        picker.scrollToPosition(position)
        settle()
        picker.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        settle()
    }

    @Test
    fun opensWithTheFirstLayoutFilledWithThePickedPhotos() {
        openCollage(Color.RED, Color.GREEN)

        assertEquals(listOf(Color.RED, Color.GREEN), slotColors())
        assertTrue(picker.isShown)
        // Two photos offer exactly these two layouts, in this order.
        assertEquals(listOf("2 columns", "2 rows"), labels())
    }

    @Test
    fun theLayoutPickerReplacesTheCollage() {
        openCollage(Color.RED, Color.GREEN)
        val before = collage

        pick("2 rows")

        assertEquals(1, view<FrameLayout>(R.id.collage_container).childCount)
        // The layout change attaches a new view instance in place of the old one.
        assertNotSame(before, collage)
        assertEquals(listOf(Color.RED, Color.GREEN), slotColors())
        // In the two-row layout the second slot starts at the left edge, directly below the first.
        assertEquals(0, collage.getChildAt(1).left)
        assertEquals(collage.getChildAt(0).bottom, collage.getChildAt(1).top)
    }

    @Test
    fun theAspectRatioPickerResizesTheCollage() {
        openCollage(Color.RED, Color.GREEN)
        // The aspect ratio button refills the picker with ratio labels, which pick then reads.
        view<View>(R.id.button_aspect_ratio).performClick()
        settle()

        pick("16:9")

        // The width-to-height ratio must be within 0.02 of 16 / 9, about 1.778.
        assertEquals(16 / 9f, collage.width / collage.height.toFloat(), 0.02f)
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, view<View>(R.id.collage_container_parent).layoutParams.height)
    }

    @Test
    fun theBorderSwitchAndColourPickerSetTheBorder() {
        openCollage(Color.RED, Color.GREEN)
        val colorPicker = view<ColorPickerView>(R.id.picker_color)
        val borderBox = view<CheckBox>(R.id.border_cb)

        view<View>(R.id.button_border).performClick()
        settle()
        // Turning on the border shows the option buttons, hides the layout picker and checks the
        // box.
        assertTrue(view<View>(R.id.option_picker_btns_ll).isShown && !picker.isShown && borderBox.isChecked)
        assertEquals(colorPicker.currentColor, (collage.background as ColorDrawable).color)
        // With the border on, the first slot is inset, so its left edge is above 0.
        assertTrue(collage.getChildAt(0).left > 0)

        val time = SystemClock.uptimeMillis()
        // A down event at x 0, y 5 on the colour picker selects red, and the background follows
        // without any settle.
        colorPicker.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 0f, 5f, 0))
        assertEquals(Color.RED, colorPicker.currentColor)
        assertEquals(Color.RED, (collage.background as ColorDrawable).color)

        // Unchecking the box makes the background transparent and removes the inset.
        borderBox.performClick()
        settle()
        assertEquals(Color.TRANSPARENT, (collage.background as ColorDrawable).color)
        assertEquals(0, collage.getChildAt(0).left)
    }

    @Test
    fun saveWritesTheCollageToTheGalleryThenOpensTheCollection() {
        openCollage(Color.RED, Color.GREEN)
        val width = collage.width

        // Save is triggered through the toolbar's menu item, then the test waits until navigation
        // has reached the collection.
        view<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_save, 0)
        settle { navController(activity).currentDestination?.id == R.id.collectionFragment }

        assertEquals(R.id.collectionFragment, navController(activity).currentDestination?.id)
        // The row with the highest ID is taken as the saved collage.
        val saved = activity.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media._ID),
            null, null, "${MediaStore.Images.Media._ID} DESC"
        )!!.use { it.moveToFirst(); it.getLong(0) }
        val bitmap = activity.contentResolver.openInputStream(
            android.content.ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved)
        )!!.use { BitmapFactory.decodeStream(it) }
        // The saved width equals the on-screen collage width; the points at a quarter and three
        // quarters of the width, at mid height, fall in the left and right slots.
        assertEquals(width, bitmap.width)
        assertClose(Color.RED, bitmap.getPixel(bitmap.width / 4, bitmap.height / 2))
        assertClose(Color.GREEN, bitmap.getPixel(bitmap.width * 3 / 4, bitmap.height / 2))
    }

    /**
     * Passes when red, green and blue each differ by less than 24; alpha is ignored. For example,
     * 255,0,0 against 240,16,8 passes with differences 15, 16 and 8.
     */
    private fun assertClose(expected: Int, actual: Int) = assertTrue(
        "expected ${Integer.toHexString(expected)} got ${Integer.toHexString(actual)}",
        listOf(Color::red, Color::green, Color::blue).all { abs(it(expected) - it(actual)) < 24 }
    )
}
