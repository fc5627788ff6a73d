package com.fenronor.jedai.core.reporter;

/**
 * A report that a report factory generates for the report server.
 */
public abstract class Report {
}
