/*
 * Keeps the local video chat user's profile as static fields of a single object, so every caller
 * reads and writes the same values through static getters and setters. INSTANCE exists only as a
 * handle: the class holds no per-instance state and cannot be constructed elsewhere.
 */
package com.pelveZa.videochat;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.internal.Intrinsics;
import com.utils.VideoChatSex;

@StabilityInferred(parameters = 0)
public final class VideoChatUser {
    /**
     * These profile fields start null and stay null until their setters are called, so callers
     * must handle null ids, ages and strings.
     */
    private static Integer activeBanId;
    private static Integer age;
    private static String avatar;
    private static String city;
    private static String country;
    private static String firstName;
    private static Integer userId;
    public static final int $stable;

    public static final VideoChatUser INSTANCE = new VideoChatUser();
    /**
     * Public and non-final, so it can be reassigned directly, bypassing the check in
     * setVideoChatData. It starts as a fresh VideoChatData.
     */
    public static VideoChatData videoChatData = new VideoChatData();
    /**
     * Unlike the fields above, sex and status start non-null, with sex starting as MALE.
     */
    private static VideoChatSex sex = VideoChatSex.MALE;
    private static String status = "";

    static {
        $stable = 8;
    }

    private VideoChatUser() {
    }

    public static final Integer getActiveBanId() {
        return activeBanId;
    }

    public static final Integer getAge() {
        return age;
    }

    public static final String getAvatar() {
        return avatar;
    }

    public static final String getCity() {
        return city;
    }

    public static final String getCountry() {
        return country;
    }

    public static final String getFirstName() {
        return firstName;
    }

    public static final VideoChatSex getSex() {
        return sex;
    }

    public static final String getStatus() {
        return status;
    }

    public static final Integer getUserId() {
        return userId;
    }

    /**
     * Returns the shared object itself, so changes made to it are seen by every other caller.
     */
    public static final VideoChatData getVideoChatData() {
        return videoChatData;
    }

    public static final void setActiveBanId(Integer activeBanId) {
        VideoChatUser.activeBanId = activeBanId;
    }

    public static final void setAge(Integer age) {
        VideoChatUser.age = age;
    }

    public static final void setAvatar(String avatar) {
        VideoChatUser.avatar = avatar;
    }

    public static final void setCity(String city) {
        VideoChatUser.city = city;
    }

    public static final void setCountry(String country) {
        VideoChatUser.country = country;
    }

    public static final void setFirstName(String firstName) {
        VideoChatUser.firstName = firstName;
    }

    /**
     * Only the sex, status and videoChatData setters pass their value through checkNotNullParameter; the other
     * setters store null as given.
     */
    public static final void setSex(VideoChatSex videoChatSex) {
        Intrinsics.checkNotNullParameter(videoChatSex, "<set-?>");
        sex = videoChatSex;
    }

    public static final void setStatus(String status) {
        Intrinsics.checkNotNullParameter(status, "<set-?>");
        VideoChatUser.status = status;
    }

    /**
     * Accepts null, which clears the stored id.
     */
    public static final void setUserId(Integer userId) {
        VideoChatUser.userId = userId;
    }

    public static final void setVideoChatData(VideoChatData videoChatData) {
        Intrinsics.checkNotNullParameter(videoChatData, "<set-?>");
        VideoChatUser.videoChatData = videoChatData;
    }
}
