package com.fenronor.jedai.core.internal;

public interface PlacesCount {
    void reset();

    void load();
}
