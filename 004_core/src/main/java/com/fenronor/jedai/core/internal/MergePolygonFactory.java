/*
 * Stateless singleton factory that returns a new PolygonMerger on each get call.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class MergePolygonFactory implements Factory<PolygonMerger> {
	/**
	 * The JVM initialises Holder only once, on the first getInstance call.
	 */
	static final class Holder {
		private static final MergePolygonFactory INSTANCE = new MergePolygonFactory();
	}

	public static MergePolygonFactory getInstance() {
		return Holder.INSTANCE;
	}

	@Override
	public final PolygonMerger get() {
		return new PolygonMerger();
	}
}
