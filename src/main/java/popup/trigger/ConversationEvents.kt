package popup.trigger

/** A one-shot screen event of the conversation (report, avatar, back, vip): triggered or consumed. */
interface ConversationEvent

/** The one-shot long click on a message: a [TriggeredEvent] carrying it, or [ConsumedEvent]. */
interface LongClickEvent
