/*
 * Binds the item_filter layout, a LinearLayout with a preview ImageView and a filter-name
 * TextView, to typed fields. Inflate creates the tree and calls bind. Bind looks up image_preview
 * and text_filter_name in that order and either returns a complete binding or throws for the first
 * view it cannot find.
 */
package com.velvoro.expert.camera.oppo.reno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvoro.expert.camera.oppo.reno.R;

public final class ItemFilterBinding implements ViewBinding {

    private final LinearLayout rootView;

    @NonNull
    public final ImageView imagePreview;

    @NonNull
    public final TextView filterNameText;

    private ItemFilterBinding(@NonNull LinearLayout rootView, @NonNull ImageView imagePreview, @NonNull TextView filterNameText) {
        this.rootView = rootView;
        this.imagePreview = imagePreview;
        this.filterNameText = filterNameText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is used so the inflated root receives fitting layout params, but attachment
        // happens only through the explicit addView below. That call requires a non-null parent
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.item_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFilterBinding bind(@NonNull View rootView) {
        int id;
        // Each id is recorded before its findViewById call, so after a break the id variable
        // identifies exactly the child that returned null.
        missingId: {
            id = R.id.image_preview;
            ImageView imagePreview = rootView.findViewById(id);
            if (imagePreview == null) {
                break missingId;
            }

            id = R.id.text_filter_name;
            TextView filterNameText = rootView.findViewById(id);
            if (filterNameText == null) {
                break missingId;
            }

            // Throws ClassCastException if the given root is not a LinearLayout.
            return new ItemFilterBinding((LinearLayout) rootView, imagePreview, filterNameText);
        }
        // Only reachable after a break. The remaining id becomes a readable resource name in the
        // thrown message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
