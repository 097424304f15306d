/*
 * Lets an image view ask for its bitmap directly, with the same null results.
 */
package com.velvoro.expert.camera.oppo.reno.editor.util

import android.graphics.Bitmap
import android.widget.ImageView
import com.velvoro.expert.camera.oppo.reno.editor.ImageUtils

fun ImageView.getBitmap(): Bitmap? = ImageUtils.getBitmap(this)
