package common.lib.core.dialog

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.velvoro.expert.camera.oppo.reno.R

/**
 * Asks whether to leave the app; "yes" runs onClose. A null message shows the default question.
 */
fun AppCompatActivity.closeApp(message: String?, onClose: () -> Unit) {
    AlertDialog.Builder(this)
        .setTitle(R.string.title_close_app)
        .setMessage(message ?: getString(R.string.msg_close_app))
        .setPositiveButton(R.string.button_close_app_yes) { _, _ -> onClose() }
        .setNegativeButton(R.string.button_close_app_no, null)
        .show()
}
