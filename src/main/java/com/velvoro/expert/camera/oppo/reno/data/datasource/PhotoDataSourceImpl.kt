/*
 * Queries the external media store for images and videos, newest first, and deletes entries by
 * their uri.
 */
package com.velvoro.expert.camera.oppo.reno.data.datasource

import android.content.ContentResolver
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.MediaStore.Files.FileColumns
import com.velvoro.expert.camera.oppo.reno.data.model.PhotoInfo

class PhotoDataSourceImpl(context: Context) : PhotoDataSource {

    private val contentResolver = context.applicationContext.contentResolver

    /**
     * On Q and later an item the app does not own throws RecoverableSecurityException here.
     */
    override suspend fun delete(info: PhotoInfo) {
        contentResolver.delete(info.uri, null, null)
    }

    override suspend fun query(limit: Int): List<PhotoInfo> {
        val uri = MediaStore.Files.getContentUri("external")
        val projection = arrayOf(FileColumns._ID, FileColumns.MEDIA_TYPE)
        // Both media types go as arguments to one IN clause, so other media store files such as
        // audio are left out.
        val selection = "${FileColumns.MEDIA_TYPE} IN (?, ?)"
        val selectionArgs = arrayOf(
            FileColumns.MEDIA_TYPE_IMAGE.toString(),
            FileColumns.MEDIA_TYPE_VIDEO.toString()
        )
        // _ID breaks ties between items added in the same second, so the order stays stable from
        // one query to the next.
        val sortOrder = "${FileColumns.DATE_ADDED} DESC, ${FileColumns._ID} DESC"
        // From Android O the limit goes in as a query argument. Before that it is appended to the
        // sort order, giving for a limit of 20: date_added DESC, _id DESC LIMIT 20.
        val cursor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val queryArgs = Bundle().apply {
                putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
                putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs)
                putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, sortOrder)
                putInt(ContentResolver.QUERY_ARG_LIMIT, limit)
            }
            contentResolver.query(uri, projection, queryArgs, null)
        } else {
            contentResolver.query(uri, projection, selection, selectionArgs, "$sortOrder LIMIT $limit")
        }
        val photos = mutableListOf<PhotoInfo>()
        // A null cursor yields an empty list, and use closes the cursor. Columns 0 and 1 follow
        // the projection order: id, then media type.
        cursor?.use {
            while (it.moveToNext()) {
                photos += PhotoInfo(id = it.getLong(0), mediaType = it.getInt(1))
            }
        }
        return photos
    }
}
