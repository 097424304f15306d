package com.velvoro.expert.camera.oppo.reno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import com.velvoro.expert.camera.oppo.reno.R;

/**
 * The adjust panel: b is the brightness seek bar, c the contrast one.
 */
public final class EditorAdjustPanelBinding implements ViewBinding {

    private final LinearLayout rootView;

    @NonNull
    public final SeekBar b;

    @NonNull
    public final SeekBar c;

    private EditorAdjustPanelBinding(@NonNull LinearLayout rootView, @NonNull SeekBar b, @NonNull SeekBar c) {
        this.rootView = rootView;
        this.b = b;
        this.c = c;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditorAdjustPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditorAdjustPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.editor_adjust_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditorAdjustPanelBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.seek_brightness;
            SeekBar b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }

            id = R.id.seek_contrast;
            SeekBar c = rootView.findViewById(id);
            if (c == null) {
                break missingId;
            }

            return new EditorAdjustPanelBinding((LinearLayout) rootView, b, c);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
