package org.apache.http.b;

/**
 * Marker type joined into the managed connection ManagedClientConnection.
 */
public interface ConnectionReleaseTrigger {
}
