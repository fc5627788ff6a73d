/*
 * String constants: four event type names, eleven event ids, two campaign source addresses and two
 * source keys.
 */
package com.fenronor.jedai.debugging.jema_debug.model

const val EVENT_VISIT = "visitEvent"
const val EVENT_GEOFANCE = "geofenceEvent"
const val EVENT_PULSE = "pulse"
const val EVENT_ACTIVITY = "activityEvent"

/**
 * Because const val values are inlined at compile time, changing one here changes every use of the
 * constant.
 */
const val ID_EVENT_HOME = "homeId"
const val ID_EVENT_WORK = "workId"
const val ID_EVENT_MALL = "mallId"
const val ID_EVENT_GAZ_STATION = "gasStationId"
const val ID_EVENT_ENTER = "enterId"
const val ID_EVENT_EXIT = "exitId"
const val ID_EVENT_UPDATE = "updateId"
const val ID_EVENT_IN_VEHICLE = "inVehicleId"
const val ID_EVENT_WALKING = "walkingId"
const val ID_EVENT_RUNNING = "runningId"
const val ID_EVENT_CYCLING = "cyclingId"


const val CAMPAIGN_SOURCE_1 = "https://source-one.example/"
const val CAMPAIGN_SOURCE_2 = "https://source-two.example/"

const val SOURCE1_KEY = "Source1"
const val SOURCE2_KEY = "Source2"
