/*
 * Dagger factory that builds a JemaRepo through the module. It pulls a JedAIJema and a
 * SourceMapper from their providers at the moment get() is called, not when the factory is
 * created.
 */
package com.fenronor.jedai.debugging.jema_debug.di;

import com.fenronor.jedai.debugging.jema_debug.model.JemaRepo;
import com.fenronor.jedai.debugging.jema_debug.model.SourceMapper;
import com.fenronor.jedai.jema.JedAIJema;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class JemaDebugScreenModule_ProvideJemaRepoFactory implements Factory<JemaRepo> {
  private final JemaDebugScreenModule module;

  private final Provider<JedAIJema> jemaApiProvider;

  private final Provider<SourceMapper> sourceMapperProvider;

  // Stores providers rather than values, so the inputs can stay unresolved while the component
  // assembles its graph.
  public JemaDebugScreenModule_ProvideJemaRepoFactory(JemaDebugScreenModule module,
      Provider<JedAIJema> jemaApiProvider, Provider<SourceMapper> sourceMapperProvider) {
    this.module = module;
    this.jemaApiProvider = jemaApiProvider;
    this.sourceMapperProvider = sourceMapperProvider;
  }

  @Override
  public JemaRepo get() {
    // In the component the JedAIJema provider is cached, so repeated calls reuse one API object,
    // while SourceMapper comes from its own factory.
    return provideJemaRepo(module, jemaApiProvider.get(), sourceMapperProvider.get());
  }

  public static JemaDebugScreenModule_ProvideJemaRepoFactory create(JemaDebugScreenModule module,
      Provider<JedAIJema> jemaApiProvider, Provider<SourceMapper> sourceMapperProvider) {
    return new JemaDebugScreenModule_ProvideJemaRepoFactory(module, jemaApiProvider, sourceMapperProvider);
  }

  public static JemaRepo provideJemaRepo(JemaDebugScreenModule instance, JedAIJema jemaApi,
      SourceMapper sourceMapper) {
    return Preconditions.checkNotNullFromProvides(instance.provideJemaRepo(jemaApi, sourceMapper));
  }
}
