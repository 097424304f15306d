package com.elroren.common.data

import android.content.Context

/**
 * The common library's own preferences: whether the user has rated the app.
 */
class AppPreferences(context: Context?) {

    /**
     * A null context leaves this null; isRated then reads false and setRated does nothing.
     */
    private val preferences =
        context?.getSharedPreferences("common_app_preferences", Context.MODE_PRIVATE)

    fun isRated(): Boolean = preferences?.getBoolean(KEY_RATED, false) ?: false

    fun setRated(rated: Boolean) {
        preferences?.edit()?.putBoolean(KEY_RATED, rated)?.apply()
    }

    private companion object {
        const val KEY_RATED = "is_rated"
    }
}
