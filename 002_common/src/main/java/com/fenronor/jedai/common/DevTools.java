package com.fenronor.jedai.common;

/**
 * Reached through JedAIApi.getDevTools(). simulateEvent takes a Builder, so its start-date check
 * runs only when build() is called on it.
 */
public interface DevTools {

    /**
     * changes the log level on the fly
     * @param logLevel the level to set
     */
    void setLogLevel(JedAILogLevel logLevel);

    /**
     *
     * @param config the simulated configuration data.
     */
    void simulateEvent(SimulatedVisitConfig.Builder config);

    void clearVisitsTable();

    void simulateCrash();

    void sendAllPeriodicReports();

    void setIntegrationMode(boolean integrationMode);

    boolean getIntegrationMode();

    void startSensorsRecording();

    void stopSensorsRecording();

}
