package com.velvoro.expert.camera.oppo.reno.ui.screen.photoPreview

import android.app.Application
import android.app.RecoverableSecurityException
import android.content.IntentSender
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.velvoro.expert.camera.oppo.reno.data.model.PhotoInfo
import com.velvoro.expert.camera.oppo.reno.data.repository.PhotoRepository
import com.velvoro.expert.camera.oppo.reno.data.repository.PhotoRepositoryImpl
import kotlinx.coroutines.launch

/**
 * Walks through all stored photos and videos, newest first, starting at the one it was opened
 * with; null as the current item means nothing is left to show.
 */
class PhotoPreviewViewModel(application: Application) : AndroidViewModel(application) {

    private val repository: PhotoRepository = PhotoRepositoryImpl.create(application)

    private var photos: List<PhotoInfo> = emptyList()

    private var index = 0

    private val _currentPhoto = MutableLiveData<PhotoInfo?>()
    val currentPhoto: LiveData<PhotoInfo?> = _currentPhoto

    private val _deleteIntentSender = MutableLiveData<IntentSender?>()
    val deleteIntentSender: LiveData<IntentSender?> = _deleteIntentSender

    /** The item whose delete waits for the user's answer to the system prompt. */
    private var pendingDelete: PhotoInfo? = null

    fun loadPhoto(photo: PhotoInfo) {
        photos = listOf(photo)
        _currentPhoto.value = photo
        viewModelScope.launch {
            val all = repository.getAllPhotos()
            if (photo in all) {
                photos = all
                index = all.indexOf(photo)
            }
        }
    }

    fun canMoveNext(): Boolean = index < photos.size - 1

    fun moveNext() {
        if (canMoveNext()) _currentPhoto.value = photos[++index]
    }

    fun canMovePrevious(): Boolean = index > 0

    fun movePrevious() {
        if (canMovePrevious()) _currentPhoto.value = photos[--index]
    }

    suspend fun deleteCurrentPhoto() {
        delete(_currentPhoto.value ?: return)
    }

    suspend fun onDeletePermissionGranted() {
        delete(pendingDelete ?: return)
    }

    /**
     * After a delete the item that took its place is shown: the next one, or the previous one when
     * the last was deleted.
     */
    private suspend fun delete(photo: PhotoInfo) {
        try {
            repository.deletePhoto(photo)
        } catch (exception: SecurityException) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && exception is RecoverableSecurityException) {
                pendingDelete = photo
                _deleteIntentSender.value = exception.userAction.actionIntent.intentSender
                return
            }
            throw exception
        }
        pendingDelete = null
        _deleteIntentSender.value = null
        photos = photos - photo
        index = index.coerceAtMost(photos.size - 1).coerceAtLeast(0)
        _currentPhoto.value = photos.getOrNull(index)
    }
}
