/*
 * Hierarchy listener that re-runs the front ordering whenever a child is added to the container;
 * removing a child triggers nothing.
 */
package com.solsatra.glads;

import android.view.View;
import android.view.ViewGroup;

final class FrontOrderListener implements ViewGroup.OnHierarchyChangeListener {

    @Override
    public final void onChildViewRemoved(View parent, View child) {
    }

    @Override
    public final void onChildViewAdded(View parent, View child) {
        FrontOrderManager.refreshFrontOrder();
    }

}
