package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.DevTools;
import com.fenronor.jedai.common.JedAILogLevel;
import com.fenronor.jedai.common.SimulatedVisitConfig;

/**
 * The developer hooks of JedAIApi.getDevTools(): the log level of the SDK's tagged loggers, the
 * integration mode, and simulated visits and the other actions handed to the engine.
 */
public final class DevToolsImpl implements DevTools {

    /**
     * What the engine does for the hooks that reach into it.
     */
    public interface Engine {
        void simulateVisit(SimulatedVisitConfig config);

        void clearVisits();

        void sendAllPeriodicReports();

        void startSensorsRecording();

        void stopSensorsRecording();
    }

    private Engine engine;
    private boolean integrationMode;

    public DevToolsImpl() {
    }

    public void setEngine(Engine engine) {
        this.engine = engine;
    }

    @Override
    public void setLogLevel(JedAILogLevel logLevel) {
        if (LoggerRegistry.instance == null) {
            LoggerRegistry.instance = new LoggerRegistry();
        }
        LoggerRegistry.instance.config.logLevel = logLevel;
    }

    @Override
    public void simulateEvent(SimulatedVisitConfig.Builder config) {
        engine.simulateVisit(config.build());
    }

    @Override
    public void clearVisitsTable() {
        engine.clearVisits();
    }

    @Override
    public void simulateCrash() {
        throw new RuntimeException("Simulated crash");
    }

    @Override
    public void sendAllPeriodicReports() {
        engine.sendAllPeriodicReports();
    }

    @Override
    public void setIntegrationMode(boolean integrationMode) {
        this.integrationMode = integrationMode;
    }

    @Override
    public boolean getIntegrationMode() {
        return integrationMode;
    }

    @Override
    public void startSensorsRecording() {
        engine.startSensorsRecording();
    }

    @Override
    public void stopSensorsRecording() {
        engine.stopSensorsRecording();
    }
}
