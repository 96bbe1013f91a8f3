package app.chat;

import java.util.ArrayList;
import java.util.List;

public final class TransactionLambda implements kotlin.jvm.functions.Function1 {
    public final Companion this$0;
    public final List $rooms;
    public final Long $currentUid;

    public TransactionLambda(Companion companion, ArrayList rooms, Long currentUid) {
        this.this$0 = companion;
        this.$rooms = rooms;
        this.$currentUid = currentUid;
    }

    @Override
    public final Object invoke(Object o) {
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) o;
        Companion companion = this.this$0;
        return com.bumptech.glide.c_2.C(companion, this.$rooms, this.$currentUid, continuation);
    }
}
