/*
 * Root container for the search tab. It supplies a SearchFragment as its first screen and stores
 * each top-fragment name it is given in LocalBuss as the search entry.
 */
package com.valrebex.ui.rootfragments;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.internal.Intrinsics;
import com.jalneto.socialNetwork.search.SearchFragment;
import com.utils.BaseFragment;
import com.utils.LocalBuss;
import com.utils.RootFragment;

@StabilityInferred(
   parameters = 0
)
public final class RootSearchFragment extends RootFragment {
   @Override
   public final BaseFragment initRootFragment() {
      // A new instance is created on every call.
      return new SearchFragment();
   }

   @Override
   public final void recordTopFragment(String name) {
      Intrinsics.checkNotNullParameter(name, "name");
      LocalBuss.INSTANCE.setSearchChatFragment(name);
   }
}
