package com.velvoro.expert.camera.oppo.reno.util

import android.content.SharedPreferences

/**
 * Stores a flag: prefs["key"] = true.
 */
operator fun SharedPreferences.set(key: String, value: Boolean) = edit().putBoolean(key, value).apply()
