package com.elroren.common.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.elroren.common.ads.k.StartIoInterstitialAdFactory;
import com.elroren.common.data.AdConfigStore;
import com.elroren.common.data.AdUnitItem;
import com.startapp.sdk.adsbase.StartAppSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

/**
 * InterstitialPreloader's rules, with the placements of the shipped ad configuration
 * (assets/ad_config.json, interval 30 s) and the ad networks as the App sets them up.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialPreloaderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());
    private AppCompatActivity activity;
    private InterstitialPreloader preloader;

    @Before
    public void setUp() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme has to be set before setup() creates the activity and inflates its views, so
        // they are built with the app theme.
        controller.get().setTheme(com.velvoro.expert.camera.oppo.reno.R.style.Theme_App);
        activity = controller.setup().get();
        preloader = new InterstitialPreloader(activity);
    }

    /**
     * Preloads, then shows; true when an ad was on screen before the callback ran (it runs at
     * once when nothing is shown).
     */
    private boolean preloadAndShow(String placement) {
        preloader.preloadAd(activity, placement);
        // A second of looper time lets the load callbacks posted to the main thread run before the
        // show.
        mainLooper.idleFor(Duration.ofSeconds(1));
        int[] continued = {0};
        preloader.showAd(activity, placement, () -> continued[0]++);
        // A continuation still at 0 right after showAd means it was held back for an ad on screen.
        // A skipped show runs it at once.
        boolean shown = continued[0] == 0;
        mainLooper.idleFor(Duration.ofSeconds(1));
        // Every show ends in exactly one continuation, whether the ad was shown or skipped.
        assertEquals(1, continued[0]);
        return shown;
    }

    /** Moves the last show back past the configured interval. */
    private void letIntervalPass() throws Exception {
        Field lastShownTime = InterstitialPreloader.class.getDeclaredField("lastShownTime");
        lastShownTime.setAccessible(true);
        // 31 000 ms puts the last show 1 s beyond the 30 s interval. The field is private, so it
        // is set by reflection.
        lastShownTime.setLong(preloader, System.currentTimeMillis() - 31_000L);
    }

    @Test
    public void counterLoadsOnFirstThenEveryTimeNextIsReached() throws Exception {
        // full_back_home: first 1, next 3.
        assertTrue(preloadAndShow("full_back_home"));   // request 1
        letIntervalPass();
        assertFalse(preloadAndShow("full_back_home"));  // request 2
        // Request 2 showed nothing, so lastShownTime is still 31 s back and request 3 needs no
        // wait.
        assertTrue(preloadAndShow("full_back_home"));   // request 3, counter back to first
        letIntervalPass();
        assertFalse(preloadAndShow("full_back_home"));
        assertTrue(preloadAndShow("full_back_home"));
    }

    @Test
    public void showInsideTheIntervalIsSkippedAndTheAdKept() throws Exception {
        // full_main_item: first 1, next 2, so every request loads.
        assertTrue(preloadAndShow("full_main_item"));
        // This show falls inside the 30 s interval, so it is skipped even though an ad is loaded.
        assertFalse(preloadAndShow("full_main_item"));
        letIntervalPass();
        int[] continued = {0};
        // There is no preload here: the ad kept from the skipped show is the one shown, and the
        // continuation waits for it.
        preloader.showAd(activity, "full_main_item", () -> continued[0]++);
        assertEquals(0, continued[0]);
        mainLooper.idle();
        assertEquals(1, continued[0]);
        // Once dismissed, nothing is left showing.
        assertFalse(preloader.isAdShowing());
    }

    @Test
    public void theAppSetsUpStartIoSoItServesAStartIoFirstPlacement() throws Exception {
        // full_save_collage: Start.io first; the App from the manifest has initialised its SDK.
        preloader.preloadAd(activity, "full_save_collage");
        mainLooper.idle();

        Field loadedAds = InterstitialPreloader.class.getDeclaredField("loadedAds");
        loadedAds.setAccessible(true);
        // The ad held for this placement comes from the Start.io factory, which matches the first
        // unit's network checked below.
        assertTrue(((Map<?, ?>) loadedAds.get(preloader)).get("full_save_collage") instanceof StartIoInterstitialAdFactory);
        Field store = InterstitialPreloader.class.getDeclaredField("adConfigStore");
        store.setAccessible(true);
        AdUnitItem first = ((AdConfigStore) store.get(preloader)).getAdManagement().getAdUnitResponse()
                .get("full_save_collage").getUnits().get(0);
        assertEquals("startio", first.getAdNetwork());
        // The screen goes on once the Start.io ad has been on screen and is dismissed.
        assertTrue(preloadAndShow("full_save_collage"));
    }

    @Test
    public void anAdShownOnAnyNetworkIsUsedUpSoTheNextShowHasAFreshOne() throws Exception {
        // full_save_collage: Start.io (here given no app id, so it fails), then MoPub; first 1, next 2.
        StartAppSDK.init(app, "", false);
        assertTrue(preloadAndShow("full_save_collage"));
        letIntervalPass();
        // A second true needs a fresh load, which only happens if the first ad was taken out when
        // shown.
        assertTrue(preloadAndShow("full_save_collage"));
    }
}
