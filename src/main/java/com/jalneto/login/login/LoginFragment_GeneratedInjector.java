/*
 * Declares the hook through which a LoginFragment's dependencies are injected.
 */
package com.jalneto.login.login;

public interface LoginFragment_GeneratedInjector {
  void injectLoginFragment(LoginFragment loginFragment);
}
