package com.pelveZa.videochat;

import androidx.compose.runtime.internal.StabilityInferred;

import com.bumptech.glide.d;
import com.utils.VideoChatSex;

/**
 * All state lives in static fields, so every use of INSTANCE reads and writes one shared set of
 * values for the whole process.
 */
@StabilityInferred(parameters = 0)
public final class VideoChatUser {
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
     * Starts with a built default VideoChatData, so getVideoChatData never returns null unless the
     * setter is bypassed.
     */
    private static VideoChatData videoChatData = new VideoChatData(null, false, 0.0F, null, null, null, null, null,
            null, null, null, null, null, null, 0, false, false, false, 262143, null);
    private static VideoChatSex sex = VideoChatSex.MALE;
    /**
     * status starts as an empty string and sex as MALE. The other profile fields start null until
     * set.
     */
    private static String status = "";

    static {
        $stable = 8;
    }

    private VideoChatUser() {
    }

    public final Integer getActiveBanId() {
        return activeBanId;
    }

    public final Integer getAge() {
        return age;
    }

    public final String getAvatar() {
        return avatar;
    }

    public final String getCity() {
        return city;
    }

    public final String getCountry() {
        return country;
    }

    public final String getFirstName() {
        return firstName;
    }

    public final VideoChatSex getSex() {
        return sex;
    }

    public final String getStatus() {
        return status;
    }

    public final Integer getUserId() {
        return userId;
    }

    public final VideoChatData getVideoChatData() {
        return videoChatData;
    }

    public final void setActiveBanId(Integer activeBanId) {
        VideoChatUser.activeBanId = activeBanId;
    }

    public final void setAge(Integer age) {
        VideoChatUser.age = age;
    }

    public final void setAvatar(String avatar) {
        VideoChatUser.avatar = avatar;
    }

    public final void setCity(String city) {
        VideoChatUser.city = city;
    }

    public final void setCountry(String country) {
        VideoChatUser.country = country;
    }

    public final void setFirstName(String firstName) {
        VideoChatUser.firstName = firstName;
    }

    /**
     * Only the sex, status and videoChatData setters pass their value through d.q; the other
     * setters store null as given.
     */
    public final void setSex(VideoChatSex videoChatSex) {
        d.q(videoChatSex, "<set-?>");
        sex = videoChatSex;
    }

    public final void setStatus(String status) {
        d.q(status, "<set-?>");
        VideoChatUser.status = status;
    }

    public final void setUserId(Integer userId) {
        VideoChatUser.userId = userId;
    }

    public final void setVideoChatData(VideoChatData videoChatData) {
        d.q(videoChatData, "<set-?>");
        VideoChatUser.videoChatData = videoChatData;
    }
}
