package com.fenronor.jedai.core.internal

/**
 * Stand-in for the missing kind that a [VersionedKey.Entry] carries with its time; ActivityDAO
 * hands on the default kind, [setVersion], once all the entries it tracks have expired.
 * Not to be confused with core.activity.driving.transportation.TransportationModelExecutor.
 */
sealed class TransportationModelExecutor {

    class setVersion : TransportationModelExecutor()
}
