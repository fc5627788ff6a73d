/*
 * Singleton that receives two named aggregators, an average provider and eleven stats components
 * through constructor injection, and exposes each of them as a public final field. It also offers
 * a static decode routine. That routine unpacks an int array into chars in four-char blocks, runs
 * each block through BlockCipher.process with a copy of the shared static key, and returns a
 * prefix of the result. decode writes the static branchState on each call and on each loop step.
 */
package com.fenronor.jedai.core.internal;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public final class StatsRepository {

    public final Aggregator sumAggregator;
    public final Aggregator avgAggregator;
    public final AverageProvider averageProvider;

    public final TripStats tripStats;
    public final VisitStats visitStats;
    public final SessionStats sessionStats;
    public final GeofenceStats geofenceStats;
    public final ActivityStats activityStats;
    public final PoiStats poiStats;
    public final CommuteStats commuteStats;
    public final StepStats stepStats;
    public final FlightStats flightStats;
    public final SocialStats socialStats;
    public final BrandStats brandStats;

    // Packed key used by decode(); copied before every use.
    private static int[] decodeKey;
    /**
     * branchSeed is never changed in this class, so it stays 1 and decode always computes its seed
     * as 110.
     */
    private static int branchState = 0;
    private static int branchSeed = 1;

    static {
        decodeKey = new int[]{};
    }

    /**
     * "AVG" selects both avgAggregator and averageProvider, and "SUM" selects sumAggregator. The
     * parameters list avgAggregator before sumAggregator, the reverse of the field order.
     */
    @Inject
    public StatsRepository(@Named("AVG") Aggregator avgAggregator, @Named("SUM") Aggregator sumAggregator, @Named("AVG") AverageProvider averageProvider,
                           TripStats tripStats, VisitStats visitStats, SessionStats sessionStats, GeofenceStats geofenceStats, ActivityStats activityStats,
                           PoiStats poiStats, CommuteStats commuteStats, StepStats stepStats, FlightStats flightStats, SocialStats socialStats, BrandStats brandStats) {
        this.sumAggregator = sumAggregator;
        this.avgAggregator = avgAggregator;
        this.averageProvider = averageProvider;
        this.tripStats = tripStats;
        this.visitStats = visitStats;
        this.sessionStats = sessionStats;
        this.geofenceStats = geofenceStats;
        this.activityStats = activityStats;
        this.poiStats = poiStats;
        this.commuteStats = commuteStats;
        this.stepStats = stepStats;
        this.flightStats = flightStats;
        this.socialStats = socialStats;
        this.brandStats = brandStats;
    }

    // Decodes a string packed as two characters per int, processed in blocks of four characters.
    public static String decode(int[] encoded, int length) {
        int unusedStart = 2 % 2;
        // With branchSeed at 1, seed is 110 and branchState becomes 110 % 128 = 110. Because 110
        // is even, case 50 runs, which uses a four-char block, an output twice the input length,
        // and a start index of 0.
        int seed = branchSeed + 109;
        branchState = seed % 128;
        int[] source;
        int outLength;
        char[] block;
        char[] output;
        int[] key;
        int index;
        switch (seed % 2 != 0 ? 30 : 50) {
            case 50:
                source = encoded;
                outLength = length;
                block = new char[4];
                output = new char[source.length << 1];
                key = (int[]) decodeKey.clone();
                index = 0;
                break;
            default:
                source = encoded;
                outLength = length;
                block = new char[5];
                output = new char[source.length << 0];
                key = (int[]) decodeKey.clone();
                index = 1;
                break;
        }
        int unusedLoop = 2 % 2;
        // Each step consumes source[index] and source[index + 1], so the loop expects an even
        // number of ints.
        while (true) {
            switch (index < source.length ? 0 : 1) {
                case 0:
                    {
                        // Each int gives two chars, its high 16 bits first and then its low 16
                        // bits. For example, 0x00010002 gives chars 1 and 2.
                        block[0] = (char) (source[index] >> 16);
                        block[1] = (char) source[index];
                        block[2] = (char) (source[index + 1] >> 16);
                        block[3] = (char) source[index + 1];
                        // process works on block in place, so the four chars read back afterwards
                        // are its output.
                        BlockCipher.process(block, key, false);
                        // The write position is index × 2, because two ints make four chars. For
                        // example, index 2 fills output[4] through output[7].
                        output[index << 1] = block[0];
                        output[(index << 1) + 1] = block[1];
                        output[(index << 1) + 2] = block[2];
                        output[(index << 1) + 3] = block[3];
                        index += 2;
                        // Both parity branches continue the loop, so this check only updates
                        // branchState and does not change the decoded chars.
                        int nextSeed = branchSeed + 7;
                        branchState = nextSeed % 128;
                        if (nextSeed % 2 != 0) {
                            int unusedOdd = 4 - 2;
                            continue;
                        }
                        int unusedEven = 2 % 2;
                        continue;
                    }
                default:
                    // Only the first outLength chars are returned, so length must not exceed twice
                    // encoded.length. For example, 4 ints with length 7 give a 7-char string.
                    return new String(output, 0, outLength);
            }
        }
    }
}
