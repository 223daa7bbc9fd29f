/*
 * Plays a fixed playlist through the JcPlayer view: songs bundled as assets plus one streamed
 * track, listed in a RecyclerView whose rows show playback progress. onCreate builds the list and
 * hands it to the player, then setupPlaylist wraps the player's own playlist in the adapter.
 * Player callbacks from JcPlayerManagerListener drive the progress updates and the interstitial
 * ads. A banner and an interstitial are loaded, and the interstitial is shown on every second
 * qualifying event through a static counter that carries across instances of this activity. Back
 * and Up both start Home, and the options menu repeats the routing of the other screens.
 */
package com.ray.faycelsghir;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.example.jean.jcplayer.JcPlayerManagerListener;
import com.example.jean.jcplayer.general.JcStatus;
import com.example.jean.jcplayer.model.JcAudio;

import com.example.jean.jcplayer.view.JcPlayerView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements JcPlayerManagerListener {

    private static final String TAG = MainActivity.class.getSimpleName();

    private RecyclerView recyclerView;
    private AudioAdapter playlistAdapter;
    private JcPlayerView playerView;
    private AdView adView;
    private InterstitialAd interstitialAd;
    /**
     * Counts calls to showAdIfNeeded made while an interstitial is loaded. Being static, it
     * survives re-creation of this activity within the same process.
     */
    private static int adShowCounter = 0;



    /**
     * Returns true only when a connectivity service exists and reports an active, connected
     * network. A null service or no active network gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called from onTimeChanged. The adapter update is posted through runOnUiThread so it runs on
     * the main thread, whatever thread the player calls from.
     */
    private void updateProgress(final JcStatus song) {
        Log.d(TAG, "Song duration = " + song.getDuration() + "\n" +
                " song position = " + song.getCurrentPosition());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                float remaining = song.getDuration() - song.getCurrentPosition();
                // 1 - (duration - position) / duration = position / duration. For 200 and 50, remaining is 150 and the
                // result is 0.25.
                float percentageCompleted = 1f - (remaining / song.getDuration());

                // Progress is passed together with the track being played, as a fraction that runs
                // from 0 to 1 while the position stays within the duration.
                playlistAdapter.updateProgress(song.getJcAudio(), percentageCompleted);
            }
        });
    }

    /**
     * Must run after playerView.initPlaylist, because the adapter is built on the player's
     * playlist and clicks index into that same list by position.
     */
    protected void setupPlaylist() {

        this.playlistAdapter = new AudioAdapter(playerView.getMyPlaylist());

        playlistAdapter.setOnItemClickListener(new AudioAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {

                // The adapter's position maps straight to the player's playlist because both use
                // the same list, so row 3 plays the fourth track.
                playerView.playAudio(playerView.getMyPlaylist().get(position));
            }
        });

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is attached after the layout manager. The cast after this line turns off the
        // default item animator's change animation, so rows updated repeatedly for progress are
        // redrawn in place rather than cross-faded.
        recyclerView.setAdapter(playlistAdapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void onBackPressed() {
        // Back starts Home instead of calling finish, so this activity is not finished here.
        Intent mainIntent = new Intent(MainActivity.this, Home.class);
        MainActivity.this.startActivity(mainIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        playerView = (JcPlayerView) findViewById(R.id.jcplayer);


        isNetworkAvailable(getApplicationContext());

        // Each asset entry pairs a display title with the name of an mp3 file in the app's assets
        // folder. The order of the list is the playlist order.
        ArrayList<JcAudio> jcAudios = new ArrayList<>();
        jcAudios.add(JcAudio.createFromAssets("Faycel Sghir - Nti Daout El Kheir", "Faycel Sghir - Nti Daout El Kheir.mp3"));
        jcAudios.add(JcAudio.createFromAssets("Faycel Sghir - Win Rakom Ya Hbabi", "Faycel Sghir - Win Rakom Ya Hbabi.mp3"));
        jcAudios.add(JcAudio.createFromAssets("Faycel Sghir - Twal Lisane", "Faycel Sghir - Twal Lisane.mp3"));
        jcAudios.add(JcAudio.createFromAssets("Faycel Sghir Ft Maya - Nebghik Ou Manbiyanhach", "Faycel Sghir Ft Maya - Nebghik Ou Manbiyanhach.mp3"));
        jcAudios.add(JcAudio.createFromAssets("Faycel Sghir - Hassit Biha", "Faycel Sghir - Hassit Biha.mp3"));
        jcAudios.add(JcAudio.createFromAssets("Faycel Sghir - C-est fini", "Faycel Sghir - C-est fini.mp3"));
        jcAudios.add(JcAudio.createFromAssets("Faycel Sghir - Ya Galbi Samahni", "Faycel Sghir - Ya Galbi Samahni.mp3"));
        jcAudios.add(JcAudio.createFromAssets("Faycel Sghir - TWAHACHTEK ANA", "Faycel Sghir - TWAHACHTEK ANA.mp3"));
        jcAudios.add(JcAudio.createFromAssets("Faycel sghir - 7kayatna tekhlass lyoum", "Faycel sghir - 7kayatna tekhlass lyoum.mp3"));
        jcAudios.add(JcAudio.createFromAssets("Faycel Sghir - Dikrayate", "Faycel Sghir - Dikrayate.mp3"));
        jcAudios.add(JcAudio.createFromAssets("Faycel Sghir - Li rah ou wela", "Faycel Sghir - Li rah ou wela.mp3"));
        jcAudios.add(JcAudio.createFromAssets("Faycel Sghir - Aachkak Historique", "Faycel Sghir - Aachkak Historique.mp3"));
        jcAudios.add(JcAudio.createFromAssets("Faycel Sghir - L3achra 3andha Nassha", "Faycel Sghir - L3achra 3andha Nassha.mp3"));
        jcAudios.add(JcAudio.createFromAssets("Faycel Sghir - Nensak ana", "Faycel Sghir - Nensak ana.mp3"));
        jcAudios.add(JcAudio.createFromAssets("Faycel Sghir - Seniorita", "Faycel Sghir - Seniorita.mp3"));
        jcAudios.add(JcAudio.createFromAssets("Faycel Sghir - Barakat", "Faycel Sghir - Barakat.mp3"));
        jcAudios.add(JcAudio.createFromAssets("Faycel Sghir - 3dabi mabghache yakmal", "Faycel Sghir - 3dabi mabghache yakmal.mp3"));
        jcAudios.add(JcAudio.createFromAssets("Faycel Sghir - Apres Quoi", "Faycel Sghir - Apres Quoi.mp3"));
        jcAudios.add(JcAudio.createFromAssets("Faycel Sghir - Malak Ya Zahri Raguad", "Faycel Sghir - Malak Ya Zahri Raguad.mp3"));
        jcAudios.add(JcAudio.createFromAssets("Faycel Sghir - Nti hiya lgalb", "Faycel Sghir - Nti hiya lgalb.mp3"));
        // Unlike the entries above, this one is built with createFromURL and a URL instead of a file name.
        jcAudios.add(JcAudio.createFromURL("Diggi Style","https://media.example/audio/6202271.mp3"));


        // The player takes the list and registers this activity as its listener, so the
        // JcPlayerManagerListener callbacks below can arrive from here on.
        playerView.initPlaylist(jcAudios,this);
        setupPlaylist();


        // The banner and the interstitial use separate requests; the interstitial's unit ID comes
        // from a string resource.
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        AdRequest adRequestInsterstitial = new AdRequest.Builder().build();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(this.getString(R.string.team_dz_interstitial));
        interstitialAd.loadAd(adRequestInsterstitial);

        // When loading finishes, onAdLoaded goes through the same counter as track preparation, so
        // a freshly loaded ad is shown only if this call is the second one.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showAdIfNeeded();
            }

            @Override
            public void onAdClosed() {
                // Each interstitial shows once, so the next one is loaded when this one closes.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.option_menu, menu);

        return super.onCreateOptionsMenu(menu);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells the player view to shut down along with the activity.
        playerView.kill();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Share breaks instead of returning and so ends in super.onOptionsItemSelected; the other
        // handled items return true.
        switch (item.getItemId()) {
            case R.id.rateMe:
            {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MainActivity.this, R.string.couldnt_launch_market, Toast.LENGTH_SHORT).show();
                }
                return true;
            }

            case R.id.mShare:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.text_share_button));
                startActivity(Intent.createChooser(intent, getString(R.string.title_share_button)));


                break;
            case R.id.moreAds:
                Intent moreIntent = new Intent(MainActivity.this, MoreAds.class);
                MainActivity.this.startActivity(moreIntent);
                return true;

            case R.id.about:

                Intent about = new Intent(MainActivity.this, AboutApp.class);
                startActivity(about);
                return true;


            case R.id.PrivacyPolicy:
                String url = "http://sample-studio.example/privacy-policy";

                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
                return true;

            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up behaves like Back here, starting Home instead of finishing this activity.
                Intent mainIntent = new Intent(MainActivity.this, Home.class);
                MainActivity.this.startActivity(mainIntent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    // shows the loaded interstitial on every second call
    public void showAdIfNeeded() {

        // Calls made while no ad is loaded don't count. With an ad loaded, the first call raises
        // the counter to 1 and does nothing; the second raises it to 2, resets it to 0 and shows
        // the ad.
        if (interstitialAd.isLoaded()) {

            adShowCounter++;
            if (adShowCounter >= 2) {
                adShowCounter = 0;
                interstitialAd.show();

            }
        }
    }

    @Override
    public void onPreparedAudio(JcStatus jcStatus) {
        // Every prepared track counts toward the every-second-call rule, so with an ad ready, the
        // second track prepared shows it.
        showAdIfNeeded();

    }

    @Override
    public void onJcpError(Throwable error) {
        // Player errors are surfaced as a long toast carrying the exception message.
        Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG).show();

    }

    @Override
    public void onPaused(JcStatus jcStatus) {
    }

    @Override
    public void onTimeChanged(JcStatus jcStatus) {
        // Each time update becomes a progress update for the playlist row.
        updateProgress(jcStatus);
    }

    @Override
    public void onContinueAudio(JcStatus jcStatus) {

    }

    @Override
    public void onPlaying(JcStatus jcStatus) {

    }

    @Override
    public void onStopped(JcStatus jcStatus) {
    }

    @Override
    public void onCompletedAudio() {
    }

    @Override
    public void onPause() {
        // A notification is requested in both onPause and onStop, so the player's notification is
        // posted whenever this screen is left.
        super.onPause();
        playerView.createNotification();
    }

    @Override
    protected void onStop() {
        super.onStop();
        playerView.createNotification();

    }

}
