/*
 * Builds EditProfilePresenter objects around an ApiService. get defers to the static
 * provideInstance, which takes one ApiService from the stored provider on each call.
 * newEditProfilePresenter skips the provider when the caller already has an ApiService.
 */
package com.fenlezo.ejadah.ui.editprofile;

import com.fenlezo.ejadah.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditProfilePresenter_Factory implements Factory<EditProfilePresenter> {
  private final Provider<ApiService> apiServiceProvider;

  public EditProfilePresenter_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public EditProfilePresenter get() {
    return provideInstance(apiServiceProvider);
  }

  public static EditProfilePresenter provideInstance(Provider<ApiService> apiServiceProvider) {
    // Nothing is cached here, so every call constructs a separate presenter.
    return new EditProfilePresenter(apiServiceProvider.get());
  }

  public static EditProfilePresenter_Factory create(Provider<ApiService> apiServiceProvider) {
    return new EditProfilePresenter_Factory(apiServiceProvider);
  }

  public static EditProfilePresenter newEditProfilePresenter(ApiService apiService) {
    return new EditProfilePresenter(apiService);
  }
}
