package com.fenronor.jedai.core.internal;

import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.reporter.IReportFactory;
import com.fenronor.jedai.core.reporter.Report;
import com.fenronor.jedai.core.reporter.StreamReport;

import java.io.IOException;
import java.util.Locale;

public class StreamReportFactory implements IReportFactory {

	private static final JedAILogger logger = JedAILogger.getLogger(StreamReportFactory.class);
	private final GeofenceConfig configSource;
	private final TransitionGroup reportStore;

	public StreamReportFactory(final GeofenceConfig configSource, TransitionGroup reportStore) {
		this.reportStore = reportStore;
		this.configSource = configSource;
	}

	@Override
	public String getId() {
		return decrypt(28 + (ViewConfiguration.getPressedStateDuration() >> 16), "", (byte) (118 - AndroidCharacter.getMirror('0'))).intern();
	}

	@Override
	public Report generate() throws IOException {

		String redirect = configSource.sdkConfig().getFenronorDefaultConfig().getReport().getVisits().getHistorical().getUrl();
		String url = String.format(Locale.ENGLISH, decrypt(7 + ExpandableListView.getPackedPositionChild(0L), "", (byte) (56 + TextUtils.getCapsMode("", 0, 0))).intern(), redirect, 9);


		final String reportKey = decrypt(23 + ImageFormat.getBitsPerPixel(0), "", (byte) (105 + TextUtils.getTrimmedLength(""))).intern();
		String content = reportStore.read(reportKey);
		if (content == null) {
			logger.fine(decrypt(46 - Drawable.resolveOpacity(0, 0), "", (byte) (125 + ExpandableListView.getPackedPositionGroup(0L))).intern());
			return null;
		}

		return new StreamReport(url, content, true);
	}

	private static char[] alphabetTable;
	private static char shiftKey;

	private static String decrypt(int count, String enc, byte deep) {
		char[] chars = enc != null ? enc.toCharArray() : null;
		int len = count;
		char[] encryptedChars = chars;
		byte numRotations = deep;

		char[] alphabet = StreamReportFactory.alphabetTable;
		int alphabetSize = len;
		char shiftChar = StreamReportFactory.shiftKey;
		byte rotations = numRotations;
		char[] encChars = encryptedChars;

		char[] result = new char[alphabetSize];


		// Handle the case where the string length is odd
		if (alphabetSize % 2 != 0) {
			// Replace the last character with its decoded version (it is not part of a pair)
			int lastIndex = alphabetSize - 1;
			result[lastIndex] = (char) (encChars[lastIndex] - rotations);
		}

		// Process character pairs
		for (int i = 0; i < alphabetSize - 1; i += 2) {
			char char1 = encChars[i];
			char char2 = encChars[i + 1];
			if (char1 == char2) {
				// Identical characters are only shifted back
				result[i] = (char) (char1 - rotations);
				result[i + 1] = (char) (char2 - rotations);
				continue;
			}
			int posChar1 = CharTable.indexOf(char1, shiftChar);
			int shiftCount = CharTable.wrapIndex(char1, shiftChar);
			int posChar2 = CharTable.indexOf(char2, shiftChar);
			int shiftCount2 = CharTable.wrapIndex(char2, shiftChar);

			// Different shift counts are decoded per position; equal ones share the same logic
			if (shiftCount != shiftCount2) {
				// Decode each character individually
				if (posChar1 == posChar2) {
					int shiftedPos1 = CharTable.shift(shiftCount, shiftChar);
					int shiftedPos2 = CharTable.shift(shiftCount2, shiftChar);
					int decryptedPos1 = CharTable.mix(posChar1, shiftedPos1, shiftChar);
					int decryptedPos2 = CharTable.mix(posChar2, shiftedPos2, shiftChar);
					result[i] = alphabet[decryptedPos1];
					result[i + 1] = alphabet[decryptedPos2];
				} else {
					int decryptedPos1 = CharTable.mix(posChar1, shiftCount2, shiftChar);
					int decryptedPos2 = CharTable.mix(posChar2, shiftCount, shiftChar);
					result[i] = alphabet[decryptedPos1];
					result[i + 1] = alphabet[decryptedPos2];
				}
			} else {
				// Decode both characters with the same logic
				int shiftedPos1 = CharTable.shift(posChar1, shiftChar);
				int shiftedPos2 = CharTable.shift(posChar2, shiftChar);
				int decryptedPos1 = CharTable.mix(shiftedPos1, shiftCount, shiftChar);
				int decryptedPos2 = CharTable.mix(shiftedPos2, shiftCount2, shiftChar);
				result[i] = alphabet[decryptedPos1];
				result[i + 1] = alphabet[decryptedPos2];
			}
		}

		return new String(result);
	}

	static void initKeys() {
		alphabetTable = new char[]{};
		shiftKey = 5;
	}

	static {
		initKeys();
	}
}
