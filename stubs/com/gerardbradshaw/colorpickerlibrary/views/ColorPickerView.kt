// Stands in for the colour picker library `com.gerardbradshaw.colorpickerlibrary` (no registry
// serves it): a bar of all hues; touching it picks the hue under the finger.
package com.gerardbradshaw.colorpickerlibrary.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class ColorPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    var currentColor: Int = Color.WHITE
        private set

    private var listener: OnColorSelectedListener? = null
    private val paint = Paint()

    fun setOnColorSelectedListener(listener: OnColorSelectedListener) {
        this.listener = listener
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        val hues = IntArray(7) { Color.HSVToColor(floatArrayOf(it * 60f, 1f, 1f)) }
        paint.shader = LinearGradient(0f, 0f, w.toFloat(), 0f, hues, null, Shader.TileMode.CLAMP)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (width <= 0) return false
        if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
            val hue = (event.x / width).coerceIn(0f, 1f) * 360f
            currentColor = Color.HSVToColor(floatArrayOf(hue % 360f, 1f, 1f))
            listener?.onColorSelected(currentColor)
        }
        return true
    }
}
