package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.common.activity.Activity;

public interface ActivityHolder {

	@Nullable
	Activity getActivity();

	void attach(@NonNull Activity activity);

	void record(long id, int probability, int synapseId, int i);

	boolean isTracked(long id);

	long idOf(@NonNull Activity activity);
}
