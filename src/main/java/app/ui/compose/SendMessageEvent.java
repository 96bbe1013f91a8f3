/*
 * ScreenEvent with no fields and one shared INSTANCE created in the static block. Any
 * SendMessageEvent equals any other, so hashCode returns one fixed constant to stay consistent
 * with equals.
 */
package app.ui.compose;

public final class SendMessageEvent extends ScreenEvent {

    public static final SendMessageEvent INSTANCE;

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SendMessageEvent)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return -1037540855;
    }

    @Override
    public final String toString() {
        return "SendMessage";
    }

    static {
        SendMessageEvent event = new SendMessageEvent();
        INSTANCE = event;
    }
}
