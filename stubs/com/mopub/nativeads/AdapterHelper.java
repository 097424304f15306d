// Stand-in for MoPub's AdapterHelper: inflates the binder's layout and fills in the ad's texts.
package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdapterHelper {
    private final Context context;

    public AdapterHelper(Context context, int start, int interval) {
        this.context = context;
    }

    public View getAdView(View convertView, ViewGroup parent, NativeAd nativeAd, ViewBinder viewBinder) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(viewBinder.layoutId, parent, false);
        // Only the three texts are set; MoPub's static renderer also loads the main image and
        // icon.
        setText(view, viewBinder.titleId, nativeAd.title);
        setText(view, viewBinder.textId, nativeAd.text);
        setText(view, viewBinder.callToActionId, nativeAd.callToAction);
        return view;
    }

    private static void setText(View view, int id, String text) {
        View child = id == 0 ? null : view.findViewById(id);
        if (child instanceof TextView) ((TextView) child).setText(text);
    }
}
