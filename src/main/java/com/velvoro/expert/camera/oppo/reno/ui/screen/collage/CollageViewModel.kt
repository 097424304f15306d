package com.velvoro.expert.camera.oppo.reno.ui.screen.collage

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.gerardbradshaw.collageview.CollageViewFactory.CollageLayoutType
import com.velvoro.expert.camera.oppo.reno.R

/**
 * The collage's photos, the layouts offered for their count (keyed by the name's string
 * resource) and the chosen aspect ratio.
 */
class CollageViewModel : ViewModel() {

    private val _photos = MutableLiveData<List<Uri>>()
    val photos: LiveData<List<Uri>> = _photos

    private val _layouts = MutableLiveData<Map<Int, CollageLayoutType>>()
    val layouts: LiveData<Map<Int, CollageLayoutType>> = _layouts

    private val _aspectRatio = MutableLiveData<Float>()
    val aspectRatio: LiveData<Float> = _aspectRatio

    /** Width divided by height, keyed by label, in the picker's order. */
    val ratios: Map<String, Float> = linkedMapOf(
        "1:1" to 1f, "3:4" to 3 / 4f, "4:3" to 4 / 3f, "9:16" to 9 / 16f, "16:9" to 16 / 9f
    )

    /**
     * Keys are the string resource IDs of the layout names, and the insertion order is the order
     * the picker shows.
     */
    private val allLayouts = linkedMapOf(
        R.string.collage_layout_one to CollageLayoutType.ONE,
        R.string.collage_layout_two_columns to CollageLayoutType.TWO_COLUMNS,
        R.string.collage_layout_two_rows to CollageLayoutType.TWO_ROWS,
        R.string.collage_layout_three_columns to CollageLayoutType.THREE_COLUMNS,
        R.string.collage_layout_three_rows to CollageLayoutType.THREE_ROWS,
        R.string.collage_layout_one_left_two_right to CollageLayoutType.ONE_LEFT_TWO_RIGHT,
        R.string.collage_layout_grid to CollageLayoutType.GRID,
        R.string.collage_layout_one_top_three_bottom to CollageLayoutType.ONE_TOP_THREE_BOTTOM
    )

    /**
     * Photos beyond the largest layout's slots leave its layouts offered; the photos are set
     * before the layouts, whose observer builds the collage from them. The same photos again (the
     * screen sends them each time its view is made) change nothing, as the observers still hold them.
     */
    fun setPhotos(photos: List<Uri>) {
        // List equality compares elements, so a new list holding the same URIs in the same order
        // is skipped as well.
        if (photos == _photos.value) return
        _photos.value = photos
        // With 6 photos, were the largest layout 4 slots, slotCount would be 4 and the 4-slot
        // layouts offered; extra photos go unused.
        val slotCount = minOf(photos.size, allLayouts.values.maxOf { it.slots.size })
        // filterValues keeps allLayouts' order. An empty list gives slotCount 0, so only a
        // zero-slot layout could be offered.
        _layouts.value = allLayouts.filterValues { it.slots.size == slotCount }
    }

    fun setAspectRatio(ratio: Float) {
        _aspectRatio.value = ratio
    }
}
