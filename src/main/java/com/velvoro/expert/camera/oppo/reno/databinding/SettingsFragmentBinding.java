/*
 * Gives typed access to the views of the settings_fragment layout. inflate builds the layout, and
 * bind looks up eight required views by id under its root, failing at once with the resource name
 * of the first one missing. The layout's root must be a ConstraintLayout. The TemplateView field
 * is the kind of view that NativeAdLoader fills with a native ad.
 */
package com.velvoro.expert.camera.oppo.reno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velvoro.expert.camera.oppo.reno.R;
import com.elroren.common.ads.interf.nativetemplates.TemplateView;

public final class SettingsFragmentBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout feedbackLayout;

  @NonNull
  public final LinearLayout openSourceLicensesLayout;

  @NonNull
  public final LinearLayout privacyPolicyLayout;

  @NonNull
  public final LinearLayout rateForUsLayout;

  @NonNull
  public final LinearLayout shareToFriendsLayout;

  /**
   * This is the target for NativeAdLoader.showNativeAd, which hides it when no native ad applies
   * to the placement.
   */
  @NonNull
  public final TemplateView nativeView;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final Toolbar toolbar;

  private SettingsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout feedbackLayout, @NonNull LinearLayout openSourceLicensesLayout,
      @NonNull LinearLayout privacyPolicyLayout, @NonNull LinearLayout rateForUsLayout,
      @NonNull LinearLayout shareToFriendsLayout, @NonNull TemplateView nativeView,
      @NonNull TextView versionText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.feedbackLayout = feedbackLayout;
    this.openSourceLicensesLayout = openSourceLicensesLayout;
    this.privacyPolicyLayout = privacyPolicyLayout;
    this.rateForUsLayout = rateForUsLayout;
    this.shareToFriendsLayout = shareToFriendsLayout;
    this.nativeView = nativeView;
    this.versionText = versionText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params are not resolved against any container.
   */
  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the root itself, so layout params still come from
    // the parent and the same root is returned. The parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // Lookups run in order and the first missing view ends the block, so only that one id is
    // reported.
    missingId: {
      id = R.id.layout_feedback;
      LinearLayout feedbackLayout = rootView.findViewById(id);
      if (feedbackLayout == null) {
        break missingId;
      }

      id = R.id.layout_open_source_licenses;
      LinearLayout openSourceLicensesLayout = rootView.findViewById(id);
      if (openSourceLicensesLayout == null) {
        break missingId;
      }

      id = R.id.layout_privacy_policy;
      LinearLayout privacyPolicyLayout = rootView.findViewById(id);
      if (privacyPolicyLayout == null) {
        break missingId;
      }

      id = R.id.layout_rate_for_us;
      LinearLayout rateForUsLayout = rootView.findViewById(id);
      if (rateForUsLayout == null) {
        break missingId;
      }

      id = R.id.layout_share_to_your_friends;
      LinearLayout shareToFriendsLayout = rootView.findViewById(id);
      if (shareToFriendsLayout == null) {
        break missingId;
      }

      id = R.id.nativeView;
      TemplateView nativeView = rootView.findViewById(id);
      if (nativeView == null) {
        break missingId;
      }

      id = R.id.text_version_app;
      TextView versionText = rootView.findViewById(id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new SettingsFragmentBinding((ConstraintLayout) rootView, feedbackLayout,
          openSourceLicensesLayout, privacyPolicyLayout, rateForUsLayout, shareToFriendsLayout,
          nativeView, versionText, toolbar);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
