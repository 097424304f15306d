package com.velvoro.expert.camera.oppo.reno.util

import android.media.MediaActionSound

object SoundPlayer {

    @Suppress("DEPRECATION")
    fun playShutterSound() {
        // Creates a new player for every call.
        MediaActionSound().play(MediaActionSound.SHUTTER_CLICK)
    }
}
