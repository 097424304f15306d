package common.lib.core

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.velvoro.expert.camera.oppo.reno.R

/**
 * The maker's page of apps, opened from the "ad" menu item.
 */
object AdsPage {
    fun open(context: Context) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.link_ads_page)))
        // NEW_TASK is needed because the context may not be an activity.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
