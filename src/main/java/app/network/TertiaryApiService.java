package app.network;

/**
 * Empty subclass of ApiClient; it differs only as a separate type.
 */
public final class TertiaryApiService extends ApiClient {
}
