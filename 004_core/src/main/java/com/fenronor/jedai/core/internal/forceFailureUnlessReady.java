/*
 * Subclasses BasePendingResult without adding any members or overrides.
 */
package com.fenronor.jedai.core.internal;

public final class forceFailureUnlessReady extends BasePendingResult {
}
