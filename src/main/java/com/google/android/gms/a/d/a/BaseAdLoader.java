package com.google.android.gms.a.d.a;

/**
 * The base of the loaders that builders make.
 */
public abstract class BaseAdLoader implements AdLoader {
    public BaseAdLoader() {
    }
}
