package org.apache.http.b;

import org.apache.http.HttpClientConnection;
import org.apache.http.HttpInetConnection;

/**
 * Joins client connection and inet connection behaviour with b_2 in one type.
 */
@Deprecated
public interface c extends HttpClientConnection, HttpInetConnection, b_2
{
}
