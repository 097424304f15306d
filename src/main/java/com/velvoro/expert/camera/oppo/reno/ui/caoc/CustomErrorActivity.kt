/*
 * Shows the crash screen that the crash-handling library opens, using the library config carried
 * by the launching intent. onCreate sets the layout and then wires the restart button, which
 * relaunches the app through the library with that same config.
 */
package com.velvoro.expert.camera.oppo.reno.ui.caoc

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import cat.ereza.customactivityoncrash.CustomActivityOnCrash
import cat.ereza.customactivityoncrash.config.CaocConfig
import com.velvoro.expert.camera.oppo.reno.R
import com.velvoro.expert.camera.oppo.reno.databinding.ActivityCustomErrorBinding
import viewbinding.property.delegate.activity.ActivityBindingDelegate

class CustomErrorActivity : AppCompatActivity() {
    private val binding by ActivityBindingDelegate(ActivityCustomErrorBinding::class.java)

    /**
     * Setup the button that allows the user to restart the application after a crash.
     */
    private fun setupRestartButton() {
        // With no config in the intent there is nothing to restart with, so the screen closes
        // itself.
        val config =
            CustomActivityOnCrash.getConfigFromIntent(intent)
                ?: return finish()

        // The button gets no click listener when the config hides it or names no activity to
        // restart.
        if (!config.isShowRestartButton || config.restartActivityClass == null) {
            return
        }

        binding.restartButton.setOnClickListener { v -> onRestartClick(config, v) }
    }

    private fun onRestartClick(config: CaocConfig, v: View) {
        CustomActivityOnCrash.restartApplication(this, config)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_error)
        setupRestartButton()
    }
}
