package org.apache.http.b;

import org.apache.http.HttpClientConnection;
import org.apache.http.HttpInetConnection;

/**
 * Joins client connection and inet connection behaviour with ConnectionReleaseTrigger in one type.
 */
@Deprecated
public interface ManagedClientConnection extends HttpClientConnection, HttpInetConnection, ConnectionReleaseTrigger
{
}
