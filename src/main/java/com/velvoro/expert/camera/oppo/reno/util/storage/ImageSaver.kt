package com.velvoro.expert.camera.oppo.reno.util.storage

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.provider.MediaStore

object ImageSaver {
    /**
     * Writes the bitmap as a JPEG into the media store's images under [name]; from Android 10 the
     * row stays pending until the file is complete. False (and no row left) when anything fails.
     */
    fun save(context: Context, bitmap: Bitmap, name: String): Boolean {
        val resolver = context.contentResolver
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
        }
        val pending = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
        if (pending) values.put(MediaStore.MediaColumns.IS_PENDING, 1)
        // A null insert means no row exists, so there is nothing to delete.
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
        return try {
            // A null stream throws inside the try, so its row is deleted like any other failure.
            val written = resolver.openOutputStream(uri)!!.use {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it)
            }
            check(written) { "JPEG encoding failed" }
            if (pending) {
                // Cleared so the update sets only IS_PENDING and leaves the name and type as
                // inserted.
                values.clear()
                values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                resolver.update(uri, values, null, null)
            }
            true
        } catch (e: Exception) {
            resolver.delete(uri, null, null)
            false
        }
    }
}
