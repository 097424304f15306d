/*
 * Builds the settings screen: a toolbar tied to the navigation controller, a version line from
 * build constants, a native ad slot, and five rows whose clicks are dispatched by view id. The
 * licenses row navigates within the graph to the open-source libraries screen. The other four rows
 * hand off to shared helpers that take the hosting activity, to open the policy, share, send
 * feedback or rate.
 */
package com.velvoro.expert.camera.oppo.reno.ui.screen.settings

import android.os.Bundle
import android.view.View
import android.viewbinding.library.fragment.viewBinding
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import com.velvoro.expert.camera.oppo.reno.BuildConfig
import com.velvoro.expert.camera.oppo.reno.R
import com.velvoro.expert.camera.oppo.reno.base.BaseFragment
import com.velvoro.expert.camera.oppo.reno.databinding.SettingsFragmentBinding
import com.velvoro.expert.camera.oppo.reno.util.navigateTo
import com.elroren.common.ads.AdsManager
import common.app.utils.openPrivacyPolicy
import common.app.utils.rateForUs
import common.app.utils.sendFeedbackByEmail
import common.app.utils.shareToYourFriends

class SettingsFragment : BaseFragment<SettingsFragmentBinding, SettingsViewModel>(R.layout.settings_fragment) {

    override val binding: SettingsFragmentBinding by viewBinding()
    override val viewModel by viewModels<SettingsViewModel>()

    private fun showVersionInfo() {
        // Fills the version resource with app name, version name and version code in that order,
        // so its placeholders must follow that order.
        binding.versionText.text = getString(
            R.string.text_version_info,
            getString(R.string.app_name),
            BuildConfig.VERSION_NAME,
            BuildConfig.VERSION_CODE
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        with(binding) {
            toolbar.setupWithNavController(findNavController())
            setOnClickListeners(
                privacyPolicyLayout,
                rateForUsLayout,
                openSourceLicensesLayout,
                shareToFriendsLayout,
                feedbackLayout
            )
            showVersionInfo()
            // Loads a native ad into the nativeView container under the placement key
            // native_setting, using the attached activity and context.
            AdsManager.getInstance(requireContext()).showNativeAd(requireActivity(), binding.nativeView, "native_setting")

        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.layout_privacy_policy -> openPrivacyPolicy(activity)
            R.id.layout_share_to_your_friends -> shareToYourFriends(activity)
            R.id.layout_open_source_licenses -> openLicenses()
            R.id.layout_feedback -> sendFeedbackByEmail(activity)
            R.id.layout_rate_for_us -> rateForUs(activity)
        }
    }

    private fun openLicenses() {
        SettingsFragmentDirections.toOpenSourceLibsAction().navigateTo(findNavController())
    }
}
