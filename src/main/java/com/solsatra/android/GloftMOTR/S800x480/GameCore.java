package com.solsatra.android.GloftMOTR.S800x480;

import com.solsatra.android.GloftMOTR.Logger;

/**
 * The engine's URL helpers (HttpRequest splits its address with them). log and check are here only
 * so this branch compiles: the engine's own versions replace them.
 */
public class GameCore
{
    public static void log(String message, String category)
    {
        Logger.log(category + ": " + message);
    }

    /**
     * Logs the message when the condition fails, and never throws: callers go on after it.
     */
    public static void check(boolean condition, String message)
    {
        if (!condition)
            log(message, "CHECK");
    }

    // "http" in "http://host:80/path?q", or null when the URL names no scheme.
    public static String getScheme(String url)
    {
        int end = url.indexOf("://");
        return end < 0 ? null : url.substring(0, end);
    }

    // "host" in "http://host:80/path?q"
    public static String getHost(String url)
    {
        int start = authorityStart(url);
        int end = start;
        while (end < url.length() && ":/?".indexOf(url.charAt(end)) < 0)
            end++;
        return url.substring(start, end);
    }

    // "80" in "http://host:80/path?q", or null when the URL gives no port.
    public static String getPort(String url)
    {
        int start = authorityStart(url) + getHost(url).length();
        if (start >= url.length() || url.charAt(start) != ':')
            return null;
        int end = ++start;
        while (end < url.length() && "/?".indexOf(url.charAt(end)) < 0)
            end++;
        return url.substring(start, end);
    }

    // "/path?q" in "http://host:80/path?q": the rest of the URL, query included; "/" when empty.
    public static String getPath(String url)
    {
        int start = authorityStart(url);
        while (start < url.length() && "/?".indexOf(url.charAt(start)) < 0)
            start++;
        String path = url.substring(start);
        return path.startsWith("/") ? path : "/" + path;
    }

    private static int authorityStart(String url)
    {
        int scheme = url.indexOf("://");
        return scheme < 0 ? 0 : scheme + 3;
    }
}
