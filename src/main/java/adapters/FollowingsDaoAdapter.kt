package adapters

/** The followings repository (table followings) is app.data2.SettingsDaoAdapter. */
typealias FollowingsDaoAdapter = app.data2.SettingsDaoAdapter
