/*
 * Callback that receives each intent dispatched by BroadcastManager on its handler.
 */
package com.fenronor.jedai.core.internal;

import android.content.Intent;

public interface IntentListener {
    void onIntent(Intent intent);
}
