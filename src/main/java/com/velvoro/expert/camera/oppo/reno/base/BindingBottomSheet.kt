/*
 * Bottom sheet whose view is the subclass's binding root.
 */
package com.velvoro.expert.camera.oppo.reno.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet whose content is its binding's root.
 */
abstract class BindingBottomSheet<VB : ViewBinding> : BottomSheetDialogFragment() {

    abstract val binding: VB

    /**
     * The inflater is ignored, so binding must already be built when the sheet creates its view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binding.root
}
