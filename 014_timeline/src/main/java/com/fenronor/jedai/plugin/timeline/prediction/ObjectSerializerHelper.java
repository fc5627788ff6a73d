package com.fenronor.jedai.plugin.timeline.prediction;

import android.util.Base64;

import androidx.annotation.Nullable;

import com.fenronor.jedai.core.logger.JedAILogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Turns a Serializable object into a string that SharedPreferences can keep (Java serialization,
 * Base64) and back; JedAIPrediction keeps its previous prediction so.
 */
class ObjectSerializerHelper {

	private static final JedAILogger sLogger = JedAILogger.getLogger(ObjectSerializerHelper.class);

	private ObjectSerializerHelper() {
	}

	/**
	 * Returns null when the object cannot be serialized.
	 */
	@Nullable
	static String objectToString(Serializable object) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(object);
		} catch (IOException e) {
			sLogger.error(e, "objectToString failed");
			return null;
		}
		return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
	}

	/**
	 * Returns null when the string holds no object that can be read back.
	 */
	@Nullable
	static Object stringToObject(String string) {
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(string, Base64.NO_WRAP)))) {
			return in.readObject();
		} catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
			sLogger.error(e, "stringToObject failed");
			return null;
		}
	}
}
