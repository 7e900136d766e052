/*
 * Adds WebViewActivity to the activity-keyed map of AndroidInjector factories. It binds the nested
 * subcomponent's Builder as the map value under WebViewActivity.class, so an injection request for
 * that activity builds one ActivityScope subcomponent that fills its fields.
 */
package com.fenlezo.ejadah.ui.webview.di;

import android.app.Activity;

import com.fenlezo.ejadah.di.scopes.ActivityScope;
import com.fenlezo.ejadah.ui.webview.WebViewActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = WebViewModule_ContributeWebViewActivityInjector.WebViewActivitySubcomponent.class)
public abstract class WebViewModule_ContributeWebViewActivityInjector {
  /**
   * The private constructor blocks instances, since only the abstract binding and the subcomponent
   * are used.
   */
  private WebViewModule_ContributeWebViewActivityInjector() {}

  @Binds
  @IntoMap
  @ActivityKey(WebViewActivity.class)
  abstract AndroidInjector.Factory<? extends Activity>
      bindAndroidInjectorFactory(WebViewActivitySubcomponent.Builder builder);

  /**
   * Subcomponent for {@link com.fenlezo.ejadah.ui.webview.WebViewActivity}.
   */
  @ActivityScope
  @Subcomponent
  public interface WebViewActivitySubcomponent extends AndroidInjector<WebViewActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<WebViewActivity> {}
  }
}
