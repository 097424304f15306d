/*
 * Plays the platform shutter click; the MediaActionSound behind it is created on the first call.
 */
package com.velvoro.expert.camera.oppo.reno.util

import android.media.MediaActionSound

object SoundPlayer {

    // One player serves every shot.
    private val sound by lazy { MediaActionSound() }

    @Suppress("DEPRECATION")
    fun playShutterSound() {
        sound.play(MediaActionSound.SHUTTER_CLICK)
    }
}
