/*
 * Shows a bottom sheet listing the emoji in EMOJIS as large centred text cells; a tap sends that
 * emoji to a listener and dismisses the sheet. The listener comes from setListener or, failing
 * that, from the parent fragment, looked up at the moment of the tap.
 */
package com.velvoro.expert.camera.oppo.reno.ui.screen.editor.dialog

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velvoro.expert.camera.oppo.reno.databinding.FragmentBottomStickerEmojiDialogBinding

/**
 * Bottom sheet of emoji (the Unicode emoticons block); a tap adds the emoji and closes the sheet.
 */
class StickerDialog : BottomSheetDialogFragment() {

    interface Listener {
        fun addEmoji(emoji: String)
    }

    /**
     * Kept only in this instance's field, so a sheet the fragment manager recreates starts without
     * it.
     */
    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentBottomStickerEmojiDialogBinding.inflate(inflater, container, false)
        binding.emojiList.adapter = EmojiAdapter()
        binding.closeText.setOnClickListener { dismiss() }
        // Done, like close, only dismisses; emoji are sent when tapped, not here.
        binding.doneText.setOnClickListener { dismiss() }
        return binding.root
    }

    private inner class EmojiAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = EMOJIS.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Cells are plain TextViews sized in sp, so the emoji scale with the user's font
            // setting; the holder is an anonymous subclass because it keeps no state of its own.
            val text = TextView(parent.context).apply {
                gravity = Gravity.CENTER
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
            }
            return object : RecyclerView.ViewHolder(text) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val emoji = EMOJIS[position]
            (holder.itemView as TextView).text = emoji
            holder.itemView.setOnClickListener {
                (listener ?: parentFragment as? Listener)?.addEmoji(emoji) // restored: the editor it was shown on
                dismiss()
            }
        }
    }

    companion object {
        /**
         * The range holds 80 code points, from U+1F600 to U+1F64F; each lies above U+FFFF, so
         * toChars returns a surrogate pair and every string is two chars long.
         */
        val EMOJIS = (0x1F600..0x1F64F).map { String(Character.toChars(it)) }
    }
}
