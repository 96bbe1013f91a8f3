/*
 * Adds nothing to BaseApi; all behaviour comes from the base class.
 */
package app.network;

import api.BaseApi;

public final class SecondaryApiService extends BaseApi {
}
