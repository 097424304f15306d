/*
 * Turns the photo preview layout into typed view references. inflate builds
 * R.layout.photo_preview_fragment and hands the root to bind, which looks up each required view by
 * id and stops at the first one it cannot find. A caller can also pass bind a view it inflated
 * itself. The fields are fixed when the object is built, so one instance stays tied to one view
 * tree.
 */
package com.velvoro.expert.camera.oppo.reno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.velvoro.expert.camera.oppo.reno.R;

/**
 * Holds the toolbar, photo, video and the four buttons of the photo preview layout.
 */
public final class PhotoPreviewFragmentBinding implements ViewBinding {

    /**
     * Private and returned by getRoot; it is the same object bind received, narrowed to
     * ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final PhotoView imagePhoto;

    @NonNull
    public final VideoView video;

    @NonNull
    public final ImageView buttonShare;

    @NonNull
    public final ImageView buttonDelete;

    @NonNull
    public final ImageView buttonEdit;

    @NonNull
    public final ImageView buttonPlay;

    /**
     * Private, so bind is the only way to get an instance, and it calls this only after all seven
     * lookups came back non-null.
     */
    private PhotoPreviewFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar, @NonNull PhotoView imagePhoto, @NonNull VideoView video, @NonNull ImageView buttonShare, @NonNull ImageView buttonDelete, @NonNull ImageView buttonEdit, @NonNull ImageView buttonPlay) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.imagePhoto = imagePhoto;
        this.video = video;
        this.buttonShare = buttonShare;
        this.buttonDelete = buttonDelete;
        this.buttonEdit = buttonEdit;
        this.buttonPlay = buttonPlay;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PhotoPreviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout attributes from the XML are not turned into layout
        // params, and the view stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhotoPreviewFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the root's layout params are made for it; attaching is
        // always left to the next step, where addView puts the root after the parent's existing
        // children.
        View root = inflater.inflate(R.layout.photo_preview_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotoPreviewFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before checking the result, so breaking out of the block
        // leaves id naming the first view that was not found, and the later lookups are skipped.
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.image_photo;
            PhotoView imagePhoto = rootView.findViewById(id);
            if (imagePhoto == null) {
                break missingId;
            }

            id = R.id.video;
            VideoView video = rootView.findViewById(id);
            if (video == null) {
                break missingId;
            }

            id = R.id.button_share;
            ImageView buttonShare = rootView.findViewById(id);
            if (buttonShare == null) {
                break missingId;
            }

            id = R.id.button_delete;
            ImageView buttonDelete = rootView.findViewById(id);
            if (buttonDelete == null) {
                break missingId;
            }

            id = R.id.button_edit;
            ImageView buttonEdit = rootView.findViewById(id);
            if (buttonEdit == null) {
                break missingId;
            }

            id = R.id.button_play;
            ImageView buttonPlay = rootView.findViewById(id);
            if (buttonPlay == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the given root is some view other than a
            // ConstraintLayout.
            return new PhotoPreviewFragmentBinding((ConstraintLayout) rootView, toolbar, imagePhoto, video, buttonShare, buttonDelete, buttonEdit, buttonPlay);
        }
        // Example: if the toolbar is found but image_photo is not, id is R.id.image_photo, and the
        // message ends with its full resource name in package:id/image_photo form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
