package widgetsupport

/**
 * Receiver type of a ConversationMessageInputLayout's input events; the layout keeps none (its
 * getter returns null), so nothing is called on it.
 */
interface InputLayoutInterface
