package db;

/**
 * One row of the followings table: the user request_id in relation to target_user. Both ids form the key.
 */
public final class BlockKey {

  public final long requestId;

  public final long targetUser;

  public BlockKey(long requestId, long targetUser) {
    this.requestId = requestId;
    this.targetUser = targetUser;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof BlockKey)) return false;

    BlockKey other = (BlockKey) o;
    if (this.requestId != other.requestId) return false;
    return this.targetUser == other.targetUser;
  }

  @Override
  public final int hashCode() {
    long id = this.requestId;
    int result = (int) (id ^ (id >>> 32));
    long user = this.targetUser;
    return result * 31 + (int) (user ^ (user >>> 32));
  }

  @Override
  public final String toString() {
    return "BlockKey(requestId=" + this.requestId + ", targetUser=" + this.targetUser + ")";
  }
}
