/*
 * Callback interface: implementers receive a JemaEvent through onEvent.
 */
package com.fenronor.jedai.jema.api;

import androidx.annotation.Keep;

@Keep
public interface JemaEventListener {
    void onEvent(JemaEvent event);
}
