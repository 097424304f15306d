/*
 * Gives typed access to the view_photo_editor layout: a ConstraintLayout holding an ImageView
 * preview, a GPUImage filter view and an image-cropping view. inflate builds the layout,
 * optionally adding it to a parent. bind finds the three required views by id and throws with the
 * resource name of the first one missing.
 */
package com.velvoro.expert.camera.oppo.reno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velvoro.expert.camera.oppo.reno.R;
import com.theartofdev.edmodo.cropper.CropImageView;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public final class ViewPhotoEditorBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView editPreview;

  @NonNull
  public final GPUImageView gpuImageView;

  @NonNull
  public final CropImageView cropImageView;

  private ViewPhotoEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView editPreview, @NonNull GPUImageView gpuImageView,
      @NonNull CropImageView cropImageView) {
    this.rootView = rootView;
    this.editPreview = editPreview;
    this.gpuImageView = gpuImageView;
    this.cropImageView = cropImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPhotoEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPhotoEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against the parent but unattached, then added by hand only when asked;
    // the parent must be non-null in that case.
    View root = inflater.inflate(R.layout.view_photo_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPhotoEditorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // The three views are resolved in order, and the first null ends the block with its id kept
    // for the message.
    missingId: {
      id = R.id.image_edit_preview;
      ImageView editPreview = rootView.findViewById(id);
      if (editPreview == null) {
        break missingId;
      }

      id = R.id.view_gpu_image;
      GPUImageView gpuImageView = rootView.findViewById(id);
      if (gpuImageView == null) {
        break missingId;
      }

      id = R.id.view_image_crop;
      CropImageView cropImageView = rootView.findViewById(id);
      if (cropImageView == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout or this cast fails.
      return new ViewPhotoEditorBinding((ConstraintLayout) rootView, editPreview, gpuImageView,
          cropImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
