/*
 * Keeps the state of a suspended Room helper call: the resume value, the step label, the dao and
 * the list.
 */
package app.chat;

import chat.FollowingsDao;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;

public final class FollowingsContinuation extends ContinuationImpl {
  public Object result;

  public int label;

  public FollowingsDao L$0;

  public List L$1;

  @Override
  public final Object invokeSuspend(final Object $result) {
    this.result = $result;
    // Setting the sign bit tells the helper that it is resuming rather than starting afresh.
    this.label |= Integer.MIN_VALUE;
    return app.data.RoomHelpers.executeWithRoom(null, null, 0L, this);
  }

  protected FollowingsContinuation() {
    super(null);
  }
}
