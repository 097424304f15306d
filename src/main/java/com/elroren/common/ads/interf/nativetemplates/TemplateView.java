/*
 * Frame view that inflates a configurable ad layout into itself and switches between a shimmer
 * placeholder and the native ad view. The constructor reads the layout resource from XML
 * attributes, inflates it and puts the view in the loading state, with the shimmer running and the
 * ad hidden. onFinishInflate then caches the child views, and ad providers call showAdView once
 * they have an ad to bind. The inflated layout must contain native_ad_view and rating_bar, because
 * both are dereferenced directly.
 */
package com.elroren.common.ads.interf.nativetemplates;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.ads.res.R;

public class TemplateView extends FrameLayout {

    /**
     * Set in init from the XML attribute, or template_view_default when the attribute is absent.
     */
    public int layoutId;
    public TextView headlineView;
    public ImageView iconView;
    public RatingBar ratingBar;
    public TextView bodyView;
    public Button callToActionView;
    public TextView advertiserView;
    public ConstraintLayout rootLayout;

    public TemplateView( Context context, AttributeSet attrs ) {
        super( context, attrs );
        init( context, attrs );
    }

    public void init( Context context, AttributeSet attributeSet ) {

        // Styled attributes must be recycled after reading, and the finally block does this even
        // if the lookup throws.
        TypedArray attributes =
                context.getTheme().obtainStyledAttributes( attributeSet, R.styleable.TemplateView, 0, 0 );

        try {
            layoutId = getLayoutResourceId( attributes );
        }
        finally {
            attributes.recycle();
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        // Using this view as the root attaches the layout's children directly to the frame, so
        // later findViewById calls on this view reach them.
        inflater.inflate( layoutId, this );

        // Starts in the loading state, with the shimmer animating and the ad view gone, until a
        // provider calls showAdView.
        hideAdView();
    }

    /**
     * True when the ad names a store but no advertiser.
     */
    public boolean adHasOnlyStore( NativeAd nativeAd ) {
        String store = nativeAd.getStore();
        String advertiser = nativeAd.getAdvertiser();

        // Example: a store set with an empty advertiser gives true; with both set the result is
        // false, and with both empty it is also false.
        return !TextUtils.isEmpty( store ) && TextUtils.isEmpty( advertiser );
    }

    public void applyDefaultStyles() {
        throw new NullPointerException();
    }

    protected int getLayoutResourceId( TypedArray attributes ) {
        return attributes.getResourceId( R.styleable.TemplateView_layout, R.layout.template_view_default );
    }

    public void setStyles( TemplateStyle styles ) {
        applyDefaultStyles();
    }

    public void showAdView() {
        // The shimmer is optional in the layout, so each use of it is null-checked, while the ad
        // view is required.
        ShimmerFrameLayout shimmerLayout = findViewById( R.id.shimmer_layout );
        NativeAdView adView = findViewById( R.id.native_ad_view );

        if ( shimmerLayout != null )
            shimmerLayout.stopShimmer();
        if ( shimmerLayout != null )
            shimmerLayout.setVisibility( GONE );

        adView.setVisibility( VISIBLE );
    }

    private void hideAdView() {
        ShimmerFrameLayout shimmerLayout = findViewById( R.id.shimmer_layout );
        NativeAdView adView = findViewById( R.id.native_ad_view );

        if ( shimmerLayout != null )
            shimmerLayout.startShimmer();

        adView.setVisibility( GONE );
    }

    @Override
    public void onFinishInflate() {
        // Runs after the constructor when this view comes from XML, so the children that init
        // inflated are already present for these lookups.
        super.onFinishInflate();

        headlineView = findViewById( R.id.headline );
        bodyView = findViewById( R.id.body );
        advertiserView = findViewById( R.id.advertiser );
        ratingBar = findViewById( R.id.rating_bar );
        // Disabled so the rating bar only displays a value and does not take touches.
        ratingBar.setEnabled( false );
        callToActionView = findViewById( R.id.call_to_action );
        iconView = findViewById( R.id.icon );
        rootLayout = findViewById( R.id.root_layout );
    }
}
