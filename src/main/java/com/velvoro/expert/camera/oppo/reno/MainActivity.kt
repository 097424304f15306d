/*
 * Single activity that shows activity_main. It lets one screen at a time claim the volume keys
 * through setVolumeListener, and passing null hands them back to the system.
 */
package com.velvoro.expert.camera.oppo.reno

import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity

/**
 * Hosts the navigation graph; volume-key presses go to the listener the current screen sets.
 */
class MainActivity : AppCompatActivity() {

    interface VolumeKeyListener {
        fun onVolumeKeyPressed()
    }

    private var volumeKeyListener: VolumeKeyListener? = null

    fun setVolumeListener(listener: VolumeKeyListener?) {
        volumeKeyListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The listener is copied to a local so the check and the call see the same one.
        val listener = volumeKeyListener
        if (listener != null && (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
            listener.onVolumeKeyPressed()
            // Returning true consumes the press, so the system volume does not change while a
            // listener is set.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
