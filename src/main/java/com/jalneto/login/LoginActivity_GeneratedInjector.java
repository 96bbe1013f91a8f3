/*
 * Declares the method that injects dependencies into a given LoginActivity instance.
 */
package com.jalneto.login;

public interface LoginActivity_GeneratedInjector {
    void injectLoginActivity(LoginActivity loginActivity);
}
