package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.network.BaseRequest

/**
 * The request for the POIs around a location that a remote POI provider sends to its POI server;
 * the url holds the query.
 */
class PoiRequest(url: String) : BaseRequest(url) {

    /** The name of the request. */
    override fun read(): String = NAME

    /** A POI request has nothing to do once it is complete: its POIs go to the caller. */
    override fun ActivityDAO() {
    }

    private companion object {
        private const val NAME = "poi"
    }
}
