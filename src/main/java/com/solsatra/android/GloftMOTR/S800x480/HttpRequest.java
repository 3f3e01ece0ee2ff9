/*
 * Runs one HTTP GET, POST or DELETE on a background thread and leaves the outcome in public
 * fields. execute first waits for any earlier request on this object to finish and clears the
 * previous results through reset. It then builds the URL and starts a thread. That thread's run
 * opens the connection, sends headers and body, follows a 302 by calling execute again, and reads
 * the response. Callers poll running, then read failed, responseCode, data and, for text,
 * responseText. cancel closes the streams, disconnects and clears running; the cancelled flag
 * makes it act once per request.
 */
package com.solsatra.android.GloftMOTR.S800x480;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public final class HttpRequest implements Runnable
{
    /**
     * Full target address; for GET and DELETE, execute has already appended the query to it.
     */
    private String url;
    /**
     * Body that run sends for POST; execute assigns it only in its POST branch.
     */
    private String query;
    private Thread thread;
    /**
     * Response bytes: gathered from the stream once the read ends, or allocated up front to the
     * Content-Length in binary mode.
     */
    public byte[] data;
    /**
     * Set on bad input, a status other than 200 or 202, or any exception in run; cleared by
     * execute and reset.
     */
    public boolean failed;
    /**
     * True from execute until run finishes or the request is cancelled; execute waits on it before
     * starting another request.
     */
    boolean running;
    /**
     * When true, the body is kept only as bytes in data and responseText stays null.
     */
    boolean binary;
    /**
     * Makes cancel act only once per request, and tells run to stop at its checks; execute clears
     * it for each new request.
     */
    private boolean cancelled;
    public String responseText;
    public int responseCode;
    public String responseMessage;
    public long responseDate;
    private HttpURLConnection connection;
    private InputStream inputStream;
    private OutputStream outputStream;
    private String contentType;
    /**
     * The method codes also index the name table in execute, so only 0, 1 and 2 are accepted
     * there.
     */
    public static final int GET = 0;
    public static final int POST = 1;
    public static final int DELETE = 2;
    private int method;
    public Exception exception;
    private String tag;
    /**
     * Set just before a 302 is followed, so run's finally block does not tear down the new
     * request; cleared right after.
     */
    private boolean redirected;
    public Hashtable responseHeaders;
    /**
     * Headers to send; run copies them onto the connection and then clears the table, so each set
     * applies to one connection.
     */
    Hashtable requestHeaders;
    /**
     * Names of response headers to copy into responseHeaders; cleared once a 200 or 202 response's
     * headers are read.
     */
    Vector headerNames;
    /**
     * When true, run sends the POST body as "b=" followed by the query.
     */
    private boolean modifyPostRequest;

    public HttpRequest()
    {
        this(true);
    }

    public HttpRequest(final boolean modifyPostRequest)
    {
        this.modifyPostRequest = modifyPostRequest;
        contentType = "application/x-www-form-urlencoded";
        GameCore.check(!modifyPostRequest, "modifyPostRequest==true seems like not used anymore, so it's deprecated. Please mail to core-team if you need this.");
        // tag is this object's hash code as text and prefixes every log line, so the lines of
        // separate requests can be told apart.
        tag = new StringBuffer().append(hashCode()).toString();
    }

    /**
     * Tears down under this object's lock. Close and disconnect failures are stored in exception
     * rather than thrown, so the field resets at the end always run. Only the first call after
     * execute does anything, because cancelled then stays true until the next execute.
     */
    private void cancel()
    {
        synchronized (this)
        {
            if (!cancelled)
            {
                cancelled = true;

                if (connection != null)
                {
                    GameCore.log(new StringBuffer("HTTP:[").append(tag).append("]: cancel").toString(), "HTTP");

                    // The input stream is closed under the connection's lock, the same lock run
                    // holds while opening it.
                    if (inputStream != null)
                    {
                        try
                        {
                            synchronized (connection)
                            {
                                inputStream.close();
                            }
                        }
                        catch (final Exception ex)
                        {
                            exception = ex;
                        }
                    }

                    if (connection != null)
                    {
                        try
                        {
                            synchronized (connection)
                            {
                                connection.disconnect();
                            }
                        }
                        catch (final Exception ex)
                        {
                            exception = ex;
                        }
                    }

                    if (outputStream != null)
                    {
                        try
                        {
                            synchronized (outputStream)
                            {
                                outputStream.close();
                            }
                        }
                        catch (final Exception ex)
                        {
                            exception = ex;
                        }
                    }

                    outputStream = null;
                }

                inputStream = null;
                connection = null;
                running = false;
                thread = null;
            }
        }
    }

    /**
     * Polls running every 50 ms. wait releases this object's lock, so cancel on another thread can
     * still enter and clear running. An interrupt is recorded in exception and the loop goes on.
     */
    private void waitWhileRunning()
    {
        while (running)
        {
            try
            {
                synchronized (this)
                {
                    wait(50L);
                }
            }
            catch (final Exception ex)
            {
                exception = ex;
            }
        }
    }

    /**
     * Returns as soon as the thread starts; completion must be polled through running. It blocks
     * first while a previous request on this object is still running.
     */
    public final void execute(final String address, final String query, final int requestMethod)
    {
        method = requestMethod;
        // requestMethod must be 0, 1 or 2; any other value makes this lookup throw
        // ArrayIndexOutOfBoundsException before the thread starts.
        final String[] methodNames = new String[] {"GET", "POST", "DELETE"};
        GameCore.log(new StringBuffer("HTTP:[").append(tag).append("]: ").append(methodNames[requestMethod]).append(": url [").append(address).append("] [").append(query).append("] ").toString(), "HTTP");
        waitWhileRunning();
        reset();
        running = true;
        // Cleared only after reset, because reset's cancel leaves it true; a new request that
        // started cancelled would stop at run's first check.
        cancelled = false;

        if (requestMethod == POST)
        {
            url = address;
            this.query = query;
        }
        else
        {
            if (query != null && !"".equals(query))
            {
                String suffix = query;

                if (!query.startsWith("?") && !address.endsWith("?"))
                {
                    suffix = new StringBuffer("?").append(query).toString();
                }

                url = new StringBuffer().append(address).append(suffix).toString();
            }
            else
            {
                url = address;
            }
        }

        failed = false;
        (thread = new Thread(this)).start();
    }

    public final void reset()
    {
        cancel();
        data = null;
        responseText = null;
        failed = false;
    }

    @Override
    public final void run()
    {
        // Bad input fails the request without touching the network; cancel runs first, then failed
        // is set.
        if (url == null)
        {
            GameCore.log(new StringBuffer("HTTP:[").append(tag).append("]: run: URL is null").toString(), "HTTP");
            cancel();
            failed = true;
            running = false;
            return;
        }

        if (method == POST && query == null)
        {
            GameCore.log(new StringBuffer("HTTP:[").append(tag).append("]: run: Query is null").toString(), "HTTP");
            cancel();
            failed = true;
            running = false;
            return;
        }

        try
        {
            failed = false;
            GameCore.log(new StringBuffer("HTTP:[").append(tag).append("]: run:connecting to [").append(url).append("]").toString(), "HTTP");

            // A cancel between execute and this point ends the thread with failed still false.
            if (cancelled)
            {
                running = false;
                return;
            }

            final String scheme = GameCore.getScheme(url);
            final String host = GameCore.getHost(url);
            String portStr = GameCore.getPort(url);
            final String path = GameCore.getPath(url);

            if (portStr == null)
            {
                portStr = "80";

                if ("https".equals(scheme))
                {
                    portStr = "443";
                }
            }

            connection = (HttpURLConnection) new URL(scheme, host, Integer.parseInt(portStr), path).openConnection();
            // A 302 is followed below, with the same method and body.
            connection.setInstanceFollowRedirects(false);

            if (method == POST)
            {
                connection.setDoOutput(true);
            }
            else
            {
                connection.setDoOutput(false);
            }

            // DELETE is set here on its own, because the if/else below handles only POST and GET.
            if (method == DELETE)
            {
                connection.setRequestMethod("DELETE");
            }

            if (method == POST)
            {
                connection.setRequestMethod("POST");
            }
            else if (method == GET)
            {
                connection.setRequestMethod("GET");
            }

            if (requestHeaders != null && requestHeaders.size() > 0)
            {
                final Enumeration keys = requestHeaders.keys();

                while (keys.hasMoreElements())
                {
                    final String headerName = (String) keys.nextElement();
                    final String headerValue = (String) requestHeaders.get(headerName);
                    connection.setRequestProperty(headerName, headerValue);
                    GameCore.log(new StringBuffer("HTTP:[").append(tag).append("]: Set header field ").append(headerName).append(":").append(headerValue).toString(), "HTTP");
                }

                requestHeaders.clear();
            }

            // Content-Length is the UTF-8 byte count, not the character count: a body of "é" is 1
            // character but 2 bytes.
            if (method == POST)
            {
                connection.setRequestProperty("Content-Type", contentType);
                String body = query;

                if (modifyPostRequest)
                {
                    body = new StringBuffer("b=").append(query).toString();
                }

                final byte[] bytes = body.getBytes("UTF-8");
                connection.setRequestProperty("Content-Length", String.valueOf(bytes.length));
                outputStream = connection.getOutputStream();
                outputStream.write(bytes, 0, bytes.length);
                outputStream.flush();
            }

            GameCore.log(new StringBuffer("HTTP:[").append(tag).append("]: run: receive").toString(), "HTTP");
            responseCode = connection.getResponseCode();
            responseMessage = connection.getResponseMessage();
            responseDate = connection.getDate();

            // running is cleared first so that execute, called from this thread, does not wait on
            // itself. execute's reset then closes this connection before a new thread starts.
            // Returning here skips the header capture, so headerNames stay pending for the
            // redirected request.
            if (responseCode == 302)
            {
                running = false;
                redirected = true;
                execute(connection.getHeaderField("Location"), query, method);
                return;
            }

            if (headerNames != null && headerNames.size() > 0)
            {
                for (int i = 0; i < headerNames.size(); ++i)
                {
                    final String name = (String) headerNames.elementAt(i);
                    final String headerField = connection.getHeaderField(name);

                    if (headerField != null)
                    {
                        GameCore.log(new StringBuffer("HTTP:[").append(tag).append("]: Get header field ").append(name).append(":").append(headerField).toString(), "HTTP");
                        responseHeaders.put(name, headerField);
                    }
                }

                headerNames.removeAllElements();
            }

            // Only 200 and 202 count as success; any other status, such as 404, sets failed and
            // ends the request without reading the body.
            if (responseCode != 200 && responseCode != 202)
            {
                GameCore.log(new StringBuffer("HTTP:[").append(tag).append("]:  Error: response code: ").append(responseCode).toString(), "HTTP");
                GameCore.log(new StringBuffer("HTTP:[").append(tag).append("]:  Error: message: ").append(responseMessage).toString(), "HTTP");
                failed = true;
                cancel();
                running = false;
                return;
            }

            if (cancelled)
            {
                running = false;
                return;
            }

            synchronized (connection)
            {
                inputStream = connection.getInputStream();
            }

            Thread.yield();
            final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            final byte[] buffer = new byte[256];
            int offset = 0;
            int bytesRead = 0;

            if (binary)
            {
                // data is allocated when the server sends a positive Content-Length; without one the
                // bytes are gathered as in text mode.
                final int contentLength = connection.getContentLength();

                if (contentLength > 0)
                {
                    data = new byte[contentLength];
                }
            }

            // Reads in 256-byte chunks until end of stream, checking cancelled before each read so
            // that a cancel from another thread ends the loop.
            while (bytesRead != -1)
            {
                if (cancelled)
                {
                    running = false;
                    return;
                }

                bytesRead = inputStream.read(buffer, 0, buffer.length);

                if (bytesRead == -1)
                {
                    break;
                }

                if (!binary || data == null)
                {
                    byteArrayOutputStream.write(buffer, 0, bytesRead);
                }
                else if (bytesRead > 0)
                {
                    if (offset + bytesRead <= data.length)
                    {
                        System.arraycopy(buffer, 0, data, offset, bytesRead);
                        offset += bytesRead;
                    }
                    else
                    {
                        GameCore.log(new StringBuffer("HTTP:[").append(tag).append("]: run: file size [ ").append(data.length).append(" ] is smaller than the file received [ ").append(offset + bytesRead).append(" ]").toString(), "HTTP");
                    }
                }
            }

            if (!binary)
            {
                GameCore.log(new StringBuffer("HTTP:[").append(tag).append("]: run: received [").append(byteArrayOutputStream.toString()).append("]").toString(), "HTTP");
                GameCore.log(new StringBuffer("HTTP:[").append(tag).append("]: run: total bytes read: [").append(byteArrayOutputStream.size()).append("]").toString(), "HTTP");
            }
            else
            {
                // Without a usable Content-Length, the bytes gathered in the buffer become data.
                if (data == null)
                {
                    data = byteArrayOutputStream.toByteArray();
                }

                GameCore.log(new StringBuffer("HTTP:[").append(tag).append("]: run: total bytes read: [").append(offset).append("]").toString(), "HTTP");
            }

            // Text mode decodes the body as UTF-8 into responseText; this return still passes
            // through finally.
            if (!binary)
            {
                data = byteArrayOutputStream.toByteArray();
                responseText = new String(data, "UTF-8");
                return;
            }
        }
        catch (final Exception ex)
        {
            GameCore.log(new StringBuffer("HTTP:[").append(tag).append("]: run: exception : ").append(ex.toString()).toString(), "HTTP");
            // Any exception marks the request failed and is kept in exception for the caller.
            failed = true;
            running = false;
            exception = ex;
        }
        finally
        {
            GameCore.log(new StringBuffer("HTTP:[").append(tag).append("]: run: finally").toString(), "HTTP");

            // Unless a redirect has handed over to a new request, cancel closes the streams and
            // clears running; this is how a successful request ends with running false.
            if (!redirected)
            {
                cancel();
            }

            redirected = false;
        }
    }

    @Override
    public final String toString()
    {
        return new StringBuffer().append(tag).append(": ").append(url).toString();
    }
}
