/*
 * Root container for the favorites tab. It supplies a FavoritesFragment as its first screen and
 * stores each top-fragment name it is given in the shared LocalBuss holder.
 */
package com.valrebex.ui.rootfragments;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.internal.Intrinsics;
import com.jalneto.socialNetwork.favorites.FavoritesFragment;
import com.utils.BaseFragment;
import com.utils.LocalBuss;
import com.utils.RootFragment;

@StabilityInferred(
   parameters = 0
)
public final class RootFavoritesFragment extends RootFragment {
   @Override
   public final BaseFragment initRootFragment() {
      // A new instance is created on every call.
      return new FavoritesFragment();
   }

   @Override
   public final void recordTopFragment(String name) {
      Intrinsics.checkNotNullParameter(name, "name");
      LocalBuss.INSTANCE.setTopFavoriteFragment(name);
   }
}
