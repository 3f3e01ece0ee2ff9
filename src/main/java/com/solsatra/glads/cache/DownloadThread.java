/*
 * Runs one HTTP request on its own thread and writes the results into the owning DownloadRequest:
 * its state, the response bytes or the error message. The cache's update thread reads that state
 * through isPending and isFailed.
 */
package com.solsatra.glads.cache;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class DownloadThread extends Thread
{
	private DownloadRequest owner;

    DownloadThread(DownloadRequest r)
    {
    	super();
    	owner = r;
    }

	@Override
	public final void run()
	{
		try
		{
			owner.state = 0;

			HttpURLConnection connection = (HttpURLConnection)(new URL(owner.m_url).openConnection());
			owner.m_connection = connection;

			// A non-empty body makes this a POST; otherwise it is a GET with no output.
			if (owner.m_postBody != null && !owner.m_postBody.equals(""))
			{
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
			}
			else
			{
				connection.setRequestMethod("GET");
				connection.setDoOutput(false);
			}

			// Converts seconds to milliseconds: a 20-second timeout gives 20000 for both connect
			// and read.
			connection.setConnectTimeout(owner.m_timeoutSeconds * 1000);
			connection.setReadTimeout(owner.m_timeoutSeconds * 1000);
			connection.setDoInput(true);
			connection.setUseCaches(false);
			connection.setRequestProperty("Charset", "UTF-8");

			if (connection.getRequestMethod().equals("POST"))
			{
				owner.m_requestStream = connection.getOutputStream();
				owner.m_requestStream.write(owner.m_postBody.getBytes());
				owner.m_requestStream.flush();
			}

			// Get the response code
			final int nResponseCode = connection.getResponseCode();
			final String sResponseMessage = connection.getResponseMessage();

			// Successful response: read the data
			if (nResponseCode == HttpURLConnection.HTTP_OK || nResponseCode == HttpURLConnection.HTTP_ACCEPTED)
			{
				owner.state = 1;

				owner.m_responseStream = connection.getInputStream();
                
				Thread.yield();

				// Read data into one chunk
				ByteArrayOutputStream bs = new ByteArrayOutputStream();
				byte[] b = new byte[1024];
				int nRead = 0;

				while (nRead != -1)
				{
					nRead = owner.m_responseStream.read(b, 0, 1024);

					if (nRead == -1)
						break;

					bs.write(b, 0, nRead);
				}
				
				// The bytes are set before state becomes 4, so a reader that sees done also finds
				// the response.
				owner.m_responseBytes = bs.toByteArray();
				owner.state = 4;
				bs.reset();

			}
			else
			{
				// Any other code, including other 2xx codes, fails with state 3 and the server's
				// message.
				owner.state = 3;
                owner.errorMessage = sResponseMessage;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			owner.state = 2;
		}
		finally
		{
			// Runs on every path, disconnecting and dropping the connection and the thread.
			owner.release();
		}
	}
}
