/*
 * Drives the ads library through Robolectric. Each test calls the manager or a single loader, then
 * runs queued main-thread tasks with idle, runOneTask or idleFor so that loads, shows and
 * dismissals finish. Then it checks callback counts, ad availability and view visibility. setUp
 * clears the manager singleton and the app-open showing flag by reflection and initialises again,
 * so every test starts with a new manager. Several tests use reflection to replace a stored ad or
 * read the placement map or the rendered native ad.
 */
package com.elroren.common.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.elroren.common.ads.admob.AdmobInterstitialAd;
import com.elroren.common.ads.admob.AdmobNativeAd;
import com.elroren.common.ads.admob.AppOpenManager;
import com.elroren.common.data.AdConfigStore;
import com.elroren.common.data.AdUnitCollection;
import com.elroren.common.data.AdUnitItem;
import com.elroren.common.ads.interf.nativetemplates.TemplateView;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.velvoro.expert.camera.oppo.reno.databinding.SettingsFragmentBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import app.ads.res.AdsConfig;
import app.ads.res.R;
import common.ads.setup.AdInitOptions;

/**
 * The ads library's jobs as the screens call them, on the ad-service stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Posted tasks run only when a test drives this looper, so tests can check state between
     * posting a task and running it.
     */
    private final ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());
    private AppCompatActivity activity;
    private AdsManager adsManager;

    @Before
    public void setUp() throws Exception {
        // The manager is a process-wide singleton that would keep the loaders of an earlier test.
        Field instance = AdsManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Static field, so the target object is null; the next getInstance builds a new manager.
        instance.set(null, null);
        Field showingAd = AppOpenManager.class.getDeclaredField("showingAd");
        showingAd.setAccessible(true);
        // Cleared so an app-open show left over from an earlier test does not carry into this one.
        showingAd.set(null, false);
        AdsManager.initialize(app, new AdInitOptions("", "", "", false));
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // Set before setup so the activity is created with the app theme.
        controller.get().setTheme(com.velvoro.expert.camera.oppo.reno.R.style.Theme_App);
        activity = controller.setup().get();
        adsManager = AdsManager.getInstance(activity);
    }

    @Test
    public void initializeSetsUpTheAppOpenManagerAndTestMode() {
        // Debug on is expected to switch the library to test ads. The second call, with debug off,
        // is expected to switch them off again, so the last options given win.
        AdsManager.initialize(app, new AdInitOptions("G", "mopub-unit", "", true));
        // Runs posted setup work before the app-open manager is checked.
        mainLooper.idle();
        assertNotNull(AppOpenManager.getInstance());
        assertTrue(AdsConfig.instance.useTestAds());

        AdsManager.initialize(app, new AdInitOptions("", "", "", false));
        assertFalse(AdsConfig.instance.useTestAds());
    }

    @Test
    public void preloadedInterstitialShowsThenRunsTheCallback() {
        adsManager.preloadInterstitial(activity, "full_save_edit");
        // The preload finishes only when the looper runs, so the interstitial is ready before the
        // show.
        mainLooper.idle();
        int[] continued = {0};

        adsManager.showInterstitial(activity, "full_save_edit", () -> continued[0]++);
        // The screen goes on only once the ad is dismissed.
        assertEquals(0, continued[0]);
        // Running the queued show and dismissal delivers the callback exactly once.
        mainLooper.idle();
        assertEquals(1, continued[0]);
    }

    @Test
    public void interstitialShownWithoutAListenerGoesThroughShownAndDismissed() {
        // Loads and shows one unit directly with null listeners; the test passes as long as
        // neither step throws.
        AdmobInterstitialAd ad = new AdmobInterstitialAd("unit");
        ad.load(activity, null);
        mainLooper.idle();
        ad.show(activity, null);
        mainLooper.idle();
    }

    @Test
    public void interstitialNeverLoadedStillRunsTheCallback() {
        int[] continued = {0};
        // Nothing was preloaded for this placement, so the callback is expected to run at once,
        // before any looper work.
        adsManager.showInterstitial(activity, "full_save_collage", () -> continued[0]++);
        assertEquals(1, continued[0]);
    }

    @Test
    public void appOpenAdLoadsOnSplashAndIsUsedUpWhenShown() {
        int[] continued = {0};
        adsManager.loadAppOpenAd("open_splash", () -> continued[0]++);
        // The splash callback waits until the load has finished on the looper.
        assertEquals(0, continued[0]);
        mainLooper.idle();
        assertEquals(1, continued[0]);
        AppOpenManager appOpenManager = AppOpenManager.getInstance();
        assertTrue(appOpenManager.isAdAvailable());

        appOpenManager.showAdIfAvailable();
        // Moves the clock 300 ms on, so the delayed show becomes due.
        ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        // The deferred show, shown and dismissed, one task at a time (threads of earlier tests may
        // post too), stopping before the reload that the dismissal asks for.
        for (int task = 0; task < 20 && appOpenManager.isAdAvailable(); task++) {
            mainLooper.runOneTask();
        }
        // Checked before the reload can run, so false here means the shown ad was used up.
        assertFalse(appOpenManager.isAdAvailable());
        // A new ad is fetched for the next return to the app.
        mainLooper.idle();
        assertTrue(appOpenManager.isAdAvailable());
    }

    @Test
    public void appOpenAdAskedTwiceBeforeItsDeferredShowIsShownOnce() throws Exception {
        // A null callback is accepted for this load.
        adsManager.loadAppOpenAd("open_splash", null);
        mainLooper.idle();
        int[] shows = {0};
        Field stored = AppOpenManager.class.getDeclaredField("appOpenAd");
        stored.setAccessible(true);
        // Puts in an ad whose show counts each call before passing it on.
        stored.set(AppOpenManager.getInstance(), new AppOpenAd() {
            @Override
            public void show(android.app.Activity activity) {
                shows[0]++;
                super.show(activity);
            }
        });

        AppOpenManager.getInstance().showAdIfAvailable();
        // Asked a second time before the 300 ms delay has run out; one show is expected.
        AppOpenManager.getInstance().showAdIfAvailable();
        // Advances the clock and runs every task due within it, including the deferred show.
        mainLooper.idleFor(Duration.ofMillis(300));
        assertEquals(1, shows[0]);
    }

    @Test
    public void appOpenAdWaitsWhileAnInterstitialIsOnScreen() {
        adsManager.loadAppOpenAd("open_splash", null);
        adsManager.preloadInterstitial(activity, "full_main_item");
        mainLooper.idle();

        // An empty callback; only the showing state matters here.
        adsManager.showInterstitial(activity, "full_main_item", () -> { });
        // One task at a time until the interstitial is on screen (threads of earlier tests may post
        // too).
        for (int task = 0; task < 20 && !adsManager.isInterstitialShowing(); task++) {
            mainLooper.runOneTask();
        }
        // While the interstitial is up, no app-open ad is expected to be ready; once the queue
        // drains, one is.
        assertFalse(AppOpenManager.getInstance().isAdAvailable());
        mainLooper.idle();
        assertTrue(AppOpenManager.getInstance().isAdAvailable());
    }

    @Test
    public void unknownAppOpenPlacementStillLetsTheSplashGoOn() {
        int[] continued = {0};
        adsManager.loadAppOpenAd("no_such_placement", () -> continued[0]++);
        // An unknown placement is expected to call back at once, so the splash is never held up.
        assertEquals(1, continued[0]);
    }

    @Test
    public void nativeAdIsShownInTheTemplate() throws Exception {
        // The settings screen's template, inflated from its layout.
        TemplateView templateView = SettingsFragmentBinding.inflate(activity.getLayoutInflater()).nativeView;
        View adView = templateView.findViewById(R.id.native_ad_view);
        // Before any ad arrives, the ad view inside the template starts hidden.
        assertEquals(View.GONE, adView.getVisibility());

        adsManager.showNativeAd(activity, templateView, "native_setting");
        mainLooper.idle();

        assertEquals(View.VISIBLE, templateView.getVisibility());
        assertEquals(View.VISIBLE, adView.getVisibility());
        // The shimmer placeholder is expected to be hidden once the ad is shown.
        assertEquals(View.GONE, templateView.findViewById(R.id.shimmer_layout).getVisibility());
        // The loaded ad's headline, call to action and body, in the template's views.
        Field rendered = NativeAdView.class.getDeclaredField("nativeAd");
        rendered.setAccessible(true);
        // The ad the view was bound to, read so its texts can be compared with the template's.
        NativeAd ad = (NativeAd) rendered.get(adView);
        assertEquals(ad.getHeadline(), templateView.headlineView.getText().toString());
        assertEquals(ad.getCallToAction(), templateView.callToActionView.getText().toString());
        // The body is expected in the advertiser view.
        assertEquals(ad.getBody(), templateView.advertiserView.getText().toString());
    }

    @Test
    public void ratedNativeAdShowsItsStarsInsteadOfTheBody() {
        TemplateView templateView = SettingsFragmentBinding.inflate(activity.getLayoutInflater()).nativeView;
        AdmobNativeAd provider = new AdmobNativeAd("unit");
        // An ad with a star rating and no advertiser, icon or store, set straight into the
        // provider so no load is needed.
        provider.nativeAd = new NativeAd() {
            @Override public String getAdvertiser() { return null; }
            @Override public String getBody() { return "Body"; }
            @Override public String getCallToAction() { return "Install"; }
            @Override public String getHeadline() { return "Headline"; }
            @Override public Image getIcon() { return null; }
            @Override public Double getStarRating() { return 4.0; }
            @Override public String getStore() { return null; }
        };

        // Renders without posting, so the checks need no looper run.
        provider.renderAd(templateView);

        assertEquals(View.VISIBLE, templateView.ratingBar.getVisibility());
        assertEquals(View.GONE, templateView.bodyView.getVisibility());
        // Expects exactly the 4.0 given by getStarRating, with no rounding.
        assertEquals(4f, templateView.ratingBar.getRating(), 0f);
    }

    @Test
    public void failedBannerUnitMakesRoomForTheNextAndAllFailedHidesTheContainer() throws Exception {
        BannerAdLoader loader = new BannerAdLoader(activity);
        Field store = BannerAdLoader.class.getDeclaredField("adConfigStore");
        store.setAccessible(true);
        // The loader's own placement map, so entries added here are what showBanner reads.
        Map<String, AdUnitCollection> placements = ((AdConfigStore) store.get(loader)).getAdManagement().getAdUnitResponse();
        // fallback lists a second unit after the first, while failing has only the one; the
        // asserts expect fallback to end with one banner, and failing to end hidden and empty.
        placements.put("fallback", new AdUnitCollection(1, 1, new ArrayList<>(Arrays.asList(
                new AdUnitItem("admob", "", true), new AdUnitItem("admob", "unit", true)))));
        placements.put("failing", new AdUnitCollection(1, 1, new ArrayList<>(Arrays.asList(
                new AdUnitItem("admob", "", true)))));
        FrameLayout fallback = new FrameLayout(activity);
        FrameLayout failing = new FrameLayout(activity);

        loader.showBanner(activity, fallback, "fallback");
        loader.showBanner(activity, failing, "failing");
        // Both are requested before the looper runs, so their loads are under way together.
        mainLooper.idle();

        assertEquals(View.VISIBLE, fallback.getVisibility());
        // Exactly one child: the failed first unit leaves nothing behind in the container.
        assertEquals(1, fallback.getChildCount());
        assertEquals(View.GONE, failing.getVisibility());
        assertEquals(0, failing.getChildCount());
    }

    @Test
    public void bannerIsAddedForAConfiguredPlacementAndHiddenOtherwise() {
        FrameLayout container = new FrameLayout(activity);
        // A placement the test expects to have a configured banner gives the container one child
        // view.
        adsManager.showBanner(activity, container, "native_setting");
        mainLooper.idle();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());

        FrameLayout unconfigured = new FrameLayout(activity);
        adsManager.showBanner(activity, unconfigured, "no_such_placement");
        // Checked without idling: an unknown placement hides the container at once.
        assertEquals(View.GONE, unconfigured.getVisibility());
        assertEquals(0, unconfigured.getChildCount());
    }
}
