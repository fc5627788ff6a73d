/*
 * Single shared dispatcher for Android LocationListener callbacks. It adds nothing to
 * ListenerDispatcher and only injects its dependencies, including the handler bound under the name
 * main.
 */
package com.fenronor.jedai.core.internal;

import android.location.LocationListener;
import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public final class ListenerCallbacks extends ListenerDispatcher<LocationListener> {
    @Inject
    public ListenerCallbacks(
        DispatchContext _context,
        EventMapper eventMapper,
        StatusHandler statusExceptionHandler,
        @Named("main") Handler callbackHandler
    ) {
        super(_context, eventMapper, statusExceptionHandler, callbackHandler);
    }
}
