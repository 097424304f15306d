/*
 * Connects the home_fragment layout, rooted in a FrameLayout, to eight typed views. These are a
 * material BottomAppBar and FloatingActionButton, two image views, a RecyclerView, a Space, a
 * SpringDotsIndicator and a ViewPager2. The inflate overloads create the tree and delegate to
 * bind. Bind resolves each child by id in one pass and constructs the binding only after all eight
 * are found. Callers then reach the views through the public final fields and the root through
 * getRoot.
 */
package com.velvoro.expert.camera.oppo.reno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velvoro.expert.camera.oppo.reno.R;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

public final class HomeFragmentBinding implements ViewBinding {

    private final FrameLayout rootView;

    @NonNull
    public final BottomAppBar bottomAppBar;

    @NonNull
    public final FloatingActionButton fabCamera;

    @NonNull
    public final ImageView imageGift;

    @NonNull
    public final ImageView imageSetting;

    /**
     * Bound from recycler_menu. The Space and the indicator below come from space_center and
     * spring_dots_indicator, and viewPagerSlide comes from view_pager_slide.
     */
    @NonNull
    public final RecyclerView menuList;

    @NonNull
    public final Space centerSpace;

    @NonNull
    public final SpringDotsIndicator dotsIndicator;

    @NonNull
    public final ViewPager2 viewPagerSlide;

    /**
     * Constructor parameter names differ from the fields they fill. cameraFab goes to fabCamera,
     * giftImage to imageGift, settingImage to imageSetting and slidePager to viewPagerSlide, so
     * the argument order in bind must match this parameter list exactly.
     */
    private HomeFragmentBinding(@NonNull FrameLayout rootView, @NonNull BottomAppBar bottomAppBar, @NonNull FloatingActionButton cameraFab, @NonNull ImageView giftImage, @NonNull ImageView settingImage, @NonNull RecyclerView menuList, @NonNull Space centerSpace, @NonNull SpringDotsIndicator dotsIndicator, @NonNull ViewPager2 slidePager) {
        this.rootView = rootView;
        this.bottomAppBar = bottomAppBar;
        this.fabCamera = cameraFab;
        this.imageGift = giftImage;
        this.imageSetting = settingImage;
        this.menuList = menuList;
        this.centerSpace = centerSpace;
        this.dotsIndicator = dotsIndicator;
        this.viewPagerSlide = slidePager;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Giving the inflater the parent with attachToRoot false yields layout params suited to
        // that parent without adding the view. The explicit addView below then attaches it only
        // when asked, and it needs parent to be non-null.
        View root = inflater.inflate(R.layout.home_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Eight lookups run in order from bottom_app_bar to view_pager_slide. Each assigns id
        // first, so on a break id identifies the earliest missing view. For example, if only
        // image_setting were absent, the first three lookups succeed and the block exits with id
        // set to image_setting.
        missingId: {
            id = R.id.bottom_app_bar;
            BottomAppBar bottomAppBar = rootView.findViewById(id);
            if (bottomAppBar == null) {
                break missingId;
            }

            id = R.id.fab_camera;
            FloatingActionButton cameraFab = rootView.findViewById(id);
            if (cameraFab == null) {
                break missingId;
            }

            id = R.id.image_gift;
            ImageView giftImage = rootView.findViewById(id);
            if (giftImage == null) {
                break missingId;
            }

            id = R.id.image_setting;
            ImageView settingImage = rootView.findViewById(id);
            if (settingImage == null) {
                break missingId;
            }

            id = R.id.recycler_menu;
            RecyclerView menuList = rootView.findViewById(id);
            if (menuList == null) {
                break missingId;
            }

            id = R.id.space_center;
            Space centerSpace = rootView.findViewById(id);
            if (centerSpace == null) {
                break missingId;
            }

            id = R.id.spring_dots_indicator;
            SpringDotsIndicator dotsIndicator = rootView.findViewById(id);
            if (dotsIndicator == null) {
                break missingId;
            }

            id = R.id.view_pager_slide;
            ViewPager2 slidePager = rootView.findViewById(id);
            if (slidePager == null) {
                break missingId;
            }

            // Casting the root to FrameLayout throws ClassCastException if bind is handed a view
            // of another type.
            return new HomeFragmentBinding((FrameLayout) rootView, bottomAppBar, cameraFab, giftImage,
                    settingImage, menuList, centerSpace, dotsIndicator, slidePager);
        }
        // Only reached through a break. The stored id is turned into its package:id/name form so
        // the exception says which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
