package com.fenronor.jedai.core.internal;

import android.location.Location;
import android.net.Uri;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.common.geofence.GeofencePlace;
import com.fenronor.jedai.common.geofence.placeprovider.fileplaceprovider.BaseFilePlaceProviderConfig;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.core.common.FileUtils;
import com.fenronor.jedai.core.geofence.GeofenceUtils;
import com.fenronor.jedai.core.geohash.GeoHash;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.network.INetworkFactory;
import com.fenronor.jedai.core.network.Response;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Stand-in for the missing base of the file place providers (getHomeClusterData, the GeoJSON
 * provider, extends it). It is neither the place-provider base in HomeOfficeClusterCalculator.kt,
 * which is kept out of the build, nor core.clustering.HomeOfficeClusterCalculator.
 * <p>
 * A provider keeps its places in its own folder, {@code <directory>/<config identifier>}. Reset
 * (clearVersion()) empties it and loads the places file of the config into it through the
 * subclass's clearVersion(path); a file given by an http(s) URL is fetched first through the network
 * factory. The subclass writes each place, serialized, under setVersion() in folders that spell the
 * 9-character geohash of the place's centre; the queries read back the places of the geohash cells
 * they need.
 */
public abstract class HomeOfficeClusterCalculator extends extractAllId<BaseFilePlaceProviderConfig> {

    private static final JedAILogger LOGGER = JedAILogger.getLogger(HomeOfficeClusterCalculator.class);

    // Places near a location: those of its geohash cell of this length (about 39 x 20 km) and the
    // eight cells around it.
    private static final int NEAR_CELL_LENGTH = 4;
    // The geohash length the places are filed under.
    private static final int PLACE_HASH_LENGTH = 9;
    private static final long DOWNLOAD_TIMEOUT_SECONDS = 60;

    private final File folder;
    private final INetworkFactory networkFactory;

    /**
     * @param directory      the folder the provider keeps its files in (one sub-folder per config)
     * @param networkFactory fetches a places file given by URL
     */
    protected HomeOfficeClusterCalculator(@NonNull BaseFilePlaceProviderConfig config, @NonNull String directory,
                                          @NonNull INetworkFactory networkFactory) {
        super(config);
        this.folder = new File(directory, config.getIdentifier());
        this.networkFactory = networkFactory;
    }

    /**
     * Loads the places file at the path into setVersion().
     *
     * @return whether it gave places
     */
    protected abstract boolean clearVersion(@NonNull String path);

    /**
     * The folder the places are written to.
     */
    @NonNull
    protected final File setVersion() {
        return new File(folder, "places");
    }

    /**
     * Drops the stored places and loads the places file again.
     */
    @Override
    public final void clearVersion() {
        FileUtils.deleteRecursive(folder);
        load();
    }

    /**
     * Loads the places file when no place is stored (e.g. an earlier download failed); stored places
     * stay, with their ids.
     */
    @Override
    public final void getVersion() {
        String[] stored = setVersion().list();
        if (stored == null || stored.length == 0) {
            load();
        }
    }

    @NonNull
    @Override
    public final List<GeofencePlace> PlaceV1$Manifest(@NonNull Location location) {
        // Cell size in degrees: a geohash of n characters has 5n bits, the longitude taking the odd one.
        int bits = NEAR_CELL_LENGTH * 5;
        double latitudeStep = 180d / (1L << (bits / 2));
        double longitudeStep = 360d / (1L << ((bits + 1) / 2));
        Set<String> cells = new LinkedHashSet<>();
        for (int i = -1; i <= 1; i++) {
            for (int j = -1; j <= 1; j++) {
                double latitude = Math.max(-90d, Math.min(90d, location.getLatitude() + i * latitudeStep));
                double longitude = location.getLongitude() + j * longitudeStep;
                if (longitude >= 180d) {
                    longitude -= 360d;
                } else if (longitude < -180d) {
                    longitude += 360d;
                }
                cells.add(GeoHash.encodeHash(latitude, longitude, NEAR_CELL_LENGTH));
            }
        }
        return readPlaces(cells);
    }

    /**
     * The places whose centre lies in the box of the two corners.
     */
    @NonNull
    @Override
    public final List<GeofencePlace> getSize1(@NonNull Point location, @NonNull Point location2) {
        // The smallest geohash cell holding both corners holds the whole box.
        String hash = GeoHash.encodeHash(location.getLatitude(), location.getLongitude(), PLACE_HASH_LENGTH);
        String hash2 = GeoHash.encodeHash(location2.getLatitude(), location2.getLongitude(), PLACE_HASH_LENGTH);
        int common = 0;
        while (common < PLACE_HASH_LENGTH && hash.charAt(common) == hash2.charAt(common)) {
            common++;
        }
        List<GeofencePlace> places = new ArrayList<>();
        for (GeofencePlace place : readPlaces(Collections.singleton(hash.substring(0, common)))) {
            if (GeofenceUtils.containsPlace(location, location2, place)) {
                places.add(place);
            }
        }
        return places;
    }

    private void load() {
        String source = getSize1.getPlacesFileUrl();
        String path = source;
        if (URLUtil.isNetworkUrl(source)) {
            path = download(source);
            if (path == null) {
                return;
            }
        } else if (URLUtil.isFileUrl(source)) {
            path = Uri.parse(source).getPath();
        }
        if (path == null || !clearVersion(path)) {
            LOGGER.warning("no places loaded from {0}", source);
        }
    }

    /**
     * Fetches the file at the URL into the provider's folder.
     *
     * @return the path of the fetched file, or null
     */
    @Nullable
    private String download(@NonNull String url) {
        Response response;
        try {
            response = networkFactory.createCall(new PlacesFileRequest(url)).execute()
                    .get(DOWNLOAD_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            LOGGER.warning("places file download interrupted: {0}", url);
            return null;
        } catch (ExecutionException | TimeoutException e) {
            LOGGER.warning("places file download failed: {0}: {1}", url, e);
            return null;
        }
        File file = new File(folder, "download");
        if (response == null || response.body() == null || (!folder.exists() && !folder.mkdirs())
                || !FileUtils.stringToFile(file, response.body())) {
            LOGGER.warning("places file not stored: {0}", url);
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * The stored places whose geohash starts with one of the prefixes.
     */
    @NonNull
    private List<GeofencePlace> readPlaces(@NonNull Collection<String> prefixes) {
        List<GeofencePlace> places = new ArrayList<>();
        collect(setVersion(), "", prefixes, places);
        return places;
    }

    // The folder names from setVersion() down spell the geohash of the places filed in them.
    private static void collect(@NonNull File directory, @NonNull String hash, @NonNull Collection<String> prefixes,
                                @NonNull List<GeofencePlace> places) {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                String key = hash + file.getName();
                if (matches(key, prefixes, true)) {
                    collect(file, key, prefixes, places);
                }
            } else if (matches(hash, prefixes, false)) {
                Serializable place = SerialUtils.deserialize(FileUtils.fileToString(file));
                if (place instanceof GeofencePlace) {
                    places.add((GeofencePlace) place);
                }
            }
        }
    }

    // Whether the hash starts with a prefix or, for a partial hash, may still come to.
    private static boolean matches(@NonNull String hash, @NonNull Collection<String> prefixes, boolean partial) {
        for (String prefix : prefixes) {
            if (hash.startsWith(prefix) || (partial && prefix.startsWith(hash))) {
                return true;
            }
        }
        return false;
    }
}
