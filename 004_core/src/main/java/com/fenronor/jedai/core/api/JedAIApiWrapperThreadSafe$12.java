/*
 * Defers a setUserId call with the given value until this Runnable runs, then hands it to whatever
 * engine the wrapper's provider returns at that moment. Failures go to the wrapper's error handler
 * and are dropped if there is none.
 */
package com.fenronor.jedai.core.api;

import com.fenronor.jedai.core.internal.ErrorCategory;

final class JedAIApiWrapperThreadSafe$12 implements Runnable {
    private JedAIApiWrapperThreadSafe wrapper;
    private String value;

    JedAIApiWrapperThreadSafe$12(JedAIApiWrapperThreadSafe jedAIApiWrapperThreadSafe, String str) {
        this.wrapper = jedAIApiWrapperThreadSafe;
        this.value = str;
    }

    @Override
    public final void run() {
        try {
            // Before the engine is injected, the value is dropped without any report.
            if (this.wrapper.apiImplProvider != null) {
                this.wrapper.apiImplProvider.get().setUserId(this.value);
            }
        } catch (Throwable th) {
            if (this.wrapper.errorHandler != null) {
                this.wrapper.errorHandler.handleError(th, ErrorCategory.API.GENERAL);
            }
        }
    }
}
