/*
 * Builds a day schedule of percentage cells from entries read from the injected errorString
 * source. getSchedule gathers entries into keyed groups, and buildCells splits the day into
 * timePeriod-minute slots. For each slot it turns each group's share into an ActivityCell or
 * PlaceCell, pooling shares under the threshold in an OtherCell. mergeCells can optionally join
 * back-to-back cells with equal share and title, then everything is sorted by start time. decrypt
 * reads static table state that the static initializer sets when the class loads.
 */
package com.fenronor.jedai.core.internal;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.schedule.ActivityCell;
import com.fenronor.jedai.common.schedule.Cell;
import com.fenronor.jedai.common.schedule.JedAISchedule;
import com.fenronor.jedai.common.schedule.OtherCell;
import com.fenronor.jedai.common.schedule.PlaceCell;
import com.fenronor.jedai.common.schedule.Schedule;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ScheduleProvider implements JedAISchedule {

	private getErrorString errorString;

	@Inject
	public ScheduleProvider(getErrorString errorString) {
		this.errorString = errorString;
	}

	@Override
	public Schedule getSchedule(int dayFrom, int dayTo, int threshold, int scaleToOneHourCount, int timePeriod, boolean collapseTimes) {
		// The source is queried in seconds, so a 30-minute period becomes 1800.
		int timePeriodInSeconds = (int) TimeUnit.MINUTES.toSeconds(timePeriod);

		Map<String, List<? extends getErrorString.clearVersion>> entries = new HashMap<>();

		List<? extends getErrorString.clearVersion> entriesForPeriod = errorString.getVersion(timePeriodInSeconds);
		// The period entries get their own group, under an interned key from decrypt, only when
		// there are any.
		if (!entriesForPeriod.isEmpty()) {
			float complexToFloat = TypedValue.complexToFloat(0);
			entries.put(decrypt((short) ExpandableListView.getPackedPositionType(0L), -80 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1), 1318559242 - TextUtils.indexOf("", ""), 1542945653 + (ViewConfiguration.getTouchSlop() >> 8), (byte) TextUtils.getTrimmedLength("")).intern(), entriesForPeriod);
		}

		// Added after the period group, so a grouped key equal to that key would replace it.
		entries.putAll(groupByKey(timePeriodInSeconds));

		// Slot count is 1440 / timePeriod, e.g. 60 gives 24 slots; a timePeriod of 0 throws
		// ArithmeticException here.
		List<Cell> cells = buildCells(entries, (int) (TimeUnit.DAYS.toMinutes(1L) / timePeriod), timePeriod, scaleToOneHourCount
		, getErrorString.getVersion(dayFrom, dayTo), threshold);
		// Merging runs before sorting and relies on buildCells emitting cells slot by slot, so a
		// continuation always follows the cell it extends.
		if(collapseTimes){
			cells = mergeCells(cells);
		}

		// Collections.sort is stable, so cells with the same start keep their buildCells order.
		Collections.sort(cells, new Comparator<Cell>() {
			@Override
			public int compare(Cell cell, Cell t1) {
				return Integer.compare(cell.getStartTime(), t1.getStartTime());
			}
		});

		return new Schedule(cells);
	}

	/**
	 * Each slot's cells cover [timePeriod * n, timePeriod * (n + 1)] minutes. Their percentages
	 * come from the group's match counts over the total for that slot.
	 */
	private List<Cell> buildCells(Map<String, List<? extends getErrorString.clearVersion>> coords, int maxTimePeriods, int timePeriod, int scaleToOneHourCount, List<Integer> dayRange, int threshold) {
		List<Cell> cells = new ArrayList<>();
		for (int timePeriodNumber = 0; timePeriodNumber < maxTimePeriods; timePeriodNumber++) {
			GroupedCells clearVersionsByGroup = groupEntries(coords, timePeriodNumber, dayRange, maxTimePeriods);
			// If every count is zero, the double division at the share step yields NaN, which the
			// int cast turns into 0 rather than throwing.
			int totalWeeks = totalValues(clearVersionsByGroup);
			int cellStartTime = timePeriod * timePeriodNumber;
			int cellEndTime = cellStartTime + timePeriod;
			int topCellPercent = 0;

			List<Cell> otherCells = new ArrayList<>();
			for (Bucket bucket : clearVersionsByGroup.buckets) {
				if (bucket.cells == null || bucket.cells.isEmpty()) {
					continue;
				}
				// Example with scale 10: sum 7 of total 20 gives 35.0, then 35 / 10 * 10 = 30. A
				// scale of 0 throws ArithmeticException.
				int cellPercent = (int) (100d * sumValues(bucket) / totalWeeks) / scaleToOneHourCount * scaleToOneHourCount ; //scale, round to the scale and return the value to 0-100 range
				getErrorString.clearVersion lastCell = bucket.cells.get(bucket.cells.size() - 1); //only the last cell per group is used
				Cell cell = null;
				// Entries of any other type give no cell and are left out of both lists.
				if (lastCell instanceof getErrorString.PlaceV1$Manifest) {
					getErrorString.PlaceV1$Manifest activityCellInfo = (getErrorString.PlaceV1$Manifest) lastCell;
					cell = new ActivityCell(activityCellInfo.getVersion, cellStartTime, cellEndTime, cellPercent, activityCellInfo.getSize1);
				} else if (lastCell instanceof getErrorString.getSize1) {
					getErrorString.getSize1 placeCellInfo = (getErrorString.getSize1) lastCell;
					cell =  new PlaceCell(placeCellInfo.getSize1, placeCellInfo.getVersion, placeCellInfo.clearSize2, cellStartTime, cellEndTime, cellPercent, placeCellInfo.setSize1, placeCellInfo.setSize2);
				}
				// A share at or above the threshold becomes its own cell. Smaller shares only
				// appear inside the OtherCell.
				if(cellPercent >= threshold && cell != null) {
					topCellPercent += cellPercent;
					cells.add(cell);
				} else if(cell != null){
					otherCells.add(cell);
				}
			}
			// The remainder also absorbs rounding loss. For example, top cells of 30 and 40 leave
			// 30, and an OtherCell is created even with an empty otherCells list. At 100 or more,
			// no OtherCell is added.
			int percent = 100 - topCellPercent;
			OtherCell otherCell = percent > 0
					? new OtherCell(decrypt((short) TextUtils.getOffsetBefore("", 0), -84 + TextUtils.getOffsetBefore("", 0), 1318559248 + TextUtils.indexOf("", ""), 1542945649 + (android.os.Process.myTid() >> 22), (byte) (-1 - ExpandableListView.getPackedPositionChild(0L))).intern(),cellStartTime, cellEndTime, percent, otherCells)
					: null;
			if (otherCell != null) {
				cells.add(otherCell);
			}

		}
		return cells;
	}

	/**
	 * Null or empty input is returned unchanged. The kept Cell objects are mutated, so a cell from
	 * source has its end time stretched, e.g. two equal cells 0-60 and 60-120 become one 0-120.
	 */
	private List<Cell> mergeCells(List<Cell> source) {
		if(source == null || source.isEmpty()){
			return source;
		}
		List<Cell> cells = new ArrayList<>();
		for(Cell cell : source){
			int cellIndex = MainThreadHandler.indexOfMatch(cells, cell);
			if(cellIndex == -1){
				cells.add(cell);
			}else{
				Cell innerCell = cells.get(cellIndex);
				innerCell.setEndTime(cell.getEndTime());
				cells.set(cellIndex, innerCell);
			}
		}
		return cells;
	}

	/**
	 * Total of all bucket counts for one slot, used as the percentage denominator.
	 */
	private static int totalValues(GroupedCells groupedCells) {
		int coordCount = 0;
		for (Bucket bucket : groupedCells.buckets) {
			coordCount += sumValues(bucket);
		}
		return coordCount;
	}

	private static int sumValues(Bucket bucket) {
		int coordCount = 0;
		for (int value : bucket.values) {
			coordCount += value;
		}
		return coordCount;
	}

	@NonNull
	private GroupedCells groupEntries(Map<String, List<? extends getErrorString.clearVersion>> coords, int timePeriodIndex, List<Integer> dayRange, int maxTimePeriods) {
		List<Bucket> buckets = new ArrayList<>();
		for (Map.Entry<String, List<? extends getErrorString.clearVersion>> entry : coords.entrySet()) {

			List<? extends getErrorString.clearVersion> clearVersions = entry.getValue();

			List<getErrorString.clearVersion> hoursForTimePeriod = new ArrayList<>();

			for (getErrorString.clearVersion clearV : clearVersions) {
				if (containsTarget(clearV, timePeriodIndex, dayRange, maxTimePeriods)) {
					hoursForTimePeriod.add(clearV);
				}
			}
			if (!hoursForTimePeriod.isEmpty()) {
				List<Integer> sumByHour = new ArrayList<>();
				for (getErrorString.clearVersion clearV : hoursForTimePeriod) {
					sumByHour.add(countMatches(clearV, timePeriodIndex, dayRange));
				}
				buckets.add(new Bucket(hoursForTimePeriod, sumByHour));
			}
		}
		return new GroupedCells(buckets);
	}

	/**
	 * Counts the days in dayRange on which the entry covers the slot, using setVersion as its day
	 * list and PlaceV1$Manifest and clearVersion as start and end slots. On a single day the slot
	 * must lie in [start, end]. The first day counts from start onward, middle days always count,
	 * and the last day counts up to end. Example: days [2,3,4], start 20, end 5, slot 22 gives 2
	 * (day 2 and day 3).
	 */
	private static int countMatches(getErrorString.clearVersion clearV, int timePeriodIndex, List<Integer> dayRange) {
		int count = 0;
		List<Integer> coords = clearV.setVersion;
		if (coords.isEmpty()) {
			return 0;
		}
		int first = coords.get(0);
		int last = coords.get(coords.size() - 1);

		for (Integer value : coords) {
			if (!dayRange.contains(value)) {
				continue;
			}
			if (value == first && value == last) {
				if(timePeriodIndex >= clearV.PlaceV1$Manifest && timePeriodIndex <= clearV.clearVersion) {
					count++;
				}
			} else if(value == first && (!(value == last && timePeriodIndex > clearV.clearVersion))) {
				if(timePeriodIndex >= clearV.PlaceV1$Manifest) {
					count++;
				}
			} else if(!(first == value || (last == value && timePeriodIndex > clearV.clearVersion))) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Same day rules as countMatches, expressed as slot ranges. It returns true on the first day
	 * in dayRange whose range holds the slot.
	 */
	private static boolean containsTarget(getErrorString.clearVersion clearV, int timePeriodIndex, List<Integer> dayRange, int timePeriods) {
		List<Integer> coords = clearV.setVersion;
		if (coords.isEmpty()) {
			return false;
		}
		int first = coords.get(0);
		int last = coords.get(coords.size() - 1);

		for (Integer value : coords) {
			if (!dayRange.contains(value)) {
				continue;
			}
			List<Integer> range = new ArrayList<>();
			if (value == first && value == last) {
				if (timePeriodIndex >= clearV.PlaceV1$Manifest && timePeriodIndex <= clearV.clearVersion) {
					range = range(clearV.PlaceV1$Manifest, clearV.clearVersion);
				}
			} else if (value == first && (!(value == last && timePeriodIndex > clearV.clearVersion))) {
				if (timePeriodIndex >= clearV.PlaceV1$Manifest) {
					range = range(clearV.PlaceV1$Manifest, timePeriods);
				}
			} else if (value == last) {
				if (timePeriodIndex <= clearV.clearVersion) {
					// The last day's range runs from slot 0 up to end taken modulo the slot count.
					range = range(0, clearV.clearVersion % timePeriods);
				}
			} else {
				range = range(0, timePeriods);
			}

			if (range.contains(timePeriodIndex)) {
				return true;
			}
		}
		return false;
	}

	@NonNull
	private static List<Integer> range(int start, int end) {
		List<Integer> range = new ArrayList<Integer>();
		for (int i = start; i <= end; i++) {
			range.add(i);
		}
		return range;
	}

	/**
	 * Groups entries by the string forms of getSize1 and getVersion appended together. Each list
	 * keeps source order, which decides which entry is "last" in buildCells.
	 */
	private Map<String, List<getErrorString.getSize1>> groupByKey(int peroidInSeconds) {
		List<getErrorString.getSize1> placeCellInfos = errorString.PlaceV1$Manifest(peroidInSeconds);
		Map<String, List<getErrorString.getSize1>> coords = new HashMap<String,List<getErrorString.getSize1>>();
		for (getErrorString.getSize1 placeCellInfo : placeCellInfos) {
			String key = new StringBuilder().append(placeCellInfo.getSize1).append(placeCellInfo.getVersion).toString();
			List<getErrorString.getSize1> existingPeriods = coords.containsKey(key) ? coords.get(key) : new ArrayList<getErrorString.getSize1>();
			existingPeriods.add(placeCellInfo);
			coords.put(key, existingPeriods);
		}
		return coords;
	}

	/**
	 * Table state read by decrypt and set by initTables.
	 */
	private static byte[]  encryptedBytes;
	private static short[] encryptedShorts;
	private static int valueOffset;
	private static int charBase;
	private static int indexOffset;

	/**
	 * values.get(i) is the match count for cells.get(i) within one slot.
	 */
	final class Bucket {
		List<getErrorString.clearVersion> cells;
		List<Integer> values;

		public Bucket(List<getErrorString.clearVersion> cells, List<Integer> values) {
			this.cells = cells;
			this.values = values;
		}
	}

	final class GroupedCells {
		final List<Bucket> buckets;

		public GroupedCells(List<Bucket> buckets) {
			this.buckets = buckets;
		}
	}

	/**
	 * The first char is initial + charBase. Each further char adds (table value + keyValue) xor
	 * xorValue to the previous one, reading the table backward from keyIndex. A non-positive count
	 * yields an empty string.
	 */
	private static String decrypt(short keyValue, int length, int initial, int index, byte xorValue) {
		StringBuilder builder = new StringBuilder();
		int num = index;
		int count = length + valueOffset;
		byte keychar = xorValue;
		short key = keyValue;
		int init = initial;
		int i;
		// a count of -1 means the real length is stored in the table
		boolean countFromTable = count == -1;
		if (countFromTable) {
			if (encryptedBytes != null) {
				count = (byte) (encryptedBytes[num + indexOffset] + valueOffset);
			} else {
				count = (short) (encryptedShorts[num + indexOffset] + valueOffset);
			}
		}
		if (count > 0) {
			// When the length came from the table, that slot holds the length, so reading starts
			// one place later.
			int keyIndex = num + count - 2 + indexOffset;
			if(countFromTable){
				keyIndex++;
			}

			char thisChar = (char) (init + charBase);
			builder.append(thisChar);
			for (i = 1; i < count; i++) {
				if (encryptedBytes != null) {
					thisChar += (byte) (encryptedBytes[keyIndex--] + key) ^ keychar;
				} else {
					thisChar += (short) (encryptedShorts[keyIndex--] + key) ^ keychar;
				}

				builder.append(thisChar);
			}
		}
		return builder.toString();
	}

	/**
	 * Must run before any decrypt call; the static initializer runs it when the class loads.
	 */
	static void initTables() {
		valueOffset = 89;
		indexOffset = -1542945649;
		charBase = -1318559169;
		encryptedBytes = new byte[]{13, -3, -12, 37, -7, 9, -6, 1, 3, 15, -24, 37, 0, 0};
	}

	static {
		initTables();
		JedAILogger.getLogger(ScheduleProvider.class);
	}
}
