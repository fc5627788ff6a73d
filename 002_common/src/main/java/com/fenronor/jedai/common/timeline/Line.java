/*
 * Holds the fields every timeline entry shares: an id, start and stop timestamps each in a plain
 * and a local form, a duration, an open flag and a name. Equality and hashing are value-based over
 * all of these fields. Subclasses such as ActivityLine pass the fields through the protected
 * constructor and extend equals and hashCode by calling these versions first.
 */
package com.fenronor.jedai.common.timeline;

import androidx.annotation.NonNull;

public abstract class Line {
    private long mId;
    private long mStartTimestamp;
    private long mStartTimestampLocal;
    private long mStopTimestamp;
    private long mStopTimestampLocal;
    /**
     * Duration is stored as given, not computed from the timestamps, and the timestamp setters do
     * not update it. Callers must keep the duration and the timestamps consistent themselves.
     */
    private long mDuration;
    private boolean isOpen;
    private String mName;

    /**
     * The constructor is protected and the class is abstract, so a Line exists only as a subclass
     * instance.
     */
    protected Line(long id, long startTime, long startTimestampLocal, long stopTimestamp, long stopTimestampLocal, long duration, boolean isOpen, String name) {
        this.mId = id;
        this.mStartTimestamp = startTime;
        this.mStartTimestampLocal = startTimestampLocal;
        this.mStopTimestamp = stopTimestamp;
        this.mStopTimestampLocal = stopTimestampLocal;
        this.mDuration = duration;
        this.isOpen = isOpen;
        mName = name;
    }

    public long getId() {
        return mId;
    }

    public long getStartTimestamp() {
        return mStartTimestamp;
    }

    public long getStartTimestampLocal() {
        return mStartTimestampLocal;
    }

    public long getStopTimestamp() {
        return mStopTimestamp;
    }

    public long getStopTimestampLocal() {
        return mStopTimestampLocal;
    }

    public long getDuration() {
        return mDuration;
    }

    public boolean isOpen() {
        return isOpen;
    }

    /**
     * Every field except id and name has a setter, and all fields take part in hashCode. A Line
     * changed after being inserted into a hash-based collection can no longer be found there.
     */
    public void setStartTimestamp(long startTime) {
        this.mStartTimestamp = startTime;
    }

    public void setStartTimestampLocal(long startTimestampLocal) {
        this.mStartTimestampLocal = startTimestampLocal;
    }

    public void setStopTimestamp(long stopTimestamp) {
        this.mStopTimestamp = stopTimestamp;
    }

    public void setStopTimestampLocal(long stopTimestampLocal) {
        this.mStopTimestampLocal = stopTimestampLocal;
    }

    public void setDuration(long duration) {
        this.mDuration = duration;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public String getName() {
        return mName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing runtime classes keeps equality symmetric: an instance of one Line subclass is
        // never equal to an instance of another.
        if (o == null || getClass() != o.getClass()) return false;

        Line line = (Line) o;

        if (mId != line.getId()) return false;
        if (mStartTimestamp != line.getStartTimestamp()) return false;
        if (mStartTimestampLocal != line.getStartTimestampLocal()) return false;
        if (mStopTimestamp != line.getStopTimestamp()) return false;
        if (mStopTimestampLocal != line.getStopTimestampLocal()) return false;
        if (mDuration != line.getDuration()) return false;
        // The name check handles null: two null names count as equal, and a null name never equals
        // a non-null one.
        if (mName != null ? !mName.equals(line.getName()) : line.mName != null) return false;
        return isOpen == line.isOpen();
    }

    @Override
    public int hashCode() {
        // Starts at 17, then for each field in turn multiplies by 31 and adds that field's hash.
        // Each long is folded to an int by XOR of its upper and lower 32 bits. For example, with
        // mId = 1 the first step gives 31 * 17 + (int) (1 ^ 0) = 528.
        int result = 17;
        result = 31 * result + (int) (mId ^ (mId >>> 32));
        result = 31 * result + (int) (mStartTimestamp ^ (mStartTimestamp >>> 32));
        result = 31 * result + (int) (mStartTimestampLocal ^ (mStartTimestampLocal >>> 32));
        result = 31 * result + (int) (mStopTimestamp ^ (mStopTimestamp >>> 32));
        result = 31 * result + (int) (mStopTimestampLocal ^ (mStopTimestampLocal >>> 32));
        result = 31 * result + (int) (mDuration ^ (mDuration >>> 32));
        result = 31 * result + (mName != null ? mName.hashCode() : 0);
        result = 31 * result + (isOpen ? 1 : 0);
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return "Line{" +
                "mId=" + mId +
                ", mStartTimestamp=" + mStartTimestamp +
                ", mStartTimestampLocal=" + mStartTimestampLocal +
                ", mStopTimestamp=" + mStopTimestamp +
                ", mStopTimestampLocal=" + mStopTimestampLocal +
                ", mDuration=" + mDuration +
                ", mName=" + mName +
                ", isOpen=" + isOpen +
                '}';
    }
}
