/* Stand-in for the JcPlayer audio view's manager listener: the player's status changes. */
package com.example.jean.jcplayer;

import com.example.jean.jcplayer.general.JcStatus;

public interface JcPlayerManagerListener {
    void onPaused(JcStatus status);

    /** playing again after a pause */
    void onContinueAudio(JcStatus status);

    void onPreparedAudio(JcStatus status);

    void onPlaying(JcStatus status);

    void onTimeChanged(JcStatus status);

    void onStopped(JcStatus status);

    /** the audio played to its end */
    void onCompletedAudio();
}
