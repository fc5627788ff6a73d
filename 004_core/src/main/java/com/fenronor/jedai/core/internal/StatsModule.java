package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.poi.PersonalPoiManager;
import com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

/**
 * The stats' part of the object graph: the aggregators (as ServiceModule provides them, under the
 * names StatsRepository takes), and the stats engine with its store, calculators and database
 * manager, which the hand-written component (DaggerJedAIApiComponent) builds through it.
 */
@Module
public final class StatsModule {

    @Singleton
    @Provides
    @Named("AVG")
    public Aggregator averageAggregation() {
        return new Aggregator(true);
    }

    @Singleton
    @Provides
    @Named("SUM")
    public Aggregator sumAggregation() {
        return new Aggregator(false);
    }

    @Singleton
    @Provides
    @Named("AVG")
    public AverageProvider averageSpec() {
        return new AverageProvider(true);
    }

    @Singleton
    @Provides
    public StatsEngine provideStatsEngine(JedAIDatabaseHelper databaseHelper, SystemTime systemTime, GeofenceConfig config,
                                          PersonalPoiManager personalPoiManager,
                                          HomeOfficeClusterCalculator homeOfficeCalculator) {
        Aggregator average = averageAggregation();
        Aggregator sum = sumAggregation();
        AverageProvider perPeriod = averageSpec();
        VisitStats visitStats = new VisitStats(personalPoiManager);
        StatsRepository repository = new StatsRepository(average, sum, perPeriod, new TripStats(sum, average), visitStats,
                new SessionStats(), new GeofenceStats(), new ActivityStats(new ActivitySegmenter(databaseHelper), sum, perPeriod),
                new PoiStats(visitStats, sum, perPeriod),
                new CommuteStats(visitStats, new HomeOfficeSegmenter(homeOfficeCalculator, systemTime)),
                new StepStats(average), new FlightStats(visitStats), new SocialStats(), new BrandStats());
        StatsManager store = new StatsManager(databaseHelper, repository,
                new TimeRangeWindows(new TimeWindowCalculator(systemTime), systemTime), systemTime);
        return new StatsEngine(databaseHelper, systemTime, config, new StatsDatabaseManager(databaseHelper, store), store);
    }
}
