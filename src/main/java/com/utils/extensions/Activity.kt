package com.utils.extensions

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import chat.ometv.dating.MainApplication

/**
 * Activity form of Fragment.setupViewModel: the ViewModel of [viewModel]'s class from the
 * application-wide store, so an activity and the fragments share one instance.
 */
fun <T : ViewModel> Activity.setupViewModel(viewModel: T): T =
    ViewModelProvider(
        MainApplication.viewModelStore,
        ViewModelProvider.AndroidViewModelFactory.getInstance(application)
    ).get(viewModel.javaClass)
