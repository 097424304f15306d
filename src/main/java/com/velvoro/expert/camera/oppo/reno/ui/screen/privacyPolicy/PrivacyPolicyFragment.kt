/*
 * Gates entry to the home screen behind a consent step. Checkbox changes flip an in-memory flag in
 * the view model, and its LiveData enables or disables the Start button. Only pressing Start
 * writes the acceptance to preferences and then navigates home, so a box checked and left without
 * pressing Start stores nothing.
 */
package com.velvoro.expert.camera.oppo.reno.ui.screen.privacyPolicy

import android.os.Bundle
import android.view.View
import android.viewbinding.library.fragment.viewBinding
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.velvoro.expert.camera.oppo.reno.R
import com.velvoro.expert.camera.oppo.reno.base.BaseFragment
import com.velvoro.expert.camera.oppo.reno.databinding.PrivacyPolicyFragmentBinding
import com.velvoro.expert.camera.oppo.reno.util.navigateTo
import common.app.utils.openPrivacyPolicy

class PrivacyPolicyFragment : BaseFragment<PrivacyPolicyFragmentBinding, PrivacyPolicyViewModel>(R.layout.privacy_policy_fragment) {

    override val binding: PrivacyPolicyFragmentBinding by viewBinding()
    override val viewModel by viewModels<PrivacyPolicyViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setOnClickListeners(
            binding.buttonStart,
            binding.checkboxPrivacyPolicy,
            binding.textPrivacyPolicy
        )
        // Checking only sets the view model's unsaved flag; nothing is persisted until Start is
        // pressed.
        binding.checkboxPrivacyPolicy.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                viewModel.markAccepted()
            } else {
                viewModel.markDeclined()
            }
        }
        // The flag starts false, so the button stays disabled until the box is checked; observing
        // with the view lifecycle ends updates when the view is destroyed.
        viewModel.accepted.observe(viewLifecycleOwner) { enabled ->
            binding.buttonStart.isEnabled = enabled
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.button_start -> {
                acceptAndContinue()
            }
            R.id.text_privacy_policy -> {
                openPrivacyPolicy(activity)
            }
        }
    }

    private fun navigateToHome() {
        PrivacyPolicyFragmentDirections.toHomeAction().navigateTo(findNavController())
    }

    /**
     * Saving runs before navigation so the acceptance is written before this fragment leaves the
     * screen.
     */
    private fun acceptAndContinue() {
        viewModel.savePrivacyAcceptance()
        navigateToHome()
    }
}
