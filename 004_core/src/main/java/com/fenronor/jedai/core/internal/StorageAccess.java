package com.fenronor.jedai.core.internal;

import android.content.Context;

import androidx.annotation.Nullable;

public interface StorageAccess {
  @Nullable
  String readValue(Context arg1);

  void writeValue(String arg1, Context arg2);
}
