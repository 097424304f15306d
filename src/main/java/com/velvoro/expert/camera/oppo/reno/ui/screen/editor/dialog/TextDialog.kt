/*
 * Shows a dialog with a text input. show adds it under the tag "TEXT". setListener returns the
 * dialog, so it can be chained after show, because the listener is read only when done is clicked.
 */
package com.velvoro.expert.camera.oppo.reno.ui.screen.editor.dialog

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.velvoro.expert.camera.oppo.reno.R

/**
 * Asks for a line of text; done hands a non-empty text and the input's colour to the listener.
 */
class TextDialog : DialogFragment(R.layout.dialog_text) {

    interface Listener {
        fun addText(text: String, color: Int)
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener): TextDialog {
        this.listener = listener
        return this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val input = view.findViewById<EditText>(R.id.edit_text_input)
        view.findViewById<View>(R.id.button_text_done).setOnClickListener {
            val text = input.text.toString()
            // Only the empty string is dropped; text of spaces alone still reaches the listener.
            if (text.isNotEmpty()) {
                listener?.addText(text, input.currentTextColor)
            }
            // Dismisses in both cases, so done always closes the dialog.
            dismiss()
        }
    }

    companion object {
        fun show(activity: AppCompatActivity): TextDialog =
            TextDialog().also { it.show(activity.supportFragmentManager, "TEXT") }
    }
}
