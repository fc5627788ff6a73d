/*
 * Injectable singleton form of ActivityUpdateDispatcher that only forwards its location event
 * listener to the base constructor.
 */
package com.fenronor.jedai.core.internal;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class ApiClientManager extends ActivityUpdateDispatcher {
    @Inject
    protected ApiClientManager(LocationEventListener locationEventListener) {
        super(locationEventListener);
    }
}
