/*
 * Forwards each repository call to a PhotoDataSource. The constructor is private, so the
 * companion's create factory, which builds the data source from a Context, is the only way to get
 * one. Only getAllPhotos switches to the IO dispatcher; the other calls run in the caller's
 * coroutine context.
 */
package com.velvoro.expert.camera.oppo.reno.data.repository

import android.content.Context
import com.velvoro.expert.camera.oppo.reno.data.datasource.PhotoDataSource
import com.velvoro.expert.camera.oppo.reno.data.datasource.PhotoDataSourceImpl
import com.velvoro.expert.camera.oppo.reno.data.model.PhotoInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PhotoRepositoryImpl private constructor(
    private val dataSource: PhotoDataSource
) : PhotoRepository {

    override suspend fun deletePhoto(info: PhotoInfo) {
        dataSource.delete(info)
    }

    override suspend fun getLatestPhoto(): PhotoInfo? {
        // Passes 1 to the query and takes the first result, or returns null when the list is
        // empty.
        return dataSource.query(1).firstOrNull()
    }

    override suspend fun getAllPhotos(): List<PhotoInfo> = withContext(Dispatchers.IO) {
        dataSource.query()
    }

    companion object {
        fun create(context: Context): PhotoRepository =
            PhotoRepositoryImpl(PhotoDataSourceImpl(context))
    }
}
