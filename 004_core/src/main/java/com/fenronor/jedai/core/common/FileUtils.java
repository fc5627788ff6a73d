/*
 * Static helpers read files and streams into strings, write or append strings and byte arrays to
 * paths, copy files, delete directory trees, and extract zip and gzip archives. Most copy loops
 * move data through a 1024-unit buffer until a read returns no data. Message texts and the
 * separator used by getFileName come from decode, which rebuilds text from the manifest char
 * table. The static initializer fills that table before creating the logger, so initManifest must
 * run before any decode call. Failures are either logged and reported as null or false, or thrown
 * as IOException, depending on the method.
 */
package com.fenronor.jedai.core.common;

import android.graphics.PixelFormat;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.core.logger.JedAILogger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class FileUtils {
    private static final JedAILogger sLogger;

    static {
        // Runs before the logger is created so that manifest is set before any method can call
        // decode.
        initManifest();
        sLogger = JedAILogger.getLogger(FileUtils.class);
    }

    /**
     * Reads a a file and converts it to a string
     *
     * @param aFile a file to be read from
     * @return a content of file as a string
     */
    @Nullable
    public static String fileToString(@NonNull File aFile) {
        // A missing file gives null without opening a stream. A read error also ends in null after
        // logging, so callers cannot tell the two cases apart.
        if (!aFile.exists()) {
            return null;
        } else {
            String content = null;
            try (InputStream inStream = new FileInputStream(aFile)) {
                content = fileToString(inStream);
            } catch (FileNotFoundException e) {
                sLogger.error(e, decode(new int[]{}, !PixelFormat.formatHasAlpha(0), "").intern(),
                        aFile.getAbsolutePath());
            } catch (IOException e) {
                sLogger.error(e, decode(new int[]{}, PhoneNumberUtils.isEmergencyNumber(""), "").intern(),
                        aFile.getAbsolutePath());
            }
            return content;
        }
    }

    /**
     * Reads a stream into a string
     *
     * @param inStream stream to read from
     */
    @NonNull
    public static String fileToString(@NonNull InputStream inStream) throws IOException {
        StringBuilder sb = new StringBuilder();
        // The reader uses the platform default charset, which is UTF-8 on Android and so matches
        // stringToFile. The stream is not closed here; the caller owns it.
        InputStreamReader inStrReader = new InputStreamReader(inStream);
        char[] inputBuffer = new char[1024];
        int charRead;

        // read returns -1 at end of stream, so any non-positive count ends the loop. For example,
        // a 2500-char file might arrive as 1024, 1024 and 452 chars, then -1.
        while ((charRead = inStrReader.read(inputBuffer)) > 0) {
            String strRead = String.copyValueOf(inputBuffer, 0, charRead);
            sb.append(strRead);
        }
        return sb.toString();
    }


    /**
     * Writes a given string to a file. In case of any failure exception is logged.
     *
     * @param aFile  a file to be write
     * @param aValue a value to write to file
     */
    public static boolean stringToFile(@NonNull File aFile, @NonNull String aValue) {
        boolean written = false;
        // FileOutputStream creates the file or truncates an existing one. It fails if the parent
        // directory does not exist.
        try (OutputStream outStream = new FileOutputStream(aFile)) {
            // The charset's name is hidden in this build; the files are written in UTF-8.
            outStream.write(aValue.getBytes(StandardCharsets.UTF_8));
            written = true;
        } catch (IOException e) {
            sLogger.error(e, decode(new int[]{}, !URLUtil.isContentUrl("content:"), "").intern(),
                    aFile.getAbsolutePath());
            return written;
        }
        return written;
    }

    /**
     * Delete recursively folder and its content - use with caution!
     *
     * @param file the file to delete
     */
    public static boolean deleteRecursive(@Nullable File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            if (file.isDirectory()) {
                // list returns null on an I/O error; the loop is then skipped and the delete below
                // is tried directly.
                String[] children = file.list();
                if (children != null) {
                    for (String child : children) {
                        // Stops at the first child that cannot be deleted. Later siblings and this
                        // folder are left in place.
                        if (!deleteRecursive(new File(file, child))) {
                            return false;
                        }
                    }
                }
            }
            // A directory can only be deleted once it is empty, which is why its children are
            // removed first.
            return file.delete();
        }
        return false;
    }

    /**
     * Gets filename from path
     *
     * @param filepath the filePath to get filename from, must not be null
     */
    public static String getFileName(@NonNull String filepath) {
        // lastIndexOf returns -1 when the separator is absent. Adding 1 gives 0, so the whole
        // string is returned.
        return filepath.substring(filepath.lastIndexOf(
                decode(new int[]{}, TextUtils.isDigitsOnly(""), "").intern()) + 1);
    }

    public static void unzipFile(File zipFile, File targetFolder) throws IOException {
        byte[] buffer = new byte[1024];
        ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile));
        ZipEntry zipEntry = zis.getNextEntry();
        // An archive with no readable entries is rejected with an IOException instead of producing
        // nothing.
        if (zipEntry == null) {
            throw new IOException(decode(new int[]{}, !URLUtil.isDataUrl("data:"), "").intern());
        }
        while (zipEntry != null) {
            // newFile checks that the path stays inside targetFolder and returns null for
            // directory entries, which are skipped.
            File newFile = newFile(targetFolder, zipEntry);
            if (newFile == null) {
                zipEntry = zis.getNextEntry();
                continue;
            }
            // Each output file is closed before the next entry. getNextEntry closes the current
            // entry before it moves on.
            OutputStream out = new FileOutputStream(newFile);
            for (int len = 0;
                 false != ((len = zis.read(buffer)) > 0); ) {
                out.write(buffer, 0, len);
            }
            out.close();
            zipEntry = zis.getNextEntry();
        }

        zis.closeEntry();
        zis.close();
    }

    /**
     * Decompresses one gzip stream into targetFile. Any exception is logged and reported as false,
     * and targetFile may be left partly written.
     */
    public static boolean unGzipFile(File gzipFile, File targetFile) {
        byte[] buffer = new byte[1024];

        try {
            // The three resources are closed in reverse order, so out is flushed and closed before
            // the input streams.
            try (
                    InputStream in = new FileInputStream(gzipFile);
                    InputStream gzip = new GZIPInputStream(in);
                    OutputStream out = new FileOutputStream(targetFile)
            ) {
                for  (int len = 0; 0 < (len = gzip.read(buffer));)
                {
                    out.write(buffer, 0, len);
                }
            }
            return true;
        } catch (Exception e) {
            sLogger.error(decode(new int[]{}, TextUtils.isGraphic(""), "").intern()
                    , gzipFile.getAbsolutePath(), targetFile.getAbsolutePath(), e.getMessage());
        }
        return false;
    }

    @Nullable
    private static File newFile(File destinationDir, ZipEntry zipEntry) throws IOException {
        File destFile = new File(destinationDir, zipEntry.getName());

        // Canonical paths resolve ".." and symbolic links. For example, with destination /data/out
        // and entry "../x", the file resolves to /data/x, which fails the prefix check below.
        String destDirPath = destinationDir.getCanonicalPath();
        String destFilePath = destFile.getCanonicalPath();
        // Creates missing parent folders so FileOutputStream can open the file. A directory
        // entry's own folder is not created here; it appears when a file inside it is written.
        destFile.getParentFile().mkdirs();

        // The separator is appended so that a sibling such as /data/outside does not pass as being
        // inside /data/out.
        if (!destFilePath.startsWith(destDirPath + File.separator)) {
            throw new IOException(decode(new int[]{}, !KeyEvent.isModifierKey(0), "").intern()
                    + zipEntry.getName());
        }

        if (zipEntry.isDirectory()) {
            return null;
        }

        return destFile;
    }

    /**
     * Overwrites outputPath. Both streams are closed by try-with-resources even when copying
     * fails.
     */
    public static void copyFile(String inputPath, String outputPath) throws IOException {
        try (InputStream in = new FileInputStream(inputPath);
        OutputStream out = new FileOutputStream(outputPath)){
            byte[] buffer = new byte[1024];

            for (int len = 0; 0 < (len = in.read(buffer));) {
                out.write(buffer, 0, len);
            }
        }
    }

    /**
     * Any failure prints the stack trace and returns false instead of using sLogger.
     */
    public static boolean copyByteArrayToPath(String path, byte[] data) {
        File file = new File(path);
        try {
            OutputStream res = new FileOutputStream(file);
            res.write(data);
            res.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * FileWriter in append mode creates the file if needed. Each call adds content followed by a
     * line separator.
     */
    public static void appendStringToFile(String path, String content) throws IOException {
        BufferedWriter writer = new BufferedWriter(new FileWriter(path, true));
        writer.write(content);
        writer.newLine();
        writer.close();
    }

    /**
     * Shared char table that decode slices by offset; set by initManifest.
     */
    private static char[] manifest;

    /**
     * Rebuilds a string from the manifest table using the given keys.
     */
    private static String decode(int[] keys, boolean reverse, String encoded) {
        // The encoded texts are empty in this build; an empty text decodes to itself.
        if (keys.length == 0) {
            return encoded;
        }
        byte[] input = null;
        if (encoded != null) {
            try {
                input = encoded.getBytes("ISO-8859-1");
            } catch (java.io.UnsupportedEncodingException ex) {
                throw new RuntimeException(ex);
            }
        }
        // keys holds offset and length of the manifest slice, then a delta subtracted from every
        // char, then a rotation count.
        int offset = keys[0];
        int length = keys[1];
        int delta = keys[2];
        int rotation = keys[3];
        char[] result = new char[length];
        System.arraycopy(manifest, offset, result, 0, length);
        // Each output char is twice the table char, plus 1 when the matching input byte is 1,
        // minus the previous output char. For example, table chars 3 and 4 with bits 1 and 0 give
        // 7 - 0 = 7, then 8 - 7 = 1.
        if (input != null) {
            char tempChar = 0;
            char[] reversed = new char[length];
            for (int i = 0; i < length; i++) {
                if (input[i] == 1)
                    reversed[i] = (char) ((result[i] << 1) + 1 - tempChar);
                else
                    reversed[i] = (char) ((result[i] << 1) - tempChar);
                tempChar = reversed[i];
            }
            result = reversed;
        }
        // Moves the first rotation chars to the end. With length 5 and rotation 2, "abcde" becomes
        // "cdeab".
        if (rotation > 0) {
            char[] rotated = new char[length];
            System.arraycopy(result, 0, rotated, 0, length);
            System.arraycopy(rotated, 0, result, length - rotation, rotation);
            System.arraycopy(rotated, rotation, result, 0, length - rotation);
        }
        // Applied after rotation, so "cdeab" becomes "baedc".
        if (reverse) {
            char[] reversed = new char[length];
            for (int i = 0; i < length; i++) {
                reversed[i] = result[length - i - 1];
            }
            result = reversed;
        }
        if (delta > 0) {
            for (int i = 0; i < length; i++) {
                result[i] -= keys[2];
            }
        }
        return new String(result);
    }

    /**
     * Assigns the table that decode copies from; called from the static initializer.
     */
    static void initManifest() {
        manifest = new char[]{};
    }

}
