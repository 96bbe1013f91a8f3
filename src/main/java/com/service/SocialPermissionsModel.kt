/*
 * Holds default social permissions: Facebook permission names in fb and VKScope values in vk, and
 * either list can be replaced.
 */
package com.service

import com.vk.api.sdk.auth.VKScope

data class SocialPermissionsModel(
    var fb: MutableList<String> = mutableListOf("public_profile", "user_birthday", "email", "user_gender", "user_location"),
    var vk: ArrayList<VKScope> = arrayListOf(VKScope.EMAIL, VKScope.FRIENDS, VKScope.STATUS, VKScope.PHOTOS, VKScope.OFFLINE)
)
