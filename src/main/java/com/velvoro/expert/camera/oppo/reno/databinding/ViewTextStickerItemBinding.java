/*
 * Gives typed access to the view_text_sticker_item layout: a FrameLayout root containing a border
 * frame, a delete-button image and the sticker's text view. inflate builds the layout and can add
 * it to a parent. bind resolves the three views by id and throws a NullPointerException naming the
 * first one missing.
 */
package com.velvoro.expert.camera.oppo.reno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvoro.expert.camera.oppo.reno.R;

public final class ViewTextStickerItemBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout stickerBorder;

  @NonNull
  public final ImageView stickerDeleteButton;

  @NonNull
  public final TextView textStickerText;

  private ViewTextStickerItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout stickerBorder, @NonNull ImageView stickerDeleteButton,
      @NonNull TextView textStickerText) {
    this.rootView = rootView;
    this.stickerBorder = stickerBorder;
    this.stickerDeleteButton = stickerDeleteButton;
    this.textStickerText = textStickerText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTextStickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTextStickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against the parent but unattached, then added by hand only when asked;
    // the parent must be non-null in that case.
    View root = inflater.inflate(R.layout.view_text_sticker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTextStickerItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // The views are looked up in order, and the first null skips the constructor and reaches the
    // throw below.
    missingId: {
      id = R.id.sticker_border;
      FrameLayout stickerBorder = rootView.findViewById(id);
      if (stickerBorder == null) {
        break missingId;
      }

      id = R.id.sticker_delete_btn;
      ImageView stickerDeleteButton = rootView.findViewById(id);
      if (stickerDeleteButton == null) {
        break missingId;
      }

      id = R.id.text_sticker_tv;
      TextView textStickerText = rootView.findViewById(id);
      if (textStickerText == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout, as the cast requires.
      return new ViewTextStickerItemBinding((FrameLayout) rootView, stickerBorder,
          stickerDeleteButton, textStickerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
