package com.velvoro.expert.camera.oppo.reno

import android.app.Application
import cat.ereza.customactivityoncrash.config.CaocConfig
import com.elroren.common.ads.AdsManager
import com.velvoro.expert.camera.oppo.reno.ui.caoc.CustomErrorActivity
import common.ads.setup.AdInitOptions

/**
 * Sets going at process start what the screens expect: the crash screen and the ads.
 */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        // Configured first, so the crash screen settings are in place before anything later in
        // onCreate can fail.
        CaocConfig.Builder.create()
            .errorActivity(CustomErrorActivity::class.java)
            .restartActivity(MainActivity::class.java)
            .apply()
        AdsManager.initialize(this, AdInitOptions("", getString(R.string.mopub_ad_unit_id), getString(R.string.startio_app_id), false))
    }
}
