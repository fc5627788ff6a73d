package com.fenronor.jedai.core.reporter;

import java.io.IOException;

/**
 * Generates one kind of report, known by its id.
 */
public interface IReportFactory {

    String getId();

    Report generate() throws IOException;
}
