/*
 * Holds the mutable state of one chat message for the UI: its text and translation, sender
 * details, system message type, alignment and display flags. The constructor sets non-null
 * defaults. The setters for the text, enum and user-type fields reject null, so those fields are
 * never null. Only countryModel can stay null.
 */
package com.pelveZa.videochat.ui;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.internal.Intrinsics;
import com.pelveZa.CountryModel;

@StabilityInferred(parameters = 0)
public final class ChatMessageModel {
    public static final int $stable = 8;
    /**
     * Starts as null and its setter accepts null, so readers must handle a missing country.
     */
    private CountryModel countryModel;
    /**
     * True on construction; the setter lets callers clear it.
     */
    private boolean firstShow;
    private int idMessage;
    private boolean isLargeText;

    /**
     * Defaults to an empty string instead of null, which matches the null check in its setter.
     */
    private String messageText = "";

    private String messageTextTranslated = "";
    /**
     * A plain int defaulting to 0; this class places no limit on its values.
     */
    private int sex;
    private boolean showExtInfo;

    private SystemMessageType sysType;
    /**
     * Meant to hold one of the MessageTranslationState codes. The default 0 equals Unknown there,
     * but the setter accepts any int, for example 7.
     */
    private int translationState;

    private UserAlignMessageType userAlign;

    private UserType userType;

    public ChatMessageModel() {
        // Remaining defaults are id 0, sex 0, translation state 0, isLargeText false and
        // countryModel null.
        this.sysType = SystemMessageType.UNKNOWN;
        this.userType = UserType.CURRENT_USER;
        this.userAlign = UserAlignMessageType.LEFT;
        this.showExtInfo = true;
        this.firstShow = true;
    }

    public final CountryModel getCountryModel() {
        return this.countryModel;
    }

    public final boolean getFirstShow() {
        return this.firstShow;
    }

    public final int getIdMessage() {
        return this.idMessage;
    }

    public final String getMessageText() {
        return this.messageText;
    }

    public final String getMessageTextTranslated() {
        return this.messageTextTranslated;
    }

    public final int getSex() {
        return this.sex;
    }

    public final boolean getShowExtInfo() {
        return this.showExtInfo;
    }

    public final SystemMessageType getSysType() {
        return this.sysType;
    }

    public final int getTranslationState() {
        return this.translationState;
    }

    public final UserAlignMessageType getUserAlign() {
        return this.userAlign;
    }

    public final UserType getUserType() {
        return this.userType;
    }

    public final boolean isLargeText() {
        return this.isLargeText;
    }

    public final void setCountryModel(CountryModel countryModel) {
        this.countryModel = countryModel;
    }

    public final void setFirstShow(boolean firstShow) {
        this.firstShow = firstShow;
    }

    public final void setIdMessage(int idMessage) {
        this.idMessage = idMessage;
    }

    public final void setLargeText(boolean isLargeText) {
        this.isLargeText = isLargeText;
    }

    public final void setMessageText(String messageText) {
        // Throws on null, so messageText stays non-null after the initial empty string.
        Intrinsics.checkNotNullParameter(messageText, "<set-?>");
        this.messageText = messageText;
    }

    public final void setMessageTextTranslated(String messageTextTranslated) {
        Intrinsics.checkNotNullParameter(messageTextTranslated, "<set-?>");
        this.messageTextTranslated = messageTextTranslated;
    }

    public final void setSex(int sex) {
        this.sex = sex;
    }

    public final void setShowExtInfo(boolean showExtInfo) {
        this.showExtInfo = showExtInfo;
    }

    public final void setSysType(SystemMessageType systemMessageType) {
        Intrinsics.checkNotNullParameter(systemMessageType, "<set-?>");
        this.sysType = systemMessageType;
    }

    public final void setTranslationState(int translationState) {
        this.translationState = translationState;
    }

    public final void setUserAlign(UserAlignMessageType userAlignMessageType) {
        Intrinsics.checkNotNullParameter(userAlignMessageType, "<set-?>");
        this.userAlign = userAlignMessageType;
    }

    public final void setUserType(UserType userType) {
        Intrinsics.checkNotNullParameter(userType, "<set-?>");
        this.userType = userType;
    }
}
