/*
 * Builds the dialog around a five-star bar that moves in whole stars. The title comes from the
 * fragment arguments, or the default string when none is set. The callback is held only in a field
 * set by newInstance, not in the arguments.
 */
package rating.dialog.ui.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.RatingBar
import androidx.fragment.app.DialogFragment
import com.elroren.common.data.AppPreferences
import com.velvoro.expert.camera.oppo.reno.R

/**
 * Asks for a star rating. Rate (with at least one star) stores that the app is rated and calls
 * onRated; Later just closes.
 */
class RatingDialog : DialogFragment() {

    /**
     * Does nothing by default, so a dialog made without newInstance still stores the rating but
     * calls nothing.
     */
    private var onRated: () -> Unit = {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val ratingBar = RatingBar(requireContext()).apply {
            numStars = 5
            // Whole-star steps, so the rating is 0 to 5; 0 means no star was picked.
            stepSize = 1f
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(arguments?.getString(ARG_TITLE) ?: getString(R.string.rating_dialog_title))
            .setView(ratingBar)
            .setPositiveButton(R.string.rating_dialog_rate) { _, _ ->
                if (ratingBar.rating >= 1f) {
                    // Reached only with at least one star; Rate with zero stars just closes the
                    // dialog and stores nothing.
                    AppPreferences(context).setRated(true)
                    onRated()
                }
            }
            .setNegativeButton(R.string.rating_dialog_later, null)
            .create()
    }

    companion object {
        private const val ARG_TITLE = "title"

        fun newInstance(title: String?, onRated: () -> Unit) = RatingDialog().apply {
            // A null title is stored as null, so onCreateDialog falls back to the default title
            // string.
            arguments = Bundle().apply { putString(ARG_TITLE, title) }
            this.onRated = onRated
        }
    }
}
