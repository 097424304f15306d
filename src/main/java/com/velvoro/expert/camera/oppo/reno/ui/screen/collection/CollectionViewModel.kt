/*
 * Loads every item from the photo repository into LiveData that the collection screen observes.
 */
package com.velvoro.expert.camera.oppo.reno.ui.screen.collection

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.velvoro.expert.camera.oppo.reno.data.model.PhotoInfo
import com.velvoro.expert.camera.oppo.reno.data.repository.PhotoRepository
import com.velvoro.expert.camera.oppo.reno.data.repository.PhotoRepositoryImpl
import kotlinx.coroutines.launch

class CollectionViewModel(application: Application) : AndroidViewModel(application) {

    private val repository: PhotoRepository = PhotoRepositoryImpl.create(application)

    private val _photos = MutableLiveData<List<PhotoInfo>>()
    val photos: LiveData<List<PhotoInfo>> = _photos

    fun loadPhotos() {
        // viewModelScope runs on the main thread, so value may be set directly; the load is
        // cancelled when the view model is cleared, and if calls overlap, the last one to finish
        // sets the list.
        viewModelScope.launch {
            _photos.value = repository.getAllPhotos()
        }
    }
}
