/* Stand-in for the JcPlayer audio view's player status: the current audio and its play state. */
package lib.media.player.audio.status;

public class AudioPlayer {
    public enum PlayState {
        PREPARING,
        PLAY,
        PLAYING,
        PAUSE,
        CONTINUE,
        STOP
    }

    /** An audio as the status shows it. */
    public static class Audio {
        public final String title;
        public final String path;

        public Audio(String title, String path) {
            this.title = title;
            this.path = path;
        }
    }

    /** the current audio */
    public final Audio status;
    public final PlayState state;

    public AudioPlayer(Audio status, PlayState state) {
        this.status = status;
        this.state = state;
    }
}
