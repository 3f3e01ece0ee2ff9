/*
 * Sends URIs with scheme http or socket, compared without regard to case, directly with no proxy.
 * Every other URI, such as https, goes to the selector that was wrapped. A configured
 * http.proxyHost therefore no longer applies to those two schemes.
 */
package com.solsatra.glads.proxy;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public final class ProxySelectorWrapper extends ProxySelector {
	private ProxySelector delegate = null;

	ProxySelectorWrapper(ProxySelector delegate) {
		this.delegate = delegate;
	}
	
	@Override
	public final void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public final List select(URI uri) {
	   List<Proxy> proxyList;
	   String scheme = uri.getScheme();
	   // A null scheme matches neither test and falls through to the delegate.
	   if ("http".equalsIgnoreCase(scheme) || "socket".equalsIgnoreCase(scheme)) {
	      proxyList = new ArrayList<Proxy>();
	      proxyList.add(Proxy.NO_PROXY);
	   } else {
	      proxyList = this.delegate.select(uri);
	   }
	   return proxyList;
	}
}
