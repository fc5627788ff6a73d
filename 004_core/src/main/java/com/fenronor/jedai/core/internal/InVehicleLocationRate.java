package com.fenronor.jedai.core.internal;

/**
 * Stand-in for the missing in-vehicle location rate setting that ReportFactoryProvider hands to
 * the analytics report factory; no caller in the build reads a member of it yet.
 */
public interface InVehicleLocationRate {
}
