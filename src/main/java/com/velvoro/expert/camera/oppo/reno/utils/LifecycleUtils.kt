package com.velvoro.expert.camera.oppo.reno.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

/**
 * Runs the action now if the fragment is resumed, else as soon as it is resumed again; it is
 * dropped if the fragment is destroyed first.
 */
fun Fragment.doOnResumed(action: () -> Unit) {
    // Follows the fragment's lifecycle, not its view's viewLifecycleOwner.
    lifecycleScope.launchWhenResumed { action() }
}
