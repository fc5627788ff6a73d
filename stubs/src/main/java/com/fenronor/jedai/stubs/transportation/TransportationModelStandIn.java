package com.fenronor.jedai.stubs.transportation;

import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.poi.utils.SphericalUtil;
import com.fenronor.jedai.core.activity.driving.transportation.TransportationModelExecutor;
import com.fenronor.jedai.core.activity.driving.transportation.model.Entry;
import com.fenronor.jedai.core.internal.Vector3;

/**
 * Stand-in for the SDK's transportation model, a native library that is absent here
 * (TransportationModelExecutorImpl loads it and runs its executeInternal on the entries). It gives
 * the model's output, scores for (car, bus, train), from a plain rule on the speeds between the
 * entries: a mean speed of 28 m/s or more is a train, stops (under 1.5 m/s) in a quarter of the
 * stretches or more are a bus, anything else is a car.
 */
public final class TransportationModelStandIn implements TransportationModelExecutor {

    private static final double TRAIN_SPEED = 28.0;
    private static final double STOPPED_SPEED = 1.5;
    private static final double BUS_STOP_SHARE = 0.25;

    @Override
    public Vector3 classify(Entry[] entries) {
        double distance = 0;
        long duration = 0;
        int stretches = 0;
        int stops = 0;
        for (int i = 1; i < entries.length; i++) {
            long millis = entries[i].time - entries[i - 1].time;
            if (millis <= 0) {
                continue;
            }
            double meters = SphericalUtil.computeDistanceBetweenMeters(
                    new Point(entries[i - 1].latitude, entries[i - 1].longitude),
                    new Point(entries[i].latitude, entries[i].longitude));
            distance += meters;
            duration += millis;
            stretches++;
            if (meters * 1000.0 / millis < STOPPED_SPEED) {
                stops++;
            }
        }
        double speed = duration == 0 ? 0 : distance * 1000.0 / duration;
        if (speed >= TRAIN_SPEED) {
            return new Vector3(0, 0, 1);
        }
        if (stretches > 0 && stops >= BUS_STOP_SHARE * stretches) {
            return new Vector3(0, 1, 0);
        }
        return new Vector3(1, 0, 0);
    }

    @Override
    public Vector3 predict(Entry[] entries) {
        return classify(entries);
    }
}
