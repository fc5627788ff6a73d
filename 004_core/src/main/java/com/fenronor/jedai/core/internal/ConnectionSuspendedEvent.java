package com.fenronor.jedai.core.internal;

/**
 * Stand-in for the missing type of the settings an AbstractTaskRequest is started with
 * (AbstractTaskRequest.start); ActivityTransitionRegistrar needs none of its own.
 */
public interface ConnectionSuspendedEvent {
}
