/*
 * Answers commute-distance stats queries by finding the home cluster and the first office cluster
 * in the database, then returning one record whose value is the distance between them scaled by
 * 1.4. The cluster calculator does the database work, bounded by the current SystemTime and, for
 * offices, the JedAIWeekData workweek. Any other stats type makes query throw, and a missing home
 * or office yields null rather than an empty list.
 */
package com.fenronor.jedai.core.internal;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.poi.utils.SphericalUtil;
import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator;
import com.fenronor.jedai.core.common.JedAIWeekData;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class HomeOfficeSegmenter implements StatsQuery {

    /**
     * XOR masks folded into every char that decode produces. The static block sets them through
     * initMasks before any decode can run.
     */
    private static long longMask;
    private static int intMask;
    private static char charMask;

    static {
        initMasks();
        JedAILogger.getLogger(HomeOfficeSegmenter.class);
    }

    @NonNull
    private final HomeOfficeClusterCalculator clusterCalculator;
    private final SystemTime systemTime;

    @Inject
    public HomeOfficeSegmenter(
            @NonNull HomeOfficeClusterCalculator clusterCalculator,
            SystemTime systemTime
    ) {
        this.clusterCalculator = clusterCalculator;
        this.systemTime = systemTime;
    }

    @Nullable
    @Override
    public List<StatsRecord> query(
            @NonNull SQLiteDatabase db,
            Stats.Type type,
            Timestamp timeRange1,
            Timestamp timeRange2) {
        // Only COMMUTE_DISTANCE is served; the exception message is the decoded text followed by
        // the rejected type.
        if (!Stats.Type.COMMUTE_DISTANCE.equals(type)) {
            throw new IllegalStateException(decode((char) (1 + android.os.Process.getGidForName("")), "",
                    "",
                    "",
                    -1128008511 - TextUtils.getOffsetBefore("", 0)).intern() + type);
        }
        HomeOfficeClusterCalculator.ClusterData homeClusterData = clusterCalculator.getHomeClusterData(db, systemTime.currentTimeMillis());
        // The office lookup needs the home cluster id, so it is skipped when no home cluster
        // exists.
        List<HomeOfficeClusterCalculator.ClusterData> officeClusters = homeClusterData == null ? null :
                clusterCalculator.getOfficeClusters(
                        db,
                        homeClusterData.clusterId,
                        JedAIWeekData.getInstance().getSQLiteWorkweekBegin(),
                        JedAIWeekData.getInstance().getSQLiteWorkweekEnd(),
                        systemTime.currentTimeMillis()
                );
        Point homePoint = homeClusterData == null ? null : new Point(homeClusterData.latitude, homeClusterData.longitude);
        // Only the first office cluster in the returned list is used.
        Point officePoint = officeClusters == null || officeClusters.isEmpty() ? null : new Point(officeClusters.get(0).latitude, officeClusters.get(0).longitude);

        if (homePoint != null) {
            if (officePoint == null) {
                return null;
            }

            // Great-circle metres times 1.4, truncated to int. For example, 10,000 m between home
            // and office gives 14,000.
            int homeCommuteDistance = (int)(1.4 * SphericalUtil.computeDistanceBetweenMeters(homePoint, officePoint));
            ColumnReader segmentInfo = new ColumnReader(type, null, 0.0, homeCommuteDistance);
            StatsRecord commuteSegment = new StatsRecord(null, segmentInfo);
            return Collections.singletonList(commuteSegment);
        }
        return null;
    }

    // Decodes an encoded literal using a key stream derived from state and key.
    private static String decode(char seed, String state, String key, String data, int offset) {
        // State must be non-null and hold at least four chars, because KeyStream.advance updates
        // state and key for position i and the output char then XORs the data with state index (i
        // + 3) % 4. The key needs at least three chars.
        char[] dataChars = data != null ? data.toCharArray() : null;
        char[] keyChars = key != null ? key.toCharArray() : null;
        char[] stateChars = state != null ? state.toCharArray() : null;
        char[] stateCopy = stateChars.clone();
        char[] keyCopy = keyChars.clone();
        stateCopy[0] ^= seed;
        keyCopy[2] += (char) offset;
        char[] result = new char[dataChars.length];
        for (int i = 0; i < dataChars.length; i++) {
            KeyStream.advance(stateCopy, keyCopy, i);
            result[i] = (char) (dataChars[i] ^ stateCopy[(i + 3) % 4] ^ longMask ^ intMask ^ charMask);
        }
        return new String(result);
    }

    static void initMasks() {
        intMask = 0;
        charMask = '\u4630';
        longMask = 0L;
    }
}
