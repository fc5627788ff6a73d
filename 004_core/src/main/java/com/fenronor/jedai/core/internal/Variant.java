/*
 * Two-state type with Active and Inactive, each a single INSTANCE; the private base constructor
 * lets only these nested classes extend Variant, so a value can be checked by identity.
 */
package com.fenronor.jedai.core.internal;

import org.jetbrains.annotations.NotNull;

public abstract class Variant {

  private Variant() {}

  public static final class Active extends Variant {
    @NotNull
    public static final Active INSTANCE = new Active();

    private Active() {
      super();
    }
  }

  public static final class Inactive extends Variant {
    private Inactive() {
      super();
    }

    @NotNull
    public static final Inactive INSTANCE = new Inactive();
  }
}
