package com.fenronor.jedai.core.internal;

/**
 * Where an error handed to ErrorHandler came from.
 */
public interface ErrorCategory {

    enum API implements ErrorCategory {
        GENERAL
    }
}
