package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.Point;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One smart POI service's lookup for a visit, run on the shared pool so that the services of a
 * visit look up at the same time (JedAISmartPoi.processSmartPoi submits them and waits for each).
 */
public class PoiProviderTask {

    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public final ExecutorService executor = POOL;

    public final AreaPoiProvider provider;

    public PoiProviderTask(@NonNull AreaPoiProvider provider) {
        this.provider = provider;
    }

    @NonNull
    @Override
    public String toString() {
        return "PoiProviderTask{" + provider + '}';
    }

    /**
     * The lookup of a task's service around a visit's location.
     */
    public static class PoiProviderCallable implements Callable<List<Poi>> {

        private final PoiProviderTask task;
        private final Point location;

        public PoiProviderCallable(@NonNull PoiProviderTask task, @NonNull Point location) {
            this.task = task;
            this.location = location;
        }

        @Override
        public List<Poi> call() {
            return task.provider.fetch(location);
        }
    }
}
