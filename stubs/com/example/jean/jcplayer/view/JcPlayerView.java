/*
 * Stand-in for the JcPlayer audio player view (not available as a package): a row that shows the
 * current audio's title and plays local files with android.media.MediaPlayer, reporting each
 * status change to its manager listener.
 */
package com.example.jean.jcplayer.view;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import k.d.a.a.b;
import k.d.a.a.h.d.g;
import k.d.a.a.i.a;
import lib.media.player.audio.status.AudioPlayer;

public class JcPlayerView extends LinearLayout {
    private static final String CHANNEL = "jcplayer";
    private static final int NOTIFICATION_ID = 100;

    private final TextView titleView;
    private List<a> playlist = new ArrayList<>();
    private MediaPlayer player;
    private a currentAudio;
    private AudioPlayer.PlayState state = AudioPlayer.PlayState.STOP;
    private b managerListener;
    private g invalidPathListener;

    public JcPlayerView(Context context) {
        this(context, null);
    }

    public JcPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        addView(titleView);
    }

    /** initPlaylist */
    public void a(List<a> playlist) {
        this.playlist = playlist;
    }

    public void setJcPlayerManagerListener(b listener) {
        managerListener = listener;
    }

    public void setOnInvalidPathListener(g listener) {
        invalidPathListener = listener;
    }

    public a getCurrentAudio() {
        return currentAudio;
    }

    /** isPlaying */
    public boolean e() {
        return state == AudioPlayer.PlayState.PLAYING;
    }

    /** isPaused */
    public boolean f() {
        return state == AudioPlayer.PlayState.PAUSE;
    }

    /** playAudio: plays the file from its start; a missing or unreadable file goes to the invalid-path listener. */
    public void a(a audio) {
        g();
        try {
            if (!new File(audio.d).isFile()) {
                throw new FileNotFoundException(audio.d);
            }
            player = new MediaPlayer();
            player.setDataSource(audio.d);
            player.setOnCompletionListener(mediaPlayer -> {
                state = AudioPlayer.PlayState.STOP;
                managerListener.d();
            });
            player.prepare();
        } catch (IOException e) {
            g();
            invalidPathListener.a(e);
            return;
        }
        currentAudio = audio;
        titleView.setText(audio.c);
        managerListener.c(status(AudioPlayer.PlayState.PREPARING));
        player.start();
        managerListener.d(status(AudioPlayer.PlayState.PLAYING));
    }

    /** pause */
    public void a() {
        player.pause();
        managerListener.a(status(AudioPlayer.PlayState.PAUSE));
    }

    /** continueAudio */
    public void i() {
        player.start();
        managerListener.b(status(AudioPlayer.PlayState.PLAYING));
    }

    /** createNotification: shows the current audio in a notification with the given small icon. */
    public void b(int iconResource) {
        if (currentAudio == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            getContext().getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL, "Audio player", NotificationManager.IMPORTANCE_LOW));
        }
        NotificationManagerCompat.from(getContext()).notify(NOTIFICATION_ID,
                new NotificationCompat.Builder(getContext(), CHANNEL)
                        .setSmallIcon(iconResource)
                        .setContentTitle(currentAudio.c)
                        .setContentText(state.name())
                        .build());
    }

    /** kill: stops playing and removes the notification. */
    public void g() {
        if (player != null) {
            player.release();
            player = null;
        }
        currentAudio = null;
        state = AudioPlayer.PlayState.STOP;
        NotificationManagerCompat.from(getContext()).cancel(NOTIFICATION_ID);
    }

    private AudioPlayer status(AudioPlayer.PlayState newState) {
        state = newState;
        return new AudioPlayer(new AudioPlayer.Audio(currentAudio.c, currentAudio.d), state);
    }
}
