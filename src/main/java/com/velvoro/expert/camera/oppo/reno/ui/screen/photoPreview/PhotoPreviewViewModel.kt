package com.velvoro.expert.camera.oppo.reno.ui.screen.photoPreview

import android.app.Application
import android.content.IntentSender
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.velvoro.expert.camera.oppo.reno.data.model.PhotoInfo
import com.velvoro.expert.camera.oppo.reno.data.repository.PhotoRepository
import com.velvoro.expert.camera.oppo.reno.data.repository.PhotoRepositoryImpl
import com.velvoro.expert.camera.oppo.reno.ui.dialog.photoAction.PhotoActionViewModel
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

    /** Deletes as the photo action sheet does, prompt for items the app does not own included. */
    private val actions = PhotoActionViewModel(application)
    val deleteIntentSender: LiveData<IntentSender> = actions.deleteIntentSender

    /** The item whose delete waits for the user's answer to the system prompt. */
    private var pendingDelete: PhotoInfo? = null

    fun loadPhoto(photo: PhotoInfo) {
        // The screen asks again when it is made anew (a rotation); the item reached is kept.
        if (photos.isNotEmpty()) return
        // Shown alone at once. Until the full list loads, both moves are refused, since size - 1
        // is 0.
        photos = listOf(photo)
        _currentPhoto.value = photo
        viewModelScope.launch {
            val all = repository.getAllPhotos()
            // Relies on PhotoInfo equality. If the stored items lack this photo, the list stays at
            // this one item.
            if (photo in all) {
                photos = all
                index = all.indexOf(photo)
            }
        }
    }

    fun canMoveNext(): Boolean = index < photos.size - 1

    fun moveNext() {
        // Index is advanced before reading, so the new current item is the one after.
        if (canMoveNext()) _currentPhoto.value = photos[++index]
    }

    fun canMovePrevious(): Boolean = index > 0

    fun movePrevious() {
        if (canMovePrevious()) _currentPhoto.value = photos[--index]
    }

    suspend fun deleteCurrentPhoto() {
        val photo = _currentPhoto.value ?: return
        // Kept before the attempt so an answer to the system prompt can finish the same item.
        pendingDelete = photo
        // false means nothing was removed yet (the system prompt is up or the delete failed), so
        // the item stays shown.
        if (actions.deletePhoto(photo)) removeDeleted(photo)
    }

    suspend fun onDeletePermissionGranted() {
        val photo = pendingDelete ?: return
        if (actions.retryPendingDelete()) removeDeleted(photo)
    }

    /**
     * After a delete the item that took its place is shown: the next one, or the previous one when
     * the last was deleted.
     */
    private fun removeDeleted(photo: PhotoInfo) {
        pendingDelete = null
        // Removes the first equal element only.
        photos = photos - photo
        // Of 5 items, deleting index 2 keeps index 2, now the next item; deleting index 4 gives 3,
        // the previous. Deleting the only item clamps -1 to 0, and getOrNull gives null.
        index = index.coerceAtMost(photos.size - 1).coerceAtLeast(0)
        _currentPhoto.value = photos.getOrNull(index)
    }
}
