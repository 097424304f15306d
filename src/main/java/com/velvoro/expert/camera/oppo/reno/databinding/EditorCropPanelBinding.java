/*
 * Gives typed access to the crop panel's ratio list. The editor binding passes its included crop
 * panel to bind, while inflate creates the panel on its own. With a single required view, bind
 * either returns a binding or throws naming recycler_crop_list.
 */
package com.velvoro.expert.camera.oppo.reno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velvoro.expert.camera.oppo.reno.R;

/**
 * The crop panel: a list of the crop ratios.
 */
public final class EditorCropPanelBinding implements ViewBinding {

    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView recyclerCropList;

    private EditorCropPanelBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerCropList) {
        this.rootView = rootView;
        this.recyclerCropList = recyclerCropList;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditorCropPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditorCropPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attach stays false, so the layout root rather than the parent is bound; a null parent
        // with attachToParent true fails in addView.
        View root = inflater.inflate(R.layout.editor_crop_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditorCropPanelBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.recycler_crop_list;
            RecyclerView recyclerCropList = rootView.findViewById(id);
            if (recyclerCropList == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or the cast throws ClassCastException.
            return new EditorCropPanelBinding((FrameLayout) rootView, recyclerCropList);
        }
        // Reached only after the list lookup returned null; the message carries the full resource
        // name of that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
