/*
 * Supplies the edit-profile presenter by delegating to EditProfilePresenterModule. get() passes
 * through provideInstance, which asks the ApiService provider for a value on every call and hands
 * it to the proxy method; that method calls the module and rejects a null result.
 */
package com.fenlezo.ejadah.ui.editprofile.di;

import com.fenlezo.ejadah.api.ApiService;
import com.fenlezo.ejadah.ui.editprofile.EditProfileContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EditProfilePresenterModule_ProvideEditProfilePresenterFactory implements Factory<EditProfileContract.Presenter> {
  private final EditProfilePresenterModule module;

  private final Provider<ApiService> apiServiceProvider;

  public EditProfilePresenterModule_ProvideEditProfilePresenterFactory(EditProfilePresenterModule module, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public EditProfileContract.Presenter get() {
    return provideInstance(module, apiServiceProvider);
  }

  /**
   * Static, so code holding only the module and a provider can build a presenter without creating
   * a factory instance.
   */
  public static EditProfileContract.Presenter provideInstance(EditProfilePresenterModule module, Provider<ApiService> apiServiceProvider) {
    return proxyProvideEditProfilePresenter(module, apiServiceProvider.get());
  }

  public static EditProfilePresenterModule_ProvideEditProfilePresenterFactory create(EditProfilePresenterModule module, Provider<ApiService> apiServiceProvider) {
    return new EditProfilePresenterModule_ProvideEditProfilePresenterFactory(module, apiServiceProvider);
  }

  public static EditProfileContract.Presenter proxyProvideEditProfilePresenter(EditProfilePresenterModule instance, ApiService apiService) {
    // Preconditions.checkNotNull throws a NullPointerException carrying this message if the module
    // method returns null, so callers never receive a null presenter.
    return Preconditions.checkNotNull(instance.provideEditProfilePresenter(apiService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
