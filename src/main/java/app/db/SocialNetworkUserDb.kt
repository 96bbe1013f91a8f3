/*
 * db.SocialUserDb under another name; both names are one type, so values pass freely.
 */
package app.db

typealias SocialNetworkUserDb = db.SocialUserDb
