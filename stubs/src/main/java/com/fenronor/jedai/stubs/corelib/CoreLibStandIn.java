package com.fenronor.jedai.stubs.corelib;

import com.fenronor.jedai.core.clustering.Cluster;
import com.fenronor.jedai.core.clustering.Clusters;
import com.fenronor.jedai.core.clustering.Entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the SDK's native library "core-lib", which is absent here: clustering's
 * algorithm.ClusteringAlgorithmImpl and meanshift.MeanShiftImpl load it with System.loadLibrary and
 * call its getClusters(Object[] entities, double bandwidth). This does that clustering in Java:
 * mean shift with a flat kernel over the entities' positions (latitude, longitude in degrees), the
 * kernel's radius being the bandwidth the caller passes (in degrees). Each entity goes to the mode
 * its own shift converges to; modes closer than the bandwidth are one cluster, whose center is the
 * mean position of its entities.
 */
public final class CoreLibStandIn {

    private static final int MAX_ITERATIONS = 300;

    private CoreLibStandIn() {
    }

    /** The library is this class: there is nothing to load. */
    public static void loadLibrary(String name) {
    }

    public static Clusters getClusters(Object[] entities, double bandwidth) {
        List<Entity> points = new ArrayList<>(entities.length);
        for (Object entity : entities) {
            points.add((Entity) entity);
        }
        double epsilon = bandwidth * 1e-3;
        List<double[]> modes = new ArrayList<>();
        List<List<Entity>> members = new ArrayList<>();
        for (Entity point : points) {
            double latitude = point.latitude;
            double longitude = point.longitude;
            for (int iteration = 0; iteration < MAX_ITERATIONS; iteration++) {
                double sumLatitude = 0;
                double sumLongitude = 0;
                int count = 0;
                for (Entity other : points) {
                    if (distance(latitude, longitude, other.latitude, other.longitude) <= bandwidth) {
                        sumLatitude += other.latitude;
                        sumLongitude += other.longitude;
                        count++;
                    }
                }
                if (count == 0) {
                    break;
                }
                double nextLatitude = sumLatitude / count;
                double nextLongitude = sumLongitude / count;
                double shift = distance(latitude, longitude, nextLatitude, nextLongitude);
                latitude = nextLatitude;
                longitude = nextLongitude;
                if (shift < epsilon) {
                    break;
                }
            }
            int found = -1;
            for (int i = 0; i < modes.size() && found < 0; i++) {
                if (distance(latitude, longitude, modes.get(i)[0], modes.get(i)[1]) < bandwidth) {
                    found = i;
                }
            }
            if (found < 0) {
                modes.add(new double[]{latitude, longitude});
                members.add(new ArrayList<Entity>());
                found = modes.size() - 1;
            }
            members.get(found).add(point);
        }
        Clusters clusters = new Clusters();
        for (List<Entity> group : members) {
            Set<Long> ids = new HashSet<>();
            double sumLatitude = 0;
            double sumLongitude = 0;
            for (Entity entity : group) {
                ids.add(entity.id);
                sumLatitude += entity.latitude;
                sumLongitude += entity.longitude;
            }
            clusters.add(new Cluster(ids, sumLatitude / group.size(), sumLongitude / group.size()));
        }
        return clusters;
    }

    private static double distance(double latitude1, double longitude1, double latitude2, double longitude2) {
        double dLatitude = latitude1 - latitude2;
        double dLongitude = longitude1 - longitude2;
        return Math.sqrt(dLatitude * dLatitude + dLongitude * dLongitude);
    }
}
