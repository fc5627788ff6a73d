package com.fenronor.jedai.plugin.profiles;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator;
import com.fenronor.jedai.core.common.JedAIWeekData;

import java.util.ArrayList;
import java.util.List;

/**
 * What the profiles score the user on: the SDK's database, the user's home cluster and office
 * clusters found in it over all the visits stored (HomeOfficeClusterCalculator), and the SDK's
 * workweek (JedAIWeekData), its days numbered as SQLite's strftime('%w') numbers them.
 */
public class ProfileState {

    private final SQLiteDatabase mDb;
    private final HomeOfficeClusterCalculator.ClusterData mHomeCluster;
    private final List<HomeOfficeClusterCalculator.ClusterData> mOfficeClusters;
    private final int mFirstWorkingDay;
    private final int mLastWorkingDay;

    public ProfileState(@NonNull SQLiteDatabase db) {
        JedAIWeekData weekData = JedAIWeekData.getInstance();
        HomeOfficeClusterCalculator calculator = new HomeOfficeClusterCalculator();
        mDb = db;
        mFirstWorkingDay = weekData.getSQLiteWorkweekBegin();
        mLastWorkingDay = weekData.getSQLiteWorkweekEnd();
        mHomeCluster = calculator.getHomeClusterData(db);
        mOfficeClusters = mHomeCluster == null ? new ArrayList<HomeOfficeClusterCalculator.ClusterData>()
                : calculator.getOfficeClusters(db, mHomeCluster.clusterId, mFirstWorkingDay, mLastWorkingDay);
    }

    @NonNull
    public SQLiteDatabase getDb() {
        return mDb;
    }

    /**
     * The home cluster, or null when the visits show none.
     */
    @Nullable
    public HomeOfficeClusterCalculator.ClusterData getHomeCluster() {
        return mHomeCluster;
    }

    /**
     * The office clusters, most worked days first; empty when there is no home or no office.
     */
    @NonNull
    public List<HomeOfficeClusterCalculator.ClusterData> getOfficeClusters() {
        return mOfficeClusters;
    }

    public int getFirstWorkingDay() {
        return mFirstWorkingDay;
    }

    public int getLastWorkingDay() {
        return mLastWorkingDay;
    }
}
