// Stands in for the collage view library's `util.ImageUtil` (no registry serves it): saves a
// view's pixels as a JPEG into the media store (Pictures/) and reports the new item's uri.
package com.gerardbradshaw.collageview.util

import android.app.Activity
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream

class ImageUtil(
    private val main: CoroutineDispatcher,
    private val default: CoroutineDispatcher,
    private val io: CoroutineDispatcher
) {

    /** Told on the main thread whether the save succeeded, with the saved item's uri. */
    interface SaveListener {
        fun onSaveComplete(success: Boolean, uri: Uri?)
    }

    fun saveView(activity: Activity, view: View, listener: SaveListener) {
        if (view.width <= 0 || view.height <= 0) {
            listener.onSaveComplete(false, null)
            return
        }
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val resolver = activity.applicationContext.contentResolver
        CoroutineScope(main).launch {
            val bytes = withContext(default) {
                ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }.toByteArray()
            }
            val uri = withContext(io) {
                runCatching {
                    val values = ContentValues().apply {
                        put(MediaStore.Images.Media.DISPLAY_NAME, "collage_${System.currentTimeMillis()}.jpg")
                        put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                        put(MediaStore.Images.Media.IS_PENDING, 1)
                    }
                    val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
                    resolver.openOutputStream(uri)!!.use { it.write(bytes) }
                    resolver.update(uri, ContentValues().apply { put(MediaStore.Images.Media.IS_PENDING, 0) }, null, null)
                    uri
                }.getOrNull()
            }
            listener.onSaveComplete(uri != null, uri)
        }
    }
}
