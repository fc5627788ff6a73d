/*
 * Dagger module declaring three singleton bindings. A ContextHolder and an ActivityTypeService are
 * built from the Context, and the Tracker interface is backed by a DatabaseTracker.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public final class LayoutModule {

    @Singleton
    @Provides
    public final ContextHolder provideLayoutAnimation(Context context) {
        return new ContextHolder(context);
    }

    @Singleton
    @Provides
    public final ActivityTypeService provideDrawingCache(Context context, ActivityTypeConfig inTouchMode) {
        return new ActivityTypeService(context, inTouchMode);
    }
    /**
     * Consumers depend on Tracker rather than DatabaseTracker; its database helper, Play services
     * status and clock all come from the graph.
     */
    @Singleton
    @Provides
    public final Tracker provideTracker(JedAIDatabaseHelper jedAIDatabaseHelper, PlayServicesStatus playServices, SystemTime systemTime) {
        return new DatabaseTracker(jedAIDatabaseHelper, playServices, systemTime);
    }
}
