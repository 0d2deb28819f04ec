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

import com.example.jean.jcplayer.JcPlayerManagerListener;
import com.example.jean.jcplayer.general.JcStatus;
import com.example.jean.jcplayer.general.errors.OnInvalidPathListener;
import com.example.jean.jcplayer.model.JcAudio;

/**
 * Plays local file paths with MediaPlayer and shows only a title text, reporting each state change
 * to the manager listener; unlike this stub, the library's view draws its own play, pause and seek
 * controls.
 */
public class JcPlayerView extends LinearLayout {
    private static final String CHANNEL = "jcplayer";
    private static final int NOTIFICATION_ID = 100;

    private final TextView titleView;
    private List<JcAudio> playlist = new ArrayList<>();
    private MediaPlayer player;
    private JcAudio currentAudio;
    private JcStatus.PlayState state = JcStatus.PlayState.STOP;
    private JcPlayerManagerListener managerListener;
    private OnInvalidPathListener invalidPathListener;

    public JcPlayerView(Context context) {
        this(context, null);
    }

    public JcPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        addView(titleView);
    }

    public void initPlaylist(List<JcAudio> playlist) {
        this.playlist = playlist;
    }

    public void setJcPlayerManagerListener(JcPlayerManagerListener listener) {
        managerListener = listener;
    }

    public void setOnInvalidPathListener(OnInvalidPathListener listener) {
        invalidPathListener = listener;
    }

    public JcAudio getCurrentAudio() {
        return currentAudio;
    }

    public boolean isPlaying() {
        return state == JcStatus.PlayState.PLAYING;
    }

    public boolean isPaused() {
        return state == JcStatus.PlayState.PAUSE;
    }

    /** Plays the file from its start; a missing or unreadable file goes to the invalid-path listener. */
    public void playAudio(JcAudio audio) {
        kill();
        try {
            // Only an existing local file is accepted here, whereas the library also plays URLs,
            // raw resources and assets.
            if (!new File(audio.path).isFile()) {
                throw new FileNotFoundException(audio.path);
            }
            player = new MediaPlayer();
            player.setDataSource(audio.path);
            player.setOnCompletionListener(mediaPlayer -> {
                state = JcStatus.PlayState.STOP;
                managerListener.onCompletedAudio();
            });
            player.prepare();
        } catch (IOException e) {
            kill();
            invalidPathListener.onPathError(e);
            return;
        }
        currentAudio = audio;
        titleView.setText(audio.title);
        managerListener.onPreparedAudio(status(JcStatus.PlayState.PREPARING));
        player.start();
        managerListener.onPlaying(status(JcStatus.PlayState.PLAYING));
    }

    public void pause() {
        player.pause();
        managerListener.onPaused(status(JcStatus.PlayState.PAUSE));
    }

    public void continueAudio() {
        player.start();
        managerListener.onContinueAudio(status(JcStatus.PlayState.PLAYING));
    }

    /** Shows the current audio in a notification with the given small icon. */
    public void createNotification(int iconResource) {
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
                        .setContentTitle(currentAudio.title)
                        .setContentText(state.name())
                        .build());
    }

    /** Stops playing and removes the notification. */
    public void kill() {
        if (player != null) {
            player.release();
            player = null;
        }
        currentAudio = null;
        state = JcStatus.PlayState.STOP;
        NotificationManagerCompat.from(getContext()).cancel(NOTIFICATION_ID);
    }

    private JcStatus status(JcStatus.PlayState newState) {
        state = newState;
        return new JcStatus(currentAudio, state);
    }
}
