/*
 * Gathers the listeners, click handler and custom templates an app sets, then build passes them
 * all to a new NativeAdLoader along with the context, ad unit id, version info, ad listener and ad
 * service fixed at construction. Setters may be called in any order and any number of times, and
 * the last value set wins. Custom templates are kept by id in two parallel maps, one holding
 * template listeners and one holding click listeners.
 */
package com.google.android.gms.a.d;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.a.d.a.ClickHandler;
import com.google.android.gms.a.d.b.MediaListener;
import com.google.android.gms.internal.AppInstallAdListener;
import com.google.android.gms.internal.ContentAdListener;
import com.google.android.gms.internal.CustomClickListener;
import com.google.android.gms.internal.CustomTemplateListener;
import com.google.android.gms.internal.VersionInfo;
import com.google.android.gms.internal.Keep;

@Keep
public final class NativeAdLoaderBuilder extends com.google.android.gms.a.d.a.AdLoaderBuilder {
    private final VersionInfo versionInfo;
    private final Context mContext;
    private final com.google.android.gms.a.d.g.a.AdListener adListener;
    private final String adUnitId;
    /**
     * The fields from here to contentAdListener stay null until their setter is called, and build
     * passes null for any that are left unset.
     */
    private MediaListener mediaListener;
    private com.google.android.gms.a.d.a.RequestListener requestListener;
    private android.support.v4.util.SimpleArrayMap customTemplates;
    private android.support.v4.util.SimpleArrayMap customClickHandlers;
    private ClickHandler clickHandler;
    private AppInstallAdListener appInstallAdListener;
    private ContentAdListener contentAdListener;
    private final AdService adService;

    /**
     * Takes the values that every loader from this builder shares; none of them is checked for
     * null here.
     */
    public NativeAdLoaderBuilder(Context context, String adUnitId, VersionInfo versionInfo, com.google.android.gms.a.d.g.a.AdListener adListener, AdService adService) {
        this.mContext = context;
        this.adUnitId = adUnitId;
        this.versionInfo = versionInfo;
        this.adListener = adListener;
        // Both maps start empty, never null, as NativeAdLoader.adTypes calls size() on the templates
        // map.
        this.customTemplates = new android.support.v4.util.SimpleArrayMap();
        this.customClickHandlers = new android.support.v4.util.SimpleArrayMap();
        this.adService = adService;
    }

    @Override
    public final void setRequestListener(com.google.android.gms.a.d.a.RequestListener requestListener) {
        this.requestListener = requestListener;
    }

    @Override
    public final void setClickHandler(ClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    @Override
    public final void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    @Override
    public final void setAppInstallAdListener(AppInstallAdListener appInstallAdListener) {
        this.appInstallAdListener = appInstallAdListener;
    }

    @Override
    public final void setContentAdListener(ContentAdListener contentAdListener) {
        this.contentAdListener = contentAdListener;
    }

    /**
     * Either listener may be null and is stored as given; when the id is rejected and the method
     * throws, neither map changes.
     */
    @Override
    public final void addCustomTemplate(String templateId, CustomTemplateListener templateListener, CustomClickListener clickListener) {
        // TextUtils.isEmpty also rejects null.
        if (TextUtils.isEmpty(templateId)) {
            throw new IllegalArgumentException("Custom template ID for native custom template ad is empty. Please provide a valid template id.");
        }
        // Both maps share the key; reusing an id replaces both earlier listeners.
        this.customTemplates.put(templateId, templateListener);
        this.customClickHandlers.put(templateId, clickListener);
    }

    /**
     * May be called more than once: each loader gets the single-value fields as they are at that
     * call, but every loader built here shares the same two map instances.
     */
    @Override
    public final com.google.android.gms.a.d.a.AdLoader build() {
        // Unset listeners go in as null. The maps are passed as is, so templates added later still
        // reach the loader when NativeAdLoadTask runs.
        return new NativeAdLoader(this.mContext, this.adUnitId, this.versionInfo, this.adListener, this.requestListener, this.appInstallAdListener, this.contentAdListener, this.customTemplates, this.customClickHandlers, this.mediaListener, this.clickHandler, this.adService);
    }
}
