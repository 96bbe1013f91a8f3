/*
 * Holds the five integer view-type ids that ChatListRecyclerAdapter returns from getItemViewType
 * and matches in onCreateViewHolder, reached through the single INSTANCE. CURRENT_USER_WITH_EXTRA
 * starts at 0 and the others at 1 to 4. The ids are static, so a setter changes them for every
 * adapter, and two equal ids would make onCreateViewHolder always inflate the first matching
 * layout.
 */
package com.jalneto.videoChat.ui.chat;

final class MessageType {
    public static final MessageType INSTANCE;
    private static int CURRENT_USER;
    private static int CURRENT_USER_WITH_EXTRA = 0;
    private static int USER;
    private static int USER_WITH_EXTRA;
    private static int SYSTEM;

    public final int getCURRENT_USER() {
        return CURRENT_USER;
    }

    public final int getUSER() {
        return USER;
    }

    public final int getUSER_WITH_EXTRA() {
        return USER_WITH_EXTRA;
    }

    public final int getSYSTEM() {
        return SYSTEM;
    }

    public final int getCURRENT_USER_WITH_EXTRA() {
        return CURRENT_USER_WITH_EXTRA;
    }

    public final void setCURRENT_USER(int value) {
        CURRENT_USER = value;
    }

    public final void setUSER(int value) {
        USER = value;
    }

    public final void setUSER_WITH_EXTRA(int value) {
        USER_WITH_EXTRA = value;
    }

    public final void setSYSTEM(int value) {
        SYSTEM = value;
    }

    public final void setCURRENT_USER_WITH_EXTRA(int value) {
        CURRENT_USER_WITH_EXTRA = value;
    }

    private MessageType() {
    }


    static {
        CURRENT_USER = 1;
        USER = 2;
        USER_WITH_EXTRA = 3;
        SYSTEM = 4;

        INSTANCE = new MessageType();
    }
}
