// Stand-in for the JcPlayer library's JcPlayerView, which no registry here serves: a view that
// shows the playing track's title and plays the playlist's tracks through android.media.MediaPlayer,
// reporting to its JcPlayerManagerListener.
package com.example.jean.jcplayer.view;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import com.example.jean.jcplayer.JcPlayerManagerListener;
import com.example.jean.jcplayer.general.JcStatus;
import com.example.jean.jcplayer.model.JcAudio;

import java.io.IOException;
import java.util.List;

/**
 * Plays each chosen track through one MediaPlayer, built anew on every playAudio call and prepared
 * asynchronously, and reports to the listener given in initPlaylist, so initPlaylist must come
 * before playAudio. This stub is a bare TextView that shows only the track title. JcPlayer's own
 * view, by contrast, carries its own play, pause, next and previous buttons and a seek bar.
 */
public class JcPlayerView extends TextView {

    private static final String CHANNEL_ID = "jcplayer";
    private static final int NOTIFICATION_ID = 1;
    private static final long UPDATE_INTERVAL_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<JcAudio> playlist;
    private JcPlayerManagerListener listener;
    private MediaPlayer player;
    private JcAudio current;

    private final Runnable timeUpdate = new Runnable() {
        @Override
        public void run() {
            listener.onTimeChanged(status());
            handler.postDelayed(this, UPDATE_INTERVAL_MS);
        }
    };

    public JcPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initPlaylist(List<JcAudio> playlist, JcPlayerManagerListener listener) {
        this.playlist = playlist;
        this.listener = listener;
    }

    public List<JcAudio> getMyPlaylist() {
        return playlist;
    }

    public void playAudio(JcAudio audio) {
        release();
        current = audio;
        setText(audio.getTitle());
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
                listener.onPreparedAudio(status());
                listener.onPlaying(status());
                handler.post(timeUpdate);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                handler.removeCallbacks(timeUpdate);
                listener.onCompletedAudio();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                release();
                listener.onJcpError(new IOException("Cannot play " + audio.getTitle() + " (error " + what + ", " + extra + ")"));
                return true;
            }
        });
        try {
            if (audio.isFromAssets()) {
                try (AssetFileDescriptor file = getContext().getAssets().openFd(audio.getPath())) {
                    player.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                }
            } else {
                player.setDataSource(audio.getPath());
            }
            player.prepareAsync();
        } catch (Exception e) {
            release();
            listener.onJcpError(e);
        }
    }

    /** Posts a notification that names the playing track; nothing while no track is chosen. */
    public void createNotification() {
        if (current == null) {
            return;
        }
        NotificationManager manager = getContext().getSystemService(NotificationManager.class);
        manager.createNotificationChannel(
                new NotificationChannel(CHANNEL_ID, "Player", NotificationManager.IMPORTANCE_LOW));
        manager.notify(NOTIFICATION_ID, new Notification.Builder(getContext(), CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(current.getTitle())
                .build());
    }

    /** Stops and releases the player, its time updates and its notification. */
    public void kill() {
        release();
        getContext().getSystemService(NotificationManager.class).cancel(NOTIFICATION_ID);
    }

    private void release() {
        handler.removeCallbacks(timeUpdate);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private JcStatus status() {
        return new JcStatus(current, player.getDuration(), player.getCurrentPosition());
    }
}
