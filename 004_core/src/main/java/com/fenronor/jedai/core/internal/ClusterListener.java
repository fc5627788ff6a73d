/*
 * Callback that receives the current cluster list whenever the clusters change; the list is
 * declared non-null.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.clustering.Cluster;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ClusterListener {
    void onClustersChanged(@NotNull List<Cluster> list);
}
