/*
 * Hook an injection component implements to fill a FavoritesFragment's fields.
 */
package com.jalneto.socialNetwork.favorites;

public interface FavoritesFragment_GeneratedInjector {
  void injectFavoritesFragment(FavoritesFragment favoritesFragment);
}
