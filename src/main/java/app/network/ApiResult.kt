package app.network

/**
 * Outcome of a network call: SuccessResult with the data or ErrorResult with the failure.
 */
abstract class ApiResult<out T>
