package com.velvoro.expert.camera.oppo.reno.ui.screen.photoSelector

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.velvoro.expert.camera.oppo.reno.data.model.PhotoInfo
import com.velvoro.expert.camera.oppo.reno.data.repository.PhotoRepositoryImpl
import kotlinx.coroutines.launch

/**
 * All stored photos (videos left out) and the ones marked, in the order they were marked.
 */
class PhotoSelectorViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = PhotoRepositoryImpl.create(application)

    private val _photos = MutableLiveData<List<PhotoInfo>>()
    val photos: LiveData<List<PhotoInfo>> = _photos

    private val _selected = mutableListOf<PhotoInfo>()
    val selected: List<PhotoInfo> get() = _selected

    init {
        viewModelScope.launch {
            // viewModelScope runs on the main thread, so the value can be set directly. photos
            // stays without a value until the load returns.
            _photos.value = repository.getAllPhotos().filterNot { it.isVideo }
        }
    }

    /** Marks the photo, or unmarks it when it is marked. */
    fun toggle(photo: PhotoInfo) {
        // remove returns false when the photo is not marked, so it is then added at the end.
        // PhotoInfo equality decides what counts as marked.
        if (!_selected.remove(photo)) _selected.add(photo)
    }
}
