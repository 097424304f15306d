/*
 * Shows a splash screen that waits for an app-open ad before choosing where to go next. Control
 * runs from onViewCreated into the callback given there, then to startSplashAds, then to the ad
 * request, and, once the ad's callback fires, to navigateNext. The ad request and the post-ad step
 * are both wrapped in runIfNotStateSaved, and navigateNext checks isStateSaved again itself. The
 * destination depends only on the stored privacy-policy flag read through SplashViewModel.
 */
package com.velvoro.expert.camera.oppo.reno.ui.screen.splash

import android.os.Bundle
import android.view.View
import android.viewbinding.library.fragment.FragmentViewBindingDelegate
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.velvoro.expert.camera.oppo.reno.R
import com.velvoro.expert.camera.oppo.reno.base.BaseFragment
import com.velvoro.expert.camera.oppo.reno.databinding.FragmentSplashBinding
import com.velvoro.expert.camera.oppo.reno.util.navigateTo
import com.velvoro.expert.camera.oppo.reno.util.runIfNotStateSaved
import com.elroren.common.ads.AdsManager

class SplashFragment : BaseFragment<FragmentSplashBinding, SplashViewModel>(R.layout.fragment_splash) {
    override val binding by FragmentViewBindingDelegate(FragmentSplashBinding::class.java, this)
    override val viewModel by viewModels<SplashViewModel>()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        d.d.a.g_2.a(requireActivity()) {
            startSplashAds()
        }
    }

    private fun startSplashAds() {
        runIfNotStateSaved {
            showOpeningAd()
        }
    }

    private fun showOpeningAd() {
        AdsManager.getInstance(requireContext())
            .loadAppOpenAd("open_splash") {
                onOpeningAdClosed()
            }
    }

    private fun onOpeningAdClosed() {
        runIfNotStateSaved {
            continueToNext()
        }
    }

    private fun continueToNext() {
        navigateNext()
    }

    private fun navigateNext() {
        // When isStateSaved is true, no navigation happens at all.
        if (isStateSaved) return
        when {
            // The stored flag defaults to false, so a fresh install is sent to the privacy policy
            // screen before home.
            !viewModel.isPrivacyPolicyAccepted() -> navigateToPrivacyPolicy()
            else -> navigateToHome()
        }
    }

    private fun navigateToHome() =
        SplashDirections.toHomeDirections().navigateTo(findNavController())

    private fun navigateToPrivacyPolicy() =
        SplashDirections.toPrivacyPolicyDirections().navigateTo(findNavController())

    companion object
}
