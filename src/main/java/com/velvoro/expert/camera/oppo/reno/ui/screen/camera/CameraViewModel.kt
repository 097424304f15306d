/*
 * Keeps the camera screen's state as LiveData and forwards user actions to a CameraController that
 * startCamera creates. The lens facing and a mirror flag feed a mediator that derives the preview
 * mode, while the toggles cycle the flash, HDR, sound and timer settings. During recording, a
 * coroutine adds one second to a counter until the save or error callback cancels it. That
 * callback then resets the counter and loading state, and after a successful save it reloads the
 * latest photo from the repository. Camera calls go through a nullable controller, so they do
 * nothing before startCamera or after onCleared.
 */
package com.velvoro.expert.camera.oppo.reno.ui.screen.camera

import android.app.Application
import android.content.Context
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.camera.core.CameraInfoUnavailableException
import androidx.camera.core.CameraSelector.LENS_FACING_FRONT
import androidx.camera.core.ImageCapture.FLASH_MODE_OFF
import androidx.camera.core.ImageCapture.FLASH_MODE_ON
import androidx.camera.core.VideoCapture
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.velvoro.expert.camera.oppo.reno.R
import com.velvoro.expert.camera.oppo.reno.camera.CameraController
import com.velvoro.expert.camera.oppo.reno.camera.CameraXController
import com.velvoro.expert.camera.oppo.reno.data.model.PhotoInfo
import com.velvoro.expert.camera.oppo.reno.data.repository.PhotoRepositoryImpl
import com.velvoro.expert.camera.oppo.reno.gpu_image.filter.LightFilter
import com.velvoro.expert.camera.oppo.reno.gpu_image.filter.LookupFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CameraViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = PhotoRepositoryImpl.create(application)
    /**
     * Null until startCamera succeeds and again after onCleared; every call made through it is
     * skipped while it is null.
     */
    private var cameraController: CameraController? = null

    private val _mirrorEnabled = MutableLiveData(true)
    private val _lensFacing = MutableLiveData(LENS_FACING_FRONT)
    /**
     * Recomputed whenever either source changes; for example, a front lens with mirroring on gives
     * FRONT_MIRROR_CAMERA, and switching to the back lens gives BACK_CAMERA whatever the mirror
     * flag is.
     */
    private val _previewMode = MediatorLiveData<PreviewMode>().apply {
        listOf(_lensFacing, _mirrorEnabled).forEach {
            addSource(it) {
                value = previewModeFor(_lensFacing.value, _mirrorEnabled.value)
            }
        }
    }
    private val _flashMode = MutableLiveData(FLASH_MODE_OFF)
    private val _filterIndex = MutableLiveData(0)
    private val _cameraMode = MutableLiveData(CameraMode.PHOTO)
    private val _hdrEnabled = MutableLiveData(false)
    private val _audioMuted = MutableLiveData(false)
    private val _countDownMode = MutableLiveData(CountDownMode.NONE)
    private val _latestPhoto = MutableLiveData<PhotoInfo?>(null)
    private val _recordSeconds = MutableLiveData(0L)
    private val _isLoading = MutableLiveData(false)
    private val _menuVisible = MutableLiveData(false)

    /**
     * Only the newest latest-photo load is kept, so a new request cancels the one still running.
     */
    private var loadJob: Job? = null

    val cameraMode: LiveData<CameraMode> get() = _cameraMode
    /**
     * A plain value rather than LiveData, in milliseconds; COUNT_3S gives 3000, and a missing mode
     * gives 0.
     */
    val countDownTime: Long get() = _countDownMode.value?.duration ?: 0L
    val hdrEnabled: LiveData<Boolean> get() = _hdrEnabled
    val flashMode: LiveData<Int> get() = _flashMode
    val audioMuted: LiveData<Boolean> get() = _audioMuted
    /**
     * Sound counts as on exactly when audio is not muted.
     */
    val isSoundOn: LiveData<Boolean> = _audioMuted.map { !it }
    val isLoading: LiveData<Boolean> get() = _isLoading
    val menuVisible: LiveData<Boolean> get() = _menuVisible
    val countDownMode: LiveData<CountDownMode> get() = _countDownMode
    val latestPhoto: LiveData<PhotoInfo?> get() = _latestPhoto
    val previewMode: LiveData<PreviewMode> get() = _previewMode
    val recordDuration: LiveData<Long> get() = _recordSeconds
    val filterIndex: LiveData<Int> get() = _filterIndex

    fun startCamera(activity: ComponentActivity?, previewCallback: CameraController.PreviewCallback) {
        if (activity == null) return

        cameraController = CameraXController.create(activity, previewCallback)
        // Takes the lens from the controller instead of keeping the initial front value, so the
        // preview mode follows the real camera.
        _lensFacing.value = cameraController?.getLensFacing()
    }

    fun loadLatestPhoto() {
        loadJob?.cancel()
        // Runs on the IO dispatcher, which is why the result is posted rather than set.
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            val photoInfo = repository.getLatestPhoto()
            _latestPhoto.postValue(photoInfo)
        }
    }

    fun resetFilter() {
        _filterIndex.value = 0
    }

    fun setPreviewSize(width: Int, height: Int) {
        cameraController?.startPreview(width, height)
    }

    fun setCameraMode(cameraMode: CameraMode) {
        if (cameraMode != _cameraMode.value) {
            _cameraMode.value = cameraMode
        }
    }

    fun selectFilter(filter: LightFilter?) {
        if (filter == null) return
        // DEFAULT leaves the index unchanged; other filters store their first position in the
        // companion list, so the first LightFilter comes after all LookupFilters.
        if (filter != LightFilter.DEFAULT) {
            _filterIndex.value = filters.indexOf(filter)
        }
    }

    fun stopRecording() {
        // The recording is finished and saved once its callback answers; until then it loads.
        _isLoading.value = true
        cameraController?.stopRecording()
    }

    fun prepareVideoMode() {
        _recordSeconds.value = 0L
    }

    fun toggleMenu() {
        // A null value counts as hidden, so the first toggle shows the menu.
        _menuVisible.value = _menuVisible.value != true
    }

    @Throws(CameraInfoUnavailableException::class)
    fun switchCamera() {
        cameraController?.switchCamera()
        // Reads the lens again after the switch so the mediator recomputes the preview mode.
        _lensFacing.value = cameraController?.getLensFacing()
    }

    fun startRecording(context: Context) {
        _cameraMode.value = CameraMode.VIDEO_RECORDING
        // The first tick comes one second after the start, then one more each second until a
        // callback cancels the job; the counter starts at 0, so the null branch does not fire.
        val updateRecordSecondsJob = viewModelScope.launch {
            delay(1000)
            while (true) {
                (_recordSeconds.value ?: throw IllegalArgumentException()).let {
                    _recordSeconds.postValue(it + 1)
                }
                delay(1000)
            }
        }
        cameraController?.startRecording(
            context,
            object : VideoCapture.OnVideoSavedCallback {
                // The callback may arrive off the main thread, so state is posted and the Toast is
                // launched on Main.
                override fun onVideoSaved(outputFileResults: VideoCapture.OutputFileResults) {
                    viewModelScope.launch(Dispatchers.Main) {
                        Toast.makeText(
                            context,
                            context.getString(R.string.camera_video_saved_message),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                    updateRecordSecondsJob.cancel()
                    _recordSeconds.postValue(0)
                    _isLoading.postValue(false)
                    _cameraMode.postValue(CameraMode.VIDEO)
                    // Reloads the latest photo so the newly saved video appears as the latest
                    // item.
                    loadLatestPhoto()
                }

                override fun onError(videoCaptureError: Int, message: String, cause: Throwable?) {
                    // The error path resets the same state as a save but does not reload the
                    // latest photo.
                    _cameraMode.postValue(CameraMode.VIDEO)
                    viewModelScope.launch(Dispatchers.Main) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                    }
                    updateRecordSecondsJob.cancel()
                    _recordSeconds.postValue(0)
                    _isLoading.postValue(false)
                }
            }
        )
    }

    override fun onCleared() {
        // Only drops the reference and does not stop the camera; releaseCamera is what calls stop.
        cameraController = null
        super.onCleared()
    }

    fun releaseCamera() {
        cameraController?.stop()
    }

    fun toggleFlash() {
        // Only OFF and ON are handled, and any other value leaves the flash as it is; the
        // controller is updated before the observed value.
        when (_flashMode.value) {
            FLASH_MODE_OFF -> {
                cameraController?.setFlashMode(FLASH_MODE_ON)
                _flashMode.value = FLASH_MODE_ON
            }
            FLASH_MODE_ON -> {
                cameraController?.setFlashMode(FLASH_MODE_OFF)
                _flashMode.value = FLASH_MODE_OFF
            }
        }
    }

    fun toggleHdr() {
        // A null value counts as false, so the first toggle turns HDR on.
        val current = _hdrEnabled.value ?: false
        _hdrEnabled.value = !current
    }

    fun toggleSound() {
        val current = _audioMuted.value ?: false
        _audioMuted.value = !current
    }

    fun toggleTimer() {
        // Cycles NONE to 3s to 6s and back to NONE; a null value resets to NONE.
        val next = when (_countDownMode.value) {
            CountDownMode.NONE -> CountDownMode.COUNT_3S
            CountDownMode.COUNT_3S -> CountDownMode.COUNT_6S
            CountDownMode.COUNT_6S, null -> CountDownMode.NONE
        }
        _countDownMode.value = next
    }

    /**
     * Any lens other than the front one, null included, maps to BACK_CAMERA.
     */
    private fun previewModeFor(lensFacing: Int?, mirrorEnabled: Boolean?): PreviewMode {
        return when (lensFacing) {
            LENS_FACING_FRONT -> if (mirrorEnabled == true) {
                PreviewMode.FRONT_MIRROR_CAMERA
            } else {
                PreviewMode.FRONT_CAMERA
            }
            else -> PreviewMode.BACK_CAMERA
        }
    }

    @Keep
    enum class CountDownMode(val duration: Long, @param:DrawableRes val iconRes: Int) {
        COUNT_6S(6_000, R.drawable.img_set_timer6s),
        COUNT_3S(3_000, R.drawable.img_set_timer3s),
        NONE(0, R.drawable.img_set_timer)
    }

    @Keep
    enum class PreviewMode { BACK_CAMERA, FRONT_CAMERA, FRONT_MIRROR_CAMERA }

    enum class CameraMode { PHOTO, VIDEO, VIDEO_RECORDING }

    companion object {
        /**
         * The order of this list defines filter indices: lookup filters first, then light filters,
         * with DEFAULT appended at the end.
         */
        val filters: List<Enum<*>> =
            LookupFilter.values().asList() + LightFilter.values().asList() + LightFilter.DEFAULT
    }
}
