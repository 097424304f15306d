/*
 * Runs the home screen. It shows a banner carousel that scrolls itself back and forth, a menu
 * list, and buttons that lead to the camera, the photo selector, the collection and the settings
 * screens. Every camera route goes through navigateToCamera. It stores the chosen options in the
 * pending fields and asks ensurePermissions to check the permissions. When a permission is
 * missing, one request is launched and the launcher callback later either shows a dialog or
 * resumes navigation with the stored options. Some menu routes first hand their navigation to an
 * interstitial ad for the "full_main_item" placement, which onViewCreated preloads.
 */
package com.velvoro.expert.camera.oppo.reno.ui.screen.home

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.viewbinding.library.fragment.FragmentViewBindingDelegate
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.velvoro.expert.camera.oppo.reno.R
import com.velvoro.expert.camera.oppo.reno.base.BaseFragment
import com.velvoro.expert.camera.oppo.reno.databinding.HomeFragmentBinding
import com.velvoro.expert.camera.oppo.reno.gpu_image.filter.LightFilter
import com.velvoro.expert.camera.oppo.reno.ui.adapter.HomeMenuAdapter
import com.velvoro.expert.camera.oppo.reno.ui.adapter.PhotoSlideAdapter
import com.velvoro.expert.camera.oppo.reno.util.addBackPressedCallback
import com.velvoro.expert.camera.oppo.reno.util.hasPermission
import com.velvoro.expert.camera.oppo.reno.util.navigateTo
import com.velvoro.expert.camera.oppo.reno.util.registerPermissionsRequest
import com.velvoro.expert.camera.oppo.reno.util.setImmersive
import com.velvoro.expert.camera.oppo.reno.util.showCameraPermissionDialog
import com.velvoro.expert.camera.oppo.reno.util.showPermissionDialog
import com.elroren.common.ads.AdsManager
import common.lib.core.AdsPage
import common.lib.core.dialog.closeApp
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class HomeFragment :
  BaseFragment<HomeFragmentBinding, HomeViewModel>(R.layout.home_fragment),
  HomeMenuCallback {

  /**
   * Inflates and binds HomeFragmentBinding for this fragment through the view-binding delegate.
   */
  override val binding: HomeFragmentBinding by FragmentViewBindingDelegate(HomeFragmentBinding::class.java, this)
  override val viewModel: HomeViewModel by viewModels()

  /** Job để auto-slide cancel đúng cách */
  private var autoSlideJob: Job? = null

  /** Launcher requestPermission */
  private val permissionsLauncher: ActivityResultLauncher<Array<String>> =
    registerPermissionsRequest { result ->
      if (result.keys.contains(Manifest.permission.CAMERA) && result[Manifest.permission.CAMERA] != true) {
        // The camera was denied. The dialog's retry action calls ensurePermissions again, which
        // relaunches the request for whichever permission is still missing. The other action does
        // nothing.
        showCameraPermissionDialog(
          requireContext(),
          { ensurePermissions() },
          {}
        )
        // Stops at the first denial, so the camera check wins over the storage checks. Since
        // ensurePermissions asks for one permission per launch, the result normally holds a single
        // key.
        return@registerPermissionsRequest
      }
      // The check needs the key to be present, so a result for another permission skips this
      // branch.
      if (result.keys.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) && result[Manifest.permission.WRITE_EXTERNAL_STORAGE] != true) {
        showPermissionDialog(
          requireContext(),
          { ensurePermissions() },
          {}
        )
        return@registerPermissionsRequest
      }
      if (result.keys.contains(Manifest.permission.READ_EXTERNAL_STORAGE) && result[Manifest.permission.READ_EXTERNAL_STORAGE] != true) {
        showPermissionDialog(
          requireContext(),
          { ensurePermissions() },
          {}
        )
        return@registerPermissionsRequest
      }
      // This runs only when none of the checked permissions was denied. The camera opens with
      // the options of the tap that asked for the permissions.
      if (ensurePermissions()) navigateToCamera(openFilters = pendingOpenFilters, filter = pendingFilter, openVideo = pendingOpenVideo)
    }

  /**
   * These three fields are written by navigateToCamera before the permission check and read back
   * by the launcher callback. Their defaults match navigateToCamera's default arguments.
   */
  private var pendingOpenFilters: Boolean = false
  private var pendingFilter: LightFilter = LightFilter.DEFAULT
  private var pendingOpenVideo: Boolean = false

  private fun initViewPagerSlide() {
    binding.viewPagerSlide.also {
      // Clicks are matched by drawable, not by position number. banner_1 opens the plain camera,
      // banner_2 opens it with a filter, and every other banner shows the in-development toast.
      it.adapter = PhotoSlideAdapter(bannerDrawables) { position ->
        when (bannerDrawables[position]) {
          R.drawable.banner_1 -> navigateToCamera()
          // Picks any LightFilter entry at random, which can include DEFAULT.
          R.drawable.banner_2 -> navigateToCamera(filter = LightFilter.values().random())
          else -> showDevelopmentToast()
        }
      }
      // The indicator is bound after the adapter is set, so it can read the page count.
      binding.dotsIndicator.setViewPager2(it)
    }
    startAutoSlide()
  }

  /**
   * Returns false when the fragment has no context.
   */
  private fun hasCameraPermission(): Boolean = context?.let {
    it.hasPermission(Manifest.permission.CAMERA)
  } ?: false

  /** Đảm bảo đủ quyền cho flow camera; nếu thiếu, yêu cầu user cấp và trả về false */
  private fun ensurePermissions(): Boolean {
    // Checks run in a fixed order: camera, then write, then read. Only the first missing one is
    // requested. For example, on API 28 with the camera granted, only WRITE is launched; if it is
    // granted, the callback reruns this method, which then checks READ.
    if (!hasCameraPermission()) {
      permissionsLauncher.launch(arrayOf(Manifest.permission.CAMERA))
      return false
    }
    if (!hasWritePermission()) {
      permissionsLauncher.launch(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
      return false
    }
    if (!hasReadStoragePermission()) {
      permissionsLauncher.launch(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE))
      return false
    }
    return true
  }

  private fun hasReadStoragePermission(): Boolean = context?.let {
    it.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
  } ?: false

  /**
   * Above Android Q the write permission counts as granted without a check. On Q and below it is
   * checked, and a null context gives false.
   */
  private fun hasWritePermission(): Boolean = Build.VERSION.SDK_INT > Build.VERSION_CODES.Q || run {
    context?.let { it.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) }
  } ?: false


  /** Gọi interstitial "full_main_item", truyền callback để chạy sau đó */
  private fun showAdThen(callback: () -> Unit) {
    // The callback is wrapped in a lambda and handed to showInterstitial for the "full_main_item"
    // placement.
    AdsManager.getInstance(requireContext()).showInterstitial(requireActivity(),"full_main_item") { callback() }
  }

  private fun navigateToCamera(
    openFilters: Boolean = false,
    filter: LightFilter = LightFilter.DEFAULT,
    openVideo: Boolean = false,
  ) {
    // When this returns false, a permission request has already been launched, and navigation
    // waits for the result callback, which reads the options kept here.
    pendingOpenFilters = openFilters
    pendingFilter = filter
    pendingOpenVideo = openVideo
    if (!ensurePermissions()) return
    // Passes the arguments as openFilters, openVideo, filter, which is the order the generated
    // directions use.
    val action = HomeFragmentDirections.actionToCameraFragment(openFilters, openVideo, filter)
    action.navigateTo(findNavController())
  }

  private fun onCollageClicked() {
    // Only exceptions thrown while this call runs are printed and swallowed. A runnable that
    // AdsManager invokes later is outside this try.
    try {
      // Hiện Interstitial, rồi mới điều hướng
      showAdThenRun { HomeFragmentDirections.actionToPhotoSelectorFragment().navigateTo(findNavController()) }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  private fun onEditClicked() {
    try {
      // Hiện Interstitial, rồi mới điều hướng
      showAdThenRun { HomeFragmentDirections.actionToCollectionFragment().navigateTo(findNavController()) }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  private fun navigateToSettings() {
    HomeFragmentDirections.actionToSettingsFragment().navigateTo(findNavController())
  }

  /**
   * Rounds only the two top corners of the bottom app bar. If its background is not a
   * MaterialShapeDrawable, nothing changes.
   */
  private fun applyBottomAppBarCorners() {
    val radius = resources.getDimension(R.dimen.radius_corner_appbar)
    val materialShapeDrawable = binding.bottomAppBar.background as? MaterialShapeDrawable ?: return

    // Rebuilds from the current shape model, so the bottom corners and the edges keep their
    // settings.
    materialShapeDrawable.shapeAppearanceModel = materialShapeDrawable.shapeAppearanceModel
      .toBuilder()
      .setTopLeftCorner(CornerFamily.ROUNDED, radius)
      .setTopRightCorner(CornerFamily.ROUNDED, radius)
      .build()
  }

  /**
   * Uses the same placement as showAdThen but passes the Runnable straight through.
   */
  private fun showAdThenRun(runnable: Runnable) {
    AdsManager.getInstance(requireContext()).showInterstitial(requireActivity(), "full_main_item", runnable)
  }


  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    activity?.setImmersive()
    initViewPagerSlide()
    applyBottomAppBarCorners()

    // Bắt click cho các View
    setOnClickListeners(binding.fabCamera, binding.imageSetting, binding.imageGift)

    // Passing this as the callback routes item taps to onMenuItemSelected.
    binding.menuList.adapter = HomeMenuAdapter(requireActivity(), this)

    // Back handling
    addBackPressedCallback {
      (requireActivity() as AppCompatActivity).closeApp(null) { requireActivity().finish() }
    }
    // Preloads the same placement that showAdThen and showAdThenRun show.
    AdsManager.getInstance(requireContext()).preloadInterstitial(requireActivity(),"full_main_item")
  }

  /**
   * Filters and video share the camera permission path. Gallery and edit both lead to the
   * collection screen, collage leads to the photo selector, and unknown ids are ignored.
   */
  override fun onMenuItemSelected(menuItem: MenuItem) {
    when (menuItem.itemId) {
      R.id.item_filters  -> navigateToCamera(openFilters = true)
      R.id.item_video  -> navigateToCamera(openVideo = true)
      R.id.item_gallery  -> showAdThen { onEditClicked() }
      R.id.item_collage  -> showAdThen { onCollageClicked() }
      R.id.item_edit  -> showAdThen { onEditClicked() }
      R.id.item_ad    -> AdsPage.open(requireContext())
    }
  }

  override fun onClick(view: View) {
    when (view.id) {
      // Opens the camera with default options, and still goes through the permission checks.
      R.id.fab_camera    -> navigateToCamera()
      R.id.image_setting -> navigateToSettings()
      R.id.image_gift    -> showRemoveAdsToast()
    }
  }

  override fun onStart() {
    super.onStart()
    // Runs on every start of the fragment, including returns from other screens.
    AdsManager.getInstance(requireContext()).enableAppOpenAd()
  }

  companion object {
    /**
     * The order sets the carousel pages, and banner_1 and banner_2 have their own click actions.
     */
    private val bannerDrawables = listOf(
      R.drawable.banner_1,
      R.drawable.banner_2,
      R.drawable.banner_3,
      R.drawable.banner_4,
      R.drawable.banner_5,
    )
  }

  /* ==================== Auto-slide ==================== */

  private fun startAutoSlide() {
    var leftToRight = true
    // Cancels any earlier loop so that repeated calls never leave two loops running.
    autoSlideJob?.cancel()
    // launchWhenStarted suspends the loop while the lifecycle is below STARTED.
    autoSlideJob = lifecycleScope.launchWhenStarted {
      while (true) {
        delay(5000)
        // Skips a turn while the user is dragging, so the carousel doesn't fight the gesture.
        if (binding.viewPagerSlide.scrollState != ViewPager2.SCROLL_STATE_DRAGGING) {
          binding.viewPagerSlide.setCurrentItem(
            if (leftToRight) binding.viewPagerSlide.currentItem + 1
            else binding.viewPagerSlide.currentItem - 1
          )
          // Read after the move. With 5 banners, going right visits 1, 2, 3, 4; at 4, 4+1 equals
          // 5, so the direction flips and it returns 3, 2, 1, 0, then flips again at 0. With no
          // adapter, itemCount is null and atEdge is false.
          val atEdge =
            (binding.viewPagerSlide.currentItem + 1) == binding.viewPagerSlide.adapter?.itemCount
          if (atEdge || binding.viewPagerSlide.currentItem == 0) {
            leftToRight = !leftToRight
          }
        }
      }
    }
  }

  /* ==================== Toast helpers ==================== */

  private fun showDevelopmentToast() {
    // Shown for banners that have no action of their own.
    Toast.makeText(context, getString(R.string.msg_function_in_development), Toast.LENGTH_SHORT)
      .show()
  }

  private fun showRemoveAdsToast() {
    // Shown when the gift icon is tapped.
    Toast.makeText(context, getString(R.string.mess_remove_ads_on_next_version), Toast.LENGTH_SHORT)
      .show()
  }
}
