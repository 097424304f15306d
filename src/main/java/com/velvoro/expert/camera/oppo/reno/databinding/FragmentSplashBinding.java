/*
 * Binds the fragment_splash layout, rooted in a ConstraintLayout, to four typed fields: an image,
 * a progress bar and two text views. Inflating goes through inflate, which hands the new tree to
 * bind. Bind searches the tree for each child in a fixed order and either returns a complete
 * binding or throws naming the absent view. getRoot returns the same ConstraintLayout that bind
 * received.
 */
package com.velvoro.expert.camera.oppo.reno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velvoro.expert.camera.oppo.reno.R;

public final class FragmentSplashBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Looked up by the id textView2, while appNameText below comes from tvAppName. Renaming either
     * id in the layout breaks the matching lookup in bind.
     */
    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView appNameText;

    private FragmentSplashBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView, @NonNull ProgressBar progressBar, @NonNull TextView subtitleText, @NonNull TextView appNameText) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.subtitleText = subtitleText;
        this.appNameText = appNameText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated with parent only as a source of layout params. It is added to
        // parent by hand when attachToParent is set, which requires a non-null parent in that
        // case.
        View root = inflater.inflate(R.layout.fragment_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSplashBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order: imageView, progressBar, textView2, tvAppName. A break from
        // any of them carries the failed id out of the labelled block to the throw below, so only
        // the first missing view is reported.
        missingId: {
            id = R.id.imageView;
            ImageView imageView = rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.textView2;
            TextView subtitleText = rootView.findViewById(id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.tvAppName;
            TextView appNameText = rootView.findViewById(id);
            if (appNameText == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if the view given to bind is not a
            // ConstraintLayout, even when all four children are found.
            return new FragmentSplashBinding((ConstraintLayout) rootView, imageView, progressBar, subtitleText,
                    appNameText);
        }
        // Reaching this line means some lookup returned null. The id still holds that lookup's
        // value, and it is converted to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
