/*
 * Supplies a ServiceCatalogueContract.Presenter to Dagger through ServiceCataloguePresenterModule.
 * get() calls provideInstance, which fetches an ApiService from its provider. It then passes the
 * service to the proxy method, which calls the module's provideServiceCataloguePresenter and
 * rejects null. No result is kept, so each get() produces whatever the module returns on that
 * call.
 */
package com.fenlezo.ejadah.ui.servicecatalogue.di;

import com.fenlezo.ejadah.api.ApiService;
import com.fenlezo.ejadah.ui.servicecatalogue.ServiceCatalogueContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceCataloguePresenterModule_ProvideServiceCataloguePresenterFactory implements Factory<ServiceCatalogueContract.Presenter> {
   private final ServiceCataloguePresenterModule module;

   private final Provider<ApiService> apiServiceProvider;

   public ServiceCataloguePresenterModule_ProvideServiceCataloguePresenterFactory(
      ServiceCataloguePresenterModule module, Provider<ApiService> apiServiceProvider) {
      this.module = module;
      this.apiServiceProvider = apiServiceProvider;
   }

   @Override
   public ServiceCatalogueContract.Presenter get() {
      return provideInstance(module, apiServiceProvider);
   }

   /**
    * The ApiService is fetched fresh on each call, and provider scoping decides whether it is
    * shared.
    */
   public static ServiceCatalogueContract.Presenter provideInstance(
       ServiceCataloguePresenterModule module, Provider<ApiService> apiServiceProvider) {
      return proxyProvideServiceCataloguePresenter(module, apiServiceProvider.get());
   }

   public static ServiceCataloguePresenterModule_ProvideServiceCataloguePresenterFactory create(
       ServiceCataloguePresenterModule module, Provider<ApiService> apiServiceProvider) {
      return new ServiceCataloguePresenterModule_ProvideServiceCataloguePresenterFactory(module, apiServiceProvider);
   }

   public static ServiceCatalogueContract.Presenter proxyProvideServiceCataloguePresenter(
       ServiceCataloguePresenterModule instance, ApiService apiService) {
      // Dagger treats a null from this non-@Nullable provider method as an error, throwing a
      // NullPointerException with the given message.
      return Preconditions.checkNotNull(instance.provideServiceCataloguePresenter(apiService), "Cannot return null from a non-@Nullable @Provides method");
   }
}
