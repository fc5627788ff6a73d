package com.fenronor.jedai.plugin.schedule;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fenronor.jedai.core.api.JedAIApiInternal;
import com.fenronor.jedai.core.reporter.IReportFactory;
import com.fenronor.jedai.core.reporter.IScheduledReportsInventory;

/**
 * Inventory of the scheduler plugin report factories
 */
public class ScheduleScheduledReportsInventory implements IScheduledReportsInventory {

  private final JedAISchedule mJedAISchedule;
  private final JedAIApiInternal mJedAIApiInternal;
  private IReportFactory mScheduleReportFactoryInstance;

  private String mReportUrl;

  public ScheduleScheduledReportsInventory(JedAISchedule jedAISchedule, JedAIApiInternal jedAIApiInternal) {
    mJedAISchedule = jedAISchedule;
    mJedAIApiInternal = jedAIApiInternal;
  }

  /**
   * The URL is stored so a factory created later receives it, and it is forwarded to an existing
   * factory. The factory adds the version suffix itself.
   */
  public void setReportUrl(String reportUrl) {
    mReportUrl = reportUrl;
    if (mScheduleReportFactoryInstance != null) {
      ((ScheduleReportFactory) mScheduleReportFactoryInstance).setReportUrl(mReportUrl);
    }
  }

  @Nullable
  @Override
  public IReportFactory get(@NonNull String id) {
    // Only the schedule factory id is served; any other id gives null.
    if (ScheduleReportFactory.id.equals(id)) {
      return getScheduleReportFactoryInstance();
    }
    return null;
  }

  private IReportFactory getScheduleReportFactoryInstance() {
    // The factory is created on first request and then reused for every later call.
    if (mScheduleReportFactoryInstance == null) {
      mScheduleReportFactoryInstance = new ScheduleReportFactory(mJedAISchedule, mJedAIApiInternal);
      ((ScheduleReportFactory)mScheduleReportFactoryInstance).setReportUrl(mReportUrl);
    }
    return mScheduleReportFactoryInstance;
  }
}
