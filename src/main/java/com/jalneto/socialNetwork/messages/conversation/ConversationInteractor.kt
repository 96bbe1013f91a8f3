/*
 * Keeps a cache of chat transcripts, one per interlocutor, and turns server message data into one
 * flat list of day headers, an optional new-message divider and message rows. Every change is
 * pushed to the presenter output with an item range and an update type. Selecting a user reuses or
 * creates a cached instance and downloads the latest chunk, history paging puts older chunks in
 * front, and sending inserts a local row at once and then patches it with the server reply. Three
 * broadcast observers registered at construction handle deletions, incoming messages and read
 * receipts on the shared chatInstances map, and cleanupMessageNotificationCenter unregisters them.
 * Day grouping depends on per-instance fields (preDayDateString, sectionNumber, messagesCount),
 * which the append paths update in the same order.
 */
package com.jalneto.socialNetwork.messages.conversation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import chat.ometv.dating.R
import com.billing.BillingHelper
import com.billing.Handler
import com.evneren.GlobalConstants
import com.pelveZa.SocialNetworkUserData
import com.pelveZa.messages.ConversationInstanceModel
import com.pelveZa.messages.ConversationMessageModel
import com.pelveZa.messages.MessageModel
import com.pelveZa.messages.UpdateItemRange
import com.pelveZa.messages.UpdateType
import com.pelveZa.profile.socialNetworkUser.SocialNetworkCurrentUser
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import com.google.gson.Gson
import com.network.NetworkException
import com.network.ResponseException
import com.utils.DateUtils
import com.utils.JsonEncoder
import com.utils.LocalNotificationCenter
import com.utils.NotificationSocialChatMessageType
import app.network.HttpMethod
import api.SocialNetworkManager
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.HashMap

/**
 * Implements the activity-side contract and reports results back through
 * ConversationContracts.InteractorOutput; the manager and billing helper can be injected, and both
 * default to new instances.
 */
class ConversationInteractor(output: ConversationPresenter,
                             val context: Context,
                             private val socialNetworkManager: SocialNetworkManager = SocialNetworkManager(),
                             private val billingHelper: BillingHelper = BillingHelper(context, socialNetworkManager)) : ConversationContracts.ActivityOutput {

    /**
     * The conversation currently on screen; the new-message receiver pushes UI updates only when a
     * message's sender matches this instance's user.
     */
    var activeChatInstance: ConversationInstanceModel = ConversationInstanceModel()
    val output: ConversationContracts.InteractorOutput = output
    /**
     * Cached conversations keyed by interlocutor user id; entries are added in
     * selectChatInstanceWith, dropped by remove and all cleared by cleanup.
     */
    val chatInstances = HashMap<Long, ConversationInstanceModel>()
    /**
     * Assigned in setupMessageNotificationCenter, which init calls, so all three receivers exist
     * before cleanupMessageNotificationCenter can be reached.
     */
    private lateinit var newMessageReceivedBroadcastReceiver: BroadcastReceiver
    private lateinit var deleteMessageBroadcastReceiver: BroadcastReceiver
    private lateinit var readSendMessageBySocialUserIdBroadcastReceiver: BroadcastReceiver

    init {
        // Observers are registered during construction, so broadcasts are handled from then on,
        // even before any chat is selected.
        this.setupMessageNotificationCenter()
    }

    /**
     * A cached instance with rows is redisplayed with an ALL update and no request, a cached but
     * empty one is downloaded again, and an unknown user gets a fresh instance.
     */
    override fun selectChatInstanceWith(user: SocialNetworkUser, needToSetup: Boolean) {
        val uId = user.data?.id ?: return
        if (chatInstances.containsKey(uId)) {
            val chatInstance = chatInstances[uId] ?: return
            activeChatInstance = chatInstance
            if (chatInstance.messageModels.size == 0) {
                this.downloadMessages(user, needToSetup)
            } else {
                output.updateSuccess(chatInstance.messageModels, uId, false, false, UpdateItemRange(0, 0), UpdateType.ALL)
            }
        } else {
            // The new instance must be stored in the map before downloading, because
            // downloadMessages looks it up there and returns if it is absent.
            activeChatInstance = ConversationInstanceModel()
            chatInstances[uId] = activeChatInstance
            output.prepareRecyclerForNextChatInstance()
            this.downloadMessages(user, needToSetup)
        }
    }

    /***   sendMessage to user ***/
    override fun sendMessage(message: String, uId: Long) {
        // Sending does nothing unless selectChatInstanceWith has already created an instance for
        // this user.
        val instance: ConversationInstanceModel = chatInstances[uId] ?: return

        // socialUser is set only by reset during a download, so until then sending returns without
        // adding anything.
        val messageModel = if (instance.socialUser != null) {
            val ownId = SocialNetworkCurrentUser.session.data?.userId ?: return
            val userId = instance.socialUser?.data?.id ?: return
            // Id 0 stays on the local row until the server reply supplies the real message.
            MessageModel(0, message, true, userId, ownId, Date().time)
        } else {
            return
        }

        val conversationModel = ConversationMessageModel(messageModel)
        conversationModel.isCurrentUserMessage = true
        conversationModel.sectionPosition = (instance.sectionNumber)

        val calendar: Calendar = Calendar.getInstance()
        val currentDateTimeString = DateUtils.stringDateFromInt(calendar.time.time)
        val localizedTimeString = DateUtils.localizedStringDateFromInt(calendar.time.time, context)
        conversationModel.timeHour = DateUtils.stringLabelTimeDateFromInt(calendar.time.time)
        // insertStart is taken before adding, so the range covers both the header and the message;
        // with 10 rows and a new day, they land at 10 and 11, giving UpdateItemRange(10, 2).
        val insertStart = instance.messageModels.size
        // The first message on a calendar day, as formatted by DateUtils.stringDateFromInt, gets a
        // header row placed before it.
        if (instance.preDayDateString != currentDateTimeString) {
            instance.preDayDateString = currentDateTimeString
            // The header's section number is messagesCount, which is the index the header takes
            // when the count matches the list size.
            instance.sectionNumber=(instance.messagesCount.toInt())
            val section = createSectionModel(messageModel, instance.sectionNumber, localizedTimeString, currentDateTimeString)
            instance.messageModels.add(section)
            instance.messagesCount++
        }

        instance.messageModels.add(conversationModel)
        instance.messagesCount++
        updateChatListSequenceExtendedInfo(instance.messageModels, true)
        // The range covers the newly added items, and the later CHANGE update reuses it.
        val range = UpdateItemRange(insertStart, instance.messageModels.size - insertStart)

        // The presenter is told to notify and scroll, and the row is shown before the server
        // answers.
        output.updateSuccess(instance.messageModels, messageModel.receiverId, true, true, range, UpdateType.INSERT)

        // On error only a failure is reported; the optimistic row stays in the list with id 0.
        val success = { response: String?, requestException: NetworkException?, _: Boolean ->
            if (requestException != null) {
                val customException = ResponseException("ERROR! sendMessage (" + requestException.code + ')', requestException.code)
                output.updateFailure(customException, messageModel.receiverId)
            } else {
                val uId = SocialNetworkCurrentUser.data?.id
                if (uId != null) {
                    // After a successful send, emit is called on this conversation's messages path
                    // for the current user.
                    socialNetworkManager.emit("users/$uId/interlocutors/${messageModel.receiverId}/messages")
                }

                // The reply's numeric fields are cast straight to Long and Boolean, so a missing
                // or differently typed field throws here.
                val parsedData = JsonEncoder.encodeStringWithInts(response!!)
                val newMessageModel = MessageModel(parsedData["id"] as Long,
                        parsedData["content"] as String,
                        parsedData["new"] as Boolean,
                        parsedData["receiverId"] as Long,
                        parsedData["senderId"] as Long,
                        parsedData["date"] as Long)
                // Swapping in the server model gives the row its real id, which deleteMessage and
                // reportMessage later use.
                conversationModel.rawMessageModel = newMessageModel
                output.updateSuccess(instance.messageModels, messageModel.receiverId, false, false, range, UpdateType.CHANGE)
                // Other local observers receive the confirmed message through a SEND_MESSAGE
                // broadcast.
                LocalNotificationCenter.postMessage(NotificationSocialChatMessageType.SEND_MESSAGE, newMessageModel)
            }
        }
        val receiverId = messageModel.receiverId.toString()
        val parameters = mapOf("text" to messageModel.content)
        // Without a current user id no request is made, and the local row remains.
        if (socialNetworkManager.currentUserId() != null) {
            socialNetworkManager.request(HttpMethod.POST, "users/${socialNetworkManager.currentUserId()}/interlocutors/$receiverId/messages", success, parameters)
        }
    }

    /**
     * Only the cache is cleared; the broadcast observers stay registered until
     * cleanupMessageNotificationCenter.
     */
    override fun cleanup() {
        chatInstances.clear()
    }

    override fun notifyMessagesBecomeRead(uId: Long) {
        // The read state is broadcast locally first; the PUT that follows carries no body and no
        // callback, so its failure goes unnoticed.
        LocalNotificationCenter.postBecomeReadByUserId(NotificationSocialChatMessageType.READ_RECEIVE_MESSAGE_BY_SOCIAL_USER_ID, uId.toString())

        val interlocutorId = uId.toString()
        if (socialNetworkManager.currentUserId() != null) {
            socialNetworkManager.request(HttpMethod.PUT, "users/${socialNetworkManager.currentUserId()}/interlocutors/$interlocutorId/messages", null)
        }
    }

    /**
     * Loads the next older chunk and places it in front of the cached rows.
     */
    override fun downloadHistoryMessages(user: SocialNetworkUser) {
        val uId = user.data?.id ?: return
        val instance = chatInstances[uId] ?: return
        // Once a chunk has come back empty, no further request is made; the presenter gets an
        // empty NONE update.
        if (instance.fullyLoadedMessagesHistory) {
            val instanceUserId = instance.socialUser?.data?.id ?: return
            if (instanceUserId == uId) {
                output.updateSuccess(instance.messageModels, uId, isSendNotificationEvent = false, needToScroll = false, UpdateItemRange(0, 0), UpdateType.NONE)
            }
        } else {
            val interlocutorId = user.data?.id.toString()
            val limit = GlobalConstants.app.messagesItemsChunkSize
            // messageIdForHistory is the cursor that parseMessages sets from the first element of
            // the last parsed chunk.
            val startAfterId = instance.messageIdForHistory
            val parameters = mapOf("reverse" to true, "limit" to limit, "startAfterId" to startAfterId)

            socialNetworkManager.getMessagesWithInterlocutorId(interlocutorId, parameters, true) { responseBody: String?, requestException: NetworkException?, _: Boolean ->
                if (requestException != null) {
                    val customException = ResponseException("ERROR! downloadConversation (" + requestException.code + ')', requestException.code)
                    output.updateFailure(customException, uId)
                }

                if (responseBody != null) {
                    val responseMapData = JsonEncoder.encodeStringWithInts(responseBody)
                    val messagesArray = responseMapData["messages"] as List<Map<String, Any>>
                    // parseMessages numbers section positions from 0 within the chunk and moves
                    // the history cursor; it also resets sectionNumber and messagesCount on the
                    // instance.
                    val items = parseMessages(messagesArray, instance)

                    // An empty chunk marks the history as complete, so later calls take the early
                    // branch above.
                    if (items.size == 0) {
                        val instanceSocialUserId = instance.socialUser?.data?.id ?: return@getMessagesWithInterlocutorId
                        chatInstances[uId]?.fullyLoadedMessagesHistory = true
                        if (instanceSocialUserId == uId) {
                            output.updateSuccess(instance.messageModels, uId, isSendNotificationEvent = false, needToScroll = false, UpdateItemRange(0, 0), UpdateType.NONE)
                        }
                        return@getMessagesWithInterlocutorId
                    }

                    val previousTopSection = instance.messageModels[0]
                    // The last item's sectionPosition points at the chunk's final header, which
                    // covers the day the chunk ends on.
                    val newStartSection = items[items[items.size - 1].sectionPosition]

                    // A section's raw content is its date string, so equal content means both
                    // headers are for the same day and the existing top header is removed.
                    if (previousTopSection.isSection && newStartSection.isSection && previousTopSection.rawMessageModel.content == newStartSection.rawMessageModel.content) {
                        instance.messageModels.removeAt(0)
                        var shiftZone = false
                        // Rows above the first remaining header join the chunk's last section;
                        // from that header on, positions shift by the chunk size minus the removed
                        // header. Example: chunk of 5 with last header at 3, old list [H, m, m, H,
                        // m] becomes m, m at section 3 and the later header at 3+4=7.
                        instance.messageModels.forEach {
                            if (!it.isSection && !shiftZone) {
                                it.sectionPosition = newStartSection.sectionPosition
                            } else {
                                it.sectionPosition = it.sectionPosition + items.size - 1
                                shiftZone = true
                            }
                        }
                    }

                    // The range is taken from the chunk size before reversing, since both ends of
                    // the inserted block stay the same.
                    val range = UpdateItemRange(0, items.size)
                    // Reversing first and then inserting each item at index 0 keeps the chunk's
                    // order: [a,b,c] becomes [c,b,a], and the inserts produce a,b,c ahead of the
                    // old rows.
                    Collections.reverse(items)
                    items.forEach { instance.messageModels.add(0, it) }

                    output.updateSuccess(instance.messageModels, uId, isSendNotificationEvent = false, needToScroll = false, range, UpdateType.INSERT)
                }
            }
        }
    }

    override fun downloadUserData(userId: String, needToSetup: Boolean) {
        // Network errors are ignored here; a null body makes Gson return null, so nothing is
        // reported.
        val result = { responseBody: String?, _: NetworkException?, _: Boolean ->
            val userData: SocialNetworkUserData? = Gson().fromJson(responseBody, SocialNetworkUserData::class.java)
            if (userData != null) {
                output.updateUserDataSuccess(userData)
            }
        }
        socialNetworkManager.getUserData(userId, result, needToSetup)
    }

    /**
     * The complaint is filed against the sender's user id, with the message id and the chosen
     * reason code as parameters.
     */
    override fun reportMessage(messageModel: ConversationMessageModel, option: Int) {
        val id = messageModel.rawMessageModel.id
        val parameters = mapOf("message_id" to id, "reason" to option)
        val result = { _: String?, requestException: NetworkException?, _: Boolean ->
            if (requestException != null) {
                val customException = ResponseException("ERROR! reportMessage (" + requestException.code + ')', requestException.code)
                output.updateFailure(customException)
            } else {
                // On success an alert is shown with the flag false; blockUser shows the same text
                // with true.
                val title = context.resources.getString(R.string.blaghodarim_za_soobshchieniie_ob_etom)
                output.showAlert(title, false)
            }
        }
        val reportedUserId = messageModel.rawMessageModel.senderId.toString()
        socialNetworkManager.request(HttpMethod.POST, "users/$reportedUserId/complaints", result, parameters)
    }

    override fun reportAbuse(uId: Long, option: Int) {
        val parameters = mapOf("reason" to option)
        // Posts the reason code against the user; errors become ResponseException failures without
        // an interlocutor id.
        socialNetworkManager.reportAbuse(uId.toString(), parameters) { _: String?, requestException: NetworkException?, _: Boolean ->
            if (requestException != null) {
                val customException = ResponseException("ERROR! reportAbuse (" + requestException.code + ')', requestException.code)
                output.updateFailure(customException)
            } else {
                val title = context.resources.getString(R.string.blaghodarim_za_soobshchieniie_ob_etom)
                output.showAlert(title, false)
            }
        }
    }

    override fun blockUser(uId: Long) {
        // On success the same alert as the reports is shown, but with the flag set to true.
        socialNetworkManager.blockUser(uId.toString()) { _: String?, requestException: NetworkException?, _: Boolean ->
            if (requestException != null) {
                val customException = ResponseException("ERROR! blockUser (" + requestException.code + ')', requestException.code)
                output.updateFailure(customException)
            } else {
                val title = context.resources.getString(R.string.blaghodarim_za_soobshchieniie_ob_etom)
                output.showAlert(title, true)
            }
        }
    }

    override fun deleteMessage(model: ConversationMessageModel) {
        // The local broadcast goes out before the server call, so the delete receiver removes the
        // row at once; a later failure is reported but the row is not restored.
        LocalNotificationCenter.postMessage(NotificationSocialChatMessageType.DELETE_MESSAGE, model.rawMessageModel)
        val result = { _: String?, requestException: NetworkException?, _: Boolean ->
            if (requestException != null) {
                val customException = NetworkException(context.getString(R.string.proizoshla_oshibka_povtoritie_popytku_pozzhie) + " (" + requestException.code + ')', requestException.code)
                output.updateFailure(customException, model.rawMessageModel.receiverId)
            }
        }
        val messageId = model.rawMessageModel.id.toString()
        socialNetworkManager.request(HttpMethod.DELETE, "messages/$messageId", result)
    }

    override fun remove(user: SocialNetworkUser) {
        // Forgets the cached conversation, so the next selection creates a new instance and
        // downloads it.
        val uId = user.data?.id ?: return
        chatInstances.remove(uId)
    }

    override fun purchaseVip() {
        // Forwards the billing result to the presenter without changing any state here.
        billingHelper.purchaseVip(object: Handler() {
            override fun onPurchaseVipSuccess() {
                output.onPurchaseVipSuccess()
            }

            override fun onPurchaseVipFailure(exception: Exception) {
                output.onPurchaseVipFailure(exception)
            }
        })
    }


    /**
     * Recomputes the localized header labels of every cached conversation from rawDate using the
     * current context; no update is pushed to the presenter.
     */
    override fun translateMessages() {
        chatInstances.forEach { messages ->
            messages.value.messageModels.forEach { message ->
                if (message.isSection) {
                    message.dateTimeLocalized = DateUtils.localizedStringDateFromInt(message.rawDate, context)
                }
            }
        }
    }

    /**
     * The header's raw content holds the non-localized date string, which the history merge
     * compares; its ids are 0 and it copies the triggering message's new flag.
     */
    private fun createSectionModel(model: MessageModel, i: Int, localDateTime: String, dateTime: String) : ConversationMessageModel {
        val rawMessageModel = MessageModel(0, dateTime, false, 0, 0, model.date)
        val conversationModel = ConversationMessageModel(rawMessageModel)
        conversationModel.isSection = true
        conversationModel.dateTimeLocalized = localDateTime
        conversationModel.isNew = model.new
        conversationModel.rawDate = model.date
        conversationModel.dateTime = dateTime
        conversationModel.sectionPosition = i
        return conversationModel
    }

    /**
     * Fetches the newest chunk and replaces the instance's rows; reset binds the user and empties
     * the list before the request is sent.
     */
    private fun downloadMessages(user: SocialNetworkUser, needToSetup: Boolean) {
        val uId = user.data?.id ?: return
        val instance = chatInstances[uId] ?: return
        reset(instance, user)
        val interlocutorId = user.data?.id.toString()
        val limit = GlobalConstants.app.messagesItemsChunkSize
        val parameters = mapOf("reverse" to true, "limit" to limit)

        socialNetworkManager.getMessagesWithInterlocutorId(interlocutorId, parameters, needToSetup) { responseBody: String?, requestException: NetworkException?, _: Boolean ->
            reset(instance, user)
            if (requestException != null) {
                val customException = ResponseException("ERROR! downloadMessages (" + requestException.code + ')', requestException.code)
                output.updateFailure(customException, uId)
            } else {
                if (responseBody != null) {
                    val instanceUserId = instance.socialUser?.data?.id ?: return@getMessagesWithInterlocutorId
                    instance.reset()
                    val response = JsonEncoder.encodeStringWithInts(responseBody)
                    val messagesArray = response["messages"] as List<Map<String, Any>>
                    val items = parseMessages(messagesArray, instance)
                    // The parsed list is assigned through the map, so it lands on whatever
                    // instance is stored for uId when the callback runs.
                    chatInstances[uId]?.messageModels = items
                    if (instanceUserId == uId) {
                        // Range (-1, -1) with ALL marks a full replacement rather than a
                        // positional change.
                        output.updateSuccess(instance.messageModels, uId, isSendNotificationEvent = true, needToScroll = false, UpdateItemRange(-1, -1), UpdateType.ALL)
                    }
                } else {
                    val customException = ResponseException("ERROR! downloadMessages - \nresponse message - is null", null)
                    output.updateFailure(customException, uId)
                }
            }
        }
    }

    /**
     * Builds rows in input order, putting a header before each new day and a divider before the
     * first unread message from the other user; the positions it sets are indexes into the
     * returned list.
     */
    private fun parseMessages(messagesArray: List<Map<String, Any>>, instance: ConversationInstanceModel) : MutableList<ConversationMessageModel> {
        val messages: MutableList<ConversationMessageModel> = ArrayList()
        // A single divider object is reused for the whole parse, so at most one divider is added.
        val newMessageDivider = ConversationMessageModel()

        // Both counters restart at 0 because positions are indexes into this new list, not the
        // cached one.
        instance.sectionNumber=(0)
        instance.messagesCount=(0)

        messagesArray.forEachIndexed { index, map ->
            val rawDate = map["date"] as Long
            instance.calendar.time = Date(rawDate)

            val dateTimeFull = DateUtils.stringDateFromInt(rawDate)
            val dateTimeLocalized = DateUtils.localizedStringDateFromInt(rawDate, context)
            val timeLabel = DateUtils.stringLabelTimeDateFromInt(instance.calendar.time.time)

            val parsedMessageModel = MessageModel(map["id"] as Long,
                    map["content"] as String,
                    map["new"] as Boolean,
                    map["receiverId"] as Long,
                    map["senderId"] as Long,
                    map["date"] as Long)

            val conversationMessageModel = ConversationMessageModel(parsedMessageModel)
            conversationMessageModel.isNew = parsedMessageModel.new
            conversationMessageModel.timeHour = timeLabel
            conversationMessageModel.dateTime = dateTimeFull
            // A row counts as the user's own when its senderId equals the session user id; a
            // missing session makes every row foreign.
            conversationMessageModel.isCurrentUserMessage = (SocialNetworkCurrentUser.session.data?.userId == map["senderId"] as Long)


            // isShowDividerPassed lives on the instance, so once it is set, later parses of that
            // instance add no divider.
            if (conversationMessageModel.rawMessageModel.new && !instance.isShowDividerPassed && !conversationMessageModel.isCurrentUserMessage) {
                newMessageDivider.isNewMessageDivider = true
                newMessageDivider.isNew = true
                // An unread message at index 0 gets no divider row, but the flag is still set.
                if (index != 0) {
                    messages.add(newMessageDivider)
                    instance.messagesCount++
                }
                instance.isShowDividerPassed = true
            }

            // Example: messages on day X, X, Y give rows H(0), m, m, H(3), m, with sectionNumber
            // moving to 3 at the second header.
            if (instance.preDayDateString != dateTimeFull) {
                instance.preDayDateString = dateTimeFull
                instance.sectionNumber = instance.messagesCount.toInt()
                val section = createSectionModel(parsedMessageModel, instance.sectionNumber, dateTimeLocalized, dateTimeFull)
                messages.add(section)
                instance.messagesCount++
            }

            // Because the divider flag stays true, this runs on every later iteration, and the
            // divider ends up with the last section's number.
            if (newMessageDivider.isNewMessageDivider) {
                newMessageDivider.sectionPosition = instance.sectionNumber
            }

            if (index == 0) {
                // The first element's id becomes the startAfterId cursor for
                // downloadHistoryMessages.
                instance.messageIdForHistory = parsedMessageModel.id
            }

            conversationMessageModel.sectionPosition = instance.sectionNumber
            messages.add(conversationMessageModel)
            instance.messagesCount++
        }

        // Runs the full pass (false) to set isFirstMessageFromUser on every row.
        updateChatListSequenceExtendedInfo(messages, false)
        return messages
    }

    /**
     * Removes the first row whose raw id matches; position is its index before removal and becomes
     * the REMOVE range.
     */
    private fun findMessageAndDelete(deletedMessage: MessageModel, instance: ConversationInstanceModel, isNeedToUpdateUI: Boolean) {
        instance.messageModels.forEachIndexed { position, message ->
            if (message.rawMessageModel.id == deletedMessage.id) {
                instance.messageModels.remove(message)
                updateChatListSequenceExtendedInfo(instance.messageModels, false)
                if (isNeedToUpdateUI) {
                    output.updateSuccess(instance.messageModels, message.rawMessageModel.receiverId, isSendNotificationEvent = false, needToScroll = false, UpdateItemRange(position, 1), UpdateType.REMOVE)
                }
                return
            }
        }
    }

    private fun setupMessageNotificationCenter() {
        deleteMessageBroadcastReceiver = object: BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // The instance is looked up by the deleted message's sender id, so only
                // conversations keyed by that sender are touched.
                val deleteMessage = intent?.getParcelableExtra("message") as MessageModel?
                val instance = chatInstances[deleteMessage?.senderId] ?: return
                val instanceUserId = instance.socialUser?.data?.id
                if (deleteMessage != null) {
                    // The UI is updated only when the instance's bound user is the sender;
                    // otherwise the cached list changes silently.
                    findMessageAndDelete(deleteMessage, instance, instanceUserId == deleteMessage.senderId)
                }
            }
        }
        LocalNotificationCenter.addObserver(NotificationSocialChatMessageType.DELETE_MESSAGE, deleteMessageBroadcastReceiver)

        newMessageReceivedBroadcastReceiver = object: BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // The incoming message is filed under its sender's instance; messages for unknown
                // senders are dropped.
                val newMessage = intent?.getParcelableExtra("message") as MessageModel? ?: return
                val instance = chatInstances[newMessage.senderId] ?: return
                val messageModel = ConversationMessageModel(newMessage)
                messageModel.sectionPosition = instance.sectionNumber
                messageModel.isSection = false

                val uId = instance.socialUser?.data?.id ?: return
                // The same header-then-row append as in sendMessage, keeping preDayDateString,
                // sectionNumber and messagesCount in step.
                if (newMessage.senderId == uId) {
                    val currentDateTimeString = DateUtils.stringDateFromInt(newMessage.date)
                    val localizedTimeString = DateUtils.localizedStringDateFromInt(newMessage.date, this@ConversationInteractor.context)

                    if (instance.preDayDateString != currentDateTimeString) {
                        instance.preDayDateString = currentDateTimeString
                        instance.sectionNumber=(instance.messagesCount.toInt())
                        val section = createSectionModel(newMessage, instance.sectionNumber, localizedTimeString, currentDateTimeString)
                        instance.messageModels.add(section)
                        instance.messagesCount++
                    }

                    instance.messageModels.add(messageModel)
                    instance.messagesCount++
                    updateChatListSequenceExtendedInfo(instance.messageModels, true)
                    // The cache is always updated, but the UI only when the sender's conversation
                    // is the active one.
                    val id = activeChatInstance.socialUser?.data?.id ?: return
                    if (id == uId) {
                        // The inserted message is the last row, so the range is (size - 1, 1),
                        // even if a header was added just before it.
                        output.updateSuccess(instance.messageModels, newMessage.senderId, isSendNotificationEvent = true, needToScroll = true, UpdateItemRange(instance.messageModels.size - 1, 1), UpdateType.INSERT)
                    }
                }
            }
        }
        LocalNotificationCenter.addObserver(NotificationSocialChatMessageType.NEW_MESSAGE_RECEIVE, newMessageReceivedBroadcastReceiver)

        readSendMessageBySocialUserIdBroadcastReceiver = object: BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // A read receipt for the given user clears isNew on that conversation's rows.
                val receivedMessageSUId = intent?.getStringExtra("userId") ?: return
                val instance = chatInstances[receivedMessageSUId.toLong()] ?: return
                val range = UpdateItemRange(-1, 0)
                val uId = instance.socialUser?.data?.id ?: return
                if (receivedMessageSUId == uId.toString()) {
                    // range.index records the first row that was still new, and every new flag is
                    // cleared.
                    instance.messageModels.forEachIndexed { index, model ->
                        if (model.isNew) {
                            if (range.index == -1) {
                                range.index = index
                            }
                            model.isNew = false
                        }
                    }
                    // The changed block runs from the first new row to the end: with 10 rows and
                    // the first new at 6, that gives (6, 4).
                    range.count = (instance.messageModels.size - range.index)
                    if (range.index != -1) {
                        output.updateSuccess(instance.messageModels, receivedMessageSUId.toLong(), isSendNotificationEvent = false, needToScroll = false, range, UpdateType.CHANGE)
                    }
                }
            }
        }
        LocalNotificationCenter.addObserver(NotificationSocialChatMessageType.READ_SEND_MESSAGE_BY_SOCIAL_USER_ID, readSendMessageBySocialUserIdBroadcastReceiver)
    }

    override fun cleanupMessageNotificationCenter() {
        // Unregisters all three receivers set up at construction; the cached conversations are
        // left as they are.
        LocalNotificationCenter.removeObserver(deleteMessageBroadcastReceiver)
        LocalNotificationCenter.removeObserver(newMessageReceivedBroadcastReceiver)
        LocalNotificationCenter.removeObserver(readSendMessageBySocialUserIdBroadcastReceiver)
    }

    /**
     * Binds the user and empties the list and day tracking; messagesCount is not touched here, but
     * parseMessages restarts it.
     */
    private fun reset(instance: ConversationInstanceModel, user: SocialNetworkUser) {
        instance.socialUser = user
        instance.sectionNumber=(0)
        instance.messageModels.clear()
        instance.preDayDateString = ""
    }

    /**
     * Sets isFirstMessageFromUser so that a row is true when its sender differs from the row above
     * it; header rows have sender 0, so the row after a header counts as different.
     */
    private fun updateChatListSequenceExtendedInfo(messageModels: List<ConversationMessageModel>, itemInserted: Boolean) {
        // In inserted mode only the new last row is compared with its neighbour; lists of two or
        // fewer rows fall through to the full pass.
        if (itemInserted && messageModels.size > 2) {
            val lastItem = messageModels[messageModels.size - 1]
            val previousToLastItem = messageModels[messageModels.size - 2]
            val isDifferentSender = lastItem.rawMessageModel.senderId != previousToLastItem.rawMessageModel.senderId
            lastItem.isFirstMessageFromUser = isDifferentSender
            return
        }

        if (messageModels.size > 1) {
            // Walking upward, each row is set as main and then overwritten when it becomes the
            // lower row of the next pair. Senders A, A, B end as true, false, true, and the top
            // row always ends true.
            for (positionFromBottom in messageModels.size - 1 downTo 1) {
                val mainMessage: ConversationMessageModel = messageModels[positionFromBottom]
                val previousToLastItem: ConversationMessageModel = messageModels[positionFromBottom - 1]
                if (mainMessage.rawMessageModel.senderId == previousToLastItem.rawMessageModel.senderId) {
                    mainMessage.isFirstMessageFromUser = false
                    previousToLastItem.isFirstMessageFromUser = true
                } else {
                    mainMessage.isFirstMessageFromUser = true
                    previousToLastItem.isFirstMessageFromUser = true
                }
            }
        }
    }
}
