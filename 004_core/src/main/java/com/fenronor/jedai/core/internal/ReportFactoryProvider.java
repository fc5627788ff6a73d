/*
 * Picks and builds the report factory for a report type name. get maps the name's hashCode to an
 * index, then maps the index to one of seven factory classes built from the injected dependencies.
 * The result is accepted only when the factory's own id equals the requested name. A new factory
 * object is created on every call and nothing is cached, so unknown names yield null after a
 * warning.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.schedule.JedAISchedule;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.reporter.IReportFactory;
import com.fenronor.jedai.core.reporter.IScheduledReportsInventory;
import com.fenronor.jedai.core.reporter.ReportIDCreator;
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory;

import javax.inject.Inject;

public class ReportFactoryProvider implements IScheduledReportsInventory {

    /**
     * Assigned in the static block, after initKey has set the key.
     */
    private static final JedAILogger LOG;
    private final Context context;
    /**
     * reportSink and inVehicleLocationRate are passed only to the PlacesReportFactory branch, and
     * databaseHelper and preferences only to MicrosegmentsReportFactory.
     */
    private final ReportSink reportSink;
    private final SystemTime systemTime;
    private final ReportIDCreator reportIdCreator;
    private final ActivityUpdater updateActivity;
    private final NestedScrollingSetting nestedScrolling;
    private final GeofenceConfig geofenceConfig;
    private final TransitionGroup transitionGroup;
    private final InVehicleLocationRate inVehicleLocationRate;
    private final DatabaseHelper databaseHelper;
    private final ISharedPreferencesFactory preferences;
    private final JedAISchedule schedule;

    /**
     * Passed only to ScheduledReportFactory, together with schedule.
     */
    private final PrivacyChecker transitionName;

    static {
        // initKey must run first in the static block, so that decodeKey already holds its value
        // before any message is decoded.
        initKey();
        LOG = JedAILogger.getLogger(ReportFactoryProvider.class);
    }

    /**
     * Dagger supplies all thirteen dependencies here. They are only stored, and are handed to
     * factories later, on each get call.
     */
    @Inject
    public ReportFactoryProvider(final Context context, final ReportSink reportSink, final SystemTime systemTime, final ReportIDCreator reportIdCreator, final ActivityUpdater updateActivity, final NestedScrollingSetting nestedScrolling, final GeofenceConfig geofenceConfig, final TransitionGroup transitionGroup, final InVehicleLocationRate inVehicleLocationRate, final DatabaseHelper databaseHelper, final ISharedPreferencesFactory preferences, final JedAISchedule schedule, final PrivacyChecker transitionName) {
        this.context = context;
        this.reportSink = reportSink;
        this.systemTime = systemTime;
        this.reportIdCreator = reportIdCreator;
        this.updateActivity = updateActivity;
        this.nestedScrolling = nestedScrolling;
        this.geofenceConfig = geofenceConfig;
        this.transitionGroup = transitionGroup;
        this.inVehicleLocationRate = inVehicleLocationRate;
        this.databaseHelper = databaseHelper;
        this.preferences = preferences;
        this.schedule = schedule;
        this.transitionName = transitionName;
    }

    /**
     * reportType must not be null, because calling hashCode on null throws NullPointerException
     * before any lookup.
     */
    @Override
    public IReportFactory get(@NonNull final String reportType) {
        LOG.finest(decodeString("").intern(), reportType);

        // Report types are matched by hash first, then by name. The names are hidden (empty) in this
        // build, so the factory the hash picks confirms the name with its own id.
        int factoryIndex = -1;
        // An unmatched hash leaves factoryIndex at -1, which falls to the default branch below and
        // gives a null factory.
        switch (reportType.hashCode()) {
            case -1127608594:
                factoryIndex = 6;
                break;
            case -485308925:
                factoryIndex = 1;
                break;
            case 79141744:
                factoryIndex = 0;
                break;
            case 104278444:
                factoryIndex = 4;
                break;
            case 480512959:
                factoryIndex = 5;
                break;
            case 1258569753:
                factoryIndex = 3;
                break;
            case 2103887743:
                factoryIndex = 2;
                break;
            default:
                break;
        }

        IReportFactory factory;
        // Indices 1 to 3 take the same two arguments, geofenceConfig and transitionGroup, while
        // the other branches draw on wider sets of the stored fields.
        switch (factoryIndex) {
            case 0:
                factory = new PlacesReportFactory(context, reportSink, systemTime, reportIdCreator, updateActivity, nestedScrolling, geofenceConfig, inVehicleLocationRate);
                break;

            case 1:
                factory = new StreamReportFactory(geofenceConfig, transitionGroup);
                break;

            case 2:
                factory = new SizeReportFactory(geofenceConfig, transitionGroup);
                break;

            case 3:
                factory = new HistoricalReportFactory(geofenceConfig, transitionGroup);
                break;

            case 4:
                factory = new MicrosegmentsReportFactory(context, nestedScrolling, reportIdCreator, databaseHelper, geofenceConfig, preferences);
                break;

            case 5:
                factory = new ScheduledReportFactory(context, nestedScrolling, reportIdCreator, schedule, geofenceConfig, transitionName);
                break;

            case 6:
                factory = new DailyUsageReportFactory(nestedScrolling, geofenceConfig, reportIdCreator, updateActivity, context);
                break;

            default:
                factory = null;
                break;
        }
        // A null factory means the hash was unknown. A differing id means the hash matched but the
        // name did not, as with a colliding string. For example, a name hashing to 79141744 builds
        // a PlacesReportFactory, which is returned only if its getId() equals that same name. Both
        // failing cases log and return null, so callers must check the result.
        if (factory == null || !reportType.equals(factory.getId())) {
            LOG.warning(decodeString("").intern(), reportType);
            return null;
        }
        return factory;
    }

    /**
     * Holds zero until initKey runs. Only its low 16 bits affect the output, because each decoded
     * value is narrowed to a char.
     */
    private static long decodeKey;

    // The first char is the seed; every following char is XORed with its index times the seed and the key
    private static String decodeString(String encoded) {
        // The encoded texts are empty in this build; an empty text decodes to itself.
        if (encoded.isEmpty()) {
            return encoded;
        }
        char[] chars = encoded.toCharArray();
        char seed = chars[0];
        // The output is one char shorter than the input because the leading seed char is not part
        // of the text.
        char[] decoded = new char[chars.length - 1];
        for (int i = 1; i < chars.length; i++) {
            // i * seed is an int and the XOR with the long key widens the value to long. The casts
            // keep only the low 16 bits, so overflow in the product matters only in those bits.
            decoded[i - 1] = (char) (int) (chars[i] ^ i * seed ^ decodeKey);
        }
        return new String(decoded);
    }

    /**
     * Called from the static initializer. It is package-private, so other classes in this package
     * can call it too.
     */
    static void initKey() {
        decodeKey = 1083003513792088943L;
    }


}
