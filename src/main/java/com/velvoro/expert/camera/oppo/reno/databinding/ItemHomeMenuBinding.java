/*
 * Connects the item_home_menu layout, a LinearLayout root with one ImageView and two TextViews, to
 * typed fields. Inflate creates the row and hands it to bind. Bind locates image_menu, text_menu
 * and tvLabel in sequence and builds the binding only when all three are present. A missing child
 * raises an exception naming the first absent id.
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

public final class ItemHomeMenuBinding implements ViewBinding {

    private final LinearLayout rootView;

    @NonNull
    public final ImageView menuImage;

    @NonNull
    public final TextView menuText;

    /**
     * Comes from the id tvLabel, unlike menuText, which comes from text_menu. Both are TextViews,
     * so swapping them would compile without error.
     */
    @NonNull
    public final TextView labelText;

    private ItemHomeMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView menuImage, @NonNull TextView menuText, @NonNull TextView labelText) {
        this.rootView = rootView;
        this.menuImage = menuImage;
        this.menuText = menuText;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHomeMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHomeMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent provides layout params while the root stays detached. The explicit addView
        // then runs only on request and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_home_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomeMenuBinding bind(@NonNull View rootView) {
        int id;
        // Ids are assigned in the order image_menu, text_menu, tvLabel. For example, a layout with
        // the first two but no tvLabel breaks out with id equal to tvLabel.
        missingId: {
            id = R.id.image_menu;
            ImageView menuImage = rootView.findViewById(id);
            if (menuImage == null) {
                break missingId;
            }

            id = R.id.text_menu;
            TextView menuText = rootView.findViewById(id);
            if (menuText == null) {
                break missingId;
            }

            id = R.id.tvLabel;
            TextView labelText = rootView.findViewById(id);
            if (labelText == null) {
                break missingId;
            }

            // Casting fails with ClassCastException if the root is not a LinearLayout.
            return new ItemHomeMenuBinding((LinearLayout) rootView, menuImage, menuText, labelText);
        }
        // Turns the failing id into a resource name so the exception identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
