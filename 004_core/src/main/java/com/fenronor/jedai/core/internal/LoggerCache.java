package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class LoggerCache {
    private static LoggerCache instance;

    private ConcurrentMap<String, JedAILogger> loggers = new ConcurrentHashMap<>();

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
            JedAILogger prev = loggers.putIfAbsent(name, log);
            return (prev == null ? log : prev);
        }

    }
}
