package com.fenronor.jedai.core.internal;

import android.location.LocationListener;

/**
 * Delivers location updates to registered {@link LocationListener}s.
 */
public interface setTitleTextAppearance {

    void setVersion();

    void getVersion();

    void getSize1(final boolean locationInfoAllowed);

    void PlaceV1$Manifest(LocationListener locationListener);


}
