/*
 * Supplies a RatingContract.Presenter to Dagger by calling RatingPresenterModule's
 * provideRatingPresenterPresenter with an ApiService taken from its provider. get() goes through
 * provideInstance, which resolves the ApiService on each call, then through the proxy method,
 * which rejects a null result. Nothing is cached here, so each get() asks the module again.
 */
package com.fenlezo.ejadah.ui.rating.di;

import com.fenlezo.ejadah.api.ApiService;
import com.fenlezo.ejadah.ui.rating.RatingContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RatingPresenterModule_ProvideRatingPresenterPresenterFactory implements Factory<RatingContract.Presenter> {
   private final RatingPresenterModule module;

   private final Provider<ApiService> apiServiceProvider;

   public RatingPresenterModule_ProvideRatingPresenterPresenterFactory(
      RatingPresenterModule module, Provider<ApiService> apiServiceProvider) {
      this.module = module;
      this.apiServiceProvider = apiServiceProvider;
   }

   @Override
   public RatingContract.Presenter get() {
      return provideInstance(module, apiServiceProvider);
   }

   /**
    * Calls apiServiceProvider.get() once per call. Whether that returns a shared ApiService
    * depends on how that provider is scoped.
    */
   public static RatingContract.Presenter provideInstance(RatingPresenterModule module,
       Provider<ApiService> apiServiceProvider) {
      return proxyProvideRatingPresenterPresenter(module, apiServiceProvider.get());
   }

   public static RatingPresenterModule_ProvideRatingPresenterPresenterFactory create(
      RatingPresenterModule module, Provider<ApiService> apiServiceProvider) {
      return new RatingPresenterModule_ProvideRatingPresenterPresenterFactory(module, apiServiceProvider);
   }

   public static RatingContract.Presenter proxyProvideRatingPresenterPresenter(
      RatingPresenterModule instance, ApiService apiService) {
      // If the module method returns null, checkNotNull throws a NullPointerException with this
      // message rather than passing null on to the injection target.
      return Preconditions.checkNotNull(instance.provideRatingPresenterPresenter(apiService), "Cannot return null from a non-@Nullable @Provides method");
   }
}
