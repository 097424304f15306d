/*
 * Gives typed access to the filter panel's list, used either on its own through inflate or through
 * bind on the panel included in the editor layout. bind makes one lookup and either returns a
 * binding or throws naming recycler_filter_list.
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
 * The filter panel: a list of the lookup filters or the light overlays.
 */
public final class EditorFilterPanelBinding implements ViewBinding {

    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView recyclerFilterList;

    private EditorFilterPanelBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerFilterList) {
        this.rootView = rootView;
        this.recyclerFilterList = recyclerFilterList;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditorFilterPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditorFilterPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Because attach is false, the bound root is the panel's own FrameLayout; with
        // attachToParent true the parent must be non-null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.editor_filter_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditorFilterPanelBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.recycler_filter_list;
            RecyclerView recyclerFilterList = rootView.findViewById(id);
            if (recyclerFilterList == null) {
                break missingId;
            }

            // The cast requires the panel root to be a FrameLayout; any other root type throws
            // ClassCastException.
            return new EditorFilterPanelBinding((FrameLayout) rootView, recyclerFilterList);
        }
        // Converts the numeric id into its full resource name, so the exception message names the
        // missing list instead of a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
