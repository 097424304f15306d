/*
 * Activity and Context helpers: reading the camera service, counting cameras, checking a runtime
 * permission, hiding the system bars, building a menu outside any toolbar, and going immersive
 * through WindowHelper.
 */
package com.velvoro.expert.camera.oppo.reno.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.camera2.CameraManager
import android.os.Build
import android.view.Menu
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import androidx.annotation.MenuRes
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.content.ContextCompat
import com.velvoro.expert.camera.oppo.reno.util.window.WindowHelper

val Context.cameraManager: CameraManager
    get() = getSystemService(Context.CAMERA_SERVICE) as CameraManager

/**
 * True only when the camera service lists more than one camera id, such as a back and a front
 * camera.
 */
fun Context.hasMultipleCameras() = cameraManager.cameraIdList.size > 1

fun Activity.hideSystemBars() {
    @Suppress("DEPRECATION")
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        window.insetsController?.systemBarsBehavior =
            WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        window.insetsController?.hide(WindowInsets.Type.systemBars())
    } else {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    }
}

@SuppressLint("RestrictedApi")
fun Activity.inflateMenu(@MenuRes menuRes: Int): Menu {
    // MenuBuilder is a restricted AppCompat class, hence the lint suppression; the returned menu
    // is not attached to any view.
    return MenuBuilder(this).also {
        menuInflater.inflate(menuRes, it)
    }
}

fun Context.hasPermission(permission: String) =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

fun Activity.setImmersive() = WindowHelper.setImmersive(this)
