/*
 * Immutable holder of one long chatRoomId, with equality and hashing based only on that id.
 */
package db;

public final class ChatRoomDb {

  public final long chatRoomId;

  public ChatRoomDb(long chatRoomId) {
    this.chatRoomId = chatRoomId;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof ChatRoomDb)) return false;

    ChatRoomDb other = (ChatRoomDb) o;
    return this.chatRoomId == other.chatRoomId;
  }

  @Override
  public final int hashCode() {
    // Folds the high 32 bits into the low ones, as Long.hashCode does; for example 0x100000002
    // gives 1 ^ 2 = 3.
    long id = this.chatRoomId;
    return (int) (id ^ (id >>> 32));
  }

  @Override
  public final String toString() {
    return "ChatRoomsDb(id=" + this.chatRoomId + ")";
  }
}
