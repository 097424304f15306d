/*
 * Gives typed access to the open-source notices layout: its toolbar and the list of notices under
 * a LinearLayout root. Both inflate methods end in bind, which finds the list first and the
 * toolbar second and throws on the first one missing.
 */
package com.velvoro.expert.camera.oppo.reno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velvoro.expert.camera.oppo.reno.R;

/**
 * Holds the toolbar and the notice list of the open-source licences layout.
 */
public final class OpenSourceLibsFragmentBinding implements ViewBinding {

    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Toolbar toolbar;

    private OpenSourceLibsFragmentBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OpenSourceLibsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OpenSourceLibsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false, so the LinearLayout root itself is bound. attachToParent true adds it
        // to the parent afterwards and then needs a non-null parent.
        View root = inflater.inflate(R.layout.open_source_libs_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OpenSourceLibsFragmentBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup so the exception can name it. If both views are
        // missing, only recycler_view is reported, since it is checked first.
        int id;
        missingId: {
            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or the cast throws ClassCastException.
            return new OpenSourceLibsFragmentBinding((LinearLayout) rootView, recyclerView, toolbar);
        }
        // getResourceName yields the full package:id/name form; for example, the message ends in
        // id/toolbar when only the toolbar is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
