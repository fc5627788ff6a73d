/*
 * Listener that receives an office id together with its new proximity value.
 */
package com.fenronor.jedai.core.internal;

public interface OfficeProximityCallback {
    public void onProximityChanged(int officeId, int proximity);
}
