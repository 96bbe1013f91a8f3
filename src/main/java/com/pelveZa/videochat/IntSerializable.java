/*
 * An empty interface declaring no methods, so implementing it adds only a type.
 */
package com.pelveZa.videochat;

public interface IntSerializable {
}
