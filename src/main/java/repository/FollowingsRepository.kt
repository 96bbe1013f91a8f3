package repository

/**
 * The followings table. Implemented by app.data2.SettingsDaoAdapter.
 */
interface FollowingsRepository
