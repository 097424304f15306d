/*
 * Exercises the photo editor screen under Robolectric with native graphics, a GPUImage shadow and
 * instrumented GPUImage classes. Before each test a one-colour PNG is inserted into the media
 * store and the activity manager's shadow reports a GL version; openEditor then launches at the
 * collection and navigates to the editor with that photo's URI. Tests tap tools by menu position,
 * drive seek bars, crop and filter lists and dialogs, and read results from the editor's source
 * bitmap, its text views or the media store. The last two tests cover failing saves, one through a
 * provider that refuses inserts and one by calling ImageSaver directly with a recycled bitmap.
 */
package com.velvoro.expert.camera.oppo.reno.ui.screen.editor

import android.app.ActivityManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.ConfigurationInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.database.Cursor
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.velvoro.expert.camera.oppo.reno.Host
import com.velvoro.expert.camera.oppo.reno.MainActivity
import com.velvoro.expert.camera.oppo.reno.R
import com.velvoro.expert.camera.oppo.reno.data.currentFragment
import com.velvoro.expert.camera.oppo.reno.data.launchAt
import com.velvoro.expert.camera.oppo.reno.data.waitUntil
import com.velvoro.expert.camera.oppo.reno.editor.ImageUtils
import com.velvoro.expert.camera.oppo.reno.gpu_image.filter.LightFilter
import com.velvoro.expert.camera.oppo.reno.gpu_image.filter.LookupFilter
import com.velvoro.expert.camera.oppo.reno.ui.screen.editor.EditorFragment.Companion.applyColorMatrix
import com.velvoro.expert.camera.oppo.reno.ui.screen.editor.dialog.BrushDialog
import com.velvoro.expert.camera.oppo.reno.ui.screen.editor.dialog.StickerDialog
import com.velvoro.expert.camera.oppo.reno.ui.screen.editor.dialog.TextDialog
import com.velvoro.expert.camera.oppo.reno.util.inflateMenu
import com.velvoro.expert.camera.oppo.reno.util.storage.ImageSaver
import ja.burhanrashid52.photoeditor.PhotoEditor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowGPUImage::class], instrumentedPackages = ["jp.co.cyberagent.android.gpuimage"])
class EditorFragmentTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Assigned in setUp before each test; openEditor passes it under the "uri" argument.
     */
    private lateinit var photo: Uri

    /** A saved 40x20 PNG photo of one colour. */
    @Before
    fun setUp() {
        Host.setUp()
        // A device's GPU: GPUImage refuses to start without OpenGL ES 2.0.
        val activityManager = context.getSystemService(ActivityManager::class.java)
        shadowOf(activityManager).setDeviceConfigurationInfo(ConfigurationInfo().apply { reqGlEsVersion = 0x20000 })
        // Only the MIME type is set, so this row is image/png and the save test's image/jpeg query
        // never matches it.
        val png = ContentValues().apply { put(MediaStore.MediaColumns.MIME_TYPE, "image/png") }
        photo = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, png)!!
        context.contentResolver.openOutputStream(photo)!!.use {
            // The colour 100, 50, 200 is the base of the adjust test's expected arithmetic.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(100, 50, 200)) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }

    /** Opens the photo in the editor from the collection, as the action sheet's edit does. */
    private fun openEditor(): Pair<MainActivity, EditorFragment> {
        val (activity, navController) = launchAt(R.id.collectionFragment)
        navController.navigate(R.id.editFragment, bundleOf("uri" to photo))
        waitUntil { activity.currentFragment() is EditorFragment }
        val editor = activity.currentFragment() as EditorFragment
        // A filled tool list means setup has finished and tapTool can find rows.
        waitUntil { editor.binding.recyclerEditTools.childCount > 0 }
        return activity to editor
    }

    /** The row of [list] for menu item [id] of [menuRes], scrolled into view. */
    private fun EditorFragment.row(list: RecyclerView, menuRes: Int, id: Int): View {
        // The menu's item order is taken as the list's adapter order, so an item's index in the
        // inflated menu is its row position; first throws if the id is not in the menu.
        val menu = requireActivity().inflateMenu(menuRes)
        val position = (0 until menu.size()).first { menu.getItem(it).itemId == id }
        list.scrollToPosition(position)
        waitUntil { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun EditorFragment.tapTool(id: Int) = row(binding.recyclerEditTools, R.menu.menu_edit_tools, id).performClick()

    private fun EditorFragment.pickFilter(position: Int) {
        val list = binding.layoutFilter.recyclerFilterList
        list.scrollToPosition(position)
        waitUntil { list.findViewHolderForAdapterPosition(position) != null }
        // The click goes to the preview image inside the row, not to the row itself.
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.image_preview).performClick()
    }

    /**
     * The bitmap in the editor's source view; the !! throws if getBitmap finds none.
     */
    private val EditorFragment.shown get() = ImageUtils.getBitmap(binding.photoEditorView.source)!!

    /**
     * Depth-first walk collecting every TextView, subclasses such as EditText and Button included,
     * in child order.
     */
    private fun View.textViews(): List<TextView> = when (this) {
        is TextView -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).textViews() }
        else -> emptyList()
    }

    private fun View.texts(): List<String> = textViews().map { it.text.toString() }

    @Test
    fun openShowsThePhotoAndTheEditTools() {
        val (_, editor) = openEditor()

        assertEquals(40 to 20, editor.shown.width to editor.shown.height)
        // Seven tool rows, of which three labels are checked by text.
        assertEquals(7, editor.binding.recyclerEditTools.adapter!!.itemCount)
        assertTrue(editor.binding.recyclerEditTools.texts().containsAll(listOf("Adjust", "Crop", "Filter")))
    }

    @Test
    fun adjustSeekBarsGoThroughTheEditStateToThePhoto() {
        val (_, editor) = openEditor()
        editor.tapTool(R.id.item_edit_adjust)
        assertTrue(editor.binding.layoutAdjust.root.isVisible && editor.binding.layoutEditAction.isVisible)

        // Progress 120 on brightness and 150 on contrast must come out as the EditState values 20
        // and 1.5.
        editor.binding.layoutAdjust.seekBrightness.progress = 120
        editor.binding.layoutAdjust.seekContrast.progress = 150
        // Waits for the layout pass so the view is drawn with the new settings.
        waitUntil { !editor.binding.photoEditorView.isLayoutRequested }

        assertEquals(EditorViewModel.EditState(20f, 1.5f), editor.viewModel.editState.value)
        // Drawing the view rather than reading its bitmap captures whatever the view applies while
        // drawing.
        val source = editor.binding.photoEditorView.source
        val drawn = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        source.draw(Canvas(drawn))
        // 100 * 1.5 + 20 = 170, 50 * 1.5 + 20 = 95, 200 * 1.5 + 20 clamps to 255
        val pixel = drawn.getPixel(source.width / 2, source.height / 2)
        assertEquals(listOf(170, 95, 255), listOf(Color.red(pixel), Color.green(pixel), Color.blue(pixel)))
    }

    @Test
    fun colourMatrixKeepsAlphaAndScalesAndShiftsTheColours() {
        val image = ImageView(context).apply {
            // Every channel, alpha included, is 100 before the matrix.
            setImageBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.argb(100, 100, 100, 100)) })
            // Without a layout the view has zero size and draws nothing.
            layout(0, 0, 4, 4)
            // Brightness -40 and contrast 2 give red 100 × 2 − 40 = 160 while alpha stays 100; the
            // 2 tolerance absorbs rounding when a half-transparent pixel is drawn.
            applyColorMatrix(-40f, 2f)
        }
        val drawn = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        image.draw(Canvas(drawn))

        val pixel = drawn.getPixel(1, 1)
        assertEquals(100, Color.alpha(pixel))
        assertEquals(160f, Color.red(pixel).toFloat(), 2f)
    }

    @Test
    fun cropCloseKeepsThePhotoAndDoneCutsTheChosenRatio() {
        val (_, editor) = openEditor()
        editor.tapTool(R.id.item_edit_crop)
        // Crop mode shows the crop view and panel and hides the photo view.
        assertTrue(editor.binding.cropImageView.isVisible && editor.binding.layoutCrop.root.isVisible && !editor.binding.photoEditorView.isVisible)
        editor.row(editor.binding.layoutCrop.recyclerCropList, R.menu.menu_crop_mode, R.id.item_crop_1_1).performClick()
        // Close discards the chosen ratio, so the width stays 40.
        editor.binding.imageClose.performClick()

        assertFalse(editor.binding.cropImageView.isVisible || editor.binding.layoutCrop.root.isVisible || editor.binding.layoutEditAction.isVisible)
        assertEquals(40, editor.shown.width)

        editor.tapTool(R.id.item_edit_crop)
        editor.row(editor.binding.layoutCrop.recyclerCropList, R.menu.menu_crop_mode, R.id.item_crop_1_1).performClick()
        editor.binding.imageDone.performClick()
        // A 1:1 crop of the 40 by 20 photo gives 20 by 20; the wait is needed because the cropped
        // bitmap does not arrive at once.
        waitUntil { editor.shown.width == 20 }

        assertEquals(20, editor.shown.height)
        assertTrue(editor.binding.photoEditorView.isVisible && !editor.binding.cropImageView.isVisible)
    }

    @Test
    fun filterDoneKeepsTheFilteredPhotoAndCloseRestoresTheOriginal() {
        val (_, editor) = openEditor()
        val original = editor.shown
        editor.tapTool(R.id.item_edit_filter)
        // One row per LookupFilter.
        assertEquals(LookupFilter.values().size, editor.binding.layoutFilter.recyclerFilterList.adapter!!.itemCount)

        // A pick puts a new bitmap instance in the view, and close puts back the very same
        // original instance.
        editor.pickFilter(2)
        assertNotSame(original, editor.shown)
        editor.binding.imageClose.performClick()

        assertSame(original, editor.shown)
        assertFalse(editor.binding.layoutFilter.root.isVisible)

        editor.tapTool(R.id.item_edit_filter)
        editor.pickFilter(3)
        val filtered = editor.shown
        // Done keeps the filtered instance and hides both the filter panel and the action bar.
        editor.binding.imageDone.performClick()

        assertNotSame(original, filtered)
        assertSame(filtered, editor.shown)
        assertFalse(editor.binding.layoutFilter.root.isVisible || editor.binding.layoutEditAction.isVisible)
    }

    @Test
    fun overlayListsTheLightsAndItsDefaultRestoresTheOriginal() {
        val (_, editor) = openEditor()
        val original = editor.shown
        editor.tapTool(R.id.item_edit_overlay)
        // The overlay reuses the filter list with one row per LightFilter.
        assertEquals(LightFilter.values().size, editor.binding.layoutFilter.recyclerFilterList.adapter!!.itemCount)

        editor.pickFilter(1)
        assertNotSame(original, editor.shown)
        // Picking DEFAULT brings back the original instance and hides the panel without any close
        // press.
        editor.pickFilter(LightFilter.DEFAULT.ordinal)

        assertSame(original, editor.shown)
        assertFalse(editor.binding.layoutFilter.root.isVisible)
    }

    @Test
    fun brushDialogSetsTheBrush() {
        val (_, editor) = openEditor()
        editor.tapTool(R.id.item_edit_brush)
        // The brush dialog lives in the editor's child fragment manager under the tag "BRUSH"; its
        // view exists only after the transaction runs.
        waitUntil { editor.childFragmentManager.findFragmentByTag("BRUSH")?.view != null }
        val dialog = editor.childFragmentManager.findFragmentByTag("BRUSH") as BrushDialog

        // Setting progress in code fires the listeners; the sizes asserted below equal the
        // progress values, 40 and 30.
        dialog.requireView().findViewById<SeekBar>(R.id.seek_brush_size).progress = 40
        dialog.requireView().findViewById<SeekBar>(R.id.seek_eraser_size).progress = 30

        // photoEditor is private and read by reflection, so renaming the field breaks this test.
        val photoEditor = EditorFragment::class.java.getDeclaredField("photoEditor")
            .apply { isAccessible = true }.get(editor) as PhotoEditor
        assertEquals(true, photoEditor.brushDrawableMode)
        assertEquals(40f, photoEditor.brushSize)
        assertEquals(30f, photoEditor.eraserSize)
    }

    @Test
    fun stickerSheetAddsTheTappedEmoji() {
        val (_, editor) = openEditor()
        editor.tapTool(R.id.item_edit_sticker)
        // The sticker dialog is found by type among the editor's child fragments rather than by
        // tag.
        waitUntil { (editor.childFragmentManager.fragments.lastOrNull() as? StickerDialog)?.view != null }
        val list = editor.childFragmentManager.fragments.filterIsInstance<StickerDialog>().single()
            .requireView().findViewById<RecyclerView>(R.id.rvEmoji)
        waitUntil { list.childCount > 0 }

        list.getChildAt(0).performClick()

        // The emoji is added to the editor view as text, and the sheet then leaves the child
        // fragment manager.
        assertTrue(editor.binding.photoEditorView.texts().contains(StickerDialog.EMOJIS[0]))
        waitUntil { editor.childFragmentManager.fragments.none { it is StickerDialog } }
    }

    @Test
    fun textDialogAddsTheText() {
        val (activity, editor) = openEditor()
        editor.tapTool(R.id.item_edit_text)
        // The text dialog is found in the activity's fragment manager under "TEXT", not in the
        // editor's child manager as the brush dialog is.
        waitUntil { activity.supportFragmentManager.findFragmentByTag("TEXT")?.view != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("TEXT") as TextDialog

        // The input's text and text colour at the moment done is pressed become the added text and
        // its colour.
        dialog.requireView().findViewById<EditText>(R.id.edit_text_input).apply { setText("Hello"); setTextColor(Color.YELLOW) }
        dialog.requireView().findViewById<View>(R.id.button_text_done).performClick()

        assertTrue(editor.binding.photoEditorView.texts().contains("Hello"))
        assertEquals(Color.YELLOW, editor.binding.photoEditorView.textViews().single { it.text.toString() == "Hello" }.currentTextColor)
    }

    @Test
    fun saveWritesTheEditedPhotoAndGoesBackToTheCollection() {
        val (activity, editor) = openEditor()
        editor.tapTool(R.id.item_edit_crop)
        editor.row(editor.binding.layoutCrop.recyclerCropList, R.menu.menu_crop_mode, R.id.item_crop_1_1).performClick()
        editor.binding.imageDone.performClick()
        waitUntil { editor.shown.width == 20 }

        editor.binding.buttonSave.performClick()
        // The saving dialog is already showing right after the click, before any wait.
        assertTrue(ShadowDialog.getLatestDialog().window!!.decorView.texts().contains(context.getString(R.string.title_saving)))
        waitUntil { activity.currentFragment() !is EditorFragment }

        assertEquals(R.id.collectionFragment, activity.findNavController(R.id.nav_host_fragment).currentDestination?.id)
        // The edited photo is found as the image/jpeg row; the square it decodes to shows the 1:1
        // crop was saved.
        val saved = context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.MediaColumns._ID),
            "${MediaStore.MediaColumns.MIME_TYPE} = ?", arrayOf("image/jpeg"), null
        )!!.use { it.moveToFirst(); Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, it.getString(0)) }
        val bitmap = context.contentResolver.openInputStream(saved)!!.use { BitmapFactory.decodeStream(it) }
        assertEquals(bitmap.width, bitmap.height)
    }

    /** A media store with no room left: every insert is refused. */
    class FullMediaStore : ContentProvider() {
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor? = null
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun getType(uri: Uri): String? = null
    }

    @Test
    fun aFailedSaveTakesTheProgressAwayAndStaysInTheEditor() {
        val (activity, editor) = openEditor()
        // Registered only after openEditor, so the photo has already loaded from the normal store.
        Robolectric.setupContentProvider(FullMediaStore::class.java, MediaStore.AUTHORITY)

        editor.binding.buttonSave.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "An error happens." }

        // The latest dialog is the saving dialog, and it must have been dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(activity.currentFragment() is EditorFragment)
    }

    @Test
    fun imageSaverReportsTheResultAndLeavesNoRowOnFailure() {
        val images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // Counts the image rows, querying afresh on every call.
        val count = { context.contentResolver.query(images, null, null, null, null)!!.use { it.count } }
        val before = count()
        val bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888)

        // A good save returns true and adds exactly one row.
        assertTrue(ImageSaver.save(context, bitmap, "kept.jpg"))
        assertEquals(before + 1, count())

        bitmap.recycle()
        // A recycled bitmap makes save return false, and the count staying at before + 1 shows no
        // row is left behind.
        assertFalse(ImageSaver.save(context, bitmap, "broken.jpg"))
        assertEquals(before + 1, count())
    }
}
