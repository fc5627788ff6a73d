/*
 * Accepts a file only when its whole name, not its path, matches the pattern, because matches()
 * requires a full-string match.
 */
package com.fenronor.jedai.core.internal;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

final class PatternFileFilter implements FileFilter {
    private Pattern pattern;

    PatternFileFilter(Pattern pattern) {
        this.pattern = pattern;
    }

    @Override
    public final boolean accept(File file) {
        return this.pattern.matcher(file.getName()).matches();
    }
}
