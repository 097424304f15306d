/*
 * Gives typed access to the photo action sheet layout, whose root is the action list. bind
 * performs no lookup and uses that one RecyclerView for both the root and actionList.
 */
package com.velvoro.expert.camera.oppo.reno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velvoro.expert.camera.oppo.reno.R;

/**
 * The photo action sheet: its root is the action list itself.
 */
public final class PhotoActionDialogBinding implements ViewBinding {

    private final RecyclerView rootView;

    @NonNull
    public final RecyclerView actionList;

    private PhotoActionDialogBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView actionList) {
        this.rootView = rootView;
        this.actionList = actionList;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static PhotoActionDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhotoActionDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attach is false, so the list itself is bound; attachToParent true then adds it to the
        // parent, which must not be null.
        View root = inflater.inflate(R.layout.photo_action_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotoActionDialogBinding bind(@NonNull View rootView) {
        // A null root raises NullPointerException with the message rootView; a root of another
        // type fails the RecyclerView cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Only a cast, so no missing-id message is possible here; any layout whose root is a
        // RecyclerView binds successfully.
        RecyclerView actionList = (RecyclerView) rootView;
        return new PhotoActionDialogBinding(actionList, actionList);
    }
}
