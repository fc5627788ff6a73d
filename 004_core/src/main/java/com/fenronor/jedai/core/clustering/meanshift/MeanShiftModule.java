/*
 * Dagger module that binds the MeanShift interface to the injected MeanShiftImpl as a singleton.
 */
package com.fenronor.jedai.core.clustering.meanshift;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class MeanShiftModule {

    @Singleton
    @Provides
    public MeanShift provideMeanShift( MeanShiftImpl meanShift) {
        return meanShift;
    }
}
