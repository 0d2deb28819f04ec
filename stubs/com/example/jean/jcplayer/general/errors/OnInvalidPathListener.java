/* Stand-in for the JcPlayer audio view's invalid-path listener. */
package com.example.jean.jcplayer.general.errors;

public interface OnInvalidPathListener {
    void onPathError(Throwable throwable);
}
