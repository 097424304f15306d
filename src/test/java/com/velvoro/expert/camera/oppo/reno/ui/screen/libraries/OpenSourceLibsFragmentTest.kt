/*
 * Checks the open-source licence list, reached from home through settings. It must hold eight
 * notices with GPUImage for Android first, and tapping a row shows that licence in a dialog.
 */
package com.velvoro.expert.camera.oppo.reno.ui.screen.libraries

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velvoro.expert.camera.oppo.reno.R
import com.velvoro.expert.camera.oppo.reno.ui.screen.home.launchApp
import com.velvoro.expert.camera.oppo.reno.ui.screen.home.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class OpenSourceLibsFragmentTest {

    @Test
    fun listsTheNoticesAndATapOpensThatLicence() {
        val activity = launchApp()
        activity.findViewById<View>(R.id.image_setting).performClick()
        // settle after each click lets the navigation finish before the next screen's views are
        // looked up.
        settle()
        activity.findViewById<View>(R.id.layout_open_source_licenses).performClick()
        settle()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(8, list.adapter?.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("GPUImage for Android", row.findViewById<TextView>(R.id.text_lib_name).text.toString())
        row.performClick()
        // The licence is shown in a dialog, so the latest dialog must be showing after the tap.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
