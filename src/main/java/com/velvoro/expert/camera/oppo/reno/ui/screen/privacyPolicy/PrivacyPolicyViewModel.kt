/*
 * Holds the consent checkbox state as LiveData that starts false, and writes acceptance to
 * preferences only on request. The two are independent, so markAccepted alone stores nothing.
 */
package com.velvoro.expert.camera.oppo.reno.ui.screen.privacyPolicy

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velvoro.expert.camera.oppo.reno.util.preferencesDelegate
import com.velvoro.expert.camera.oppo.reno.util.set

class PrivacyPolicyViewModel(application: Application) : AndroidViewModel(application) {

    private val appPreferences by preferencesDelegate()

    private val acceptedState = MutableLiveData(false)
    val accepted: LiveData<Boolean> get() = acceptedState

    fun markAccepted() {
        acceptedState.value = true
    }

    fun markDeclined() {
        acceptedState.value = false
    }

    fun savePrivacyAcceptance() {
        // Writes true under this key through the imported set operator; nothing here ever writes
        // false.
        appPreferences["accepted_privacy_policy"] = true
    }
}
