package repository

/**
 * The followers table. Implemented by app.data2.FollowersDaoAdapter.
 */
interface FollowersRepository
