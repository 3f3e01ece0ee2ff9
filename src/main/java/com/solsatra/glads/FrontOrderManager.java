/*
 * Keeps views marked with a FrontOrderTag above their siblings in one attached container, posting
 * a reorder after each tag change or child addition. tagForFront overwrites any tag the view
 * already had.
 */
package com.solsatra.glads;

import android.view.View;
import android.view.ViewGroup;

public final class FrontOrderManager {

    static ViewGroup container = null;

    public static void tagForFront(View view) {
        view.setTag(new FrontOrderTag((byte) 0));
        refreshFrontOrder();
    }

    public static void untagFront(View view) {
        view.setTag(null);
        refreshFrontOrder();
    }

    /**
     * Replaces any hierarchy listener already set on viewGroup, since a ViewGroup holds only one.
     */
    public static void attach(ViewGroup viewGroup) {
        container = viewGroup;
        container.setOnHierarchyChangeListener(new FrontOrderListener());
    }

    static void refreshFrontOrder() {
        if (container != null) {
            container.post(new FrontOrderRunnable());
        }
    }

}
