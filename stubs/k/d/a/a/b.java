/* Stand-in for the JcPlayer audio view's manager listener: the player's status changes. */
package k.d.a.a;

import lib.media.player.audio.status.AudioPlayer;

public interface b {
    /** paused */
    void a(AudioPlayer status);

    /** playing again after a pause */
    void b(AudioPlayer status);

    /** prepared */
    void c(AudioPlayer status);

    /** playing */
    void d(AudioPlayer status);

    /** time changed */
    void e(AudioPlayer status);

    /** stopped */
    void f(AudioPlayer status);

    /** the audio played to its end */
    void d();
}
