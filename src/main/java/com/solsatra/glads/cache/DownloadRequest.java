package com.solsatra.glads.cache;

import com.solsatra.android.wrapper.DisplayConfig;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

// Simple downloader: fetches a URL on its own thread
public final class DownloadRequest
{
	// Thread the request is running in
	private Thread m_thread;

	// Request parameters
	String m_url, m_postBody;
	int m_timeoutSeconds;

	// Request state: 0 started, 1 reading, 2 error, 3 HTTP failure, 4 done
	volatile int state;

	// Request connection
	HttpURLConnection m_connection;
	OutputStream m_requestStream;
	InputStream m_responseStream;

	// Buffer for response data
	byte[] m_responseBytes;

    // Error message, if one exists
    String errorMessage;

    // Only start up the thread on-demand
    private boolean m_started;
    
  	// Set up a download; nothing is set for an empty URL
	DownloadRequest(String sUrl, String sPostBody, int nTimeoutSeconds)
	{
		// With a null or empty URL nothing is set; a started thread then fails on the URL and sets
		// state 2.
		if (sUrl == null || sUrl.equals(""))
			return;

		m_url = sUrl;
		m_postBody = sPostBody;
		m_timeoutSeconds = nTimeoutSeconds;

		m_started = false;
	}

  	// Start the download
    public final void start()
	{
		// One thread per request; a second start() does nothing.
		if (m_started)
			return;

		m_started = true;
		m_thread = new DownloadThread(this);
		m_thread.start();
	}

	// Return resources to the system
	public final void release()
	{
		// Disconnecting closes the connection's streams and socket
		if (m_connection != null)
			m_connection.disconnect();

		// There's no reason for us to still have these lying around
		m_responseStream = null;

		m_connection = null;
		m_thread = null;

		// Make sure the network is torn down
		DisplayConfig.releaseNetwork();
	}
	
	public final boolean isPending()
	{
		// state starts at 0, so a request not yet started counts as pending.
		return (state == 0
			|| state == 1);
	}
	
	public final boolean isFailed()
	{
		return (state == 2
			|| state == 3
			|| state == 5);
	}
}
