/*
 * Declares a contract of three void methods, one of which receives an Android View.
 */
package com.google.android.gms.a.d;

import android.view.View;

public interface q {
    void Y(View view);

    void oU();

    void oV();
}
