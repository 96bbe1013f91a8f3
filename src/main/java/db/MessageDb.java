/*
 * Immutable message record holding ids, content, a date, a requestId and two flags. equals and
 * hashCode both cover all eight fields in declaration order, and toString prints them under the
 * label MessageModelDb.
 */
package db;

public final class MessageDb {

  public final long id;

  public final String content;

  public final boolean newMessage;

  public final long receiverId;
  public final long senderId;
  public final long date;
  /**
   * May be null, because the constructor does not check it; equals compares it with
   * Intrinsics.areEqual and hashCode maps null to 0.
   */
  public final String requestId;
  public final boolean deleting;

  public MessageDb(long id, String content, boolean newMessage, long receiverId, long senderId, long date, String requestId, boolean deleting) {
    // Rejects a null content with an exception before any field is set; requestId, the other
    // reference field, is not checked.
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(content, "content");
    this.id = id;
    this.content = content;
    this.newMessage = newMessage;
    this.receiverId = receiverId;
    this.senderId = senderId;
    this.date = date;
    this.requestId = requestId;
    this.deleting = deleting;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof MessageDb)) return false;

    MessageDb other = (MessageDb) o;
    // Primitive fields are compared directly and the two reference fields with
    // Intrinsics.areEqual, which treats two nulls as equal; the first mismatch returns false.
    if (this.id != other.id) return false;
    if (!kotlin.jvm.internal.Intrinsics.areEqual(this.content, other.content)) return false;
    if (this.newMessage != other.newMessage) return false;
    if (this.receiverId != other.receiverId) return false;
    if (this.senderId != other.senderId) return false;
    if (this.date != other.date) return false;
    if (!kotlin.jvm.internal.Intrinsics.areEqual(this.requestId, other.requestId)) return false;
    return this.deleting == other.deleting;
  }

  @Override
  public final int hashCode() {
    long id = this.id;
    // Seeds the hash with the folded id times 31 and passes it with content to a_2.h; each later
    // field is added and the sum multiplied by 31, and the last flag is added without a final
    // multiply.
    int result = androidx.compose.animation.a_2.h(this.content, (int) (id ^ (id >>> 32)) * 31, 31);
    int flag = this.newMessage ? 1 : 0;
    // Booleans count as 1 or 0, so newMessage true adds 1 before the multiply by 31.
    result = (result + flag) * 31;
    long receiverId = this.receiverId;
    result = (result + (int) (receiverId ^ (receiverId >>> 32))) * 31;
    long senderId = this.senderId;
    result = (result + (int) (senderId ^ (senderId >>> 32))) * 31;
    long date = this.date;
    result = (result + (int) (date ^ (date >>> 32))) * 31;
    String req = this.requestId;
    result = (result + (req == null ? 0 : req.hashCode())) * 31;
    int del = this.deleting ? 1 : 0;
    return result + del;
  }

  @Override
  public final String toString() {
    return "MessageModelDb(id=" + this.id + ", content=" + this.content + ", newMessage=" + this.newMessage + ", receiverId=" + this.receiverId + ", senderId=" + this.senderId + ", date=" + this.date + ", requestId=" + this.requestId + ", deleting=" + this.deleting + ")";
  }
}
