package com.fenronor.jedai.core.internal;

/**
 * Takes the errors that the public API's calls throw.
 */
public interface ErrorHandler {

    void handleError(Throwable throwable, ErrorCategory category);
}
