/*
 * Binds the camera screen layout. bind looks up all 26 views under a ConstraintLayout root by id,
 * in a fixed order, and builds the binding only when every lookup succeeds. The inflate overloads
 * inflate camera_fragment and pass its root to bind. The first missing view stops the search, and
 * bind throws NullPointerException carrying that view's resource name. A layout missing several
 * views therefore reports only the first one in lookup order.
 */
package com.velvoro.expert.camera.oppo.reno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.velvoro.expert.camera.oppo.reno.R;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * Holds the views of the camera screen; bind fails unless all of them are present.
 */
public final class CameraFragmentBinding implements ViewBinding {

    /**
     * Kept private and read through getRoot, typed as ConstraintLayout rather than View.
     */
    private final ConstraintLayout rootView;
    /**
     * Every view field is non-null because the constructor is reached only after bind has found
     * each view.
     */
    @NonNull
    public final ImageView buttonBack;
    @NonNull
    public final ImageView buttonCapture;
    @NonNull
    public final ImageView buttonCollection;
    @NonNull
    public final ImageView buttonFlash;
    @NonNull
    public final ImageView buttonMenu;
    @NonNull
    public final ImageView buttonSelectFilter;
    @NonNull
    public final LinearLayout buttonSound;
    @NonNull
    public final ImageView buttonSwitchCamera;
    /**
     * Like buttonSound, this is a LinearLayout rather than an ImageView, so a click listener set
     * on it covers its whole area, children included.
     */
    @NonNull
    public final LinearLayout buttonTimer;
    /**
     * A ConstraintLayout Group draws nothing itself. Visibility set on it applies to the views it
     * references.
     */
    @NonNull
    public final Group groupHint;
    @NonNull
    public final Group groupSelectListItem;
    @NonNull
    public final ImageView imageIconSound;
    @NonNull
    public final ImageView imageIconTimer;
    @NonNull
    public final ImageView imageLatestPhoto;
    @NonNull
    public final ImageView imageRemoveAd;
    @NonNull
    public final ImageView imageViewPlaceholder;
    @NonNull
    public final FrameLayout layoutCollection;
    @NonNull
    public final LinearLayout layoutMenu;
    @NonNull
    public final LinearLayout layoutRecording;
    @NonNull
    public final GPUImageView previewCamera;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerViewFilter;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final TextView textFilterName;
    @NonNull
    public final TextView textTimer;
    /**
     * Typed only as View, so bind applies no narrower cast for it.
     */
    @NonNull
    public final View viewOutsideFilters;
    /**
     * Private, so instances come only from bind, which guarantees every argument is a view it
     * found.
     */
    private CameraFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView buttonBack,
            @NonNull ImageView buttonCapture, @NonNull ImageView buttonCollection, @NonNull ImageView
            buttonFlash, @NonNull ImageView buttonMenu, @NonNull ImageView buttonSelectFilter, @NonNull
            LinearLayout buttonSound, @NonNull ImageView buttonSwitchCamera, @NonNull LinearLayout
            buttonTimer, @NonNull Group groupHint, @NonNull Group groupSelectListItem, @NonNull ImageView
            imageIconSound, @NonNull ImageView imageIconTimer, @NonNull ImageView imageLatestPhoto, @NonNull
            ImageView imageRemoveAd, @NonNull ImageView imageViewPlaceholder, @NonNull FrameLayout
            layoutCollection, @NonNull LinearLayout layoutMenu, @NonNull LinearLayout layoutRecording,
            @NonNull GPUImageView previewCamera, @NonNull ProgressBar progressBar, @NonNull RecyclerView
            recyclerViewFilter, @NonNull TabLayout tabLayout, @NonNull TextView textFilterName, @NonNull
            TextView textTimer, @NonNull View viewOutsideFilters) {
        this.rootView = rootView;
        this.buttonBack = buttonBack;
        this.buttonCapture = buttonCapture;
        this.buttonCollection = buttonCollection;
        this.buttonFlash = buttonFlash;
        this.buttonMenu = buttonMenu;
        this.buttonSelectFilter = buttonSelectFilter;
        this.buttonSound = buttonSound;
        this.buttonSwitchCamera = buttonSwitchCamera;
        this.buttonTimer = buttonTimer;
        this.groupHint = groupHint;
        this.groupSelectListItem = groupSelectListItem;
        this.imageIconSound = imageIconSound;
        this.imageIconTimer = imageIconTimer;
        this.imageLatestPhoto = imageLatestPhoto;
        this.imageRemoveAd = imageRemoveAd;
        this.imageViewPlaceholder = imageViewPlaceholder;
        this.layoutCollection = layoutCollection;
        this.layoutMenu = layoutMenu;
        this.layoutRecording = layoutRecording;
        this.previewCamera = previewCamera;
        this.progressBar = progressBar;
        this.recyclerViewFilter = recyclerViewFilter;
        this.tabLayout = tabLayout;
        this.textFilterName = textFilterName;
        this.textTimer = textTimer;
        this.viewOutsideFilters = viewOutsideFilters;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes from the XML are not turned into
     * layout params until it is added somewhere.
     */
    @NonNull
    public static CameraFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CameraFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup parent, boolean attachToParent) {
        // Passes parent but attaches nothing, so the root's layout params are generated from that
        // parent, then adds the root by hand. Inflating with attach set to true would return the
        // parent instead of the layout's own root.
        View root = inflater.inflate(R.layout.camera_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind receives the inflated root whether or not it was attached, so attaching does not
        // change which views are found.
        return bind(root);
    }

    @NonNull
    public static CameraFragmentBinding bind(@NonNull View rootView) {
        // id holds the id being looked up. It is set before each findViewById so that, on break,
        // it names the view that was not found.
        int id;
        missingId: {
            // findViewById matches the root itself or any descendant. If an id repeats, the first
            // match in depth-first order wins.
            id = R.id.button_back;
            ImageView buttonBack = rootView.findViewById(id);
            if (buttonBack == null) {
                break missingId;
            }

            id = R.id.button_capture;
            ImageView buttonCapture = rootView.findViewById(id);
            if (buttonCapture == null) {
                break missingId;
            }

            id = R.id.button_collection;
            ImageView buttonCollection = rootView.findViewById(id);
            if (buttonCollection == null) {
                break missingId;
            }

            id = R.id.button_flash;
            ImageView buttonFlash = rootView.findViewById(id);
            if (buttonFlash == null) {
                break missingId;
            }

            id = R.id.button_menu;
            ImageView buttonMenu = rootView.findViewById(id);
            if (buttonMenu == null) {
                break missingId;
            }

            id = R.id.button_select_filter;
            ImageView buttonSelectFilter = rootView.findViewById(id);
            if (buttonSelectFilter == null) {
                break missingId;
            }

            // The result is cast to the local's type on assignment. A view with this id but of
            // another class throws ClassCastException instead of reaching the missing-view error.
            id = R.id.button_sound;
            LinearLayout buttonSound = rootView.findViewById(id);
            if (buttonSound == null) {
                break missingId;
            }

            id = R.id.button_switch_camera;
            ImageView buttonSwitchCamera = rootView.findViewById(id);
            if (buttonSwitchCamera == null) {
                break missingId;
            }

            id = R.id.button_timer;
            LinearLayout buttonTimer = rootView.findViewById(id);
            if (buttonTimer == null) {
                break missingId;
            }

            // Groups are found like any view because Group is a View subclass placed inside the
            // ConstraintLayout.
            id = R.id.group_hint;
            Group groupHint = rootView.findViewById(id);
            if (groupHint == null) {
                break missingId;
            }

            id = R.id.group_select_list_item;
            Group groupSelectListItem = rootView.findViewById(id);
            if (groupSelectListItem == null) {
                break missingId;
            }

            id = R.id.image_icon_sound;
            ImageView imageIconSound = rootView.findViewById(id);
            if (imageIconSound == null) {
                break missingId;
            }

            id = R.id.image_icon_timer;
            ImageView imageIconTimer = rootView.findViewById(id);
            if (imageIconTimer == null) {
                break missingId;
            }

            // Lookups follow the ids alphabetically, the same order as the constructor's
            // parameters, so a view's place in either can be found by name.
            id = R.id.image_latest_photo;
            ImageView imageLatestPhoto = rootView.findViewById(id);
            if (imageLatestPhoto == null) {
                break missingId;
            }

            id = R.id.image_remove_ad;
            ImageView imageRemoveAd = rootView.findViewById(id);
            if (imageRemoveAd == null) {
                break missingId;
            }

            id = R.id.image_view_placeholder;
            ImageView imageViewPlaceholder = rootView.findViewById(id);
            if (imageViewPlaceholder == null) {
                break missingId;
            }

            id = R.id.layout_collection;
            FrameLayout layoutCollection = rootView.findViewById(id);
            if (layoutCollection == null) {
                break missingId;
            }

            id = R.id.layout_menu;
            LinearLayout layoutMenu = rootView.findViewById(id);
            if (layoutMenu == null) {
                break missingId;
            }

            id = R.id.layout_recording;
            LinearLayout layoutRecording = rootView.findViewById(id);
            if (layoutRecording == null) {
                break missingId;
            }

            // A failure here means the 19 views before it were found, but the binding is still
            // discarded and nothing partial is returned.
            id = R.id.preview_camera;
            GPUImageView previewCamera = rootView.findViewById(id);
            if (previewCamera == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            // The RecyclerView is only found here and gets no adapter or layout manager, so the
            // screen must supply both before any item shows.
            id = R.id.recycler_view_filter;
            RecyclerView recyclerViewFilter = rootView.findViewById(id);
            if (recyclerViewFilter == null) {
                break missingId;
            }

            // The TabLayout is only looked up, and no tabs are added here.
            id = R.id.tab_layout;
            TabLayout tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.text_filter_name;
            TextView textFilterName = rootView.findViewById(id);
            if (textFilterName == null) {
                break missingId;
            }

            id = R.id.text_timer;
            TextView textTimer = rootView.findViewById(id);
            if (textTimer == null) {
                break missingId;
            }

            id = R.id.view_outside_filters;
            // A plain View needs no cast. This is the last lookup, so reaching the constructor
            // means all 26 views were found.
            View viewOutsideFilters = rootView.findViewById(id);
            if (viewOutsideFilters == null) {
                break missingId;
            }

            // The root cast to ConstraintLayout happens only now, after every lookup. A root of
            // another type throws ClassCastException here even when all views exist.
            return new CameraFragmentBinding((ConstraintLayout) rootView, buttonBack, buttonCapture,
                    buttonCollection, buttonFlash, buttonMenu, buttonSelectFilter, buttonSound,
                    buttonSwitchCamera, buttonTimer, groupHint, groupSelectListItem, imageIconSound,
                    imageIconTimer, imageLatestPhoto, imageRemoveAd, imageViewPlaceholder, layoutCollection,
                    layoutMenu, layoutRecording, previewCamera, progressBar, recyclerViewFilter, tabLayout,
                    textFilterName, textTimer, viewOutsideFilters);
        }
        // getResourceName gives the package:type/entry form. If button_timer were missing, the
        // message would end in :id/button_timer after the package name.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException, so its type alone does not tell a missing view apart
        // from other null failures.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
