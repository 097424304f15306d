/*
 * Gives typed access to a list item layout made of a single button. bind does no lookup and uses
 * the root for both fields, so the root and the button are one object.
 */
package com.velvoro.expert.camera.oppo.reno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvoro.expert.camera.oppo.reno.R;

/**
 * Binds a picker item: the root is the button itself, so a tap on it is the item's tap.
 */
public final class ListItemRatioBinding implements ViewBinding {

  @NonNull
  private final Button rootView;

  @NonNull
  public final Button button;

  private ListItemRatioBinding(@NonNull Button rootView, @NonNull Button button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRatioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRatioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it supplies the layout params for the button. attach stays false,
    // and only attachToParent true adds the button, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_ratio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRatioBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message rootView; a root that is not a
    // Button fails the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ListItemRatioBinding((Button) rootView, (Button) rootView);
  }
}
