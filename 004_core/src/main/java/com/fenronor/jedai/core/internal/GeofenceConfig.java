/*
 * Declares the configuration contract: an enabled flag, the remote and local SDK configs (both
 * non-null), and refresh, reload and reset operations. It also covers registering and removing
 * ConfigListener instances, setting microsegment groups and stats types, removing stored strings
 * by key, and reading back the stats types and a config id.
 */
package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.config.JedAISDKConfig;
import com.fenronor.jedai.common.config.JedAISDKLocalConfig;
import com.fenronor.jedai.common.stats.MicrosegmentGroup;
import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.core.config.ConfigListener;

import java.util.Collection;

public interface GeofenceConfig {
	boolean isEnabled();
	void refresh();
	@NonNull
	JedAISDKConfig sdkConfig();
	@NonNull JedAISDKLocalConfig localConfig();
	void reload();
	void reset();

	void addConfigListener(final ConfigListener configListener);
	void removeConfigListener(final ConfigListener configListener);

	void setMicrosegmentGroups(final Collection<MicrosegmentGroup> microsegmentGroups);
	void setStatsTypes(final Collection<Stats.Type> statsTypes);

	void removeStrings(final Collection<String> keys);
	void removeString(final String key);

	Collection<Stats.Type> statsTypes();

	String configId();
}
