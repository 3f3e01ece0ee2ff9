package com.gardevik.sdk.client.internal.exceptions;

/**
 * Thrown when the reflection the tracker relies on cannot be used on this device.
 */
public class ReflectionUnavailableException extends Exception {
    public ReflectionUnavailableException(String message) {
        super(message);
    }
}
