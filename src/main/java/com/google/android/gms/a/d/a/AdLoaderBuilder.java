/*
 * Declares the contract a concrete builder fills in: each setter records one listener, handler or
 * template, and build turns whatever has been recorded into an AdLoader. Nothing here fixes
 * whether build may run more than once.
 */
package com.google.android.gms.a.d.a;

import com.google.android.gms.internal.AppInstallAdListener;
import com.google.android.gms.internal.ContentAdListener;
import com.google.android.gms.internal.CustomClickListener;
import com.google.android.gms.internal.CustomTemplateListener;

/**
 * A native ad loader builder: takes the listeners and options, then build makes the loader.
 */
public abstract class AdLoaderBuilder {
    public AdLoaderBuilder() {
    }

    public abstract void setRequestListener(RequestListener requestListener);

    public abstract void setClickHandler(ClickHandler clickHandler);

    public abstract void setMediaListener(com.google.android.gms.a.d.b.MediaListener mediaListener);

    public abstract void setAppInstallAdListener(AppInstallAdListener appInstallAdListener);

    public abstract void setContentAdListener(ContentAdListener contentAdListener);

    public abstract void addCustomTemplate(String templateId, CustomTemplateListener templateListener, CustomClickListener clickListener);

    public abstract AdLoader build();
}
