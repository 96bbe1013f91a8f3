package app.data2;

import chat.FollowingsDao;
import repository.FollowingsRepository;

/**
 * Adapts FollowingsDao to FollowingsRepository and only holds the DAO.
 */
public final class SettingsDaoAdapter implements FollowingsRepository {

    public final FollowingsDao dao;

    public SettingsDaoAdapter(FollowingsDao dao2) {
        this.dao = dao2;
    }
}
