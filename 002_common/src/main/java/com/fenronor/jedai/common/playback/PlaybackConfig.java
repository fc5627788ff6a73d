/*
 * Carries playback settings: whether playback mode is on, an optional data URI, and a start and
 * end time window. It is an Android Parcelable, so it can be passed across process boundaries. The
 * parcel constructor must read the fields in exactly the order writeToParcel writes them: mode
 * byte, URI string, start, end. Instances made with the shorter constructors keep the default
 * window of 0 to Long.MAX_VALUE.
 */
package com.fenronor.jedai.common.playback;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public class PlaybackConfig implements Parcelable {
    private boolean mIsPlaybackMode;
    @Nullable
    private String mDataUri;
    private long mStartTime = 0;
    /**
     * With Long.MAX_VALUE as the default end, the window stays open-ended unless the four-argument
     * constructor sets an end.
     */
    private long mEndTime = Long.MAX_VALUE;

    public PlaybackConfig(boolean isPlaybackMode) {
        this(isPlaybackMode, null);
    }

    public PlaybackConfig(boolean isPlaybackMode, @Nullable String dataUri) {
        mIsPlaybackMode = isPlaybackMode;
        mDataUri = dataUri;
    }

    public PlaybackConfig(boolean isPlaybackMode, @Nullable String dataUri, long startTime, long endTime) {
        mIsPlaybackMode = isPlaybackMode;
        mDataUri = dataUri;

        mStartTime = startTime;
        mEndTime = endTime;
    }

    protected PlaybackConfig(Parcel in) {
        // Any non-zero byte reads as true; writeToParcel only ever writes 0 or 1.
        mIsPlaybackMode = in.readByte() != 0;
        mDataUri = in.readString();
        mStartTime = in.readLong();
        mEndTime = in.readLong();
    }

    public static final Creator<PlaybackConfig> CREATOR = new Creator<PlaybackConfig>() {
        @Override
        public PlaybackConfig createFromParcel(Parcel in) {
            return new PlaybackConfig(in);
        }

        @Override
        public PlaybackConfig[] newArray(int size) {
            return new PlaybackConfig[size];
        }
    };

    public boolean isPlaybackMode() {
        return mIsPlaybackMode;
    }

    @Nullable
    public String getDataUri() {
        return mDataUri;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public long getEndTime() {
        return mEndTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (mIsPlaybackMode ? 1 : 0));
        dest.writeString(mDataUri);
        dest.writeLong(mStartTime);
        dest.writeLong(mEndTime);
    }
}
