/*
 * Dagger factory for HandlerReportTaskFactory, shared as one lazily created instance.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class HandlerReportTaskFactory_Factory implements Factory<HandlerReportTaskFactory>
{
    public static HandlerReportTaskFactory_Factory getInstance() {
        return Holder.INSTANCE;
    }
    
    @Override
    public HandlerReportTaskFactory get() {
        return new HandlerReportTaskFactory();
    }
    
    
    /**
     * INSTANCE is created when getInstance first touches Holder, and the JVM runs that
     * initialisation once.
     */
    static final class Holder {
        private static final HandlerReportTaskFactory_Factory INSTANCE = new HandlerReportTaskFactory_Factory();
    }
}
