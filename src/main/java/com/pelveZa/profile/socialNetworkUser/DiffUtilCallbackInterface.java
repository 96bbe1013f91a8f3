/*
 * Declares an empty interface with no methods, usable only as a type marker.
 */
package com.pelveZa.profile.socialNetworkUser;

public interface DiffUtilCallbackInterface {
}
