/*
 * Property delegate that gives an AndroidViewModel the SharedPreferences from SharedPrefs, fetched
 * through the Application again on every read.
 */
package com.velvoro.expert.camera.oppo.reno.util

import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import com.velvoro.expert.camera.oppo.reno.prefs.SharedPrefs
import kotlin.reflect.KProperty

class PreferencesDelegate {

    operator fun getValue(thisRef: AndroidViewModel, property: KProperty<*>): SharedPreferences =
        SharedPrefs.getPreferences(thisRef.getApplication<Application>())
}

fun AndroidViewModel.preferencesDelegate() = PreferencesDelegate()
