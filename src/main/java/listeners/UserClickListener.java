package listeners;

import android.view.View;

import com.jalneto.socialNetwork.favorites.favoritesDataSource.FavoriteUserHolder;
import com.jalneto.socialNetwork.favorites.favoritesDataSource.FavoritesAdapter;
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser;

/**
 * Row tap of a favorites list cell (kind 1): hands the row's user to the list's listener.
 */
public final class UserClickListener implements View.OnClickListener {
    private final FavoritesAdapter.OnItemClickListener listener;
    private final SocialNetworkUser model;
    private final FavoriteUserHolder holder;
    private final int kind;

    public UserClickListener(FavoritesAdapter.OnItemClickListener listener, SocialNetworkUser model, FavoriteUserHolder holder, int kind) {
        this.listener = listener;
        this.model = model;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            FavoriteUserHolder.notifyItemClick(listener, model, holder, view);
        }
    }
}
