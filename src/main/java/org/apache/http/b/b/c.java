/*
 * Declares an empty interface with no members to implement.
 */
package org.apache.http.b.b;

public interface c
{
}
