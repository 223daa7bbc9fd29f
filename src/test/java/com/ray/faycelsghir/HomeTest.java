/*
 * Robolectric tests of the launcher screen, Home: its labelled cards, the intents their clicks
 * start, the back key, push start-up logging and the first-run consent dialog. JUnit makes a new
 * test instance for each test, so every test gets its own Home, already created, started and
 * resumed by setup(). clickCard clicks a view and takes the next activity start that Robolectric
 * recorded, or null when nothing was started. The no-store cases turn on checkActivities(true),
 * after which an intent that no installed activity resolves is refused, so Home has to fall back
 * to a toast.
 */
package com.ray.faycelsghir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private final Home home = Robolectric.buildActivity(Home.class).setup().get();

    private Intent clickCard(int id) {
        home.findViewById(id).performClick();
        // getNextStartedActivity removes what it returns, so each click in a row sees only its own
        // intent.
        return shadowOf(home).getNextStartedActivity();
    }

    private static void assertOpensStorePage(String pkg, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=" + pkg, intent.getDataString());
    }

    @Test
    public void launcherOpensHomeWithFourCardsAndBanner() {
        // Checks that the manifest makes Home the launcher activity before the cards are read.
        Intent launch = home.getPackageManager().getLaunchIntentForPackage(home.getPackageName());
        assertEquals(Home.class.getName(), launch.getComponent().getClassName());
        // Parallel arrays: the first child of card i must read labels[i], so the two orders must
        // match.
        int[] cards = {R.id.rigngtonesList, R.id.rateMe, R.id.settings, R.id.myStore};
        String[] labels = {"Songs", "Rate the app", "Artist app", "Maghreb United"};
        for (int i = 0; i < cards.length; i++) {
            ViewGroup card = home.findViewById(cards[i]);
            assertEquals(labels[i], ((TextView) card.getChildAt(0)).getText().toString());
        }
        assertEquals("Ad", ((TextView) home.findViewById(R.id.adView)).getText().toString());
    }

    @Test
    public void songsCardOpensPlaylist() {
        assertEquals(MainActivity.class.getName(), clickCard(R.id.rigngtonesList).getComponent().getClassName());
    }

    @Test
    public void rateCardOpensStorePageOrToastsWithoutStore() {
        // The first click resolves and opens the app's store page. After activity checking is on,
        // the same click must start nothing and show the couldnt_launch_market toast.
        assertOpensStorePage("com.ray.faycelsghir", clickCard(R.id.rateMe));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertNull(clickCard(R.id.rateMe));
        assertEquals(home.getString(R.string.couldnt_launch_market), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void artistCardLaunchesInstalledApp() {
        // Registers an installed app with a MAIN/LAUNCHER filter, so a launch-intent lookup for
        // its package finds Main. The card must then start it in a new task.
        ComponentName artist = new ComponentName("com.example.artistapp", "com.example.artistapp.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(artist);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(artist, launcher);
        Intent intent = clickCard(R.id.settings);
        assertEquals(artist, intent.getComponent());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void storeCardsOpenStorePageWhenNotInstalledOrToastWithoutStore() {
        // With no app registered for the package, the card opens that package's store page
        // instead.
        Intent intent = clickCard(R.id.myStore);
        assertOpensStorePage("com.rai.maghreb.united", intent);
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Both app cards share the no-store fallback. The toast record is reset on each round so
        // each check sees only the toast from that click.
        for (int card : new int[] {R.id.settings, R.id.myStore}) {
            ShadowToast.reset();
            assertNull(clickCard(card));
            assertEquals(home.getString(R.string.couldnt_launch_market), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void backGoesToDeviceHome() {
        // Back must start the device's home screen and leave Home running rather than finishing
        // it.
        home.onBackPressed();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertTrue(intent.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(!home.isFinishing());
    }

    @Test
    public void startsPushWithItsOptions() {
        // The first entry under this tag must record the options the push SDK was started with.
        assertEquals("init: inFocusDisplaying=Notification, unsubscribeWhenNotificationsAreDisabled=true",
                ShadowLog.getLogsForTag("OneSignal").get(0).msg);
    }

    @Test
    public void consentFormOnFirstStartKeepsTheChoice() {
        // On the first start setup() already showed the form, since no choice had been kept.
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());
        assertTrue(shadowOf(form).getTitle().toString().endsWith("https://sample-studio.example/app-privacy-policy"));
        // Item 1 is the second of the two options, the non-personalized one, which the log check
        // below expects.
        assertEquals(2, shadowOf(form).getItems().length);
        shadowOf(form).clickOnItem(1);

        // Clears the recorded dialogs and logs, then starts a second Home. The choice kept within
        // this test must skip the form and be logged as NON_PERSONALIZED.
        ShadowAlertDialog.reset();
        ShadowLog.clear();
        Robolectric.buildActivity(Home.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowLog.getLogsForTag("MainActivity ----- : ").stream().anyMatch(l -> l.msg.equals("NON_PERSONALIZED")));
    }
}
