/*
 * Checks three camera rules under Robolectric: the camera fragment's arguments read back what the
 * home screen's navigation action writes, a selected light filter moves the view model's filter
 * index past the lookup filters, and the countdown timer cycles. Each test builds its own
 * CameraViewModel from the Robolectric application, so no view model state carries from one test
 * to the next.
 */
package com.velvoro.expert.camera.oppo.reno.ui.screen.camera

import android.os.Bundle
import com.velvoro.expert.camera.oppo.reno.gpu_image.filter.LightFilter
import com.velvoro.expert.camera.oppo.reno.gpu_image.filter.LookupFilter
import com.velvoro.expert.camera.oppo.reno.ui.screen.camera.CameraViewModel.CountDownMode
import com.velvoro.expert.camera.oppo.reno.ui.screen.home.HomeFragmentDirections
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CameraRulesTest {

    @Test
    fun argsReadWhatHomeWritesAndFallBackOnlyWhenAKeyIsAbsent() {
        // The bundle comes from the generated home action, so a key renamed on either side makes
        // the equality fail.
        val home = HomeFragmentDirections.actionToCameraFragment(true, true, LightFilter.GALAXY).arguments
        assertEquals(CameraFragmentArgs(true, true, LightFilter.GALAXY), CameraFragmentArgs.fromBundle(home))
        // An empty bundle falls back to every default of the no-argument constructor.
        assertEquals(CameraFragmentArgs(), CameraFragmentArgs.fromBundle(Bundle()))
        // A key that is present but holds null does not count as absent: fromBundle throws instead
        // of using the default.
        val nullFilter = Bundle().apply { putSerializable("randomFilter", null) }
        assertThrows(IllegalArgumentException::class.java) { CameraFragmentArgs.fromBundle(nullFilter) }
    }

    @Test
    fun aSelectedLightFilterMapsToItsPlaceAfterTheLookupFiltersAndDefaultChangesNothing() {
        val viewModel = CameraViewModel(RuntimeEnvironment.getApplication())
        // A fresh view model starts at index 0, and the shared filters list holds
        // LookupFilter.ORIGINAL there.
        assertEquals(0, viewModel.filterIndex.value)
        assertEquals(LookupFilter.ORIGINAL, CameraViewModel.filters[0])

        viewModel.selectFilter(LightFilter.WARM)
        // The asserted index is the lookup filter count plus one, and the next line checks that
        // this slot of filters holds WARM.
        assertEquals(LookupFilter.values().size + 1, viewModel.filterIndex.value)
        assertEquals(LightFilter.WARM, CameraViewModel.filters[viewModel.filterIndex.value!!])

        // Neither DEFAULT nor null moves the index, so the selection stays on WARM.
        viewModel.selectFilter(LightFilter.DEFAULT)
        viewModel.selectFilter(null)
        assertEquals(LightFilter.WARM, CameraViewModel.filters[viewModel.filterIndex.value!!])
    }

    @Test
    fun theTimerCyclesOffThreeSixSecondsThenOffAgain() {
        val viewModel = CameraViewModel(RuntimeEnvironment.getApplication())
        // Four toggles from a fresh view model record the mode and the countdown in milliseconds
        // after each one, for example COUNT_6S with 6000; the fourth wraps back to COUNT_3S.
        val seen = (1..4).map {
            viewModel.toggleTimer()
            viewModel.countDownMode.value to viewModel.countDownTime
        }
        assertEquals(
            listOf(CountDownMode.COUNT_3S to 3_000L, CountDownMode.COUNT_6S to 6_000L,
                CountDownMode.NONE to 0L, CountDownMode.COUNT_3S to 3_000L),
            seen
        )
    }
}
