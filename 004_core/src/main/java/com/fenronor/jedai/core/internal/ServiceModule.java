/*
 * Dagger module whose @Singleton provider methods either bind an interface to an injected
 * implementation by returning the parameter unchanged, or construct an object directly. Two
 * Aggregation and two AggregationSpec bindings are kept apart by the AVG and SUM qualifiers, which
 * map to constructor arguments true and false.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@Module
public final class ServiceModule {

	@Singleton
	@Provides
	public final ByteArrayCopier fileCopier(FileCopier fileCopier){ return fileCopier;}

	@Singleton
	@Provides
	public final DayStartProvider dayStartProvider(GeofenceVisit geofenceVisit) {
		return geofenceVisit;
	}

	@Singleton
	@Provides
	public final Preferences preferences(ContextMenuHolder oldPrefs) {
		return oldPrefs;
	}

	@Singleton
	@Provides
	@Named("AVG")
	public final Aggregation averageAggregation() {
		return new Aggregation(true);
	}

	@Singleton
	@Provides
	@Named("SUM")
	public final Aggregation sumAggregation() {
		return new Aggregation(false);
	}

	/**
	 * Follows the same pattern as the Aggregation pair: AVG passes true and SUM passes false.
	 */
	@Singleton
	@Provides
	@Named("AVG")
	public final AggregationSpec averageSpec() {
		return new AggregationSpec(true);
	}

	@Singleton
	@Provides
	@Named("SUM")
	public final AggregationSpec sumSpec() {
		return new AggregationSpec(false);
	}

	/**
	 * Built with no dependencies, once per component.
	 */
	@Singleton
	@Provides
	public final HomeOfficeClusterCalculator homeOfficeCalculator() {
		return new HomeOfficeClusterCalculator();
	}

	@Singleton
	@Provides
	public final TransitionBroadcastReceiver transitionReceiver(final Context context) {
		// Uses the Context given to the component builder.
		return new TransitionBroadcastReceiver(context);
	}

	@Singleton
	@Provides
	public final DatabaseHelper databaseHelper(final DatabaseHelperImpl selected) {
		return selected;
	}

	@Singleton
	@Provides
	public final ReportHandler reportHandler(final ReportHandlerImpl reportHandlerImpl) {
		return reportHandlerImpl;
	}

}
