/*
 * Builds a debugging archive in a temporary directory from selected data sets (a campaign folder
 * with its logs, log files, database files, stats written as JSON, sensor files) and extracts
 * files from archives received as DocumentFile. getJedAIDebuggingDataZip drives packing: it
 * empties the directory, opens a ZipFile there, derives one ZipParameters from the config and
 * hands that same object to every packer. Each packFile call therefore rewrites the entry name on
 * the shared parameters just before adding its stream. Both extraction methods wipe their output
 * directory, copy the archive into it with getZipFileFromDocument, extract, then delete the copy.
 */
package com.fenronor.jedai.debugging.zip;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.documentfile.provider.DocumentFile;

import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.core.api.JedAIApiInternal;
import com.fenronor.jedai.core.common.FileUtils;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.debugging.files.FileNameUtils;
import com.fenronor.jedai.debugging.files.JedAIFileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.AesKeyStrength;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the file provider that locates source files and the internal API that supplies the report
 * ID and stats; both are set once in the constructor.
 */
public class DebuggingDataZipProvider {

	private static final JedAILogger sLogger = JedAILogger.getLogger(DebuggingDataZipProvider.class.getName());

	private static final String JEDAI_MAIN_DB_NAME = "jedai.db";
	private static final String JEDAI_PERSONAL_POI_DB_NAME = "personal_poi.db";
	private static final String AN_CORE_DB_NAME = "an_core.db";
	private static final String FENRONOR_POI_RESOLVE_CACHE_DB_NAME = "fenronor_poi_resolve_cache.db";

	private static final String WEEKDAYS_JSON = "weekdays.json";
	private static final String WEEKEND_JSON = "weekend.json";
	private static final String PROFILE_JSON = "profile.json";
	private static final String EDIT_JSON = "edit.json";

	private static final String ZIP_EXTENSION = "zip";
	/**
	 * Used when opening the archive for writing and when reading an encrypted archive back, so
	 * archives built here can be opened by both extraction methods.
	 */
	private static final String ZIP_PASSWORD = "ZIP_PASSWORD_PLACEHOLDER";

	private final JedAIFileProvider mFileProvider;
	private final JedAIApiInternal mJedApiInternal;

	public DebuggingDataZipProvider(@NonNull JedAIFileProvider fileProvider,
	                                @NonNull JedAIApiInternal jedAIApiInternal) {
		mFileProvider = fileProvider;
		mJedApiInternal = jedAIApiInternal;
	}

	/**
	 * Create zip file using JedAI files. Result depends on config.
	 *
	 * @param config describe what we want to pack
	 * @return zipped file
	 * @throws ZipException if any error occurred
	 */
	public ZipFile getJedAIDebuggingDataZip(@NonNull DebuggingDataZipConfig config) throws ZipException {
		// Everything under config.directory is deleted here, so leftovers from an earlier run,
		// including an archive with the same name, cannot mix into the new one.
		cleanTempDirectory(config.directory);

		File zipTargetFile = new File(config.directory.getPath() + "/" + config.zipFileName);
		// The password only takes effect on entries whose parameters enable encryption; without
		// config.encrypt entries are stored unencrypted.
		ZipFile zipFile = new ZipFile(zipTargetFile, ZIP_PASSWORD.toCharArray());

		// Applied to database entry names, e.g. a UUID of abc turns jedai.db into jedai_abc.db; it
		// stays empty when addUserId is false or no report ID creator exists.
		String filesSuffix = "";
		if (config.addUserId && mJedApiInternal.getReportIDCreator() != null) {
			String uniqueUserId = mJedApiInternal.getReportIDCreator().getUUID();
			filesSuffix = "_" + uniqueUserId;
		}

		// This single object is mutated per entry by updateFileNameInZip, so its name setting
		// changes throughout the packing below.
		ZipParameters parameters = getZipParameters(config);

		// If no category sets this, the method throws rather than return an archive that was never
		// given any data.
		boolean anyDataZipped = false;

		if (config.packJema) {
			// Runs before any packer writes an entry name into the shared parameters.
			packJema(zipFile, parameters);
			anyDataZipped = true;
		}

		if (config.packLogs) {
			// Log failures are logged and swallowed, so they do not stop the categories that
			// follow.
			try {
				packLogs(zipFile, parameters);
				anyDataZipped = true;
			} catch (ZipException e) {
				sLogger.error(e, e.getMessage());
			}
		}

		if (config.packDatabase) {
			try {
				packDatabases(JEDAI_MAIN_DB_NAME, zipFile, parameters, filesSuffix);
				// The flag is set after the main database, so a later failure among the other
				// three still counts as data packed, while skipping the databases after the
				// failing one.
				anyDataZipped = true;
				packDatabases(JEDAI_PERSONAL_POI_DB_NAME, zipFile, parameters, filesSuffix);
				packDatabases(AN_CORE_DB_NAME, zipFile, parameters, filesSuffix);
				packDatabases(FENRONOR_POI_RESOLVE_CACHE_DB_NAME, zipFile, parameters, filesSuffix);
			} catch (ZipException e) {
				sLogger.error(e, e.getMessage());
			}
		}

		if (config.packProfiles) {
			packProfiles(zipFile, parameters, filesSuffix);
		}

		if (config.packSchedule) {
			packSchedule(zipFile, parameters, filesSuffix);
		}

		if (config.packMicroSegments) {
			// The JSON file is written inside the freshly emptied directory; the delete clears any
			// file left at that path before it is rewritten.
			File segmentsTargetFile = new File(config.directory.getPath() + "/microsegments.json");
			segmentsTargetFile.delete();
			File segmentsFile = new File(segmentsTargetFile.getAbsolutePath());
			packMicroSegments(segmentsFile, zipFile, parameters);
			anyDataZipped = true;
		}

		if (config.packSensors) {
			packSensors(zipFile, parameters);
			anyDataZipped = true;
		}

		// Reached when only categories whose flag is never set were requested, or when log and
		// database packing both failed.
		if (!anyDataZipped) {
			throw new ZipException("Can't zip requested data");
		}

		return zipFile;
	}

	/**
	 * @param context         context
	 * @param zipFile         input zip file
	 * @param fileName        name of zipped file
	 * @param extractedDirPath folder for saving unzipped file
	 * @return extracted file
	 */
	@Nullable
	public DocumentFile extractFileFromZip(@NonNull Context context,
	                                       @NonNull DocumentFile zipFile,
	                                       @NonNull String fileName,
	                                       @NonNull String extractedDirPath) {
		// Clearing the output directory first ensures the returned file comes from this archive
		// and not from an earlier extraction.
		FileUtils.deleteRecursive(new File(extractedDirPath));
		try {
			ZipFile archive = getZipFileFromDocument(context, zipFile, extractedDirPath);
			// fileName must match the entry path inside the archive, e.g. logs/app.log, which is
			// extracted to extractedDirPath/logs/app.log, the same path returned below.
			archive.extractFile(fileName, extractedDirPath);
			// The archive copy shares the output directory, so it is removed to leave only
			// extracted content.
			final File deleteMe = new File(extractedDirPath, zipFile.getName());
			deleteMe.delete();
			return DocumentFile.fromFile(new File(extractedDirPath, fileName));
		} catch (Exception e) {
			sLogger.error("Cant't unzip file, error : {0}", e.getMessage());
			return null;
		}
	}

	/**
	 * @param context            context
	 * @param zipFile            input zip file
	 * @param fileExtentions     extensions of zipped files to extract
	 * @param extractedDirPath   folder for saving unzipped file
	 * @return extracted files
	 */
	@NonNull
	public List<DocumentFile> extractFilesFromZip(@NonNull Context context,
	                                              @Nullable DocumentFile zipFile,
	                                              @NonNull Set<String> fileExtentions,
	                                              @NonNull String extractedDirPath) {
		// A name is required because the local copy of the archive is named after the document.
		if (zipFile == null || TextUtils.isEmpty(zipFile.getName())) {
			sLogger.error("Cant't unzip folder, zip file is null or unnamed");
			return new ArrayList<>();
		}
		FileUtils.deleteRecursive(new File(extractedDirPath));
		try {
			ZipFile archive = getZipFileFromDocument(context, zipFile, extractedDirPath);
			List<FileHeader> fileHeaders = archive.getFileHeaders();
			String fileName;
			for (FileHeader header : fileHeaders) {
				fileName = header.getFileName();
				// The extension is the text after the last dot, matched case-sensitively, e.g.
				// db/jedai_abc.db gives db; names without a dot are skipped.
				int i = fileName.lastIndexOf('.');
				if (i < 0 || !fileExtentions.contains(fileName.substring(i + 1))) {
					continue;
				}
				// Folder prefixes are stripped so matches land directly in extractedDirPath, e.g.
				// logs/app.log is written as app.log; a slash at index 0 is kept.
				i = fileName.lastIndexOf('/');
				if (i > 0) {
					fileName = fileName.substring(i + 1);
				}
				archive.extractFile(header, extractedDirPath, fileName);
			}
			// Deleted before listing so the returned list holds only extracted files.
			final File deleteMe = new File(extractedDirPath, zipFile.getName());
			deleteMe.delete();
			DocumentFile resultFolder = DocumentFile.fromFile(new File(extractedDirPath));
			if (!resultFolder.exists() || !resultFolder.isDirectory()) {
				throw new IOException("No resulting folder under " + extractedDirPath);
			}
			// The returned list is fixed-size, so callers cannot add or remove elements.
			return Arrays.asList(resultFolder.listFiles());
		} catch (Exception e) {
			// Any failure returns an empty list, never a partial one.
			sLogger.error("Cant't unzip folder, error : {0}", e.getMessage());
			return new ArrayList<>();
		}
	}

	@NonNull
	private ZipParameters getZipParameters(@NonNull DebuggingDataZipConfig config) {
		// Without config.encrypt the library defaults are kept and entries are not encrypted.
		ZipParameters parameters = new ZipParameters();
		if (config.encrypt) {
			parameters.setEncryptFiles(true);
			parameters.setEncryptionMethod(EncryptionMethod.AES);
			parameters.setAesKeyStrength(AesKeyStrength.KEY_STRENGTH_256);
		}
		return parameters;
	}

	private ZipFile getZipFileFromDocument(@NonNull Context context,
	                                       @NonNull DocumentFile documentFile,
	                                       @NonNull String extractedDirPath) throws IOException {
		File originalZipFolder = new File(extractedDirPath);
		// mkdir creates only the last folder, so the parent of extractedDirPath must already
		// exist.
		originalZipFolder.mkdir();
		File zipOriginalFile = new File(originalZipFolder, documentFile.getName());
		// A null stream makes writeStreamToFile write nothing, so the archive opened below has no
		// local copy behind it.
		InputStream inputStream = context.getContentResolver().openInputStream(documentFile.getUri());
		writeStreamToFile(inputStream, zipOriginalFile);
		ZipFile zipFile = new ZipFile(zipOriginalFile);
		// The password is set only for encrypted archives.
		if (zipFile.isEncrypted()) {
			zipFile.setPassword(ZIP_PASSWORD.toCharArray());
		}
		return zipFile;
	}

	/**
	 * Delete the directory with its content and create it again empty
	 *
	 * @param directory temporary directory
	 */
	private void cleanTempDirectory(@NonNull File directory) {
		FileUtils.deleteRecursive(directory);
		directory.mkdirs();
	}

	private void packLogs(@NonNull ZipFile zipFile, @NonNull ZipParameters parameters) throws ZipException {
		// A missing or unlistable log directory adds nothing and is not an error, so the caller
		// still counts logs as packed.
		if (!mFileProvider.getLogFiles().exists() || mFileProvider.getLogFiles().list() == null) {
			return;
		}
		File[] fileList = mFileProvider.getLogFiles().listFiles();
		if (fileList != null && fileList.length > 0) {
			packFiles(zipFile, parameters, fileList, "logs");
		}
	}

	private void packDatabases(@NonNull String dbName,
	                           @NonNull ZipFile zipFile,
	                           @NonNull ZipParameters parameters,
	                           @Nullable String fileSuffix) throws ZipException {
		// Every file the provider returns for this database goes under db/ with the suffix added
		// to its name.
		packFiles(zipFile, parameters, mFileProvider.getDatabaseFiles(dbName), "db", fileSuffix);
	}

	private void packProfiles(@NonNull ZipFile zipFile,
	                          @NonNull ZipParameters parameters,
	                          @Nullable String fileSuffix) throws ZipException {
		throw new ZipException("Profile packing is not implemented yet");
	}

	private void packSchedule(@NonNull ZipFile zipFile,
	                          @NonNull ZipParameters parameters,
	                          @Nullable String fileSuffix) throws ZipException {
		throw new ZipException("Schedule packing is not implemented yet");
	}

	private void packMicroSegments(@NonNull File file,
	                               @NonNull ZipFile zipFile,
	                               @NonNull ZipParameters parameters) throws ZipException {
		// Writing calculated MicroSegments to microsegments.json
		ArrayList<String> result = new ArrayList<>();
		Map<String, Stats.Type> userDefinedStats = mJedApiInternal.getUserDefinedStats();
		if (userDefinedStats != null) {
			for (String userDefined : userDefinedStats.keySet()) {
				Stats stats = mJedApiInternal.getStats(userDefined, null, null, null);
				if (stats != null) {
					try {
						result.add(createStatsJsonObject(stats).toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
		// The list's toString produces JSON array text because each element is JSON object text,
		// e.g. [{"Name":"a","Value":1}]; no stats gives [].
		try (FileWriter fileWriter = new FileWriter(file)) {
			fileWriter.write(result.toString());
			fileWriter.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Stored as microsegments/microsegments.json, without a user suffix.
		packFile(zipFile,
				parameters,
				file,
				"microsegments",
				null);
	}

	private JSONObject createStatsJsonObject(Stats stats) throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("Name", stats.getName());
		// A metric type without a case here leaves the object with Name only.
		switch (stats.getMetricType()) {
			case STRING:
				jsonObject.put("Value", stats.getStringValue());
				break;
			case DECIMAL:
				jsonObject.put("Value", stats.getDecimalValue());
				break;
			case INTEGER:
				jsonObject.put("Value", stats.getIntegerValue());
				break;
		}
		return jsonObject;
	}

	private void packSensors(@NonNull ZipFile zipFile, @NonNull ZipParameters parameters) throws ZipException {
		packFiles(zipFile, parameters, mFileProvider.getSensorFiles(), "sensors");
	}

	private void packJema(@NonNull ZipFile zipFile, @NonNull ZipParameters parameters) throws ZipException {
		File campaignsDirectory = mFileProvider.getJemaDirectory();
		// The folder is added with the shared parameters before any entry name has been set on
		// them.
		zipFile.addFolder(campaignsDirectory, parameters);
		packFiles(zipFile, parameters, mFileProvider.getJemaLogs(), "jema");
	}

	private void packFiles(@NonNull ZipFile zipFile,
	                       @NonNull ZipParameters parameters,
	                       @NonNull File[] files,
	                       String subPath) throws ZipException {
		packFiles(zipFile, parameters, files, subPath, null);
	}

	private void packFiles(@NonNull ZipFile zipFile,
	                       @NonNull ZipParameters parameters,
	                       @NonNull File[] files,
	                       @Nullable String subPath,
	                       @Nullable String fileNameSuffix) throws ZipException {
		// Files are added in array order; the first failure stops the remaining ones.
		for (File file : files) {
			packFile(zipFile, parameters, file, subPath, fileNameSuffix);
		}
	}

	private void packFile(@NonNull ZipFile zipFile,
	                      @NonNull ZipParameters parameters,
	                      @NonNull File file,
	                      @Nullable String subPath,
	                      @Nullable String fileNameSuffix) throws ZipException {
		// Opening the stream first means a missing file fails before the shared parameters change;
		// IOException is wrapped so callers deal only with ZipException.
		try (FileInputStream inputStream = new FileInputStream(file)) {
			// addStream takes the entry name from the parameters, so it must be set before every
			// call.
			updateFileNameInZip(parameters, file, subPath, fileNameSuffix);
			zipFile.addStream(inputStream, parameters);
		} catch (IOException e) {
			throw new ZipException(e);
		}
	}

	private void updateFileNameInZip(@NonNull ZipParameters parameters,
	                                 @NonNull File file,
	                                 @Nullable String subPath,
	                                 @Nullable String filesSuffix) {
		// A file jedai.db with suffix _abc and subPath db becomes db/jedai_abc.db; a null or empty
		// suffix keeps the name and a null or empty subPath puts the entry at the archive root.
		String fileName = TextUtils.isEmpty(filesSuffix)
				? file.getName()
				: FileNameUtils.getFileNameWithoutExtension(file.getName()) + filesSuffix + "." + FileNameUtils.getFileExtension(file.getName());
		parameters.setFileNameInZip(TextUtils.isEmpty(subPath) ? fileName : subPath + "/" + fileName);
	}

	private void writeStreamToFile(InputStream inputStream, @NonNull File file) throws IOException {
		// Both streams are closed by the try-with-resources, including the caller's input stream.
		if (inputStream != null) {
			try (inputStream; FileOutputStream outputStream = new FileOutputStream(file)) {
				// Copies in 1024-byte chunks until read returns -1 at end of stream.
				byte[] buffer = new byte[1024];
				int length = inputStream.read(buffer);
				while (length > 0) {
					outputStream.write(buffer, 0, length);
					length = inputStream.read(buffer);
				}
				outputStream.flush();
			}
		}
	}
}
