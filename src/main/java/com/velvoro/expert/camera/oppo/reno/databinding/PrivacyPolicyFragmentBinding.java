/*
 * Binds the privacy policy layout to typed fields. inflate builds R.layout.privacy_policy_fragment
 * without attaching it, adds it to the parent only on request, and then calls bind. bind finds the
 * start button, the checkbox and the text view, in that order. The root it receives must be a
 * LinearLayout.
 */
package com.velvoro.expert.camera.oppo.reno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvoro.expert.camera.oppo.reno.R;

/**
 * Holds the policy text, the acceptance checkbox and the start button of the privacy policy layout.
 */
public final class PrivacyPolicyFragmentBinding implements ViewBinding {

    /**
     * The same view bind was given; getRoot returns it for the caller to place on screen.
     */
    private final LinearLayout rootView;

    @NonNull
    public final Button buttonStart;

    @NonNull
    public final CheckBox checkboxPrivacyPolicy;

    @NonNull
    public final TextView textPrivacyPolicy;

    /**
     * Only bind calls this, after every lookup has returned a view, which is what makes the
     * non-null fields hold.
     */
    private PrivacyPolicyFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button buttonStart, @NonNull CheckBox checkboxPrivacyPolicy, @NonNull TextView textPrivacyPolicy) {
        this.rootView = rootView;
        this.buttonStart = buttonStart;
        this.checkboxPrivacyPolicy = checkboxPrivacyPolicy;
        this.textPrivacyPolicy = textPrivacyPolicy;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PrivacyPolicyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrivacyPolicyFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false gives the root layout params suited to that
        // parent while leaving the adding to the check below.
        View root = inflater.inflate(R.layout.privacy_policy_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PrivacyPolicyFragmentBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block acts as an early exit; each lookup writes id first, so on a break id
        // holds the lookup that failed.
        missingId: {
            id = R.id.button_start;
            Button buttonStart = rootView.findViewById(id);
            if (buttonStart == null) {
                break missingId;
            }

            id = R.id.checkbox_privacy_policy;
            CheckBox checkboxPrivacyPolicy = rootView.findViewById(id);
            if (checkboxPrivacyPolicy == null) {
                break missingId;
            }

            id = R.id.text_privacy_policy;
            TextView textPrivacyPolicy = rootView.findViewById(id);
            if (textPrivacyPolicy == null) {
                break missingId;
            }

            // A root that is not a LinearLayout makes this cast throw ClassCastException, even
            // when all three views were found.
            return new PrivacyPolicyFragmentBinding((LinearLayout) rootView, buttonStart, checkboxPrivacyPolicy,
                    textPrivacyPolicy);
        }
        // Example: if button_start is found but checkbox_privacy_policy is not, the message names
        // that checkbox's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
