/*
 * Declares an activity-scoped subcomponent that injects PaymentGatewayActivity. It also registers
 * that subcomponent's Builder in a map of AndroidInjector factories keyed by the activity class,
 * so a lookup for PaymentGatewayActivity creates the subcomponent through this builder.
 */
package com.fenlezo.ejadah.ui.payment_gateway.di;

import android.app.Activity;

import com.fenlezo.ejadah.di.scopes.ActivityScope;
import com.fenlezo.ejadah.ui.payment_gateway.PaymentGatewayActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = PaymentGatewayModule_ContributePaymentGatewayActivityInjector.PaymentGatewayActivitySubcomponent.class)
public abstract class PaymentGatewayModule_ContributePaymentGatewayActivityInjector {

  /**
   * The class is abstract and its constructor is private, so no instance can be created from
   * outside it.
   */
  private PaymentGatewayModule_ContributePaymentGatewayActivityInjector() {}

  /**
   * The Builder becomes the map value, typed as a factory for any Activity subclass, under the key
   * given by ActivityKey.
   */
  @Binds
  @IntoMap
  @ActivityKey(PaymentGatewayActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      PaymentGatewayActivitySubcomponent.Builder builder);

  @ActivityScope
  @Subcomponent
  public interface PaymentGatewayActivitySubcomponent
      extends AndroidInjector<PaymentGatewayActivity> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PaymentGatewayActivity> {

    }
  }
}
