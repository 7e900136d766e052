/*
 * Hands Dagger an APIServiceHolder: get calls provideInstance, which calls the static proxy, which
 * calls the module's apiServiceHolder on every request, so nothing is cached here.
 */
package com.fenlezo.ejadah.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ApiServiceHolderFactory implements Factory<APIServiceHolder> {
  private final NetworkModule module;

  public NetworkModule_ApiServiceHolderFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public APIServiceHolder get() {
    return provideInstance(module);
  }

  public static APIServiceHolder provideInstance(NetworkModule module) {
    return proxyApiServiceHolder(module);
  }

  public static NetworkModule_ApiServiceHolderFactory create(NetworkModule module) {
    return new NetworkModule_ApiServiceHolderFactory(module);
  }

  public static APIServiceHolder proxyApiServiceHolder(NetworkModule instance) {
    // A null from the module throws a NullPointerException with this message, so a null never
    // reaches the caller.
    return Preconditions.checkNotNull(instance.apiServiceHolder(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
