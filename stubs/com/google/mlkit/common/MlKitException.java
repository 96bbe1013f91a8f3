/*
 * Stand-in for ML Kit's com.google.mlkit.common.MlKitException (ML Kit is not served by Maven
 * Central): a failed detection with its error code.
 */
package com.google.mlkit.common;

public class MlKitException extends Exception {
    /** The input image could not be read. */
    public static final int INVALID_ARGUMENT = 3;

    private final int errorCode;

    public MlKitException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
