package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.EventConfig;
import com.fenronor.jedai.common.JedAIEventListener;

/**
 * The SDK's API as its own parts use it (VisitPoiRegistrar, PersonalPlacesUpdater): they listen to
 * the events the engine raises, as an app's listener does. Implemented by the engine, JedAIApiImpl.
 */
public interface JedAiApiInternal {

    void registerEventListener(JedAIEventListener listener, EventConfig config);

    void unregisterEventListener(JedAIEventListener listener);
}
