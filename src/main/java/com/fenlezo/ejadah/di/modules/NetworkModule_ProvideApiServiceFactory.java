/*
 * Builds the ApiService for Dagger from the module's provideApiService, which takes a Retrofit and
 * an APIServiceHolder. Each get pulls fresh values from both providers, Retrofit first and then
 * the holder, and passes them through the static proxy. Whether those providers reuse instances is
 * decided by whoever passes them to create.
 */
package com.fenlezo.ejadah.di.modules;

import com.fenlezo.ejadah.api.ApiService;
import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideApiServiceFactory implements Factory<ApiService> {
  private final NetworkModule module;

  /**
   * Read once per get and never stored, so each call may see a different Retrofit if the provider
   * does not cache.
   */
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<APIServiceHolder> apiServiceHolderProvider;

  public NetworkModule_ProvideApiServiceFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<APIServiceHolder> apiServiceHolderProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.apiServiceHolderProvider = apiServiceHolderProvider;
  }

  @Override
  public ApiService get() {
    return provideInstance(module, retrofitProvider, apiServiceHolderProvider);
  }

  public static ApiService provideInstance(NetworkModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<APIServiceHolder> apiServiceHolderProvider) {
    return proxyProvideApiService(module, retrofitProvider.get(), apiServiceHolderProvider.get());
  }

  public static NetworkModule_ProvideApiServiceFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<APIServiceHolder> apiServiceHolderProvider) {
    return new NetworkModule_ProvideApiServiceFactory(module, retrofitProvider, apiServiceHolderProvider);
  }

  public static ApiService proxyProvideApiService(NetworkModule instance,
      Retrofit retrofit,
      APIServiceHolder apiServiceHolder) {
    // A null result from the module throws here, so callers never receive a null ApiService.
    return Preconditions.checkNotNull(instance.provideApiService(retrofit, apiServiceHolder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
