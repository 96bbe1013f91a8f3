package chat.ometv.dating

import app.data2.UserStateHolder
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.evneren.GlobalConstants
import com.jalneto.socialNetwork.openMain
import com.pelveZa.profile.socialNetworkUser.SocialNetworkCurrentUser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer

/**
 * The purchase callbacks that MainApplication joins to Play Billing at start: receipts the
 * backend does not verify (the stand-in verifies none) leave the user unpaid, on the same session.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PurchaseCallbacksTest {
    private var activity: com.jalneto.socialNetwork.MainActivity? = null

    @After fun stop() {
        com.jalneto.common.usersList.destroy(activity)
        StubServer.stop()
    }

    @Test fun unverifiedReceiptsLeaveTheUserUnpaid() {
        AppHost.start()
        val me = AppHost.signIn("tok-me")
        val activity = openMain().also { activity = it }
        val billing = GlobalConstants.billing
        // The store's answers as the library hands them to its listener: a VIP subscription and an
        // unban, with receipts the backend has never seen.
        fun receipt(product: String) = Purchase("{\"orderId\":\"GPA.0000\",\"packageName\":\"${activity.packageName}\"," +
            "\"productId\":\"$product\",\"purchaseToken\":\"unknown-$product\",\"purchaseState\":0,\"acknowledged\":false," +
            "\"obfuscatedAccountId\":\"${me.userId}\"}", "no-signature")
        MainApplication.billingApi.billingHelper.onPurchasesUpdated(
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
            listOf(receipt(billing.skuVipLounge), receipt(billing.skuUnban)))
        AppHost.idle(3000)

        assertFalse(SocialNetworkCurrentUser.isPremium)
        assertFalse((MainApplication.instance.repository as UserStateHolder).state.value)
        assertEquals(me.token, SocialNetworkCurrentUser.session.data?.token)
        assertFalse(activity.isFinishing)
    }
}
