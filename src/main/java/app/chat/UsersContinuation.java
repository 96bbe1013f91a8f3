package app.chat;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;

/**
 * Keeps the state of a suspended chat-rooms helper call: the resume value, the step label, the dao
 * and the list.
 */
public final class UsersContinuation extends ContinuationImpl {
  public Object result;

  public int label;

  public ChatRoomsDao L$0;

  public List L$1;

  @Override
  public final Object invokeSuspend(final Object $result) {
    this.result = $result;
    // Setting the sign bit tells the helper that it is resuming rather than starting afresh.
    this.label |= Integer.MIN_VALUE;
    return app.data.RoomHelpers.replaceChatRooms(null, null, 0L, this);
  }

  protected UsersContinuation() {
    super(null);
  }
}
