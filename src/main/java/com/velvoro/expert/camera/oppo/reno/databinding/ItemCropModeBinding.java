/*
 * Binds the item_crop_mode layout, whose root is itself an ImageView with no children to look up.
 * Bind performs no id search: it checks the view for null, casts it, and uses that one view for
 * both the root and the imageView field.
 */
package com.velvoro.expert.camera.oppo.reno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvoro.expert.camera.oppo.reno.R;

public final class ItemCropModeBinding implements ViewBinding {

    private final ImageView rootView;

    /**
     * Refers to the same ImageView object as rootView, not to a child of it.
     */
    @NonNull
    public final ImageView imageView;

    private ItemCropModeBinding(@NonNull ImageView rootView, @NonNull ImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCropModeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCropModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_crop_mode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCropModeBinding bind(@NonNull View rootView) {
        // A null view fails here with a NullPointerException whose message is rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not an ImageView throws ClassCastException here. On success, rootView and
        // imageView end up holding one object.
        ImageView imageView = (ImageView) rootView;

        return new ItemCropModeBinding((ImageView) rootView, imageView);
    }
}
