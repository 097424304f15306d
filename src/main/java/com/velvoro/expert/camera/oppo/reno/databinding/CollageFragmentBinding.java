/*
 * Wraps the inflated collage layout so callers get typed references to its toolbar, collage
 * frames, color picker, border check box, three option buttons, button row and picker list without
 * repeated lookups. Callers either inflate the layout through one of the two inflate methods or
 * pass an already inflated root to bind. Both paths end in bind, which resolves every view once
 * and throws as soon as one is absent. The resulting object only holds references and keeps no
 * other state.
 */
package com.velvoro.expert.camera.oppo.reno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.gerardbradshaw.colorpickerlibrary.views.ColorPickerView;

import com.velvoro.expert.camera.oppo.reno.R;

/**
 * Binds the collage screen: the collage area, the layout/ratio picker list, the border options and their buttons.
 */
public final class CollageFragmentBinding implements ViewBinding {

  /**
   * Returned by getRoot, while the other fields are public final and set once in the constructor.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout collageContainer;

  @NonNull
  public final FrameLayout collageContainerParent;

  @NonNull
  public final ColorPickerView pickerColor;

  @NonNull
  public final CheckBox borderCb;

  @NonNull
  public final Button buttonAspectRatio;

  @NonNull
  public final Button buttonBorder;

  @NonNull
  public final Button buttonLayout;

  @NonNull
  public final LinearLayout optionPickerBtnsLl;

  @NonNull
  public final RecyclerView recyclerPicker;

  /**
   * Private, so instances come only from bind, which has already found every argument in the
   * layout.
   */
  private CollageFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar, @NonNull FrameLayout collageContainer, @NonNull FrameLayout collageContainerParent, @NonNull ColorPickerView pickerColor, @NonNull CheckBox borderCb, @NonNull Button buttonAspectRatio, @NonNull Button buttonBorder, @NonNull Button buttonLayout, @NonNull LinearLayout optionPickerBtnsLl, @NonNull RecyclerView recyclerPicker) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.collageContainer = collageContainer;
    this.collageContainerParent = collageContainerParent;
    this.pickerColor = pickerColor;
    this.borderCb = borderCb;
    this.buttonAspectRatio = buttonAspectRatio;
    this.buttonBorder = buttonBorder;
    this.buttonLayout = buttonLayout;
    this.optionPickerBtnsLl = optionPickerBtnsLl;
    this.recyclerPicker = recyclerPicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so layout attributes declared on the root element are not turned into
   * layout params.
   */
  @NonNull
  public static CollageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the root afterwards, so the bound view is the
    // layout's own root rather than the parent. attachToParent true therefore needs a non-null
    // parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.collage_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollageFragmentBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup returns null and the block is left, it still
    // names the missing view. Lookups run in the order below, and only the first absent view is
    // reported.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.collage_container;
      FrameLayout collageContainer = rootView.findViewById(id);
      if (collageContainer == null) {
        break missingId;
      }

      id = R.id.collage_container_parent;
      FrameLayout collageContainerParent = rootView.findViewById(id);
      if (collageContainerParent == null) {
        break missingId;
      }

      id = R.id.picker_color;
      ColorPickerView pickerColor = rootView.findViewById(id);
      if (pickerColor == null) {
        break missingId;
      }

      id = R.id.border_cb;
      CheckBox borderCb = rootView.findViewById(id);
      if (borderCb == null) {
        break missingId;
      }

      id = R.id.button_aspect_ratio;
      Button buttonAspectRatio = rootView.findViewById(id);
      if (buttonAspectRatio == null) {
        break missingId;
      }

      id = R.id.button_border;
      Button buttonBorder = rootView.findViewById(id);
      if (buttonBorder == null) {
        break missingId;
      }

      id = R.id.button_layout;
      Button buttonLayout = rootView.findViewById(id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.option_picker_btns_ll;
      LinearLayout optionPickerBtnsLl = rootView.findViewById(id);
      if (optionPickerBtnsLl == null) {
        break missingId;
      }

      id = R.id.recycler_picker;
      RecyclerView recyclerPicker = rootView.findViewById(id);
      if (recyclerPicker == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast requires the layout root to be a
      // ConstraintLayout, otherwise ClassCastException is thrown.
      return new CollageFragmentBinding((ConstraintLayout) rootView, toolbar, collageContainer, collageContainerParent, pickerColor, borderCb, buttonAspectRatio, buttonBorder, buttonLayout, optionPickerBtnsLl, recyclerPicker);
    }
    // getResourceName gives the full package:type/entry name. For example, if the toolbar is found
    // but the collage container is not, the message ends in id/collage_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
