package org.apache.http.c;

import org.apache.http.entity.AbstractHttpEntity;

/**
 * Base of the entity classes b and c: httpcore's AbstractHttpEntity, whose consumeContent has a
 * body and whose clone may be overridden.
 */
public abstract class a extends AbstractHttpEntity {
}
