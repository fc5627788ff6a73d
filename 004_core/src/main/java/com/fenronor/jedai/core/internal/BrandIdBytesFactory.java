/*
 * Creates BrandIdBytes on demand from four dependencies: the JedAI database helper, a ClickHelper,
 * the PersonalPoiManager and a FocusUpId. The factory holds only providers. Each get call resolves
 * all four in argument order and passes the values straight to the constructor, so how those
 * providers are scoped decides whether instances are shared.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.poi.PersonalPoiManager;
import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BrandIdBytesFactory implements Factory<BrandIdBytes> {
	private final Provider<JedAIDatabaseHelper> databaseHelperProvider;

	private final Provider<ClickHelper> clickHelperProvider;

	private final Provider<PersonalPoiManager> personalPoiManagerProvider;

	private final Provider<FocusUpId> focusUpIdProvider;

	private BrandIdBytesFactory(Provider<JedAIDatabaseHelper> provider,
			Provider<ClickHelper> provider2, Provider<PersonalPoiManager> provider3,
			Provider<FocusUpId> provider4) {
		databaseHelperProvider = provider;
		clickHelperProvider = provider2;
		personalPoiManagerProvider = provider3;
		focusUpIdProvider = provider4;
	}

	/**
	 * No dependency is built here; the providers are only stored, and resolution waits until get
	 * is called.
	 */
	public static BrandIdBytesFactory create(Provider<JedAIDatabaseHelper> jedAIDatabaseHelperProvider,
			Provider<ClickHelper> clickHelperProvider, Provider<PersonalPoiManager> personalPoiManagerProvider,
			Provider<FocusUpId> focusUpIdProvider) {
		return new BrandIdBytesFactory(jedAIDatabaseHelperProvider, clickHelperProvider,
				personalPoiManagerProvider, focusUpIdProvider);
	}

	@Override
	public final BrandIdBytes get() {
		return new BrandIdBytes(databaseHelperProvider.get(), clickHelperProvider.get(),
				personalPoiManagerProvider.get(), focusUpIdProvider.get());
	}
}
