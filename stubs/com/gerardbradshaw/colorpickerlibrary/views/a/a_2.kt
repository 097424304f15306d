// Stands in for the colour picker library's listener `views.a.a_2` (no registry serves it).
package com.gerardbradshaw.colorpickerlibrary.views.a

/** Told of each colour picked. */
interface a_2 {
    fun c(color: Int)
}
