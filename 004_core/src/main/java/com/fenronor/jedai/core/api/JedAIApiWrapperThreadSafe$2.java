package com.fenronor.jedai.core.api;

import com.fenronor.jedai.core.internal.addPlaceDetectorConfigs;
import com.fenronor.jedai.core.internal.getFilePath;

public final class JedAIApiWrapperThreadSafe$2 implements Runnable {
    private JedAIApiWrapperThreadSafe wrapper;

    public JedAIApiWrapperThreadSafe$2(JedAIApiWrapperThreadSafe jedAIApiWrapperThreadSafe) {
        this.wrapper = jedAIApiWrapperThreadSafe;
    }

    @Override
    public final void run() {
        // Any Throwable, errors included, is reported through access$1300 instead of thrown; if
        // that returns null, the failure is dropped unreported.
        try {
            ((addPlaceDetectorConfigs) this.wrapper.TransportationModelExecutorImpl.get()).read();
        } catch (Throwable th) {
            if (JedAIApiWrapperThreadSafe.access$1300(this.wrapper) != null) {
                JedAIApiWrapperThreadSafe.access$1300(this.wrapper).executeInternal(th, getFilePath.executeInternal.read);
            }
        }
    }
}
