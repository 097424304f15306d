/*
 * Reads whether the privacy policy was accepted from app preferences, treating a missing
 * "accepted_privacy_policy" entry as not accepted.
 */
package com.velvoro.expert.camera.oppo.reno.ui.screen.splash

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.velvoro.expert.camera.oppo.reno.util.preferencesDelegate

class SplashViewModel(application: Application) : AndroidViewModel(application) {
    private val appPreferences by preferencesDelegate()
    fun isPrivacyPolicyAccepted(): Boolean {
        return appPreferences.getBoolean("accepted_privacy_policy", false)
    }
}
