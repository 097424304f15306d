/*
 * Deletes photos through the repository. When the platform demands user consent, it keeps the
 * photo and publishes an IntentSender for the UI to launch, and retryPendingDelete repeats the
 * deletion once consent is given.
 */
package com.velvoro.expert.camera.oppo.reno.ui.dialog.photoAction

import android.app.Application
import android.app.RecoverableSecurityException
import android.content.IntentSender
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velvoro.expert.camera.oppo.reno.data.model.PhotoInfo
import com.velvoro.expert.camera.oppo.reno.data.repository.PhotoRepository
import com.velvoro.expert.camera.oppo.reno.data.repository.PhotoRepositoryImpl

class PhotoActionViewModel(
    application: Application,
) : AndroidViewModel(application) {
    private val repository: PhotoRepository = PhotoRepositoryImpl.create(application)

    suspend fun retryPendingDelete(): Boolean =
        pendingPhoto?.let {
            deletePhoto(it)
        } ?: false

    private var pendingPhoto: PhotoInfo? = null

    private val mutableIntentSender = MutableLiveData<IntentSender>()
    val deleteIntentSender: LiveData<IntentSender> = mutableIntentSender

    suspend fun deletePhoto(photo: PhotoInfo) =
        try {
            repository.deletePhoto(photo)
            true
        } catch (exception: SecurityException) {
            // Handle when app doesn't have permission to access image
            // Try to trigger a permission request if the error is recoverable
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                when (exception) {
                    is RecoverableSecurityException -> {
                        pendingPhoto = photo
                        // postValue delivers the sender to observers on the main thread.
                        mutableIntentSender.postValue(exception.userAction.actionIntent.intentSender)
                    }
                    else -> throw exception
                }
            } else {
                exception.printStackTrace()
            }
            false
        }
}
