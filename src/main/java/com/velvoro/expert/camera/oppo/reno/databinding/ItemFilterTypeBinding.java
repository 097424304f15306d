/*
 * Binds the item_filter_type layout, a FrameLayout root wrapping one ImageButton, to a typed
 * field. Inflate builds the view and passes it to bind. Bind finds button_filter_type and either
 * returns the binding or throws naming that id.
 */
package com.velvoro.expert.camera.oppo.reno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvoro.expert.camera.oppo.reno.R;

public final class ItemFilterTypeBinding implements ViewBinding {

    private final FrameLayout rootView;

    @NonNull
    public final ImageButton filterTypeButton;

    private ItemFilterTypeBinding(@NonNull FrameLayout rootView, @NonNull ImageButton filterTypeButton) {
        this.rootView = rootView;
        this.filterTypeButton = filterTypeButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFilterTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFilterTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only shapes the root's layout params. Attaching requires attachToParent true and
        // a non-null parent.
        View root = inflater.inflate(R.layout.item_filter_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFilterTypeBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, the only way to break is a missing button_filter_type, so that is
        // the id the error reports.
        missingId: {
            id = R.id.button_filter_type;
            ImageButton filterTypeButton = rootView.findViewById(id);
            if (filterTypeButton == null) {
                break missingId;
            }

            // The root must be a FrameLayout, otherwise this cast throws ClassCastException.
            return new ItemFilterTypeBinding((FrameLayout) rootView, filterTypeButton);
        }
        // Maps the id to its package:id/name string for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
