/*
 * Lets Dagger's Android support inject SignUpActivity. A subcomponent scoped to the activity does
 * the injection, and its builder is bound into the injector-factory map keyed by
 * SignUpActivity.class, where a lookup by the activity's class finds it.
 */
package com.fenlezo.ejadah.ui.signup.di;

import android.app.Activity;

import com.fenlezo.ejadah.di.scopes.ActivityScope;
import com.fenlezo.ejadah.ui.signup.SignUpActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = SignUpModule_ContributeSignUpActivityInjector.SignUpActivitySubcomponent.class)
public abstract class SignUpModule_ContributeSignUpActivityInjector {
    private SignUpModule_ContributeSignUpActivityInjector() {
    }

    @ActivityScope
    @Subcomponent
    public interface SignUpActivitySubcomponent extends AndroidInjector<SignUpActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SignUpActivity> {
        }
    }

    /**
     * The builder serves as the factory, and its key must be unique in the map.
     */
    @Binds
    @IntoMap
    @ActivityKey(SignUpActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(SignUpActivitySubcomponent.Builder builder);
}
