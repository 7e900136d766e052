/*
 * Builds the OkHttpClient binding from NetworkModule. Each get() call resolves the logging
 * interceptor, the cache and the APIServiceHolder from their providers, in that order, and hands
 * them to the module's provideOkHttpClient. The result is checked for null. The factory keeps no
 * instance of its own, so any reuse across calls depends on how the providers and the enclosing
 * component are scoped.
 */
package com.fenlezo.ejadah.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<Cache> cacheProvider;

  private final Provider<APIServiceHolder> apiServiceHolderProvider;

  public NetworkModule_ProvideOkHttpClientFactory(NetworkModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<Cache> cacheProvider, Provider<APIServiceHolder> apiServiceHolderProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.cacheProvider = cacheProvider;
    this.apiServiceHolderProvider = apiServiceHolderProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(module, loggingInterceptorProvider, cacheProvider, apiServiceHolderProvider);
  }

  public static OkHttpClient provideInstance(NetworkModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<Cache> cacheProvider, Provider<APIServiceHolder> apiServiceHolderProvider) {
    // All three providers are asked on every call, so each call gets whatever interceptor, cache
    // and holder the providers yield at that moment.
    return proxyProvideOkHttpClient(module, loggingInterceptorProvider.get(), cacheProvider.get(), apiServiceHolderProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(NetworkModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<Cache> cacheProvider, Provider<APIServiceHolder> apiServiceHolderProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(module, loggingInterceptorProvider, cacheProvider, apiServiceHolderProvider);
  }

  public static OkHttpClient proxyProvideOkHttpClient(NetworkModule instance,
      HttpLoggingInterceptor loggingInterceptor, Cache cache, APIServiceHolder apiServiceHolder) {
    // A null client from the module ends the call with a NullPointerException instead of being
    // handed to consumers.
    return Preconditions.checkNotNull(instance.provideOkHttpClient(loggingInterceptor, cache, apiServiceHolder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
