package com.velvoro.expert.camera.oppo.reno.ui.screen.editor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Holds the adjust panel's state. The seek bars run from 0 to 200 with 100 in the middle:
 * brightness is the offset added to each colour channel (-100..100), contrast the factor each
 * channel is scaled by (0..2).
 */
class EditorViewModel : ViewModel() {

    data class EditState(val brightness: Float = 0f, val contrast: Float = 1f)

    /**
     * Starts with the defaults and is only ever replaced by copies, so the value is never null and
     * !! holds.
     */
    private val state = MutableLiveData(EditState())
    val editState: LiveData<EditState> = state

    fun setBrightness(progress: Int) {
        // Progress 150 gives brightness 50, 0 gives -100 and 100 gives no change.
        state.value = state.value!!.copy(brightness = (progress - 100).toFloat())
    }

    fun setContrast(progress: Int) {
        // Progress 50 gives contrast 0.5, 100 gives 1 (unchanged) and 200 gives 2.
        state.value = state.value!!.copy(contrast = progress / 100f)
    }
}
