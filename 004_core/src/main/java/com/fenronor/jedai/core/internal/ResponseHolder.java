package com.fenronor.jedai.core.internal;

/**
 * Held by the API wrapper; no member of it is read.
 */
public final class ResponseHolder {
}
