package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.JedAILogsListener;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ConcurrentMap;

public final class LoggerCache {
    private static LoggerCache instance;

    private ConcurrentMap<String, JedAILogger> loggers = new ConcurrentHashMap<>();

    private final CopyOnWriteArrayList<JedAILogsListener> listeners = new CopyOnWriteArrayList<>();

    private LoggerCache() {

    }

    public static LoggerCache getInstance() {
        if (instance == null) {
            instance = new LoggerCache();
        }
        return instance;
    }

    public JedAILogger getLogger(String name) {
        JedAILogger log = loggers.get(name);
        if (log != null) {
            return log;
        }
        else {
            log = new JedAILogger(name);
            if (!name.isEmpty()) {
                log.getListeners().addAll(listeners);
            }
            JedAILogger prev = loggers.putIfAbsent(name, log);
            return (prev == null ? log : prev);
        }

    }

    /**
     * Hands the records of every logger, present and future, to the listener. A logger with an
     * empty name is the root logger, which sees every record of the others too; it gets no
     * listener, so that a record reaches a listener once.
     */
    public void addListener(JedAILogsListener listener) {
        listeners.addIfAbsent(listener);
        for (JedAILogger log : loggers.values()) {
            if (!log.getLogger().getName().isEmpty() && !log.getListeners().contains(listener)) {
                log.getListeners().add(listener);
            }
        }
    }

    public void removeListener(JedAILogsListener listener) {
        listeners.remove(listener);
        for (JedAILogger log : loggers.values()) {
            log.getListeners().remove(listener);
        }
    }
}
