/*
 * Dagger factory that builds a ContextTypeService from a Context, a TypeRegistry and a SystemTime,
 * each taken from its own Provider. Callers obtain it through create, and each get call resolves
 * all three providers before constructing the service.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextTypeService_Factory implements Factory<ContextTypeService> {

    private final Provider<Context> contextProvider;
    private final Provider<TypeRegistry> typeProvider;
    private final Provider<SystemTime> timeProvider;
    
    /**
     * Wraps the given providers without resolving them; they are only read when get runs.
     */
    public static ContextTypeService_Factory create( Provider<Context> context, Provider<TypeRegistry> type, Provider<SystemTime> time ) {
        return new ContextTypeService_Factory(context, type, time);
    }
    
    private ContextTypeService_Factory( Provider<Context> context, Provider<TypeRegistry> type, Provider<SystemTime> time ) {
        this.contextProvider = context;
        this.typeProvider    = type;
        this.timeProvider    = time;
    }
    
    @Override
    public ContextTypeService get() {
        Context context = this.contextProvider.get();
        TypeRegistry type = this.typeProvider.get();
        SystemTime time = this.timeProvider.get();
        
        return new ContextTypeService(context, type, time);
    }
}
