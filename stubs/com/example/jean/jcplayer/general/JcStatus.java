/* Stand-in for the JcPlayer audio view's player status: the current audio and its play state. */
package com.example.jean.jcplayer.general;

import com.example.jean.jcplayer.model.JcAudio;

public class JcStatus {
    public enum PlayState {
        PREPARING,
        PLAY,
        PLAYING,
        PAUSE,
        CONTINUE,
        STOP
    }

    public final JcAudio jcAudio;
    public final PlayState playState;

    public JcStatus(JcAudio jcAudio, PlayState playState) {
        this.jcAudio = jcAudio;
        this.playState = playState;
    }
}
