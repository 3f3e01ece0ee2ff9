/*
 * Makes a ProxySelectorWrapper the process-wide default selector, wrapping whatever selector was
 * the default before. It does this only when the http.proxyHost system property is set. The static
 * proxySelector field records the install, so repeated calls to install or reinstall never wrap
 * the wrapper a second time.
 */
package com.solsatra.glads.proxy;

import java.net.ProxySelector;

public final class ProxyInstaller {
	private static ProxySelectorWrapper proxySelector = null;

	public static void install() {
        String systemProxy[] = readSystemProxy();
        if (systemProxy != null && proxySelector == null) {
            proxySelector = new ProxySelectorWrapper(ProxySelector.getDefault());
            ProxySelector.setDefault(proxySelector);
        }
	}

    public static void reinstall() {
        String systemProxy[] = readSystemProxy();
        if (systemProxy != null && proxySelector == null) {
            proxySelector = new ProxySelectorWrapper(ProxySelector.getDefault());
            ProxySelector.setDefault(proxySelector);
        }
    }

    private static String[] readSystemProxy() {
        String systemProxy[] = new String[3];
        try {
            systemProxy[0] = System.getProperty("http.proxyHost");
            systemProxy[1] = System.getProperty("http.proxyPort");
        } catch (Exception ex) {
        }
        // Only the host decides the result, so a host with no port still counts as a configured
        // proxy.
        return (systemProxy[0] == null) ? null : systemProxy;
    }
}
