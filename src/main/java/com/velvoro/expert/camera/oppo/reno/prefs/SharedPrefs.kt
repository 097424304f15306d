/*
 * Opens the private preferences file "app_preferences"; Android hands back one shared instance per
 * name within a process.
 */
package com.velvoro.expert.camera.oppo.reno.prefs

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

/**
 * The app-wide preferences file.
 */
object SharedPrefs {
    fun getPreferences(application: Application): SharedPreferences =
        application.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
}
