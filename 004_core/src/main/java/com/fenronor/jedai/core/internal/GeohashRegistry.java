/*
 * Keeps a fixed table of three GeohashHandler objects keyed by the integers 0, 1 and 2. All three
 * are built once in the constructor from the same latitude source, activity callback and clock,
 * plus a reference back to this registry. Callers look a handler up by type through getGeohash,
 * which rejects unknown types with an IllegalArgumentException. The message for that exception
 * comes from a private decode routine that uses four static char keys set in a static initializer.
 */
package com.fenronor.jedai.core.internal;

import android.annotation.SuppressLint;

import com.fenronor.jedai.core.common.SystemTime;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class GeohashRegistry {

  private final Map<Integer, GeohashHandler> handlers = new HashMap<>();

  private final LatitudeSource latitudeSource;

  private final ActivityCallback callback;

  private final SystemTime systemTime;

  @Inject
  @SuppressLint("UseSparseArrays")
  public GeohashRegistry(LatitudeSource latitudeSource, ActivityCallback callback, SystemTime systemTime) {
    this.latitudeSource = latitudeSource;
    this.callback = callback;
    this.systemTime = systemTime;
    // Each handler receives this registry while the map is still being filled, so during its own
    // construction handler 0 would find the map empty.
    handlers.put(0,new ClearPolygonHandler(this, this.latitudeSource, this.callback, this.systemTime));
    handlers.put(1,new SetGeohashHandler(this, this.latitudeSource, this.callback, this.systemTime));
    handlers.put(2,new HasPolygonHandler(this, this.latitudeSource, this.callback, this.systemTime));
  }

  public final GeohashHandler getGeohash(int type) {

    // Only types 0, 1 and 2 are registered; any other value, such as 3 or -1, leads to the
    // exception.
    if (handlers.get(type) == null) {
      throw new IllegalArgumentException(decode("").intern());
    }
    return  handlers.get(type);
  }

  // Decodes an obfuscated string two chars at a time; the first decoded char holds the length.
  private static String decode(String MapDownloader) {

    char[] mapDownloader1;
    if (MapDownloader == null) {
      mapDownloader1 = null;
    } else {
      mapDownloader1 = (char[]) MapDownloader.toCharArray();
    }
    char [] MapDownloader2 = new char[mapDownloader1.length];
    int c = 0;
    char [] thChar = new char [2];

    while (c < mapDownloader1.length) {
      thChar[0] = mapDownloader1[c];
      thChar[1] = mapDownloader1[c + 1];

      PairCipher.decode(thChar, key1, key2, key3, key4);
      MapDownloader2[c] = thChar[0];
      MapDownloader2[c + 1] = thChar[1];
      c = c + 2;

    }  return new String(MapDownloader2,1,MapDownloader2[0]);
  }


  private static char key1;
  private static char key2;
  private static char key3;
  private static char key4;
  static
  {
    key3 = '\u0e24';
    key2 = '\u91ca';
    key4 = '\u2b71';
    key1 = '\ua455';
  }
}
