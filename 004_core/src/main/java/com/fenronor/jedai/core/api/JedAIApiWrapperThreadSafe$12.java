package com.fenronor.jedai.core.api;

import com.fenronor.jedai.core.internal.getFilePath;

final class JedAIApiWrapperThreadSafe$12 implements Runnable {
    private JedAIApiWrapperThreadSafe wrapper;
    private String value;

    JedAIApiWrapperThreadSafe$12(JedAIApiWrapperThreadSafe jedAIApiWrapperThreadSafe, String str) {
        this.wrapper = jedAIApiWrapperThreadSafe;
        this.value = str;
    }

    @Override
    public final void run() {
        // Every Throwable, errors included, is caught, so this task never throws out of the thread
        // running it.
        try {
            // When TransportationModelExecutor_2 is null, the value is dropped without any report.
            if (this.wrapper.TransportationModelExecutor_2 != null) {
                this.wrapper.TransportationModelExecutor_2.read(this.value);
            }
        } catch (Throwable th) {
            if (JedAIApiWrapperThreadSafe.access$1300(this.wrapper) != null) {
                JedAIApiWrapperThreadSafe.access$1300(this.wrapper).executeInternal(th, getFilePath.executeInternal.read);
            }
        }
    }
}
