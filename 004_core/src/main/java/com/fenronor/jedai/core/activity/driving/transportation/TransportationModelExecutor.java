package com.fenronor.jedai.core.activity.driving.transportation;

import com.fenronor.jedai.core.activity.driving.transportation.model.Entry;
import com.fenronor.jedai.core.internal.Vector3;

import org.jetbrains.annotations.NotNull;

/**
 * This interface defines the entry points to call the transportation model implementation.
 */
public interface TransportationModelExecutor {

    /**
     * @param activityArray - array of model input entries.
     * @return The model results.
     */
    @NotNull
    public Vector3 classify(@NotNull Entry[] activityArray);


    /**
     * @param activityArray - array of model input entries.
     * @return The model results.
     */
    @NotNull
    public Vector3 predict(@NotNull Entry[] activityArray);


}
