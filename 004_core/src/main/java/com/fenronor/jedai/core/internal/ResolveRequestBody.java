package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.common.poi.Point;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * All the remote resolver is told about a visit: who asks (platform, client app and version,
 * user), the user's home and work places, the visit, the location fixes at its place and on the way
 * there, the visits before it, and what the resolver answered at the visit's start.
 */
public class ResolveRequestBody {

    @NonNull
    public final String platform;
    @NonNull
    public final String clientName;
    @NonNull
    public final String appVersion;
    @Nullable
    public final String userId;
    @Nullable
    public final Point home;
    @Nullable
    public final List<Point> work;
    @NonNull
    public final ResolveRequest request;
    @NonNull
    public final List<JSONObject> locationRecords;
    @NonNull
    public final ResolveResult result;
    @NonNull
    public final List<JSONObject> recentRecords;
    @NonNull
    public final List<JSONObject> previousRecords;

    public ResolveRequestBody(@NonNull String platform, @NonNull String clientName, @NonNull String appVersion,
                              @Nullable String userId, @Nullable Point home, @Nullable List<Point> work,
                              @NonNull ResolveRequest request, @NonNull List<JSONObject> locationRecords,
                              @NonNull ResolveResult result, @NonNull List<JSONObject> recentRecords,
                              @NonNull List<JSONObject> previousRecords) {
        this.platform = platform;
        this.clientName = clientName;
        this.appVersion = appVersion;
        this.userId = userId;
        this.home = home;
        this.work = work;
        this.request = request;
        this.locationRecords = locationRecords;
        this.result = result;
        this.recentRecords = recentRecords;
        this.previousRecords = previousRecords;
    }

    /**
     * @return the body as JSON text
     */
    @NonNull
    public String getRequest() {
        try {
            JSONObject body = new JSONObject()
                    .put("platform", platform)
                    .put("client", clientName)
                    .put("appVersion", appVersion)
                    .put("userId", userId)
                    .put("visit", request.toJson())
                    .put("locations", new JSONArray(locationRecords))
                    .put("previousResult", result.toJson())
                    .put("recentLocations", new JSONArray(recentRecords))
                    .put("previousVisits", new JSONArray(previousRecords));
            if (home != null) {
                body.put("home", toJson(home));
            }
            if (work != null) {
                JSONArray places = new JSONArray();
                for (Point point : work) {
                    places.put(toJson(point));
                }
                body.put("work", places);
            }
            return body.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject toJson(Point point) throws JSONException {
        return new JSONObject().put("latitude", point.getLatitude()).put("longitude", point.getLongitude());
    }
}
