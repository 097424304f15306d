/*
 * Contract for suspending photo access: delete one, fetch the newest, or list all.
 */
package com.velvoro.expert.camera.oppo.reno.data.repository

import com.velvoro.expert.camera.oppo.reno.data.model.PhotoInfo

interface PhotoRepository {
    suspend fun deletePhoto(info: PhotoInfo)
    suspend fun getLatestPhoto(): PhotoInfo?
    suspend fun getAllPhotos(): List<PhotoInfo>
}
