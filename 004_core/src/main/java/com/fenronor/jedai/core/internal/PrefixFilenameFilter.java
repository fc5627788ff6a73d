/*
 * Accepts file names that begin with the given prefix, case-sensitively, without consulting the
 * directory argument.
 */
package com.fenronor.jedai.core.internal;

import java.io.File;
import java.io.FilenameFilter;

final class PrefixFilenameFilter implements FilenameFilter {

  private String prefix;

  PrefixFilenameFilter(String prefix) {
    this.prefix = prefix;
  }

  @Override
  public boolean accept(File dir, String name) {
    boolean result = name.startsWith(prefix);
    return result;
  }

}
