/*
 * Declares an empty generic interface with no members, usable as a type marker.
 */
package com.fenronor.jedai.core.internal;

public interface GenericMarker<T> {

}
