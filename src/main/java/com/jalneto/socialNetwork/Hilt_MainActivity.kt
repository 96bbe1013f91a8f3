/*
 * Gives MainActivity its dependency injection. A lazily built ActivityComponentManager supplies
 * the component, and inject() casts that component to MainActivity_GeneratedInjector to fill the
 * activity's fields. A context-available listener registered from the constructor triggers that
 * injection. The default view model factory is also wrapped so view model creation goes through
 * the entry point's factory bundle. generatedComponent and componentManager both go through
 * componentManagerInternal, so only one manager is ever created per activity.
 */
package com.jalneto.socialNetwork

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import androidx.lifecycle.ViewModelProvider
import com.jalneto.common.base.BaseActivity
import dagger.hilt.android.internal.managers.ActivityComponentManager
import app.viewmodel.HiltFactoryProvider
import app.viewmodel.HiltInternalFactoryFactory
import app.viewmodel.ViewModelFactoryBundle
import dagger.hilt.internal.GeneratedComponentManager

public abstract class Hilt_MainActivity : BaseActivity(), GeneratedComponentManager<Any> {
  private val componentManagerLock: Any = Any()

  /**
   * Volatile so the first null check in componentManagerInternal, made without the lock, sees a
   * manager fully published by another thread.
   */
  @Volatile
  private var componentManagerInstance: ActivityComponentManager? = null

  /**
   * Stays true after the first inject call, so repeated context-available callbacks do not inject
   * the fields a second time.
   */
  private var injected: Boolean = false

  public open fun createComponentManager(): ActivityComponentManager =
      ActivityComponentManager(this)

  override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
    val defaultFactory: ViewModelProvider.Factory = super.defaultViewModelProviderFactory
    val factoryFactory: HiltInternalFactoryFactory =
        dagger.hilt.EntryPoints.get(this, HiltFactoryProvider::class.java).getHiltInternalFactoryFactory()
    // Wraps the default factory so Hilt view models can be created
    return ViewModelFactoryBundle(factoryFactory.viewModelKeys, defaultFactory, factoryFactory.viewModelComponentBuilder)
  }

  public open fun componentManager(): GeneratedComponentManager<Any> = componentManagerInternal()

  public open fun inject() {
    if (!injected) {
      injected = true
      (generatedComponent() as MainActivity_GeneratedInjector).injectMainActivity(this@Hilt_MainActivity
        as MainActivity)
    }
  }

  public final override fun generatedComponent(): Any = componentManagerInternal().generatedComponent()
  private fun initHiltInternal(): Unit {
    addOnContextAvailableListener(object : OnContextAvailableListener {
      public override fun onContextAvailable(context: Context): Unit {
          inject()
      }
    })}

  // Creates the component manager once, guarded by double-checked locking
  public fun componentManagerInternal(): ActivityComponentManager {
    if (componentManagerInstance == null) {
      synchronized(componentManagerLock) {
        if (componentManagerInstance == null) {
          componentManagerInstance = createComponentManager()
        }
      }
    }
    // The !! cannot fail here, because the locked block assigns the field whenever it was still
    // null.
    return componentManagerInstance!!
  }

  init {
    initHiltInternal()
  }
}
