package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.EventConfig;
import com.fenronor.jedai.common.JedAIEventListener;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stores JedAIEventListener along with EventConfig.
 */

public class ListenerRegistry {

    // ###### PUBLIC ELEMENTS ######

    /**
     * Map containing all listeners together with configs
     */
    public Map<JedAIEventListener, EventConfig> listeners =
            new LinkedHashMap<>(3);
    
}
