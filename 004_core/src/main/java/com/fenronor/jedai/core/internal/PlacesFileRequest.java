package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;

import com.fenronor.jedai.core.network.BaseRequest;

/**
 * The request that fetches a places file given by URL (HomeOfficeClusterCalculator, the file place
 * providers' base); the url is the file's own, with no query.
 */
public final class PlacesFileRequest extends BaseRequest {

    private static final String NAME = "places_file";

    public PlacesFileRequest(@NonNull String url) {
        super(url);
    }

    /**
     * The name of the request.
     */
    @Override
    public final String read() {
        return NAME;
    }

    /**
     * Nothing to do once it is complete: the file goes to the provider.
     */
    @Override
    public final void ActivityDAO() {
    }
}
