package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContentDescriptionFactory implements Factory<ContentDescription> {
  private final ContentModule module;

  private final Provider<Label> labelProvider;

  private ContentDescriptionFactory(ContentModule module, Provider<Label> labelProvider) {
    this.module = module;
    this.labelProvider = labelProvider;
  }

  @Override
  public ContentDescription get() {
    return Preconditions.checkNotNullFromProvides(module.provideContentDescription(labelProvider.get()));
  }

  public static ContentDescriptionFactory create(ContentModule module,
      Provider<Label> labelProvider) {
    return new ContentDescriptionFactory(module, labelProvider);
  }
}
