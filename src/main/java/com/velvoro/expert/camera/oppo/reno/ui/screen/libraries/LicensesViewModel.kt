package com.velvoro.expert.camera.oppo.reno.ui.screen.libraries

import androidx.lifecycle.ViewModel
import de.psdev.licensesdialog.licenses.ApacheSoftwareLicense20
import de.psdev.licensesdialog.licenses.MITLicense
import de.psdev.licensesdialog.model.Notice

class LicensesViewModel : ViewModel() {
    /**
     * Although this is a singleton object, each call returns a new license instance, so no two
     * notices share one.
     */
    object LicenseProvider {
         fun mitLicense() : MITLicense {
             return MITLicense()
         }

         fun apacheLicense() : ApacheSoftwareLicense20 {
            return ApacheSoftwareLicense20()
         }
    }
    /**
     * OpenSourceLibsFragment submits this list to its adapter as is, so the order here is the
     * order shown on screen. It has eight entries: six use Apache 2.0 and two use MIT.
     */
    val notices = listOf(

        Notice(
            "GPUImage for Android",
            "https://github.com/cats-oss/android-gpuimage",
            "Copyright 2018 CyberAgent, Inc.",
            LicenseProvider.apacheLicense()
        ),
        Notice(
            "Dots Indicator",
            "https://github.com/sam-example/dotsindicator",
            "Copyright 2018 Sam Example",
            LicenseProvider.apacheLicense()
        ),
        Notice(
            "PhotoView",
            "https://github.com/Baseflow/PhotoView",
            "Copyright 2018 Robin Sample",
            LicenseProvider.apacheLicense()
        ),
        Notice(
            "Android ViewBinding Library",
            "https://github.com/kim-placeholder/android-viewbinding",
            "Copyright (c) 2021 Kim Placeholder",
            LicenseProvider.mitLicense()
        ),
        Notice(
            "Coil",
            "https://coil-kt.github.io/coil/",
            "Copyright 2021 Coil Contributors",
            LicenseProvider.apacheLicense()
        ),
        Notice(
            "Custom Activity on Crash library",
            "http://www.lee-demo.example/",
            "Copyright (c) 2014-2017 Lee Demo",
            LicenseProvider.apacheLicense()
        ),
        Notice(
            "SDP",
            "https://github.com/intuit/sdp",
            "Copyright (c) 2013 - 2015 Intuit Inc.",
            LicenseProvider.mitLicense()
        ),
        Notice(
            "LicensesDialog",
            "http://pat-dev.example/LicensesDialog",
            "Copyright 2013 Pat Testperson",
            LicenseProvider.apacheLicense()
        )
    )
}
