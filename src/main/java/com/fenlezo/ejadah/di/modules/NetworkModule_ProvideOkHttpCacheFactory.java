/*
 * Supplies the OkHttp Cache bound in NetworkModule to Dagger. get() goes through provideInstance
 * to the static proxy, which calls the module's provideOkHttpCache and rejects a null result.
 */
package com.fenlezo.ejadah.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Cache;

public final class NetworkModule_ProvideOkHttpCacheFactory implements Factory<Cache> {
  private final NetworkModule module;

  public NetworkModule_ProvideOkHttpCacheFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Cache get() {
    return provideInstance(module);
  }

  public static Cache provideInstance(NetworkModule module) {
    return proxyProvideOkHttpCache(module);
  }

  public static NetworkModule_ProvideOkHttpCacheFactory create(NetworkModule module) {
    return new NetworkModule_ProvideOkHttpCacheFactory(module);
  }

  public static Cache proxyProvideOkHttpCache(NetworkModule instance) {
    // Throws a NullPointerException with this message if the module method returns null, since the
    // binding is not marked nullable.
    return Preconditions.checkNotNull(instance.provideOkHttpCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
