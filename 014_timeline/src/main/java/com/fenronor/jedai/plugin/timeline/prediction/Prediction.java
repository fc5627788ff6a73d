/*
 * Holds one immutable, serializable prediction: an optional POI and location, home and office
 * flags, and the remaining time on the current visit. Equality tolerates small coordinate
 * differences.
 */
package com.fenronor.jedai.plugin.timeline.prediction;

import androidx.annotation.Nullable;

import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.Point;

import java.io.Serializable;

public class Prediction implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Tolerance in degrees per coordinate. For example, latitudes 48.123450 and 48.123458 differ
	 * by 0.000008 and still count as equal.
	 */
	private static final double epsilon = 0.00001;
	@Nullable
	private final Poi mPoi;
	@Nullable
	private final Point mLocation;
	private final boolean mIsHome;
	private final boolean mIsOffice;
	/**
	 * May be null when no remaining time was found.
	 */
	private final Integer mTimeLeftOnCurrentVisit;

	public Prediction(@Nullable Poi poi,
					  @Nullable Point location,
					  boolean isHome,
					  boolean isOffice,
					  Integer timeLeftOnCurrentVisit) {
		this.mPoi = poi;
		this.mLocation = location;
		this.mIsHome = isHome;
		this.mIsOffice = isOffice;
		this.mTimeLeftOnCurrentVisit = timeLeftOnCurrentVisit;
	}

	@Nullable
	public Poi getPoi() {
		return mPoi;
	}

	@Nullable
	public Point getLocation() {
		return mLocation;
	}

	public boolean isIsHome() {
		return mIsHome;
	}

	public boolean isIsOffice() {
		return mIsOffice;
	}

	public Integer getTimeLeftOnCurrentVisit() {return mTimeLeftOnCurrentVisit;}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof Prediction)) {
			return false;
		}
		Prediction prediction = (Prediction) obj;
		if (getPoi() == null && prediction.getPoi() != null) {
			return false;
		}
		if (getPoi() != null && prediction.getPoi() == null) {
			return false;
		}
		if (getPoi() != null && prediction.getPoi() != null) {
			if (!getPoi().equals(prediction.getPoi())) {
				return false;
			}
		}
		if (isIsHome() != prediction.isIsHome()) {
			return false;
		}
		if (isIsOffice() != prediction.isIsOffice()) {
			return false;
		}
		if (getLocation() == null && prediction.getLocation() != null) {
			return false;
		}
		if (getLocation() != null && prediction.getLocation() == null) {
			return false;
		}

		if (getLocation() != null && prediction.getLocation() != null) {
			if (Math.abs(getLocation().getLatitude() - prediction.getLocation().getLatitude()) > epsilon
					|| Math.abs(getLocation().getLongitude() - prediction.getLocation().getLongitude()) > epsilon) {
				return false;
			}
		}
		return true;
	}
}
