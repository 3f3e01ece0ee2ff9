package com.gardevik.sdk.client;

/**
 * Public hook that maps a command URL, with its prefix removed, to a JavaScript call result.
 */
public interface UrlCommandHandler {
    CommandResult handleUrl(String command);
}
