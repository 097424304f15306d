/*
 * Appends a media store row id to the external images or videos collection URI, so id 42 names
 * that one item as …/42.
 */
package com.velvoro.expert.camera.oppo.reno.util.media

import android.content.ContentUris
import android.net.Uri
import android.provider.MediaStore

/**
 * Content URIs of single media store items.
 */
object MediaUris {
    fun imageUri(id: Long): Uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)

    fun videoUri(id: Long): Uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id)
}
