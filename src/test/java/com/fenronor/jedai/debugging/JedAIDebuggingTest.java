package com.fenronor.jedai.debugging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;

import com.fenronor.jedai.common.playback.PlaybackConfig;
import com.fenronor.jedai.common.playback.PlaybackStateListener;
import com.fenronor.jedai.core.api.JedAI;
import com.fenronor.jedai.debugging.export_import.ExportImportActivity;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.FileHeader;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The debugging facade on the SDK as a host sets it up: the shared debugging zip, the import of a
 * database (a .db, or a .zip holding jedai.db) and the refusal of other files, and the playback
 * config that one restart uses.
 *
 * The SDK is one per process and Robolectric shares static state among the test classes of one
 * sandbox, so this class asks for a sandbox of its own. JedAIDebugging keeps the files of the
 * context of its first use, so the test that builds the zip runs first (by name).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.fenronor.jedai.debugging.sandbox")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class JedAIDebuggingTest {

    private Context context;
    private JedAIDebugging debugging;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        if (JedAI.getInstance() == null) {
            JedAI.setup(context, "debugging-test");
        }
        JedAIDebugging.setup(context);
        debugging = JedAIDebugging.getInstance();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A file the host hands to the import, as a picker would: a content URI of the app's provider. */
    private Uri pick(File file) {
        return DebuggingFileProvider.getFileUri(context, file);
    }

    private File database(String name, int value) {
        File file = new File(context.getFilesDir(), "debugging_tmp/" + name);
        file.getParentFile().mkdirs();
        file.delete();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE Visit (Id INTEGER)");
        db.execSQL("INSERT INTO Visit VALUES (?)", new Object[]{value});
        db.close();
        return file;
    }

    private int importedValue() {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("jedai.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = db.rawQuery("SELECT Id FROM Visit", null);
        cursor.moveToFirst();
        int value = cursor.getInt(0);
        cursor.close();
        db.close();
        return value;
    }

    /**
     * One scenario, as the FileProvider keeps the file roots of the first context it serves: the
     * zip shared with another app, then imports through content URIs, as a file picker gives them.
     */
    @Test
    public void aSharedZipReachesTheOtherAppAndADatabaseImportsBackWhileOtherFilesAreRefused() throws Exception {
        new File(context.getFilesDir(), "jema").mkdirs(); // the campaigns folder, which the zip packs
        Intent chooser = debugging.getDebuggingDataShareIntent();

        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("message/rfc822", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals(context.getPackageName() + ".debugging.fileprovider", stream.getAuthority());
        ZipFile zip = new ZipFile(new File(context.getFilesDir(), "debugging_tmp/" + stream.getLastPathSegment()));
        assertTrue(zip.isEncrypted());
        List<String> names = new ArrayList<>();
        for (FileHeader header : zip.getFileHeaders()) {
            names.add(header.getFileName());
        }
        assertEquals(Arrays.asList("jema/", "microsegments/microsegments.json"), names);
        // The send intent keeps the user's address.
        Intent sendTo = debugging.getDebuggingDataSendIntent("user@example.com").getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("user@example.com", sendTo.getData().getSchemeSpecificPart());

        // A .db file is copied in as jedai.db.
        assertTrue(debugging.importDatabase(pick(database("jedai.db", 7))));
        assertEquals(7, importedValue());

        // A .zip gives its jedai.db, and its unpacking folder goes.
        File zipped = new File(context.getFilesDir(), "debugging_tmp/backup.zip");
        new ZipFile(zipped).addFile(database("jedai.db", 9));
        assertTrue(debugging.importDatabase(pick(zipped)));
        assertEquals(9, importedValue());
        assertFalse(new File(context.getCacheDir(), "com.fenronor.jedai.debugging.unzip").exists());

        // Any other file is refused, and the database stays as it was.
        File notes = new File(context.getFilesDir(), "debugging_tmp/notes.txt");
        Files.write(notes.toPath(), "not a database".getBytes(StandardCharsets.UTF_8));
        assertFalse(debugging.importDatabase(pick(notes)));
        assertEquals(9, importedValue());
        // Picked on the screen, which is left before the import ends: the toast still tells.
        ActivityController<ExportImportActivity> screen = Robolectric.buildActivity(ExportImportActivity.class).setup();
        screen.get().getSupportFragmentManager().findFragmentById(R.id.export_import_fragment)
                .onActivityResult(100, Activity.RESULT_OK, new Intent().setData(pick(notes)));
        screen.pause().stop().destroy();
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Import failed", ShadowToast.getTextOfLatestToast());

        // Without the storage permission nothing is imported.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertFalse(debugging.importDatabase(pick(database("jedai.db", 11))));
        assertEquals(9, importedValue());
    }

    /**
     * The config is read at the next start (setupPlayback, before the SDK is built), and one
     * startPlayback uses it up. The SDK here was built before it, so nothing plays
     * (JedAIDebuggingPlaybackTest plays one).
     */
    @Test
    public void savedPlaybackConfigHoldsForOneStartPlayback() {
        assertFalse(JedAIDebugging.isPlaybackMode());
        debugging.savePlaybackConfig(new PlaybackConfig(true, "/data/sensor_data", 1_000L, 2_000L));

        JedAIDebugging.setupPlayback(context);
        assertTrue(JedAIDebugging.isPlaybackMode());
        debugging.startPlayback(new PlaybackStateListener() {
            @Override
            public void onStateChange(int state) {
            }

            @Override
            public void onPlaybackProgress(long current, int progress) {
            }
        });

        assertFalse(JedAIDebugging.isPlaybackMode());
        JedAIDebugging.setupPlayback(context);
        assertFalse(JedAIDebugging.isPlaybackMode());
    }
}
