/*
 * Supplies a ContactUsContract.Presenter by calling provideContactUsPresenter on a held
 * ContactUsPresenterModule, passing an ApiService taken from a provider. get calls
 * provideInstance, which fetches the ApiService. That then goes to proxyProvideContactUsPresenter,
 * which calls the module method and rejects a null result.
 */
package com.fenlezo.ejadah.ui.contact.di;

import com.fenlezo.ejadah.api.ApiService;
import com.fenlezo.ejadah.ui.contact.ContactUsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContactUsPresenterModule_ProvideContactUsPresenterFactory implements Factory<ContactUsContract.Presenter> {
  /**
   * Every get call uses this same module object, so any state the module holds carries over
   * between calls.
   */
  private final ContactUsPresenterModule module;

  private final Provider<ApiService> apiServiceProvider;

  public ContactUsPresenterModule_ProvideContactUsPresenterFactory(ContactUsPresenterModule module,
      Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ContactUsContract.Presenter get() {
    return provideInstance(module, apiServiceProvider);
  }

  public static ContactUsContract.Presenter provideInstance(ContactUsPresenterModule module,
      Provider<ApiService> apiServiceProvider) {
    // A new ApiService is fetched on each call, so none is kept between presenters.
    return proxyProvideContactUsPresenter(module, apiServiceProvider.get());
  }

  public static ContactUsPresenterModule_ProvideContactUsPresenterFactory create(
      ContactUsPresenterModule module, Provider<ApiService> apiServiceProvider) {
    return new ContactUsPresenterModule_ProvideContactUsPresenterFactory(module, apiServiceProvider);
  }

  public static ContactUsContract.Presenter proxyProvideContactUsPresenter(
      ContactUsPresenterModule instance, ApiService apiService) {
    // If provideContactUsPresenter returns null, this throws a NullPointerException with the
    // message, so the null never reaches an injected field.
    return Preconditions.checkNotNull(instance.provideContactUsPresenter(apiService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
