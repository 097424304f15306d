/*
 * Maps the photo selector layout to typed references. inflate builds
 * R.layout.photo_selector_fragment and passes its root to bind, which finds the toolbar and then
 * the list by id. It throws on the first one that is absent. The root must be a ConstraintLayout.
 */
package com.velvoro.expert.camera.oppo.reno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velvoro.expert.camera.oppo.reno.R;

/**
 * Binds the photo selector screen: its toolbar and the photo grid.
 */
public final class PhotoSelectorFragmentBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView recyclerPhoto;

  private PhotoSelectorFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar, @NonNull RecyclerView recyclerPhoto) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.recyclerPhoto = recyclerPhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoSelectorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoSelectorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; adding the root to it happens below,
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.photo_selector_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoSelectorFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so leaving the block early keeps the id of the view that was
    // missing; for example, a found toolbar with no recycler_photo leaves R.id.recycler_photo.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.recycler_photo;
      RecyclerView recyclerPhoto = rootView.findViewById(id);
      if (recyclerPhoto == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast fails with ClassCastException for a
      // root of another type.
      return new PhotoSelectorFragmentBinding((ConstraintLayout) rootView, toolbar, recyclerPhoto);
    }
    // getResourceName turns the int id into a readable name, so the message says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
