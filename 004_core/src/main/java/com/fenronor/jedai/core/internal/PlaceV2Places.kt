package com.fenronor.jedai.core.internal

interface PlaceV2Places {

    /**
     * Records the given [Query].
     */
    fun getVersion(query: Query)


}
