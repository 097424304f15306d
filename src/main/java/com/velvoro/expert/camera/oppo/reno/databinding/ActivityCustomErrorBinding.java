/*
 * Binds the crash screen layout, a LinearLayout root holding one restart button. bind fails with
 * the missing id's resource name when the button is absent.
 */
package com.velvoro.expert.camera.oppo.reno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvoro.expert.camera.oppo.reno.R;

/**
 * Holds the restart button of the crash screen layout.
 */
public final class ActivityCustomErrorBinding implements ViewBinding {

    private final LinearLayout rootView;

    @NonNull
    public final Button restartButton;

    private ActivityCustomErrorBinding(@NonNull LinearLayout rootView, @NonNull Button restartButton) {
        this.rootView = rootView;
        this.restartButton = restartButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCustomErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCustomErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the root by hand. This way the binding wraps the
        // inflated view, not the parent that inflate returns when attaching.
        View root = inflater.inflate(R.layout.activity_custom_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCustomErrorBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block is left by break as soon as a lookup fails, with id still naming the
        // view that was missing.
        missingId: {
            id = R.id.button_restart;
            Button restartButton = rootView.findViewById(id);
            if (restartButton == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a layout with another root type throws
            // ClassCastException here.
            return new ActivityCustomErrorBinding((LinearLayout) rootView, restartButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
