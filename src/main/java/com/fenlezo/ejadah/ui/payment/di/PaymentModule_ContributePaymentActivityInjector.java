/*
 * Registers PaymentActivity for Dagger Android injection. The @Binds @IntoMap method maps the
 * PaymentActivity class to the activity-scoped subcomponent's builder, which acts as the
 * AndroidInjector factory that injects the activity.
 */
package com.fenlezo.ejadah.ui.payment.di;

import android.app.Activity;

import com.fenlezo.ejadah.di.scopes.ActivityScope;
import com.fenlezo.ejadah.ui.payment.PaymentActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = PaymentModule_ContributePaymentActivityInjector.PaymentActivitySubcomponent.class)
public abstract class PaymentModule_ContributePaymentActivityInjector {
  private PaymentModule_ContributePaymentActivityInjector() {}

  @Binds
  @IntoMap
  @ActivityKey(PaymentActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      PaymentActivitySubcomponent.Builder builder);

  @ActivityScope
  @Subcomponent
  public interface PaymentActivitySubcomponent extends AndroidInjector<PaymentActivity> {
    /**
     * The builder extends AndroidInjector.Builder, so it receives the PaymentActivity and builds
     * the subcomponent that injects it.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PaymentActivity> {}
  }
}
