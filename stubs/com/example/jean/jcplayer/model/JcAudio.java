/* Stand-in for the JcPlayer audio view's audio item: a title and a file path. */
package com.example.jean.jcplayer.model;

public class JcAudio {
    public final String title;
    public final String path;

    JcAudio(String title, String path) {
        this.title = title;
        this.path = path;
    }

    /** An audio item for a local file. */
    public static JcAudio createFromFilePath(String title, String path) {
        return new JcAudio(title, path);
    }
}
