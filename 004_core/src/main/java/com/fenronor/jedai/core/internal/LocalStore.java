/*
 * Singleton holder that exposes a JedAIDatabaseHelper and a StickyBroadcastHelper as public final
 * fields, set once through injection. Its static initializer first sets four char keys through
 * initKeys and then creates the class logger. The public decode method turns an encoded string
 * into text using those keys.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LocalStore {

  public static  final JedAILogger LOGGER;

  public final JedAIDatabaseHelper databaseHelper;
  public final StickyBroadcastHelper stickyBroadcastHelper;

  @Inject
  public  LocalStore(JedAIDatabaseHelper databaseHelper,StickyBroadcastHelper stickyBroadcastHelper) {

    this.databaseHelper = databaseHelper;
    this.stickyBroadcastHelper = stickyBroadcastHelper;
  }

  // Decodes an obfuscated string two chars at a time; the first decoded char holds the length.
  public static String decode(String MapDownloader) {

    char[] mapDownloader1;
    if (MapDownloader == null) {
      mapDownloader1 = null;
    } else {
      mapDownloader1 = (char[]) MapDownloader.toCharArray();
    }
    char [] MapDownloader2 = new char[mapDownloader1.length];
    int c = 0;
    char [] thChar = new char [2];

    // Reads the input two chars at a time and passes each pair, with the four keys, to
    // PairCipher.decode. The result is stored at the same positions, and the returned text starts
    // at index 1.
    while (c < mapDownloader1.length) {
      thChar[0] = mapDownloader1[c];
      thChar[1] = mapDownloader1[c + 1];

      PairCipher.decode(thChar, key1, key2, key3, key4);
      MapDownloader2[c] = thChar[0];
      MapDownloader2[c + 1] = thChar[1];
      c = c + 2;

    }  return new String(MapDownloader2,1,MapDownloader2[0]);
  }
  static void initKeys()
  {
    key3 = '\ud633';
    key2 = '\u09e6';
    key4 = '\ua940';
    key1 = '\u4b90';
  }


  private static char key1;
  private static char key2;
  private static char key3;
  private static char key4;
  static
  {
    initKeys();
    LOGGER = JedAILogger.getLogger(LocalStore.class);
  }
}
