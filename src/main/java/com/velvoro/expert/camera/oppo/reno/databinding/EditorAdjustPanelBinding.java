/*
 * Gives typed access to the adjust panel's two seek bars, either by inflating the panel layout or
 * by binding a view already in a larger hierarchy. The editor binding calls bind on its included
 * panel this way. Both inflate paths end in bind, which looks up each seek bar once and stops at
 * the first absent one.
 */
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
 * The adjust panel: the brightness and contrast seek bars.
 */
public final class EditorAdjustPanelBinding implements ViewBinding {

    private final LinearLayout rootView;

    @NonNull
    public final SeekBar seekBrightness;

    @NonNull
    public final SeekBar seekContrast;

    private EditorAdjustPanelBinding(@NonNull LinearLayout rootView, @NonNull SeekBar seekBrightness, @NonNull SeekBar seekContrast) {
        this.rootView = rootView;
        this.seekBrightness = seekBrightness;
        this.seekContrast = seekContrast;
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
        // Because attach is false, the bound root is the layout's own LinearLayout; parent.addView
        // then places it, and a null parent with attachToParent true throws NullPointerException.
        View root = inflater.inflate(R.layout.editor_adjust_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditorAdjustPanelBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so after a break it names the missing seek bar. Brightness
        // is checked before contrast, so if both are absent only seek_brightness is reported.
        int id;
        missingId: {
            id = R.id.seek_brightness;
            SeekBar seekBrightness = rootView.findViewById(id);
            if (seekBrightness == null) {
                break missingId;
            }

            id = R.id.seek_contrast;
            SeekBar seekContrast = rootView.findViewById(id);
            if (seekContrast == null) {
                break missingId;
            }

            // The cast requires the panel root to be a LinearLayout, or ClassCastException is
            // thrown.
            return new EditorAdjustPanelBinding((LinearLayout) rootView, seekBrightness, seekContrast);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
