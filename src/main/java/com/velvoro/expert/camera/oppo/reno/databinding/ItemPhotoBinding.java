/*
 * Binds the item_photo layout, a ConstraintLayout root with three ImageViews: the photo, a play
 * icon and a selection marker. Inflate produces the tree and passes it to bind. Bind finds
 * image_photo, image_play_icon and imageSelected in that order and returns a binding only when
 * every lookup succeeds. Otherwise it throws an exception naming the first missing id.
 */
package com.velvoro.expert.camera.oppo.reno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velvoro.expert.camera.oppo.reno.R;

public final class ItemPhotoBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView photoImage;

    @NonNull
    public final ImageView playIconImage;

    /**
     * Filled from the id imageSelected, which uses a different naming style from the other two ids
     * in this layout.
     */
    @NonNull
    public final ImageView selectedImage;

    private ItemPhotoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView photoImage, @NonNull ImageView playIconImage, @NonNull ImageView selectedImage) {
        this.rootView = rootView;
        this.photoImage = photoImage;
        this.playIconImage = playIconImage;
        this.selectedImage = selectedImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with parent but attachToRoot false gives the root parent-derived layout params
        // without adding it. It is attached afterwards only when requested, and then parent must
        // be non-null.
        View root = inflater.inflate(R.layout.item_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPhotoBinding bind(@NonNull View rootView) {
        int id;
        // Each search sets id beforehand. For example, if image_photo and image_play_icon exist
        // but imageSelected does not, the block exits with id set to imageSelected.
        missingId: {
            id = R.id.image_photo;
            ImageView photoImage = rootView.findViewById(id);
            if (photoImage == null) {
                break missingId;
            }

            id = R.id.image_play_icon;
            ImageView playIconImage = rootView.findViewById(id);
            if (playIconImage == null) {
                break missingId;
            }

            id = R.id.imageSelected;
            ImageView selectedImage = rootView.findViewById(id);
            if (selectedImage == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root view is not a ConstraintLayout.
            return new ItemPhotoBinding((ConstraintLayout) rootView, photoImage, playIconImage, selectedImage);
        }
        // Reached only after a break. The id is resolved to a resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
