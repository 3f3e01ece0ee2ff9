/*
 * Weak holder for either an activity or a view, with the contains and set behaviour of its parent.
 */
package com.miderix.sdk.viewability.internal.references;

import android.app.Activity;
import android.view.View;

public class ViewReference extends WeakViewHolder {
    public ViewReference(Activity activity) {
        super(activity);
    }

    public ViewReference(View view) {
        super(view);
    }
}
