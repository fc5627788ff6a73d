/*
 * Callback for an app update check, which receives an update status, the API options, or a
 * non-null error message.
 */
package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;

public interface AppUpdateCallback {
	void onUpdateResult(UpdateStatus possiblyUpdating);

	void onApiOptions(ApiConfig apiOptions);

	void onUpdateError(@NonNull String message);
}
