@file:JvmName("RoomUserFlows")

package app.data2

import app.util.compose.toSocialNetworkUser
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import db.SocialUserDb
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The users of a join read (each row key mapped to its joined users row), in row order. Keys with
 * no users row are left out.
 */
fun joinedUsers(rows: Flow<Map<*, SocialUserDb?>>): Flow<List<SocialNetworkUser>> =
    rows.map { joined -> joined.values.filterNotNull().map { it.toSocialNetworkUser() } }
