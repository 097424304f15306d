package com.velvoro.expert.camera.oppo.reno.ui.screen.editor.dialog

import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import androidx.fragment.app.DialogFragment
import com.velvoro.expert.camera.oppo.reno.R
import com.velvoro.expert.camera.oppo.reno.ui.screen.edit.SeekBarListener

/**
 * Three seek bars: brush size, eraser size and opacity (0-100); each move is reported at once.
 */
class BrushDialog(private val given: Listener? = null) : DialogFragment(R.layout.dialog_brush), SeekBarListener {

    /** The editor that showed it; after the dialog is restored, the fragment it was shown on. */
    private val listener get() = given ?: parentFragment as? Listener

    interface Listener {
        fun setBrushSize(size: Int)
        fun setEraserSize(size: Int)
        fun setOpacity(opacity: Int)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All three bars share this one listener; the bar's id tells them apart in
        // onAdjustProgress.
        for (id in intArrayOf(R.id.seek_brush_size, R.id.seek_eraser_size, R.id.seek_opacity)) {
            view.findViewById<SeekBar>(id).setOnSeekBarChangeListener(this)
        }
    }

    override fun onAdjustProgress(seekBar: SeekBar, progress: Int) {
        // Any other id is ignored. With no listener, neither given nor a parent implementing
        // Listener, the move is dropped.
        when (seekBar.id) {
            R.id.seek_brush_size -> listener?.setBrushSize(progress)
            R.id.seek_eraser_size -> listener?.setEraserSize(progress)
            R.id.seek_opacity -> listener?.setOpacity(progress)
        }
    }
}
