/*
 * Adds nothing to ApiClient; all behaviour comes from the base class.
 */
package app.network;

public final class DefaultApiService extends ApiClient {
}
