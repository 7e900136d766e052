/*
 * A Dagger scope, kept at runtime, used on activity injectors.
 */
package com.fenlezo.ejadah.di.scopes

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScope
