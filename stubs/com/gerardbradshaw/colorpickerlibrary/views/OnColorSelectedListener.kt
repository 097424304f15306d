// Stands in for the colour picker library's colour listener (no registry serves it).
package com.gerardbradshaw.colorpickerlibrary.views

/** Told of each colour picked. */
interface OnColorSelectedListener {
    fun onColorSelected(color: Int)
}
