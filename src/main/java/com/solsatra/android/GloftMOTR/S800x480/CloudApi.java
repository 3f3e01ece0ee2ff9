package com.solsatra.android.GloftMOTR.S800x480;

/**
 * The name the ads SDK's hooks (android.support.a.a.Compat) use for the cloud service: init and
 * getClientId are CloudServer's.
 */
public final class CloudApi extends CloudServer
{
}
