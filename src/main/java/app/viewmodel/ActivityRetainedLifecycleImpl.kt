package app.viewmodel

/** The retained lifecycle Hilt gives each view model (and each retained activity component). */
typealias ActivityRetainedLifecycleImpl = dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
