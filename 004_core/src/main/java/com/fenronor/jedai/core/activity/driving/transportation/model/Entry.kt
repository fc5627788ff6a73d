package com.fenronor.jedai.core.activity.driving.transportation.model

/**
 * Stand-in for the missing input entry of the transportation model: the executor hands arrays of
 * these to its native model and logs them (toString); nothing in the sources reads a field of it.
 */
class Entry
