package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.common.config.BaseSDKConfigItem;
import com.fenronor.jedai.core.logger.JedAILogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Merges a config in its JSON form (the form JedAISDKConfig.toString writes, as the config server
 * serves it) into a config item. A key sets the property of the same name (letter case aside): a
 * nested object is merged into the nested config item, an array fills a set of strings, any other
 * value replaces the property's value. An item that holds a map (the Include of microsegments)
 * takes the keys it has no property for as entries of the map. Keys the item does not know, and
 * values of another type than the property's, are left out; what the JSON leaves out keeps its value.
 */
final class ConfigJsonMerger {

    private static final JedAILogger LOGGER = JedAILogger.getLogger(ConfigJsonMerger.class);

    private ConfigJsonMerger() {
    }

    static void merge(@NonNull BaseSDKConfigItem item, @NonNull JSONObject json) {
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                if (!mergeProperty(item, key, json.get(key)) && !mergeEntry(item, key, json.get(key))) {
                    LOGGER.fine("config key " + key + " left out of " + item.getClass().getSimpleName());
                }
            } catch (JSONException | ReflectiveOperationException e) {
                LOGGER.warning("config key " + key + " could not be applied: " + e);
            }
        }
    }

    private static boolean mergeProperty(BaseSDKConfigItem item, String key, Object value)
            throws ReflectiveOperationException, JSONException {
        if (value instanceof JSONObject) {
            Method getter = method(item, "get" + key, 0);
            Object nested = getter == null ? null : getter.invoke(item);
            if (nested instanceof BaseSDKConfigItem) {
                merge((BaseSDKConfigItem) nested, (JSONObject) value);
                return true;
            }
            return false;
        }
        Method setter = method(item, "set" + key, 1);
        if (setter == null) {
            return false;
        }
        Object converted = convert(value, setter.getParameterTypes()[0]);
        if (converted == null) {
            return false;
        }
        setter.invoke(item, converted);
        return true;
    }

    // An entry of the map the item holds: the key names it, the value is merged into it (a new
    // one when the map has none under that key).
    @SuppressWarnings("unchecked")
    private static boolean mergeEntry(BaseSDKConfigItem item, String key, Object value)
            throws ReflectiveOperationException {
        if (!(value instanceof JSONObject)) {
            return false;
        }
        for (Method getter : item.getClass().getMethods()) {
            if (getter.getParameterTypes().length != 0 || !Map.class.isAssignableFrom(getter.getReturnType())
                    || !(getter.getGenericReturnType() instanceof ParameterizedType)) {
                continue;
            }
            Type entryType = ((ParameterizedType) getter.getGenericReturnType()).getActualTypeArguments()[1];
            if (!(entryType instanceof Class) || !BaseSDKConfigItem.class.isAssignableFrom((Class<?>) entryType)) {
                continue;
            }
            Map<String, BaseSDKConfigItem> map = (Map<String, BaseSDKConfigItem>) getter.invoke(item);
            if (map == null) {
                return false;
            }
            BaseSDKConfigItem entry = map.get(key);
            if (entry == null) {
                entry = (BaseSDKConfigItem) ((Class<?>) entryType).getDeclaredConstructor().newInstance();
            }
            merge(entry, (JSONObject) value);
            map.put(key, entry);
            return true;
        }
        return false;
    }

    @Nullable
    private static Method method(Object item, String name, int parameters) {
        for (Method method : item.getClass().getMethods()) {
            if (method.getName().equalsIgnoreCase(name) && method.getParameterTypes().length == parameters) {
                return method;
            }
        }
        if (parameters == 0 && name.startsWith("get")) {
            return method(item, "is" + name.substring(3), 0);
        }
        return null;
    }

    // The JSON value as the property's type, or null when it is of another type.
    @Nullable
    private static Object convert(Object value, Class<?> type) throws JSONException {
        if (type == String.class) {
            return value instanceof String ? value : null;
        }
        if (type == boolean.class || type == Boolean.class) {
            return value instanceof Boolean ? value : null;
        }
        if (type == int.class || type == Integer.class) {
            return value instanceof Integer || value instanceof Long ? ((Number) value).intValue() : null;
        }
        if (type == long.class || type == Long.class) {
            return value instanceof Integer || value instanceof Long ? ((Number) value).longValue() : null;
        }
        if (type == double.class || type == Double.class) {
            return value instanceof Number ? ((Number) value).doubleValue() : null;
        }
        if (type == Set.class && value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            Set<String> set = new HashSet<>();
            for (int i = 0; i < array.length(); i++) {
                set.add(array.getString(i));
            }
            return set;
        }
        return null;
    }
}
