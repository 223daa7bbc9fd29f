/*
 * Robolectric tests of the five-item options menu shared by Home, MainActivity and AboutApp, of
 * the About and MoreAds screens, and of MainActivity.isNetworkAvailable. opened() clicks a menu
 * item and turns the intent it started into one string, so each menu check is a single string
 * comparison.
 */
package com.ray.faycelsghir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static String opened(Activity activity, int item) {
        shadowOf(activity).clickMenuItem(item);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getAction() + " " + intent.getData();
    }

    @Test
    public void optionsMenuOnEveryScreen() {
        // Each screen gets a new activity, and onCreateOptionsMenu is called by hand into a
        // RoboMenu so the items can be counted.
        for (Class<? extends Activity> screen : java.util.List.of(Home.class, MainActivity.class, AboutApp.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            RoboMenu menu = new RoboMenu(activity);
            activity.onCreateOptionsMenu(menu);
            assertEquals(5, menu.size());
            assertEquals(Intent.ACTION_VIEW + " market://details?id=com.ray.faycelsghir", opened(activity, R.id.rateMe));
            // Share goes through a chooser, so the share intent itself is the chooser's
            // EXTRA_INTENT extra.
            shadowOf(activity).clickMenuItem(R.id.mShare);
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(activity.getString(R.string.text_share_button), share.getStringExtra(Intent.EXTRA_TEXT));
            assertEquals(".MoreAds", opened(activity, R.id.moreAds));
            assertEquals(Intent.ACTION_VIEW + " http://sample-studio.example/privacy-policy", opened(activity, R.id.PrivacyPolicy));
            assertEquals(".AboutApp", opened(activity, R.id.about));
            // With toasts reset and activity checking on, rate finds no store and must toast.
            // Checking is turned off again at the end of each round so the next screen's menu
            // clicks can start activities.
            ShadowToast.reset();
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
            shadowOf(activity).clickMenuItem(R.id.rateMe);
            assertEquals(activity.getString(R.string.couldnt_launch_market), ShadowToast.getTextOfLatestToast());
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        }
    }

    @Test
    public void aboutShowsTitleTextAndBannerAndUpFinishes() {
        AboutApp about = Robolectric.buildActivity(AboutApp.class).setup().get();
        assertEquals("About", ((TextView) about.findViewById(R.id.action_bar_title)).getText());
        assertTrue(((TextView) about.findViewById(R.id.txtAbout)).getText().toString().contains("Sample Studio © 2021"));
        assertEquals("Ad", ((TextView) about.findViewById(R.id.adView)).getText().toString());
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }

    @Test
    public void moreAdsShowsBannerAndUpFinishes() {
        MoreAds moreAds = Robolectric.buildActivity(MoreAds.class).setup().get();
        assertEquals("Ad", ((TextView) moreAds.findViewById(R.id.adView)).getText().toString());
        shadowOf(moreAds).clickMenuItem(android.R.id.home);
        assertTrue(moreAds.isFinishing());
    }

    @Test
    public void networkIsAvailableOnlyWhenConnected() {
        Context app = RuntimeEnvironment.getApplication();
        // Robolectric's default connectivity counts as available.
        assertTrue(MainActivity.isNetworkAvailable(app));
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        // A network that exists but is DISCONNECTED counts as unavailable, as does no active
        // network at all.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(MainActivity.isNetworkAvailable(app));
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(MainActivity.isNetworkAvailable(app));
        // The wrapper answers null for every system service, so the method must also give false
        // when it has no ConnectivityManager.
        assertFalse(MainActivity.isNetworkAvailable(new ContextWrapper(app) {
            @Override
            public Object getSystemService(String name) {
                return null;
            }
        }));
    }
}
