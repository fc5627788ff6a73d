package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.EventConfig;
import com.fenronor.jedai.common.JedAIEvent;
import com.fenronor.jedai.common.JedAIEventListener;
import com.fenronor.jedai.common.activity.ActivityEvent;
import com.fenronor.jedai.common.activity.ActivityInVehicleEvent;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.visit.VisitEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stores JedAIEventListener along with EventConfig.
 */

public class EventListenerRegistry {

    // ###### PUBLIC ELEMENTS ######

    /**
     * Map containing all listeners together with configs
     */
    public Map<JedAIEventListener, EventConfig> listeners =
            new LinkedHashMap<>(3);

    /**
     * Hands the event to every listener whose config asks for it: its type is among the config's
     * event types, and the config's activity, vehicle, confidence and POI filters, where set,
     * let it through.
     */
    public void dispatch(JedAIEvent event) {
        for (Map.Entry<JedAIEventListener, EventConfig> entry : new ArrayList<>(listeners.entrySet())) {
            if (accepts(entry.getValue(), event)) {
                entry.getKey().onEvent(event);
            }
        }
    }

    private static boolean accepts(EventConfig config, JedAIEvent event) {
        if ((config.getEventTypes() & event.getType()) == 0) {
            return false;
        }
        if (event instanceof ActivityEvent) {
            ActivityEvent activityEvent = (ActivityEvent) event;
            if (config.getActivityTypes() != 0 && (config.getActivityTypes() & activityEvent.getActivityType()) == 0) {
                return false;
            }
            if (activityEvent.getConfidence() < config.getMinimalActivityConfidence()) {
                return false;
            }
            if (event instanceof ActivityInVehicleEvent) {
                ActivityInVehicleEvent vehicleEvent = (ActivityInVehicleEvent) event;
                if (config.getVehicleType() != 0 && (config.getVehicleType() & vehicleEvent.getVehicleType()) == 0) {
                    return false;
                }
                return vehicleEvent.getVehicleConfidence() >= config.getMinimalTransportTypeActivityConfidence();
            }
        }
        if (event instanceof VisitEvent) {
            Poi poi = ((VisitEvent) event).getPoi();
            return matches(config.getPoiTypes(), poi == null ? null : poi.getType())
                    && matches(config.getPoiNames(), poi == null ? null : poi.getName());
        }
        return true;
    }

    private static boolean matches(Collection<String> wanted, String value) {
        return wanted == null || wanted.isEmpty() || wanted.contains(value);
    }
}
