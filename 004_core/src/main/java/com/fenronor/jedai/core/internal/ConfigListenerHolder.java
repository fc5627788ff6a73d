/*
 * Keeps one public, mutable set of config listeners, where equal listeners are stored only once.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.config.ConfigListener;

import java.util.HashSet;
import java.util.Set;

public class ConfigListenerHolder {
    public Set<ConfigListener> listeners = new HashSet<>();
}
