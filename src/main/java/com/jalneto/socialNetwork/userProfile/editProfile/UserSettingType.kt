package com.jalneto.socialNetwork.userProfile.editProfile

// The rows of the edit-profile screen; EditProfileFragment keys its dataSource by them.
enum class UserSettingType {
    AVATAR,
    AGE,
    SEX,
    COUNTRY,
    CITY,
    RELATIONSHIP_STATUS,
    ABOUT_ME,
    NICKNAME,
    FACEBOOK,
    VK,
    VIP_LOUNGE,
    DELETE_PROFILE,
}
