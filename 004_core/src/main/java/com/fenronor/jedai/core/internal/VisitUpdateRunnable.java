/*
 * Defers one call to VisitHandler.updateVisit so it runs on whichever thread executes this
 * Runnable.
 */
package com.fenronor.jedai.core.internal;

final class VisitUpdateRunnable implements Runnable {
    private int from;
    private VisitHandler office;
    private int to;

    VisitUpdateRunnable(VisitHandler fenronorGlobalVisitHandler, int i, int i2) {
        this.office = fenronorGlobalVisitHandler;
        this.from = i;
        this.to = i2;
    }

    @Override
    public final void run() {
        // Passes the two values captured at construction, from first and to second.
        this.office.updateVisit(this.from, this.to);
    }
}
