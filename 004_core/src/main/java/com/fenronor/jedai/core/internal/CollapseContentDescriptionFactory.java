/*
 * Dagger factory that produces a TitleAppearance by calling DescriptionModule's
 * provideTitleAppearance, passing it a TitleColor fetched from the provider on each get call.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CollapseContentDescriptionFactory implements Factory<TitleAppearance> {
  private final DescriptionModule descriptionSource;

  private final Provider<TitleColor> colorProvider;

  private CollapseContentDescriptionFactory(DescriptionModule descriptionSource,
      Provider<TitleColor> colorProvider) {
    this.descriptionSource = descriptionSource;
    this.colorProvider = colorProvider;
  }

  @Override
  public TitleAppearance get() {
    // Throws NullPointerException if the provides method returns null, because the binding is not
    // marked nullable.
    return Preconditions.checkNotNullFromProvides(descriptionSource.provideTitleAppearance(colorProvider.get()));
  }

  /**
   * The constructor is private, so this is the only way to build the factory.
   */
  public static CollapseContentDescriptionFactory create(
      DescriptionModule descriptionSource,
      Provider<TitleColor> colorProvider) {
    return new CollapseContentDescriptionFactory(descriptionSource, colorProvider);
  }
}
