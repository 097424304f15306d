package com.velvoro.expert.camera.oppo.reno

import android.Manifest
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.ConfigurationInfo
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.provider.MediaStore
import org.robolectric.RuntimeEnvironment
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import com.elroren.common.ads.AdsManager
import mediastore.MediaStoreProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics

/**
 * What a device gives the app and Robolectric has not: OpenGL ES 2.0, a back and a front camera,
 * the media provider stand-in, and the permissions a user grants. Used by the start command and the tests.
 */
object Host {
    /**
     * This must run before an activity is created, since screens read cameras, GL version and
     * permissions as they start.
     */
    fun setUp(grantPermissions: Boolean = true) {
        val app: Application = RuntimeEnvironment.getApplication()
        val cameraManager = app.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        // The list index becomes the camera id: "0" is the back lens, "1" the front.
        listOf(CameraCharacteristics.LENS_FACING_BACK, CameraCharacteristics.LENS_FACING_FRONT)
            .forEachIndexed { id, facing ->
                val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
                shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facing)
                shadowOf(cameraManager).addCamera(id.toString(), characteristics)
            }
        // GPUImageView asks for OpenGL ES 2.0 before it inflates.
        shadowOf(app.getSystemService(ActivityManager::class.java))
            .setDeviceConfigurationInfo(ConfigurationInfo().apply { reqGlEsVersion = 0x20000 })
        // Registered under MediaStore.AUTHORITY, so resolver calls on media URIs reach this
        // provider.
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        // Robolectric starts no manifest providers; this one starts ProcessLifecycleOwner.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        // Each run is a new process; the ads library keeps its manager (and its last show) in a static.
        AdsManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // Passing false leaves the permissions ungranted, for tests of the denied path.
        if (grantPermissions) {
            shadowOf(app).grantPermissions(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }
}
