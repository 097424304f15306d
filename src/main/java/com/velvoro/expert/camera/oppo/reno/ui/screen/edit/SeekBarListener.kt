package com.velvoro.expert.camera.oppo.reno.ui.screen.edit

import android.widget.SeekBar

/**
 * A seek bar listener that reports only the progress; touch start and stop are ignored.
 */
interface SeekBarListener : SeekBar.OnSeekBarChangeListener {
    fun onAdjustProgress(seekBar: SeekBar, progress: Int)

    /**
     * fromUser is dropped, so progress set from code is reported just as a user drag is.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) =
        onAdjustProgress(seekBar, progress)

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
