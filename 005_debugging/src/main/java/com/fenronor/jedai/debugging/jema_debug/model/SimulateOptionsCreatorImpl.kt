/*
 * Builds the menus for simulating a campaign rule, reading every title from string resources
 * through the held Context. The first create turns a rule type into either a list of Options
 * (visit places, activity kinds) or, for geofences, a list of Events straight away. The second
 * create expands a picked Options entry into Events. Each entry carries campaignId, ruleId and
 * ruleType forward, so SimulateEventCreatorImpl can build the JedAIEvent from the Event alone.
 */
package com.fenronor.jedai.debugging.jema_debug.model

import android.content.Context
import com.fenronor.jedai.debugging.R

class SimulateOptionsCreatorImpl(private val context: Context) : SimulateOptionsCreator {

    override fun create(campaignId: String, ruleId: String, ruleType: String): SimulateOptionsModel {
        // Geofence rules skip the second menu by returning Events at once, while visit and
        // activity rules return Options that need a second create call.
        return when (ruleType) {
            "visitEvent" -> generateVisitOptions(campaignId, ruleId, ruleType)
            "activityEvent" -> generateActivityOptions(campaignId, ruleId, ruleType)
            "geofenceEvent" -> generateGeofanceOptions(campaignId, ruleId, ruleType)
            else -> generateEmpty()
        }
    }

    override fun create(opt: SimulateOptionsState.Options): SimulateOptionsModel {
        // Routing goes by option id, not ruleType. Only the four visit place ids reach the visit
        // menu, and every other id, including the activity ids, gets the three-entry activity
        // menu.
        return when (opt.id) {
            "homeId", "mallId", "workId", "gasStationId" ->
                generateVisitEventOpt(opt)

            else -> generateActivityEventOptions(opt)
        }
    }

    /**
     * Entries are enter, exit and update. SimulateEventCreatorImpl maps update to the same type
     * value as exit, since only "enterId" differs.
     */
    private fun generateActivityEventOptions(opt: SimulateOptionsState.Options): SimulateOptionsModel {
        // The picked option's id and optType are copied into each Event, so the chosen activity
        // code travels on to the event.
        return SimulateOptionsModel(
                context.getString(R.string.simulate_opt_activity_title),
                context.getString(R.string.simulate_opt_activity_type_title),
                listOf(
                        SimulateOptionsState.Event(
                                opt.campaignId,
                                "enterId",
                                context.getString(R.string.simulate_opt_activity_enter),
                                opt.ruleId, opt.ruleType, opt.id, opt.optType
                        ),
                        SimulateOptionsState.Event(
                                opt.campaignId,
                                "exitId",
                                context.getString(R.string.simulate_opt_activity_exit),
                                opt.ruleId, opt.ruleType, opt.id, opt.optType
                        ),
                        SimulateOptionsState.Event(
                                opt.campaignId,
                                "updateId",
                                context.getString(R.string.simulate_opt_activity_update),
                                opt.ruleId, opt.ruleType, opt.id, opt.optType
                        )
                )
        )
    }

    /**
     * Visit menus offer only enter and exit, reusing the activity enter and exit labels. The
     * picked place's optType (for example "my_home") goes along into the Poi built later.
     */
    private fun generateVisitEventOpt(opt: SimulateOptionsState.Options): SimulateOptionsModel {
        return SimulateOptionsModel(
                context.getString(R.string.simulate_opt_visit_title),
                context.getString(R.string.simulate_opt_visit_type_title),
                listOf(
                        SimulateOptionsState.Event(
                                opt.campaignId,
                                "enterId",
                                context.getString(R.string.simulate_opt_activity_enter),
                                opt.ruleId, opt.ruleType, opt.id, opt.optType
                        ),
                        SimulateOptionsState.Event(
                                opt.campaignId,
                                "exitId",
                                context.getString(R.string.simulate_opt_activity_exit),
                                opt.ruleId, opt.ruleType, opt.id, opt.optType
                        )
                )
        )
    }

    private fun generateEmpty(): SimulateOptionsModel {
        // An unknown rule type gives empty titles and no entries, so nothing can be picked.
        return SimulateOptionsModel("", "", emptyList())
    }

    /**
     * Each place id here must stay in the id list that the second create checks. Otherwise a
     * picked place would be routed to the activity menu.
     */
    private fun generateVisitOptions(campaignId: String, ruleId: String, ruleType: String): SimulateOptionsModel {
        return SimulateOptionsModel(
                context.getString(R.string.simulate_opt_visit_title),
                context.getString(R.string.simulate_opt_visit_type_title),
                listOf(
                        SimulateOptionsState.Options(
                                campaignId,
                                "homeId",
                                context.getString(R.string.simulate_opt_visit_home),
                                ruleId, ruleType, "my_home"
                        ),
                        SimulateOptionsState.Options(
                                campaignId,
                                "workId",
                                context.getString(R.string.simulate_opt_visit_work),
                                ruleId, ruleType, "my_work"
                        ),
                        SimulateOptionsState.Options(
                                campaignId,
                                "mallId",
                                context.getString(R.string.simulate_opt_visit_mall),
                                ruleId, ruleType, "shopping_mall"
                        ),
                        SimulateOptionsState.Options(
                                campaignId,
                                "gasStationId",
                                context.getString(R.string.simulate_opt_visit_gas_station),
                                ruleId, ruleType, "gas_station"
                        )
                )
        )
    }

    /**
     * Both entries share one optType from resources, and the sixth constructor argument is left at
     * its default.
     */
    private fun generateGeofanceOptions(campaignId: String, ruleId: String, ruleType: String): SimulateOptionsModel {
        return SimulateOptionsModel(
                context.getString(R.string.simulate_opt_geofance_title),
                context.getString(R.string.simulate_opt_geofance_type_title),
                listOf(
                        SimulateOptionsState.Event(
                                campaignId,
                                "enterId",
                                context.getString(R.string.simulate_opt_activity_enter),
                                ruleId, ruleType, optType = context.getString(R.string.simulate_opt_geofance_option_type)
                        ),
                        SimulateOptionsState.Event(
                                campaignId,
                                "exitId",
                                context.getString(R.string.simulate_opt_activity_exit),
                                ruleId, ruleType, optType = context.getString(R.string.simulate_opt_geofance_option_type)
                        )
                )
        )
    }

    // optType carries the numeric activity code, parsed back when the event is simulated
    private fun generateActivityOptions(campaignId: String, ruleId: String, ruleType: String): SimulateOptionsModel {
        // Ids here must not match the four visit place ids, so the second create sends them to the
        // activity menu.
        return SimulateOptionsModel(
                context.getString(R.string.simulate_opt_activity_title),
                context.getString(R.string.simulate_opt_activity_type_title),
                listOf(
                        SimulateOptionsState.Options(
                                campaignId,
                                "inVehicleId",
                                context.getString(R.string.simulate_opt_activity_invehicle),
                                ruleId, ruleType, 4.toString()
                        ),
                        SimulateOptionsState.Options(
                                campaignId,
                                "walkingId",
                                context.getString(R.string.simulate_opt_activity_walking),
                                ruleId, ruleType, 16.toString()
                        ),
                        SimulateOptionsState.Options(
                                campaignId,
                                "runningId",
                                context.getString(R.string.simulate_opt_activity_running),
                                ruleId, ruleType, 32.toString()
                        ),
                        SimulateOptionsState.Options(
                                campaignId,
                                "cyclingId",
                                context.getString(R.string.simulate_opt_activity_cycling),
                                ruleId, ruleType, 8.toString()
                        )
                )
        )
    }
}
