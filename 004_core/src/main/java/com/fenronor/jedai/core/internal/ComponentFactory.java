package com.fenronor.jedai.core.internal;

import javax.inject.Inject;

/**
 * Injected into the API wrapper; no member of it is called.
 */
public final class ComponentFactory {
    @Inject
    public ComponentFactory() {
    }
}
