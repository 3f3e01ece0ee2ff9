/*
 * Brings every FrontOrderTag-tagged child of the container to the front, keeping their relative
 * order.
 */
package com.solsatra.glads;

import android.view.View;

import java.util.ArrayList;

final class FrontOrderRunnable implements Runnable {

    @Override
    public final void run() {
        // Tagged children are collected first, because bringToFront moves a child to the end and
        // would shift the indices during the scan.
        ArrayList<View> taggedViews = new ArrayList<View>();
        for (int i = 0; i < FrontOrderManager.container.getChildCount(); i++) {
            View child = FrontOrderManager.container.getChildAt(i);
            if (child.getTag() instanceof FrontOrderTag) {
                taggedViews.add(child);
            }
        }
        for (View child : taggedViews) {
            child.bringToFront();
        }
    }

}
