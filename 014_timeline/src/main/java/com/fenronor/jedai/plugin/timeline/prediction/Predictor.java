package com.fenronor.jedai.plugin.timeline.prediction;

public interface Predictor {

	/**
	 * Implementations may return null, as the on-demand predictor does.
	 */
	Prediction getPrediction();

}
