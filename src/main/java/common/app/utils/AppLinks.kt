package common.app.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.velvoro.expert.camera.oppo.reno.R

/**
 * Opens the privacy policy page in a browser.
 */
fun openPrivacyPolicy(activity: Activity?) {
    // A null activity makes each of these a no-op, as when a detached fragment passes its
    // activity.
    activity ?: return
    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.link_privacy_policy))))
}

/**
 * Opens the app's store page; without a store app the web page opens instead.
 */
fun rateForUs(activity: Activity?) {
    activity ?: return
    try {
        // Both store strings take the package name as their format argument.
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.link_store_market, activity.packageName))))
    } catch (e: ActivityNotFoundException) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.link_store_web, activity.packageName))))
    }
}

/**
 * Shares a text with the app's store link through the system chooser.
 */
fun shareToYourFriends(activity: Activity?) {
    activity ?: return
    val text = activity.getString(
        R.string.text_share_app,
        activity.getString(R.string.app_name),
        activity.getString(R.string.link_store_web, activity.packageName)
    )
    val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
    // The chooser appears every time, even when a default app is set for sharing text.
    activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.title_share_app)))
}

/**
 * Opens an e-mail app with the feedback address and the app's name as the subject.
 */
fun sendFeedbackByEmail(activity: Activity?) {
    activity ?: return
    // ACTION_SENDTO with a mailto: URI matches e-mail apps only, not every app that can send text.
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.email_feedback)))
        .putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.subject_feedback, activity.getString(R.string.app_name)))
    activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.title_send_feedback)))
}
