/*
 * Plain mutable holder that pairs a CaptureMode with up to three strings; every field is public
 * and can be reassigned.
 */
package com.fenronor.jedai.core.internal;

import androidx.annotation.Nullable;

public final class PointerCaptureRequest
{
  @Nullable
  public String first;
  public CaptureMode mode;
  public String second;
  @Nullable
  public String third;
  
  public PointerCaptureRequest(CaptureMode mode, @Nullable String first, String second, String third)
  {
    this.mode = mode;
    this.first = first;
    this.second = second;
    this.third = third;
  }
  
  /**
   * The three-argument form leaves third null, which its Nullable mark allows.
   */
  public PointerCaptureRequest(CaptureMode mode, @Nullable String first, String second)
  {
    this(mode, first, second, null);
  }
}
