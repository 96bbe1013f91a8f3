package com.jalneto.socialNetwork

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import androidx.lifecycle.ViewModelProvider
import com.jalneto.common.base.BaseActivity
import dagger.hilt.android.internal.managers.ActivityComponentManager
import app.viewmodel.a_2
import app.viewmodel.c_2
import app.viewmodel.h_2
import t3.b_2

/**
 * Injection runs from init through a context-available listener, and the component manager is
 * built once under double-checked locking.
 */
public abstract class Hilt_MainActivity : BaseActivity(), b_2 {
  private val componentManagerLock: Any = Any()

  /**
   * Volatile so the unlocked null check in componentManagerInternal sees an instance written by
   * another thread.
   */
  @Volatile
  private var componentManagerInstance: ActivityComponentManager? = null

  /**
   * Keeps inject idempotent: a repeated context-available callback does not inject MainActivity
   * twice.
   */
  private var injected: Boolean = false

  public open fun createComponentManager(): ActivityComponentManager =
      ActivityComponentManager(this)

  override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
    val defaultFactory: ViewModelProvider.Factory = super.getDefaultViewModelProviderFactory()
    val factoryFactory: c_2 =
        (dagger.hilt.EntryPoints.get(this, a_2::class.java) as a_2).getHiltInternalFactoryFactory()
    // Wraps the default factory so Hilt view models can be created
    return h_2(factoryFactory.a, defaultFactory, factoryFactory.b)
  }

  public open fun componentManager(): b_2 = componentManagerInternal()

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
    // Cannot be null here, because the block above assigns it whenever it was null.
    return componentManagerInstance!!
  }

  /**
   * Registering from init means injection happens when the context first becomes available.
   */
  init {
    initHiltInternal()
  }
}
