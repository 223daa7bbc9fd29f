/*
 * Robolectric tests of the playlist screen, MainActivity. They cover its rows, playing a tapped
 * track with its progress, a track that fails to open, when the interstitial ad shows, and the
 * notification and release across pause, stop and destroy. setUp sets the static adShowCounter
 * back to 0 through reflection, since a static value can carry over from an earlier test. It also
 * makes every track report 10 s and makes one URL throw on open, all before the activity is built.
 * Queued work and the playback clock move only when the main looper is idled, so the helpers idle
 * it after each scroll or tap, and play() advances it by a set time.
 */
package com.ray.faycelsghir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlaylistTest {

    private static final String URL = "https://media.example/audio/6202271.mp3";

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        Field counter = MainActivity.class.getDeclaredField("adShowCounter");
        counter.setAccessible(true);
        counter.setInt(null, 0);
        // The host's part: Robolectric's MediaPlayer plays what it is told of, here 10 s a track.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, 0));
        // Only this source fails: setting it as the data source throws this IOException, and its
        // message is the toast expected for row 20.
        ShadowMediaPlayer.addException(DataSource.toDataSource(URL), new IOException("Cannot open " + URL));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.recyclerView);
    }

    private RecyclerView.ViewHolder row(int position) {
        // RecyclerView keeps holders only for rows that are laid out, so a far row such as 20
        // would give null without the scroll and the idle.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position);
    }

    private void tap(int position) {
        row(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int progress(int position) {
        return ((ProgressBar) row(position).itemView.findViewById(R.id.progress)).getProgress();
    }

    private void play(Duration duration) {
        // Runs everything that falls due on the main looper within this span, including the
        // once-a-second time updates.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    @Test
    public void listsTheTracksAndUpOrBackStartHome() {
        // 21 tracks, so rows 0 and 20 are the first and the last.
        assertEquals(21, list.getAdapter().getItemCount());
        assertEquals("Faycel Sghir - Nti Daout El Kheir", ((TextView) row(0).itemView.findViewById(R.id.title)).getText());
        assertEquals("Diggi Style", ((TextView) row(20).itemView.findViewById(R.id.title)).getText());
        assertEquals("Ad", ((TextView) activity.findViewById(R.id.adView)).getText().toString());
        // Both up and back must start Home.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(Home.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onBackPressed();
        assertEquals(Home.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappedRowPlaysAndShowsItsProgress() {
        tap(3);
        assertEquals("Faycel Sghir Ft Maya - Nebghik Ou Manbiyanhach",
                ((TextView) activity.findViewById(R.id.jcplayer)).getText());
        // 4 s of a 10 s track is 0.4, and on a bar with a max of 1000 that gives 400. The
        // allowance of 50 covers the once-a-second update timing, and row 0, never played, stays
        // at 0.
        play(Duration.ofSeconds(4));
        assertEquals(400, progress(3), 50);
        assertEquals(0, progress(0));
    }

    @Test
    public void trackThatCannotOpenToastsTheError() {
        tap(20);
        assertEquals("Cannot open " + URL, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void interstitialShowsOnTheSecondCountedCall() {
        // The load counted once already; the first prepared track is the second call.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        tap(0);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        tap(1);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // Closing the ad loads the next one, which counts once; the next prepared track shows it.
        ShadowDialog.getLatestDialog().dismiss();
        // Idle so that the load started by the dismissal finishes before the next tap.
        shadowOf(Looper.getMainLooper()).idle();
        tap(2);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void pauseAndStopPostTheNotificationAndDestroyReleases() {
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        tap(0);
        // Pausing with a track chosen must post a notification titled with that track.
        controller.pause();
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals("Faycel Sghir - Nti Daout El Kheir", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        // Emptying the list first means the count of one after stop shows that stop posted its own
        // notification.
        manager.cancelAll();
        controller.stop();
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        // The bar is read while row 0 is still bound. After destroy, 3 s of looper time must leave
        // it unchanged, and the notification must be gone.
        ProgressBar bar = row(0).itemView.findViewById(R.id.progress);
        controller.destroy();
        int before = bar.getProgress();
        play(Duration.ofSeconds(3));
        assertEquals(before, bar.getProgress());
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }
}
