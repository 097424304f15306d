/*
 * Wraps the item_edit_tool layout, a LinearLayout containing an ImageView and a TextView, in a
 * binding with one typed field per child. Inflate creates the views and forwards the root to bind.
 * Bind resolves image_edit_tool and then text_edit_tool, returning the binding only if both exist
 * and throwing otherwise.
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

public final class ItemEditToolBinding implements ViewBinding {

    private final LinearLayout rootView;

    @NonNull
    public final ImageView toolImage;

    @NonNull
    public final TextView toolText;

    private ItemEditToolBinding(@NonNull LinearLayout rootView, @NonNull ImageView toolImage, @NonNull TextView toolText) {
        this.rootView = rootView;
        this.toolImage = toolImage;
        this.toolText = toolText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEditToolBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEditToolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching gives the root parent-specific layout params.
        // The following addView attaches it only when requested, so parent must be non-null then.
        View root = inflater.inflate(R.layout.item_edit_tool, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEditToolBinding bind(@NonNull View rootView) {
        int id;
        // The lookup order is image_edit_tool, then text_edit_tool. If only text_edit_tool is
        // missing, the block breaks with id holding that value, and the message names it.
        missingId: {
            id = R.id.image_edit_tool;
            ImageView toolImage = rootView.findViewById(id);
            if (toolImage == null) {
                break missingId;
            }

            id = R.id.text_edit_tool;
            TextView toolText = rootView.findViewById(id);
            if (toolText == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root is not a LinearLayout.
            return new ItemEditToolBinding((LinearLayout) rootView, toolImage, toolText);
        }
        // Resolves the id left by the failed lookup into a package:id/name string for the error.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
