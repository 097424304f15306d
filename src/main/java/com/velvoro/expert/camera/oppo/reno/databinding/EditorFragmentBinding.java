/*
 * Gives typed access to the editor layout: the save button, crop view, photo editor view, close
 * and done images with their bar, the tool list, the toolbar, and one nested binding per included
 * panel. Both inflate methods end in bind, which looks up each view in a fixed order. For the
 * three panel includes, bind finds the include's root and hands it to that panel's own bind. The
 * result holds only references, so a caller reaches a panel's children through the nested fields,
 * for example layoutAdjust.seekBrightness.
 */
package com.velvoro.expert.camera.oppo.reno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velvoro.expert.camera.oppo.reno.R;
import com.theartofdev.edmodo.cropper.CropImageView;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

/**
 * The editor screen: the toolbar with save, the photo editor with the crop view over it, the
 * adjust, crop and filter panels, the close/done bar and the tool list.
 */
public final class EditorFragmentBinding implements ViewBinding {

    private final LinearLayout rootView;

    @NonNull
    public final Button buttonSave;

    @NonNull
    public final CropImageView cropImageView;

    @NonNull
    public final LinearLayout layoutEditAction;

    @NonNull
    public final ImageView imageClose;

    @NonNull
    public final ImageView imageDone;

    /**
     * Nested binding over the included adjust panel, whose root is the view found under
     * layout_adjust.
     */
    @NonNull
    public final EditorAdjustPanelBinding layoutAdjust;

    @NonNull
    public final EditorCropPanelBinding layoutCrop;

    @NonNull
    public final EditorFilterPanelBinding layoutFilter;

    @NonNull
    public final PhotoEditorView photoEditorView;

    @NonNull
    public final RecyclerView recyclerEditTools;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Private; only bind builds an instance, after every view and panel binding has been resolved.
     */
    private EditorFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button buttonSave, @NonNull CropImageView cropImageView, @NonNull LinearLayout layoutEditAction, @NonNull ImageView imageClose, @NonNull ImageView imageDone, @NonNull EditorAdjustPanelBinding layoutAdjust, @NonNull EditorCropPanelBinding layoutCrop, @NonNull EditorFilterPanelBinding layoutFilter, @NonNull PhotoEditorView photoEditorView, @NonNull RecyclerView recyclerEditTools, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.buttonSave = buttonSave;
        this.cropImageView = cropImageView;
        this.layoutEditAction = layoutEditAction;
        this.imageClose = imageClose;
        this.imageDone = imageDone;
        this.layoutAdjust = layoutAdjust;
        this.layoutCrop = layoutCrop;
        this.layoutFilter = layoutFilter;
        this.photoEditorView = photoEditorView;
        this.recyclerEditTools = recyclerEditTools;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditorFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false here, so the editor's own LinearLayout root is bound rather than the
        // parent; attachToParent true with a null parent makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.editor_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditorFragmentBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it holds the id of the first missing view in
        // the order below.
        int id;
        missingId: {
            id = R.id.button_save;
            Button buttonSave = rootView.findViewById(id);
            if (buttonSave == null) {
                break missingId;
            }

            id = R.id.crop_image_view;
            CropImageView cropImageView = rootView.findViewById(id);
            if (cropImageView == null) {
                break missingId;
            }

            id = R.id.layout_edit_action;
            LinearLayout layoutEditAction = rootView.findViewById(id);
            if (layoutEditAction == null) {
                break missingId;
            }

            id = R.id.image_close;
            ImageView imageClose = rootView.findViewById(id);
            if (imageClose == null) {
                break missingId;
            }

            id = R.id.image_done;
            ImageView imageDone = rootView.findViewById(id);
            if (imageDone == null) {
                break missingId;
            }

            id = R.id.layout_adjust;
            // Looked up as a plain View because only the include's root is needed here; its
            // children are checked by the panel's bind.
            View layoutAdjustView = rootView.findViewById(id);
            if (layoutAdjustView == null) {
                break missingId;
            }
            // Runs before the remaining lookups, so a panel missing a seek bar throws from the
            // panel's bind, even if later editor views are absent too. That message names the
            // inner id, such as seek_contrast, rather than layout_adjust. The panel root must also
            // be a LinearLayout.
            EditorAdjustPanelBinding layoutAdjust = EditorAdjustPanelBinding.bind(layoutAdjustView);

            id = R.id.layout_crop;
            View layoutCropView = rootView.findViewById(id);
            if (layoutCropView == null) {
                break missingId;
            }
            // As with the adjust panel, the crop panel's bind throws for a missing
            // recycler_crop_list, and its root must be a FrameLayout.
            EditorCropPanelBinding layoutCrop = EditorCropPanelBinding.bind(layoutCropView);

            id = R.id.layout_filter;
            View layoutFilterView = rootView.findViewById(id);
            if (layoutFilterView == null) {
                break missingId;
            }
            // The filter panel's bind needs a FrameLayout root holding recycler_filter_list, or it
            // throws before the photo editor view is looked up.
            EditorFilterPanelBinding layoutFilter = EditorFilterPanelBinding.bind(layoutFilterView);

            id = R.id.photo_editor_view;
            PhotoEditorView photoEditorView = rootView.findViewById(id);
            if (photoEditorView == null) {
                break missingId;
            }

            id = R.id.recycler_edit_tools;
            RecyclerView recyclerEditTools = rootView.findViewById(id);
            if (recyclerEditTools == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when all eight views and three panels resolved; the root must be a
            // LinearLayout for the cast.
            return new EditorFragmentBinding((LinearLayout) rootView, buttonSave, cropImageView, layoutEditAction, imageClose, imageDone, layoutAdjust, layoutCrop, layoutFilter, photoEditorView, recyclerEditTools, toolbar);
        }
        // Reports only lookups made in this method; a missing view inside a panel is reported by
        // that panel's bind instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
