package com.velvoro.expert.camera.oppo.reno.data.datasource

import com.velvoro.expert.camera.oppo.reno.data.model.PhotoInfo

/**
 * Reads and removes the photos and videos kept in the media store.
 */
interface PhotoDataSource {
    /**
     * Removes the entry behind info.uri from the media store.
     */
    suspend fun delete(info: PhotoInfo)

    /**
     * Newest first; at most [limit] entries.
     */
    suspend fun query(limit: Int = Int.MAX_VALUE): List<PhotoInfo>
}
