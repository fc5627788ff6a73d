package com.fenronor.jedai.common.activity;

import com.fenronor.jedai.common.poi.Point;

/**
 * This class represents 'in vehicle' activity detected by JedAI SDK.
 */
public class ActivityInVehicleEvent extends ActivityEvent{
	
	/** Vehicle type UNDEFINED = 1 */
	public static final int VEHICLE_UNDEFINED = 1;
	/** Vehicle type CAR = 2 */
	public static final int VEHICLE_CAR = 2;
	/** Vehicle type BUS = 4 */
	public static final int VEHICLE_BUS = 4;
	/** Vehicle type TRAIN = 8 */
	public static final int VEHICLE_TRAIN = 8;
    /** Vehicle type BOAT = 16 */
	public static final int VEHICLE_BOAT = 16;
    /** Vehicle type AIRPLANE = 32 */
	public static final int VEHICLE_AIRPLANE = 32;

	/** Role undefined*/
	public static final int ROLE_UNDEFINED = 0;
	/** the user was the driver */
	public static final int ROLE_DRIVER = 1;
	/** the user was a passenger */
	public static final int ROLE_PASSENGER = 2;

	/**
	 * Vehicle types are distinct bits (1 … 32), so they can be combined, e.g. CAR | BUS = 6. Role
	 * holds one ROLE_* value, not a bit.
	 */
	private final int mVehicleType;
	private final int mVehicleConfidence;
	private final int mRole;

	/**
	 * The activity type is always IN_VEHICLE, whatever the caller wants. Vehicle type, vehicle
	 * confidence and role are stored as passed, without range checks.
	 */
	public ActivityInVehicleEvent(long timestamp, Point point, boolean isStart, int confidence, int vehicleType,
			int vehicleConfidence, int role) {
		super(timestamp, point, isStart, confidence, ActivityEvent.IN_VEHICLE);
		mVehicleType = vehicleType;
		mVehicleConfidence = vehicleConfidence;
		mRole = role;
	}

	/**
	 * Returns vehicle type, one of {@link #VEHICLE_UNDEFINED}, {@link #VEHICLE_CAR}, {@link #VEHICLE_BUS},
	 * {@link #VEHICLE_TRAIN}, {@link #VEHICLE_BOAT} or {@link #VEHICLE_AIRPLANE}.
	 */
	public ActivityInVehicleEvent(long activityId, long timestamp, Point point, long eventType, int confidence,
			int vehicleType, int vehicleConfidence, int role) {
		super(activityId, timestamp, point, eventType, confidence, ActivityEvent.IN_VEHICLE);
		mVehicleType = vehicleType;
		mVehicleConfidence = vehicleConfidence;
		mRole = role;
	}

	public static String typeToString(int vehicleType) {
		switch (vehicleType) {
			case VEHICLE_CAR: return "CAR";
			case VEHICLE_BUS: return "BUS";
			case VEHICLE_TRAIN: return "TRAIN";
			case VEHICLE_BOAT: return "BOAT";
			case VEHICLE_AIRPLANE: return "AIRPLANE";
			default: return "UNDEFINED";
		}
	}

	public int getVehicleType() {
		return mVehicleType;
	}

	/**
	 * Returns {@code ROLE_DRIVER} if driver detected, {@code ROLE_PASSENGER} if passenger detected
	 */
	public int getRole() {
		return mRole;
	}

	/** Returns confidence of the vehicle type. */
	public int getVehicleConfidence() {
		return mVehicleConfidence;
	}
}
