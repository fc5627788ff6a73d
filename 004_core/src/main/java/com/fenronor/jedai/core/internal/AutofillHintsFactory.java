/*
 * Supplies AutofillHints to Dagger by handing it six providers: ContextClickable, Clickable,
 * ScreenReaderFocusable, KeyboardNavigationCluster, Left and FocusHighlight. Since get resolves
 * none of them, building the factory or calling get never builds those dependencies. AutofillHints
 * alone decides when, and whether, each one is created.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AutofillHintsFactory implements Factory<AutofillHints> {
	private final Provider<ContextClickable> contextClickableProvider;

	private final Provider<Clickable> clickableProvider;

	private final Provider<ScreenReaderFocusable> screenReaderFocusableProvider;

	private final Provider<KeyboardNavigationCluster> keyboardNavigationClusterProvider;

	private final Provider<Left> leftProvider;

	private final Provider<FocusHighlight> focusHighlightProvider;

	private AutofillHintsFactory(Provider<ContextClickable> provider,
			Provider<Clickable> provider2,
			Provider<ScreenReaderFocusable> provider3,
			Provider<KeyboardNavigationCluster> provider4,
			Provider<Left> provider5, Provider<FocusHighlight> provider6) {
		contextClickableProvider = provider;
		clickableProvider = provider2;
		screenReaderFocusableProvider = provider3;
		keyboardNavigationClusterProvider = provider4;
		leftProvider = provider5;
		focusHighlightProvider = provider6;
	}

	/**
	 * Arguments follow the same order as the constructor and the fields. Each provider has a
	 * distinct type, so the compiler rejects any call that swaps two of them.
	 */
	public static AutofillHintsFactory create(Provider<ContextClickable> contextClickableProvider,
			Provider<Clickable> clickableProvider,
			Provider<ScreenReaderFocusable> provider3, Provider<KeyboardNavigationCluster> provider4,
			Provider<Left> provider5, Provider<FocusHighlight> provider6) {
		return new AutofillHintsFactory(contextClickableProvider, clickableProvider, provider3, provider4,
				provider5, provider6);
	}

	/**
	 * Every call returns a new AutofillHints, but all of them share the same six provider
	 * instances.
	 */
	@Override
	public final AutofillHints get() {
		// The providers themselves are handed over, not their values
		return new AutofillHints(contextClickableProvider, clickableProvider,
				screenReaderFocusableProvider,
				keyboardNavigationClusterProvider,
				leftProvider,
				focusHighlightProvider);
	}
}
