/*
 * Filters location-based predictions and remembers them across restarts. A lazily created
 * singleton tracks whether a visit is open from JedAI events. It stores that flag, a flag for
 * predictions made during an open visit, and the last returned prediction in the "Prediction"
 * SharedPreferences. getPrediction validates its input, then wraps getPredictionInternal, which
 * picks the predictor and radius for the type, in the non-OnDemand filters: suppressed visit end,
 * late event, duplicate and distance check. The listener and getPrediction write back the changed
 * flags and the previous prediction through saveState.
 */
package com.fenronor.jedai.plugin.timeline.prediction;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.fenronor.jedai.common.EventConfig;
import com.fenronor.jedai.common.JedAIEventListener;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.core.api.JedAI;
import com.fenronor.jedai.core.common.JedAIWeekData;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.plugin.utils.JedAIDatabaseFactory;

public class JedAIPrediction {

	/**
	 * Search radii per type: 1 km for in-vehicle end, and 200 km for visit end, in-vehicle start
	 * and on-demand.
	 */
	private static final double IN_VEHICLE_END_DISTANCE_KM = 1.0;
	private static final double VISIT_END_OR_IN_VEHICLE_START_DISTANCE_KM = 200.0;
	private static final double ON_DEMAND_DISTANCE_KM = 200.0;

	private static final JedAILogger sLogger = JedAILogger.getLogger(JedAIPrediction.class);

	private static Context sAppContext;
	private static JedAIPrediction sInstance;
	private SharedPreferences mPreferences;
	private Prediction mPreviousPrediction;
	private static final String KEY_PREDICTION_WAS_WHILE_OPEN_VISIT = "prediction_was_while_open_visit";
	private static final String KEY_PREVIOUS_PREDICTION = "previous_prediction";
	private static final String KEY_HAS_CURRENT_VISIT = "has_current_visit";
	private boolean mPredictionWasWhileOpenVisit = false;
	private boolean mHasCurrentVisit = false;
	/**
	 * When true, the 900-second lateness filter is bypassed. This flag is not persisted and starts
	 * false.
	 */
	private boolean allowProcessPreviousData = false;
	private final JedAIDatabaseFactory mJedAIDatabaseFactory = new JedAIDatabaseFactory();

	public void setAllowProcessPreviousData(boolean allowProcessPreviousData) {
		this.allowProcessPreviousData = allowProcessPreviousData;
	}

	/**
	 * Event type 1 marks a visit open and type 2 closes it; any other type leaves the flag but
	 * still persists state.
	 */
	private JedAIEventListener mJedAIEventListener = (event) -> {
		if (event.getType() == 1L) {
			mHasCurrentVisit = true;
		} else if (event.getType() == 2L) {
			mHasCurrentVisit = false;
		}
		saveState();
	};

	/**
	 * sAppContext must already be set by setup, or getSharedPreferences runs on null. Without a
	 * JedAI instance no listener is registered, so the visit flag comes only from stored
	 * preferences.
	 */
	private JedAIPrediction() {
		EventConfig config = new EventConfig.Builder().onEventTypes(3L).build();
		JedAI jai = JedAI.getInstance();
		if (jai != null) {
			jai.registerEvents(mJedAIEventListener, config);
		}
		mPreferences = sAppContext.getSharedPreferences("Prediction", Context.MODE_PRIVATE);
		loadState();
	}

	/**
	 * A missing or empty stored string leaves mPreviousPrediction null.
	 */
	private void loadState() {
		mHasCurrentVisit = mPreferences.getBoolean(KEY_HAS_CURRENT_VISIT, false);
		mPredictionWasWhileOpenVisit = mPreferences.getBoolean(KEY_PREDICTION_WAS_WHILE_OPEN_VISIT, false);
		String jsonPreviousPrediction = mPreferences.getString(KEY_PREVIOUS_PREDICTION, "");
		if (!TextUtils.isEmpty(jsonPreviousPrediction)) {
			mPreviousPrediction = (Prediction)ObjectSerializerHelper.stringToObject(jsonPreviousPrediction);
		}
	}

	/**
	 * apply writes asynchronously. Removing the key when there is no previous prediction keeps
	 * loadState from restoring an old one.
	 */
	private void saveState() {
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putBoolean(KEY_HAS_CURRENT_VISIT, mHasCurrentVisit);
		editor.putBoolean(KEY_PREDICTION_WAS_WHILE_OPEN_VISIT, mPredictionWasWhileOpenVisit);
		if (mPreviousPrediction != null) {
			editor.putString(KEY_PREVIOUS_PREDICTION, ObjectSerializerHelper.objectToString(mPreviousPrediction));
		} else {
			editor.remove(KEY_PREVIOUS_PREDICTION);
		}
		editor.apply();
	}

	public static void setup(Context context){
		sAppContext = context.getApplicationContext();
	}

	/**
	 * Not synchronized; the first call creates the instance and needs setup to have run.
	 */
	public static JedAIPrediction getInstance() {
		if (sInstance == null) {
			sInstance = new JedAIPrediction();
		}
		return sInstance;
	}

	@Nullable
	public Prediction getPrediction(PredictionType type, Point eventLocation, long time, @Nullable String simCountry) {

		boolean argumentsAreValid = validateArguments(type, eventLocation, time, simCountry);
		if (!argumentsAreValid) {
			sLogger.info("Prediction skipped due to an invalid argument");
			return null;
		}

		if (type != PredictionType.OnDemand) {
			// After an in-vehicle prediction during the same open visit, one VisitEnd is dropped
			// and the flag is cleared, so the next VisitEnd is processed.
			if (type == PredictionType.VisitEnd && mPredictionWasWhileOpenVisit) {
				mPredictionWasWhileOpenVisit = false;
				saveState();
				sLogger.info("visit end will not issue a prediction if we have already issued a prediction during this visit (i.e. in_vehicle start/end)");
				return null;
			}

			// time is compared with System.currentTimeMillis(), so it is epoch milliseconds.
			// Events more than 900 seconds old are dropped unless allowProcessPreviousData is set.
			if (!allowProcessPreviousData && (System.currentTimeMillis() - time) > 900 * 1000L) {
				sLogger.info("Skipped late prediction");
				return null;
			}
		}

		Prediction prediction = getPredictionInternal(type, eventLocation, time, simCountry);
		// OnDemand results skip every filter below and never replace mPreviousPrediction, so they
		// take no part in duplicate detection.
		if (prediction != null && type != PredictionType.OnDemand) {
			if (prediction.equals(mPreviousPrediction)) {
				sLogger.info("Skipped duplicated prediction for %s", prediction);
				return null;
			}
			// This flag later makes the next VisitEnd return null at the top of this method.
			if (mHasCurrentVisit && (type == PredictionType.InVehicleActivityStart || type == PredictionType.InVehicleActivityEnd)) {
				mPredictionWasWhileOpenVisit = true;
				saveState();
			}

			// Drops a visit-end prediction when the newest stored location is already closer to
			// the predicted place than the event location was. For example, an event 500 m away
			// and a latest fix 300 m away give a skip.
			if (type == PredictionType.VisitEnd) {
				SQLiteDatabase db = mJedAIDatabaseFactory.getReadableDatabase();
				Point curLocationLatest = getLatestLocation(db);
				Point predictedLocation = prediction.getLocation();

				if (curLocationLatest == null) {
					sLogger.info("Prediction skipped due to the latest location is null");
					return null;
				}

				if (predictedLocation == null) {
					sLogger.info("Prediction skipped due to the predicted location is null");
					return null;
				}

				float[] distanceLatest = new float[3];
				Location.distanceBetween(curLocationLatest.getLatitude(),
						curLocationLatest.getLongitude(),
						predictedLocation.getLatitude(),
						predictedLocation.getLongitude(),
						distanceLatest);

				float[] distance = new float[3];
				Location.distanceBetween(eventLocation.getLatitude(),
						eventLocation.getLongitude(),
						predictedLocation.getLatitude(),
						predictedLocation.getLongitude(),
						distance);

				// Index 0 of each result array holds the distance in meters.
				if (distanceLatest[0] < distance[0]) {
					sLogger.info("Prediction skipped due to small distance");
					return null;
				}
			}

			// Only a prediction that passed every filter becomes the reference for duplicate
			// detection.
			mPreviousPrediction = prediction;
			saveState();
		}
		return prediction;
	}

	private boolean validateArguments(PredictionType type, Point eventLocation, long time, @Nullable String simCountry){
		if (type == PredictionType.VisitStart){
			sLogger.info("Invalid argument: prediction type is VisitStart");
			return false;
		}

		if (type == null){
			sLogger.info("Invalid argument:  prediction type is null");
			return false;
		}

		if (eventLocation == null){
			sLogger.info("Invalid argument: event location is null");
			return false;
		}

		if (time < 0){
			sLogger.info("Invalid argument: event time is negative");
			return false;
		}

		// OnDemand is the only type that needs a SIM country, which is passed on to
		// OnDemandPredictor.
		if(type == PredictionType.OnDemand && TextUtils.isEmpty(simCountry)){
			sLogger.info("Invalid argument: prediction type is OnDemand and sim country is empty");
			return false;
		}

		return true;
	}

	/**
	 * Takes the row with the highest _id in the location table as the newest fix. It returns null
	 * for a null db, an empty table or an SQL error.
	 */
	private Point getLatestLocation(SQLiteDatabase db) {
		if (db == null) {
			return null;
		}

		final String LOCATION_TABLE_NAME = "location";
		final String LOCATION_COLUMN_LATITUDE = "Latitude";
		final String LOCATION_COLUMN_LONGITUDE = "Longitude";

		final String LATEST_LOCATION_QUERY = String.format("select %s, %s" + " from " + "%s",
				LOCATION_COLUMN_LATITUDE, LOCATION_COLUMN_LONGITUDE, LOCATION_TABLE_NAME);

		try (Cursor cursor = db.rawQuery(LATEST_LOCATION_QUERY + " order by _id desc limit 1", null)) {
			if (cursor != null && cursor.getCount() == 1 && cursor.moveToFirst()) {
				return new Point(
						cursor.getDouble(0),
						cursor.getDouble(1));
			}
		} catch (SQLException e) {
			sLogger.error(e, "getLatestLocation() failed");
		}
		return null;
	}

	private Prediction getPredictionInternal(PredictionType type, Point eventLocation, long time, @Nullable String simCountry) {
		Predictor predictor = null;
		Prediction prediction;
		JedAIWeekData jedAIWeekData = JedAIWeekData.getInstance();

		sLogger.info("enter getPrediction type {0} in coordinates lat: {1}, lon: {2}", type, eventLocation.getLatitude(), eventLocation.getLongitude());

		// validateArguments has already rejected null and VisitStart, so the VisitStart case only
		// completes the switch.
		switch (type) {
			case VisitStart:
				break;
			case VisitEnd:
			case InVehicleActivityStart:
				// VisitEnd and InVehicleActivityStart share the 200 km radius and the true flag;
				// InVehicleActivityEnd uses 1 km with false.
				predictor = new RegularPredictor(eventLocation, time, VISIT_END_OR_IN_VEHICLE_START_DISTANCE_KM, jedAIWeekData, true, type);
				break;
			case InVehicleActivityEnd:
				predictor = new RegularPredictor(eventLocation, time, IN_VEHICLE_END_DISTANCE_KM, jedAIWeekData, false, type);
				break;
			case OnDemand:
				predictor = new OnDemandPredictor(eventLocation, time, ON_DEMAND_DISTANCE_KM, jedAIWeekData, simCountry);
				break;
		}

		prediction = predictor == null ? null : predictor.getPrediction();

		if (prediction != null) {
			String poiName = prediction.getPoi() != null ? prediction.getPoi().getName() : "";
			sLogger.fine("exit getPrediction type {0} in coordinates lat: {1}, lon: {2}, home:{3}, work:{4}, poi.name={5}",
					type, eventLocation.getLatitude(), eventLocation.getLongitude(),
					prediction.isIsHome(), prediction.isIsOffice(), poiName);
		} else {
			sLogger.fine("exit getPrediction type {0} in coordinates lat: {1}, lon: {2} with prediction null",
					type, eventLocation.getLatitude(), eventLocation.getLongitude());

		}
		return prediction;
	}
}
