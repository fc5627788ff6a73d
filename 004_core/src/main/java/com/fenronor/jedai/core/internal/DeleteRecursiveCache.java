/*
 * Keeps one Analyser per id in a concurrent map, each built on the cache's shared AnalyserContext.
 */
package com.fenronor.jedai.core.internal;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class DeleteRecursiveCache {
    public static DeleteRecursiveCache instance;
    public final AnalyserContext gzipFile = new AnalyserContext();
    private ConcurrentMap<String, Analyser> cache = new ConcurrentHashMap<>();

    public final Analyser getOrCreate(String id) {
        Analyser retVal = cache.get(id);
        if (retVal == null) {
            Analyser analyser = new Analyser(gzipFile, id);
            // If another thread stored an Analyser for this id first, putIfAbsent returns it and
            // the new one is dropped.
            retVal = cache.putIfAbsent(id, analyser);
            if (retVal == null) {
                retVal = analyser;
            }
        }
        return retVal;
    }
}
