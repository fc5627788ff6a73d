package com.fenronor.jedai.debugging.zip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.documentfile.provider.DocumentFile;

import com.fenronor.jedai.common.stats.DataType;
import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.core.api.JedAIApiInternal;
import com.fenronor.jedai.debugging.files.JedAIFileProvider;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.FileHeader;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The debugging zip: which of the SDK's files it packs and under which folders, the user-defined
 * stats it writes, and the extraction of files back out of it.
 */
@RunWith(RobolectricTestRunner.class)
public class DebuggingDataZipProviderTest {

    private Context context;
    private File workingDir;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        workingDir = new File(context.getFilesDir(), "debugging_tmp");
    }

    /** The SDK's internal API as far as the zip reads it: one user-defined stat with its value. */
    private static JedAIApiInternal api() {
        Stats visits = (Stats) Proxy.newProxyInstance(Stats.class.getClassLoader(), new Class<?>[]{Stats.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getName": return "home_visits";
                        case "getMetricType": return DataType.INTEGER;
                        case "getIntegerValue": return 3L;
                        default: return null;
                    }
                });
        return (JedAIApiInternal) Proxy.newProxyInstance(JedAIApiInternal.class.getClassLoader(), new Class<?>[]{JedAIApiInternal.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getUserDefinedStats": return Collections.singletonMap("home_visits", (Stats.Type) null);
                        case "getStats": return args[0].equals("home_visits") ? visits : null;
                        default: return null;
                    }
                });
    }

    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static List<String> entries(ZipFile zip) throws Exception {
        List<String> names = new ArrayList<>();
        for (FileHeader header : zip.getFileHeaders()) {
            names.add(header.getFileName());
        }
        Collections.sort(names);
        return names;
    }

    @Test
    public void zipPacksTheSdkFilesUnderTheirFolders() throws Exception {
        write(new File(context.getFilesDir(), "jema/campaign-1.json"), "{}");
        write(new File(context.getFilesDir(), "lambda-campaign-1.log"), "fired");
        write(new File(context.getFilesDir(), "logs/sdk.log"), "log line");
        write(new File(context.getFilesDir(), "all-sensors-1.gz"), "sensors");
        write(context.getDatabasePath("jedai.db"), "db");
        write(context.getDatabasePath("other.db"), "not packed");
        DebuggingDataZipProvider provider = new DebuggingDataZipProvider(new JedAIFileProvider(context), api());

        ZipFile zip = provider.getJedAIDebuggingDataZip(new DebuggingDataZipConfig(workingDir, "debug.zip",
                false, false, true, true, false, false, true, true, true));

        assertEquals(Arrays.asList("db/jedai.db", "jema/", "jema/campaign-1.json", "jema/lambda-campaign-1.log",
                "logs/sdk.log", "microsegments/microsegments.json", "sensors/all-sensors-1.gz"), entries(zip));
        assertFalse(zip.isEncrypted());
        zip.extractFile("microsegments/microsegments.json", context.getCacheDir().getPath());
        JSONArray stats = new JSONArray(new String(Files.readAllBytes(
                new File(context.getCacheDir(), "microsegments/microsegments.json").toPath()), StandardCharsets.UTF_8));
        assertEquals("home_visits", stats.getJSONObject(0).getString("Name"));
        assertEquals(3, stats.getJSONObject(0).getInt("Value"));
    }

    @Test
    public void anEncryptedZipOpensWithTheProvidersPasswordAndAnEarlierZipIsGone() throws Exception {
        new File(context.getFilesDir(), "jema").mkdirs();
        write(context.getDatabasePath("jedai.db"), "db");
        DebuggingDataZipProvider provider = new DebuggingDataZipProvider(new JedAIFileProvider(context), api());
        provider.getJedAIDebuggingDataZip(new DebuggingDataZipConfig(workingDir, "first.zip"));

        ZipFile zip = provider.getJedAIDebuggingDataZip(new DebuggingDataZipConfig(workingDir, "second.zip",
                false, true, true, true, false, false, true, true, true));

        assertFalse(new File(workingDir, "first.zip").exists());
        assertTrue(zip.isEncrypted());
        List<DocumentFile> dbs = provider.extractFilesFromZip(context, DocumentFile.fromFile(zip.getFile()),
                Collections.singleton("db"), new File(context.getCacheDir(), "out").getPath());
        assertEquals(1, dbs.size());
        assertEquals("jedai.db", dbs.get(0).getName());
        assertEquals("db", new String(Files.readAllBytes(new File(context.getCacheDir(), "out/jedai.db").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void extractionKeepsTheAskedExtensionsWithoutTheirFolders() throws Exception {
        File source = new File(context.getCacheDir(), "recording.zip");
        ZipFile zip = new ZipFile(source);
        for (String name : Arrays.asList("sensors/day-1.gz", "sensors/day-2.data", "notes.txt", "README")) {
            File file = new File(context.getCacheDir(), "in/" + name);
            write(file, name);
            net.lingala.zip4j.model.ZipParameters parameters = new net.lingala.zip4j.model.ZipParameters();
            parameters.setFileNameInZip(name);
            zip.addFile(file, parameters);
        }
        DebuggingDataZipProvider provider = new DebuggingDataZipProvider(new JedAIFileProvider(context), api());

        List<DocumentFile> files = provider.extractFilesFromZip(context, DocumentFile.fromFile(source),
                new HashSet<>(Arrays.asList("gz", "data")), new File(context.getCacheDir(), "sensor_data").getPath());

        List<String> names = new ArrayList<>();
        for (DocumentFile file : files) {
            names.add(file.getName());
        }
        Collections.sort(names);
        assertEquals(Arrays.asList("day-1.gz", "day-2.data"), names);
        DocumentFile readme = provider.extractFileFromZip(context, DocumentFile.fromFile(source), "README",
                new File(context.getCacheDir(), "one").getPath());
        assertEquals("README", readme.getName());
        assertTrue(readme.exists());
    }
}
