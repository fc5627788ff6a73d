/*
 * Dagger module that wires the reporting components as app-wide singletons. It provides the report
 * ID creator, the tag store and the signal reporter, then feeds all three, along with location
 * history, the database helper and the collector, into the ReportTransitionGroup.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.reporter.ReportIDCreator;
import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;
import com.fenronor.jedai.core.repository.location.LocationHistory;
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public final class ReportingModule {

    @Provides
    @Singleton
    public final ReportingListener provideListener(DefaultReportingListener listener) {
        return listener;
    }

    @Provides
    @Singleton
    public final ReportIDCreator provideReportIdCreator(
            Context context,
            ISharedPreferencesFactory factory,
            ReportIdSettings settings,
            ReportIdStore store
    ) {
        // Report IDs rely on shared preferences obtained through the injected factory, plus the
        // settings and the ID store.
        return new ReportIDCreator(context, factory, settings, store);
    }

    @Provides
    @Singleton
    public final ReportTagStore provideTag(Context context, ISharedPreferencesFactory factory) {
        return new ReportTagStore(context, factory);
    }

    @Provides
    @Singleton
    public final ReportTransitionGroup provideTransitionGroup(
            Context context,
            ReportSettings settings,
            SystemTime time,
            ReportIDCreator creator,
            LocationHistory history,
            JedAIDatabaseHelper helper,
            ReportCollector collector,
            ReportTagStore tagStore,
            SignalReporter reporter
    ) {
        // Dagger resolves the creator, tag store and signal reporter from this module first, so
        // the group receives the same singletons as every other consumer.
        return new ReportTransitionGroup(context, settings, creator, history, helper, collector, tagStore, reporter);
    }

    @Provides
    @Singleton
    public final SignalReporter provideTransitionName(SignalSource signal) {
        return new SignalReporter(signal);
    }
}
