/*
 * Binds the item_open_source_libs layout, a LinearLayout root holding a TextView, to typed fields.
 * The root is exposed twice: as getRoot and as the layout field. Inflate builds the row and
 * forwards it to bind. Bind takes the root as the layout and searches only for text_lib_name.
 */
package com.velvoro.expert.camera.oppo.reno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvoro.expert.camera.oppo.reno.R;

public final class ItemOpenSourceLibsBinding implements ViewBinding {

    private final LinearLayout rootView;

    /**
     * The same LinearLayout as rootView; bind assigns the root itself here rather than looking up
     * a child.
     */
    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final TextView libNameText;

    private ItemOpenSourceLibsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout, @NonNull TextView libNameText) {
        this.rootView = rootView;
        this.layout = layout;
        this.libNameText = libNameText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOpenSourceLibsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOpenSourceLibsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Parent is passed only for layout params. The row is attached by the explicit addView
        // when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_open_source_libs, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOpenSourceLibsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This cast runs before id is assigned, so a root that is not a LinearLayout fails
            // with ClassCastException instead of the missing-view message.
            LinearLayout layout = (LinearLayout) rootView;

            // text_lib_name is the only lookup, so any break reports that id.
            id = R.id.text_lib_name;
            TextView libNameText = rootView.findViewById(id);
            if (libNameText == null) {
                break missingId;
            }

            return new ItemOpenSourceLibsBinding((LinearLayout) rootView, layout, libNameText);
        }
        // Converts the stored id to its package:id/name form for the error text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
