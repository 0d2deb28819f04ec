/*
 * Stand-in for the swipe-row helper (not available as a package): it binds each row's swipe
 * layout to the row's id and keeps which rows are open (shown activated) across recycling and
 * across the activity's saved state.
 */
package com.chauthai.swipereveallayout;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class ViewBinderHelper {
    private static final String OPEN_ROWS = "com.chauthai.swipereveallayout.ViewBinderHelper.openRows";

    private final Set<String> openRows = new HashSet<>();

    public void bind(View swipeLayout, String id) {
        swipeLayout.setActivated(openRows.contains(id));
    }

    public void restoreStates(Bundle inState) {
        ArrayList<String> rows = inState.getStringArrayList(OPEN_ROWS);
        if (rows != null) {
            openRows.addAll(rows);
        }
    }

    public void saveStates(Bundle outState) {
        outState.putStringArrayList(OPEN_ROWS, new ArrayList<>(openRows));
    }
}
