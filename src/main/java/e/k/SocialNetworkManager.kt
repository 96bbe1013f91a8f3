package e.k

typealias SocialNetworkManager = app.network.UserApi
typealias o = app.network.UserApi
