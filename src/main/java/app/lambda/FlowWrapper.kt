package app.lambda

import app.data2.joinedUsers
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import db.SocialUserDb
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The users of a Room join flow (favorites, followers or followings rows mapped to their users
 * rows), as SocialNetworkUser lists. [kind] names the table the rows come from: 3 favorites,
 * 4 followers, 5 followings; all of them map the same way.
 */
class FlowWrapper(rows: Flow<*>, val kind: Int) : Flow<List<SocialNetworkUser>> {

    @Suppress("UNCHECKED_CAST")
    private val users = joinedUsers(rows as Flow<Map<*, SocialUserDb?>>)

    override suspend fun collect(collector: FlowCollector<List<SocialNetworkUser>>) = users.collect(collector)
}
