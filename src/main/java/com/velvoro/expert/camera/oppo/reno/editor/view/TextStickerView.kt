/*
 * A RelativeLayout that hands out its bitmapHolder image view through a getter; the reference is
 * nullable, so every caller has to handle null.
 */
package com.velvoro.expert.camera.oppo.reno.editor.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout

class TextStickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Returned as is by the getter.
     */
    private var bitmapHolder: ImageView? = null

    fun getBitmapHolderImageView(): ImageView? {
        return bitmapHolder
    }
}
