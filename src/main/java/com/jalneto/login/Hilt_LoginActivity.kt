/*
 * Supplies LoginActivity's dependency injection through Dagger Hilt. A context-available listener
 * added in the constructor calls inject, which builds the activity component lazily and injects
 * the LoginActivity instance once. The component manager is created a single time under
 * double-checked locking. The default ViewModel factory wraps the superclass factory with Hilt's
 * view-model keys and component builder.
 */
package com.jalneto.login

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import androidx.lifecycle.ViewModelProvider
import com.jalneto.common.base.BaseActivity
import dagger.hilt.android.internal.managers.ActivityComponentManager
import app.viewmodel.HiltFactoryProvider
import app.viewmodel.ViewModelFactoryBundle
import dagger.hilt.internal.GeneratedComponentManager

abstract class Hilt_LoginActivity : BaseActivity(), GeneratedComponentManager<Any> {
    @Volatile
    private var componentManager: ActivityComponentManager? = null
    private val componentManagerLock = Any()
    /**
     * Guards inject so that a repeated context-available callback does not inject the activity a
     * second time.
     */
    private var injected = false

    init {
        _initHiltInternal()
    }

    private fun _initHiltInternal() {
        addOnContextAvailableListener(OnContextAvailableListener { context: Context -> inject() })
    }

    open fun componentManager(): GeneratedComponentManager<Any> = lazyComponentManager()

    open fun createComponentManager(): ActivityComponentManager =
        ActivityComponentManager(this)

    final override fun generatedComponent(): Any = lazyComponentManager().generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        val superProviderFactory = super.defaultViewModelProviderFactory
        val entryPoint = dagger.hilt.EntryPoints.get(this, HiltFactoryProvider::class.java)
        val factory = entryPoint.hiltInternalFactoryFactory
        return ViewModelFactoryBundle(factory.viewModelKeys, superProviderFactory, factory.viewModelComponentBuilder)
    }

    open fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as LoginActivity_GeneratedInjector).injectLoginActivity(this as LoginActivity)
        }
    }

    fun lazyComponentManager(): ActivityComponentManager {
        // Checked again inside the lock so two threads racing here create one manager only; the
        // volatile field makes the write visible to the unlocked read.
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager()
                }
            }
        }
        return componentManager!!
    }
}
