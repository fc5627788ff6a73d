/*
 * Appends one line to the newest numbered log file for a prefix, archiving that file with gzip
 * once it passes 2 MB. run lists the owner's files directory through PrefixFilenameFilter and
 * takes the highest index from maxIndex. It then asks FileLogger.logFile for that index and upward
 * until a file comes back. An oversized file is compressed beside itself and deleted, and the line
 * goes to the next index.
 */
package com.fenronor.jedai.core.internal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.zip.GZIPOutputStream;

final class FileArchiveTask implements Runnable {

  private static char cipherKey1 = '\u8334';
  private static char cipherKey2 = '\u09c8';
  private static char cipherKey3 = '\ub2fc';
  private static char cipherKey4 = '\ufd30';

  private FileLogger owner;
  private String prefix;
  private String line;

  FileArchiveTask(FileLogger o, String prefix, String line) {
    this.owner = o;
    this.prefix = prefix;
    this.line = line;
  }

  @Override
  public void run() {
    String[] fileNames = FileLogger.access$1500(owner).getFilesDir().list(new PrefixFilenameFilter(prefix));

    int i = maxIndex(fileNames);
    File f;
    // Advance to the first index for which the owner provides a file.
    while ((f = FileLogger.logFile(owner, prefix, i++)) == null) {
    }
    // Files above 2 MB are compressed and writing moves on to the next index.
    if (f.length() > 2097152) {
      String originalName = f.getName();
      FileLogger.access$700().finest(decodeString("").intern() + originalName);
      byte[] buf = new byte[16384];
      try (FileInputStream fIn = new FileInputStream(f)) {
        File arch = new File(FileLogger.access$1500(owner).getFilesDir(), originalName.substring(0, originalName.lastIndexOf('.')) + decodeString("").intern());
        // createNewFile returns false when the archive already exists. Throwing then avoids
        // overwriting it and leaves the original in place, while writing still moves to the next
        // index.
        boolean created = arch.createNewFile();
        if (!created) {
          throw new IOException(decodeString("").intern() + arch.getName());
        }
        try (FileOutputStream fFOut = new FileOutputStream(arch)) {
          try (GZIPOutputStream gOut = new GZIPOutputStream(fFOut)) {
            for (int nb = -1; (nb = fIn.read(buf)) > 0; ) {
              gOut.write(buf, 0, nb);
            }
          }
        }
        // This runs only after the gzip and file streams have closed, so the original is removed
        // only once its archive is complete.
        f.delete();
      } catch (Exception e) {
        FileLogger.access$700().error(e, decodeString("").intern(), originalName);
      }
      // Because of the post-increment in the loop, i is already one past the compressed file's
      // index. If index 3 is oversized, writing moves to index 4.
      f = FileLogger.logFile(owner, prefix, i);
    }

    // The file is opened in append mode. The logged copy has tabs replaced by spaces, while the
    // file gets the line unchanged plus a newline.
    try (FileOutputStream fOut = new FileOutputStream(f, true)) {
      try (Writer out = new OutputStreamWriter(fOut)) {
        FileLogger.access$700().finest(decodeString("").intern() + line.replace('\t', ' '));
        out.write(line + '\n');
      }
    } catch (IOException ioe) {
      FileLogger.access$700().error(ioe, decodeString("").intern(), line.replace('\t', ' '));
    }
  }

  /**
   * Returns the highest number found between a fixed-length leading segment plus one character and
   * each name's last dot. It returns 0 when nothing parses, and logs and skips a name that fails.
   */
  private static int maxIndex(String[] fileNames) {
    int max = 0;
    for (String name : fileNames) {
      try {
        int dotPos = name.lastIndexOf('.');
        if (dotPos > decodeString("").intern().length() + 1) {
          String number = name.substring(decodeString("").intern().length() + 1, dotPos);
          int num = Integer.parseInt(number);
          if (num > max) {
            max = num;
          }
        }
      } catch (Throwable ioe) {
        FileLogger.access$700().error(ioe, decodeString("").intern());
      }
    }

    return max;
  }

  /**
   * Decodes two characters at a time with CharPairCipher and the four keys. The first decoded
   * character gives the length of the text that follows it.
   */
  private static String decodeString(String obfuscatedString) {
    char[] decoded;
    char[] in = obfuscatedString != null ? obfuscatedString.toCharArray() : null;
    decoded = new char[in.length];
    int i = 0;
    char[] arg = new char[2];
    for (; i < in.length; i += 2) {
      arg[0] = in[i];
      arg[1] = in[i + 1];
      CharPairCipher.decode(arg, cipherKey1, cipherKey2, cipherKey3, cipherKey4);
      decoded[i] = arg[0];
      decoded[i + 1] = arg[1];
    }
    final int length = (int) decoded[0];

    return new String(decoded, 1, length);
  }
}
