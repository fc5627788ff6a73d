/*
 * Dagger factory for ServiceBundle that holds nine providers: brand ids, brand id bytes, polygons,
 * the transportation model executor, radii, the database helper, internal API access, brand names
 * and the system time. Each get call fetches one instance from every provider and passes them all
 * to a new ServiceBundle. The bundle therefore receives whatever each provider's scope hands out
 * at that moment. The static create method is the only entry point because the constructor is
 * private.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.activity.driving.transportation.TransportationModelExecutor;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceBundleFactory implements Factory<ServiceBundle> {
  private final Provider<BrandIdSource> brandIdProvider;

  private final Provider<BrandIdBytesSource> brandIdBytesProvider;

  private final Provider<PolygonSource> polygonProvider;

  private final Provider<TransportationModelExecutor> executorProvider;

  private final Provider<RadiusSource> radiusProvider;

  private final Provider<JedAIDatabaseHelper> databaseHelperProvider;

  private final Provider<InternalApiAccess> apiProvider;

  private final Provider<BrandNameSource> nameProvider;

  private final Provider<SystemTime> systemTimeProvider;

  private ServiceBundleFactory(Provider<BrandIdSource> brandIdProvider,
      Provider<BrandIdBytesSource> brandIdBytesProvider, Provider<PolygonSource> polygonProvider,
      Provider<TransportationModelExecutor> executorProvider,
      Provider<RadiusSource> radiusProvider, Provider<JedAIDatabaseHelper> databaseHelperProvider,
      Provider<InternalApiAccess> apiProvider, Provider<BrandNameSource> nameProvider,
      Provider<SystemTime> systemTimeProvider) {
    this.brandIdProvider = brandIdProvider;
    this.brandIdBytesProvider = brandIdBytesProvider;
    this.polygonProvider = polygonProvider;
    this.executorProvider = executorProvider;
    this.radiusProvider = radiusProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.apiProvider = apiProvider;
    this.nameProvider = nameProvider;
    this.systemTimeProvider = systemTimeProvider;
  }

  @Override
  public ServiceBundle get() {
    // The arguments must stay in the same order as ServiceBundle's constructor parameters.
    // Providers are called left to right, so if one fails, construction stops before the later
    // providers run.
    return new ServiceBundle(brandIdProvider.get(), brandIdBytesProvider.get(), polygonProvider.get(), executorProvider.get(), radiusProvider.get(), databaseHelperProvider.get(), apiProvider.get(), nameProvider.get(), systemTimeProvider.get());
  }

  /**
   * The parameter order matches the private constructor and get, so keep all three in step when a
   * dependency is added or removed.
   */
  public static ServiceBundleFactory create(Provider<BrandIdSource> brandIdProvider,
      Provider<BrandIdBytesSource> brandIdBytesProvider, Provider<PolygonSource> polygonProvider,
      Provider<TransportationModelExecutor> executorProvider,
      Provider<RadiusSource> radiusProvider, Provider<JedAIDatabaseHelper> databaseHelperProvider,
      Provider<InternalApiAccess> apiProvider, Provider<BrandNameSource> nameProvider,
      Provider<SystemTime> systemTimeProvider) {
    return new ServiceBundleFactory(brandIdProvider, brandIdBytesProvider, polygonProvider, executorProvider, radiusProvider, databaseHelperProvider, apiProvider, nameProvider, systemTimeProvider);
  }
}
