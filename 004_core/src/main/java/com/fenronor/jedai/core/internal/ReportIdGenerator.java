/*
 * Has no state; its empty injectable constructor lets Dagger create it without a module.
 */
package com.fenronor.jedai.core.internal;

import javax.inject.Inject;

public final class ReportIdGenerator {

    @Inject
    public ReportIdGenerator() {

    }
}
