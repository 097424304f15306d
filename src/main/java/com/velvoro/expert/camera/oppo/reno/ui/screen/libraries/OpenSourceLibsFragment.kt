package com.velvoro.expert.camera.oppo.reno.ui.screen.libraries

import android.os.Bundle
import android.view.View
import android.viewbinding.library.fragment.FragmentViewBindingDelegate
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.velvoro.expert.camera.oppo.reno.R
import com.velvoro.expert.camera.oppo.reno.base.BaseFragment
import com.velvoro.expert.camera.oppo.reno.databinding.OpenSourceLibsFragmentBinding
import com.velvoro.expert.camera.oppo.reno.ui.adapter.LicenseAdapter

/**
 * A [Fragment] to display the open source libraries.
 */
class OpenSourceLibsFragment :
    BaseFragment<OpenSourceLibsFragmentBinding, LicensesViewModel>(R.layout.open_source_libs_fragment) {

    override val binding by FragmentViewBindingDelegate(OpenSourceLibsFragmentBinding::class.java, this)
    override val viewModel by viewModels<LicensesViewModel>()
    private var licensesAdapter: LicenseAdapter? = null

    /**
     * The adapter is created here rather than in onViewCreated, so one instance exists from this
     * call until onDestroyView clears it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        licensesAdapter = LicenseAdapter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        with(binding.toolbar) {
            setupWithNavController(findNavController())
        }
        // The divider keeps the stock look when the drawable cannot be loaded, because setDrawable
        // is only called with a non-null result.
        with(binding.recyclerView) {
            adapter = licensesAdapter
            addItemDecoration(DividerItemDecoration(this.context, RecyclerView.VERTICAL).apply {
                ResourcesCompat.getDrawable(resources, R.drawable.bg_item_decoration_divider, null)?.let {
                    this.setDrawable(it)
                }
            })
        }
        // Safe-call: if onDestroyView has already cleared the adapter, the list is not submitted.
        licensesAdapter?.submitList(viewModel.notices)
    }

    /**
     * Clearing the adapter drops its reference after onDestroyView, so a later onViewCreated
     * without a new onCreate would attach a null adapter.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        licensesAdapter = null
    }
}
