/*
 * Declares a single readiness query, isReady, together with a shared constant array VALUES holding
 * 1 and 2.
 */
package com.fenronor.jedai.core.internal;

public interface ReadyCheck {

    boolean isReady();

    long[] VALUES = {1, 2};
}
