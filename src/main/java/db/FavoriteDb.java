/*
 * Immutable pair of a favoriteId and a targetUser. Two instances are equal only when both longs
 * match, and the hash combines both.
 */
package db;

public final class FavoriteDb {

  public final long favoriteId;

  public final long targetUser;

  public FavoriteDb(long favoriteId, long targetUser) {
    this.favoriteId = favoriteId;
    this.targetUser = targetUser;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof FavoriteDb)) return false;

    FavoriteDb other = (FavoriteDb) o;
    if (this.favoriteId != other.favoriteId) return false;
    return this.targetUser == other.targetUser;
  }

  @Override
  public final int hashCode() {
    long id = this.favoriteId;
    // Each long is folded to an int as in Long.hashCode, then combined as first * 31 + second;
    // favoriteId 1 and targetUser 2 give 1 * 31 + 2 = 33.
    int result = (int) (id ^ (id >>> 32));
    long user = this.targetUser;
    return result * 31 + (int) (user ^ (user >>> 32));
  }

  @Override
  public final String toString() {
    return android.support.v4.media.e.n(
        new StringBuilder("FavoritesDb(id=").append(this.favoriteId).append(", targetUser="),
        this.targetUser, ")");
  }
}
