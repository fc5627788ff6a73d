/*
 * Lists the kinds of event a prediction can be made for.
 */
package com.fenronor.jedai.plugin.timeline.prediction;

public enum PredictionType {

	VisitStart,
	VisitEnd,
	InVehicleActivityStart,
	InVehicleActivityEnd,
	OnDemand

}
