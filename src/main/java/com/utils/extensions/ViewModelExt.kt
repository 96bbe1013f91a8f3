package com.utils.extensions

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import chat.ometv.dating.MainApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs [block] on the IO dispatcher in this view model's scope.
 */
fun ViewModel.launchIo(block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.launch(Dispatchers.IO, block = block)

/**
 * Activity form of [setupViewModel]: the view model comes from the same application-wide store,
 * so an activity and its fragments share one instance per class. The argument supplies only its
 * class; the returned instance may be a different one.
 */
fun <T : ViewModel> Activity.setupViewModel(viewModel: T): T {
    return ViewModelProvider(
        MainApplication.viewModelStore,
        ViewModelProvider.AndroidViewModelFactory.getInstance(application)
    ).get(viewModel.javaClass)
}
