package com.fenronor.jedai.core.internal;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the missing registry that classes (e.g. setActivated) add their simple names to
 * when they are loaded.
 */
public final class unzipFile {
    public static unzipFile PlaceV1$Manifest;

    private final Set<String> names = new LinkedHashSet<>();

    public synchronized void setVersion(String name) {
        names.add(name);
    }
}
