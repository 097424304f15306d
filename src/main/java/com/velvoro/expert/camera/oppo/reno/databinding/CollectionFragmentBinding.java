/*
 * Gives typed access to the collection layout, whose single view is the photo list itself. Both
 * inflate methods funnel into bind, which performs no lookup and simply casts the root.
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
 * The collection screen: its root is the photo grid itself.
 */
public final class CollectionFragmentBinding implements ViewBinding {

    /**
     * The same object as photoList, since both fields are filled from the one root view.
     */
    private final RecyclerView rootView;

    @NonNull
    public final RecyclerView photoList;

    private CollectionFragmentBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView photoList) {
        this.rootView = rootView;
        this.photoList = photoList;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static CollectionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CollectionFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attach false, then adds the root by hand when asked; attachToParent true
        // with a null parent makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.collection_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CollectionFragmentBinding bind(@NonNull View rootView) {
        // A null root is reported as NullPointerException with the message rootView, and any root
        // that is not a RecyclerView fails the cast with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        RecyclerView photoList = (RecyclerView) rootView;
        return new CollectionFragmentBinding(photoList, photoList);
    }
}
