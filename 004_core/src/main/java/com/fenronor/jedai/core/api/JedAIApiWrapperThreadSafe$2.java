package com.fenronor.jedai.core.api;

import com.fenronor.jedai.core.internal.ErrorCategory;

public final class JedAIApiWrapperThreadSafe$2 implements Runnable {
    private JedAIApiWrapperThreadSafe wrapper;

    public JedAIApiWrapperThreadSafe$2(JedAIApiWrapperThreadSafe jedAIApiWrapperThreadSafe) {
        this.wrapper = jedAIApiWrapperThreadSafe;
    }

    @Override
    public final void run() {
        // Any Throwable, errors included, is reported through the error handler instead of thrown; if
        // there is none, the failure is dropped unreported.
        try {
            this.wrapper.apiImplProvider.get().start();
        } catch (Throwable th) {
            if (this.wrapper.errorHandler != null) {
                this.wrapper.errorHandler.handleError(th, ErrorCategory.API.GENERAL);
            }
        }
    }
}
