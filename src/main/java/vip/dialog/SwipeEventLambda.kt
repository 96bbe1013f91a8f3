package vip.dialog

/**
 * What the VIP pop-up reports (ClosePopUp, UnlockVip, Empty); ActionCollector kind 0 acts on it.
 */
abstract class SwipeEventLambda
