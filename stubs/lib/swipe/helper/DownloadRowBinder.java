/*
 * Stand-in for the swipe-row helper (not available as a package): it binds each row's swipe
 * layout to the row's id and keeps which rows are open (shown activated) across recycling and
 * across the activity's saved state.
 */
package lib.swipe.helper;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class DownloadRowBinder {
    private static final String OPEN_ROWS = "lib.swipe.helper.DownloadRowBinder.openRows";

    private final Set<String> openRows = new HashSet<>();

    public void bind(View swipeLayout, String id) {
        swipeLayout.setActivated(openRows.contains(id));
    }

    /** restoreStates */
    public void a(Bundle inState) {
        ArrayList<String> rows = inState.getStringArrayList(OPEN_ROWS);
        if (rows != null) {
            openRows.addAll(rows);
        }
    }

    /** saveStates */
    public void b(Bundle outState) {
        outState.putStringArrayList(OPEN_ROWS, new ArrayList<>(openRows));
    }
}
