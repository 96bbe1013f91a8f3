package app.di

/** Hilt's entry point for the @DisableFragmentGetContextFix flag set; the singleton component implements it. */
typealias FlagsEntryPoint = dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint
