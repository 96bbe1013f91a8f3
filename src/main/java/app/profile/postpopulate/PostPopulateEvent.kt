package app.profile.postpopulate

/**
 * Base of the post-populate profile screen's events; PostPopulateViewModel.onEvent handles them.
 */
abstract class PostPopulateEvent
