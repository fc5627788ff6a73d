package com.fenronor.jedai.debugging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenronor.jedai.debugging.export_import.ExportImportActivity;
import com.fenronor.jedai.debugging.ui.DebuggingFragment;
import com.fenronor.jedai.debugging.ui.playback.PlaybackFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/**
 * The debugging screens with their resources: the export/import screen and its two buttons, the
 * playback screen before and after a recording is picked, and its date-time picker.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "com.fenronor.jedai.debugging.screens.sandbox")
public class DebuggingScreensTest {

    @Test
    public void exportImportScreenShowsTheDebuggingButtons() {
        ExportImportActivity activity = Robolectric.buildActivity(ExportImportActivity.class).setup().get();

        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.export_import_fragment);
        assertTrue(fragment instanceof DebuggingFragment);
        assertEquals("Debugging data", activity.getSupportActionBar().getTitle().toString());
        Button export = fragment.requireView().findViewById(R.id.exportDatabase);
        Button importButton = fragment.requireView().findViewById(R.id.importDatabase);
        assertEquals("Export debugging data", export.getText().toString());
        assertEquals("Import database", importButton.getText().toString());
        assertTrue(export.isShown() && importButton.isShown());
        assertTrue(export.isEnabled() && importButton.isEnabled());
    }

    @Test
    public void playbackScreenTakesARecordingAndItsRange() throws Exception {
        File recording = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked/day.tsv.gz");
        recording.getParentFile().mkdirs();
        try (GZIPOutputStream out = new GZIPOutputStream(new FileOutputStream(recording))) {
            out.write(("72000000\t1764547200000\t0\t0\t32.085282\t34.781765\n"
                    + "72060000\t1764633600000\t0\t0\t32.085315\t34.781757\n").getBytes(StandardCharsets.UTF_8));
        }
        ExportImportActivity activity = Robolectric.buildActivity(ExportImportActivity.class).setup().get();
        PlaybackFragment playback = PlaybackFragment.Companion.newInstance();
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.export_import_fragment, playback).commitNow();
        View view = playback.requireView();
        assertFalse(view.findViewById(R.id.startPlayback).isEnabled());

        view.findViewById(R.id.openFile).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(recording)));
        for (int i = 0; i < 200 && !view.findViewById(R.id.startPlayback).isEnabled(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(view.findViewById(R.id.startPlayback).isEnabled());
        assertEquals("2025-12-01 00:00 - 2025-12-02 00:00", ((TextView) view.findViewById(R.id.timeRange)).getText().toString());
        assertEquals("2025-12-01 00:00 - 2025-12-02 00:00", ((TextView) view.findViewById(R.id.selecteRange)).getText().toString());

        view.findViewById(R.id.selectStartDate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        assertEquals("2025-12-01", ((TextView) picker.findViewById(R.id.date)).getText().toString());
        assertEquals("00:00", ((TextView) picker.findViewById(R.id.time)).getText().toString());
        assertTrue(picker.findViewById(R.id.datePicker).isShown());
    }
}
