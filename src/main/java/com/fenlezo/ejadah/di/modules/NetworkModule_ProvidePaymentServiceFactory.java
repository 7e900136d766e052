/*
 * Produces the PaymentService binding by pulling a Retrofit instance from its provider and passing
 * it to NetworkModule's providePaymentService. get(), provideInstance and the static proxy form a
 * chain. A caller that already holds a module and a Retrofit can skip the provider layer by
 * calling the proxy directly.
 */
package com.fenlezo.ejadah.di.modules;

import com.fenlezo.ejadah.api.PaymentService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidePaymentServiceFactory implements Factory<PaymentService> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidePaymentServiceFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PaymentService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static PaymentService provideInstance(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    // The Retrofit provider is consulted on each call, before the module method runs.
    return proxyProvidePaymentService(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvidePaymentServiceFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvidePaymentServiceFactory(module, retrofitProvider);
  }

  public static PaymentService proxyProvidePaymentService(NetworkModule instance,
      Retrofit retrofit) {
    // Rejects a null service with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.providePaymentService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
