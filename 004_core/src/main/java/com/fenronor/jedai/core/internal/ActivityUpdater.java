package com.fenronor.jedai.core.internal;

/**
 * Stand-in for the missing device/activity state source that ReportFactoryProvider hands to the
 * analytics and usage report factories; no caller in the build reads a member of it yet.
 */
public interface ActivityUpdater {
}
