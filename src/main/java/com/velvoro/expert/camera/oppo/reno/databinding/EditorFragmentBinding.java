package com.velvoro.expert.camera.oppo.reno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velvoro.expert.camera.oppo.reno.R;
import com.theartofdev.edmodo.cropper.CropImageView;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

/**
 * The editor screen: b save, c crop view, e close/done bar, f close, g done, h/i/j the adjust, crop
 * and filter panels, k the photo editor, l the tool list, m the toolbar.
 */
public final class EditorFragmentBinding implements ViewBinding {

    private final LinearLayout rootView;

    @NonNull
    public final Button b;

    @NonNull
    public final CropImageView c;

    @NonNull
    public final LinearLayout e;

    @NonNull
    public final ImageView f;

    @NonNull
    public final ImageView g;

    @NonNull
    public final EditorAdjustPanelBinding h;

    @NonNull
    public final EditorCropPanelBinding i;

    @NonNull
    public final EditorFilterPanelBinding j;

    @NonNull
    public final PhotoEditorView k;

    @NonNull
    public final RecyclerView l;

    @NonNull
    public final Toolbar m;

    private EditorFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button b, @NonNull CropImageView c, @NonNull LinearLayout e, @NonNull ImageView f, @NonNull ImageView g, @NonNull EditorAdjustPanelBinding h, @NonNull EditorCropPanelBinding i, @NonNull EditorFilterPanelBinding j, @NonNull PhotoEditorView k, @NonNull RecyclerView l, @NonNull Toolbar m) {
        this.rootView = rootView;
        this.b = b;
        this.c = c;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditorFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.editor_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditorFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.button_save;
            Button b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }

            id = R.id.crop_image_view;
            CropImageView c = rootView.findViewById(id);
            if (c == null) {
                break missingId;
            }

            id = R.id.layout_edit_action;
            LinearLayout e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }

            id = R.id.image_close;
            ImageView f = rootView.findViewById(id);
            if (f == null) {
                break missingId;
            }

            id = R.id.image_done;
            ImageView g = rootView.findViewById(id);
            if (g == null) {
                break missingId;
            }

            id = R.id.layout_adjust;
            View hView = rootView.findViewById(id);
            if (hView == null) {
                break missingId;
            }
            EditorAdjustPanelBinding h = EditorAdjustPanelBinding.bind(hView);

            id = R.id.layout_crop;
            View iView = rootView.findViewById(id);
            if (iView == null) {
                break missingId;
            }
            EditorCropPanelBinding i = EditorCropPanelBinding.bind(iView);

            id = R.id.layout_filter;
            View jView = rootView.findViewById(id);
            if (jView == null) {
                break missingId;
            }
            EditorFilterPanelBinding j = EditorFilterPanelBinding.bind(jView);

            id = R.id.photo_editor_view;
            PhotoEditorView k = rootView.findViewById(id);
            if (k == null) {
                break missingId;
            }

            id = R.id.recycler_edit_tools;
            RecyclerView l = rootView.findViewById(id);
            if (l == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar m = rootView.findViewById(id);
            if (m == null) {
                break missingId;
            }

            return new EditorFragmentBinding((LinearLayout) rootView, b, c, e, f, g, h, i, j, k, l, m);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
