/*
 * Collects unrelated top-level helpers that Java code sees as static members of ComposeUtils:
 * Compose wrappers, a runtime type check, rounding and range arithmetic, a two-step Room write,
 * copies between network and database user records, a lock-free walk over a linked segment list,
 * and indent trimming for multi-line strings. Most helpers stand alone and need no call order. The
 * shared pieces are the three sentinel loggers, of which findSegment compares its next link
 * against closedMarker by reference, and checkState, which isFragmentGetContextFixDisabled uses to
 * enforce a single flag binding.
 */
@file:JvmName("ComposeUtils")

package app.util.compose

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.room.CoroutinesRoom
import app.chat.DeleteByTargetCallable
import app.chat.FollowingsDaoImpl
import app.cocoro.CocoroStrategy
import app.concurrent.ClosedMarker
import app.concurrent.LinkedNode
import app.concurrent.Segment
import app.core.Logger
import app.data.QueryTask
import app.db.SocialNetworkUserDb
import app.di.FlagsEntryPoint
import app.compose.LambdaSingletons
import app.result.FailureResult
import app.scroll.LazyListScrollHelper
import app.strategy.FirstApproachStrategy
import app.strategy.SecondApproachStrategy
import app.strategy.Strategy
import app.strategy.StrategyProvider
import app.strategy.ThirdApproachStrategy
import app.text.IndentFunctions
import app.ui.compose.ShimmerColumnState
import app.ui.compose.ShimmerGridContent
import app.ui.compose.vipBackgroundColor
import app.view.ResultState
import app.view.ScaleType
import com.pelveZa.SocialNetworkUserData
import com.pelveZa.mapToSocialNetworkUser
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import java.io.IOException
import kotlin.NoWhenBranchMatchedException
import kotlin.coroutines.Continuation
import kotlin.reflect.KClass

@JvmField
var counter: Int = 0

@JvmField
var strategyProvider: StrategyProvider? = null

@Suppress("UNCHECKED_CAST")
fun <T : Any> KClass<T>.castOrThrow(value: Any?) {
    val jClass = this.java
    // Function types are recognised by their JVM name, so kotlin.jvm.functions.Function2 gives
    // arity 2 and is checked by parameter count. Any other class gives null here and takes the
    // isInstance branch.
    val arity = Regex("kotlin\\.jvm\\.functions\\.Function(\\d+)").matchEntire(jClass.name)?.groupValues?.get(1)?.toInt()
    // A primitive class such as int never matches a boxed value, so it is swapped for its wrapper
    // (java.lang.Integer) before the check.
    val isInstance = if (arity != null) {
        kotlin.jvm.internal.TypeIntrinsics.isFunctionOfArity(value, arity)
    } else {
        (if (jClass.isPrimitive) jClass.kotlin.javaObjectType else jClass)
            .isInstance(value)
    }
    if (!isInstance) {
        var name: String? = null
        // Anonymous and local classes keep name null, so the message then ends in "null".
        if (!jClass.isAnonymousClass && !jClass.isLocalClass) {
            // Kotlin names come from KClass.qualifiedName, which maps the Java names.
            if (jClass.isArray) {
                val componentType = jClass.componentType
                // For IntArray the component int maps to kotlin.Int, giving kotlin.IntArray.
                // Object arrays of any element type are reported as kotlin.Array.
                if (componentType.isPrimitive) {
                    val primitiveName = componentType.kotlin.qualifiedName
                    if (primitiveName != null) {
                        name = primitiveName + "Array"
                    }
                }
                if (name == null) {
                    name = "kotlin.Array"
                }
            } else {
                // Falls back to the Java canonical name when Kotlin has no qualified name for the
                // class.
                name = jClass.kotlin.qualifiedName ?: jClass.canonicalName
            }
        }
        throw ClassCastException("Value cannot be cast to $name")
    }
    value as T
}

/**
 * Reads the Hilt-bound set for this flag from the application's FlagsEntryPoint. More than one
 * binding fails through checkState with IllegalStateException, an empty set yields true, and
 * otherwise the single bound value is returned.
 */
fun Context.isFragmentGetContextFixDisabled(): Boolean {
    val disableFragmentGetContextFix = dagger.hilt.EntryPoints.get(
        dagger.hilt.android.internal.Contexts.getApplication(applicationContext),
        FlagsEntryPoint::class.java
    ).disableFragmentGetContextFix
    checkState(
        disableFragmentGetContextFix.size <= 1,
        "Cannot bind the flag @DisableFragmentGetContextFix more than once."
    )
    if (disableFragmentGetContextFix.isEmpty()) {
        return true
    }
    return disableFragmentGetContextFix.iterator().next()
}

@JvmField
val strategies = arrayOf<Strategy>(
    CocoroStrategy(),
    FirstApproachStrategy(),
    SecondApproachStrategy(),
    ThirdApproachStrategy()
)

/**
 * A separate instance from the CocoroStrategy inside strategies, so identity comparisons between
 * the two are false.
 */
@JvmField
val defaultStrategy = CocoroStrategy()

@Composable
fun ShimmerColumn(modifier: Modifier = Modifier, state: ShimmerColumnState, onEvent: (Any?) -> Unit) {
    // Indices 0 until count, so a count of 3 gives [0, 1, 2], and zero or a negative count gives
    // an empty list.
    val items = (0 until state.count).toList()
    BoxWithConstraints(modifier) { ShimmerGridContent(items, state, onEvent) }
}

@Composable
fun rememberLazyListHelper(
    lazyListState: LazyListState,
    provideNoScrollCondition: (Int, Int) -> Boolean = LambdaSingletons.noScrollCondition
): LazyListScrollHelper = remember(lazyListState, provideNoScrollCondition) {
    LazyListScrollHelper(lazyListState, provideNoScrollCondition)
}

val ResultState.isDefaultState: Boolean
    get() = this == ResultState.Success

val Any.identity: String
    get() = Integer.toHexString(System.identityHashCode(this))

@Composable
fun VipBackground(
    modifier: Modifier,
    isOnTop: Boolean,
    content: @Composable BoxScope.() -> Unit
) = Box(
    modifier.background(
        vipBackgroundColor(),
        if (isOnTop) RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp) else RectangleShape
    ),
    content = content
)

/**
 * ClosedMarker instances use their own toString. Others print as toString@identity, and if
 * toString throws, the class name replaces it.
 */
fun coroutineToString(coroutine: Continuation<*>): String = (coroutine as? ClosedMarker)?.toString() ?: runCatching {
    "$coroutine@${coroutine.identity}"
}.getOrElse {
    "${coroutine.javaClass.name}@${coroutine.identity}"
}

fun checkState(value: Boolean, errorMessage: String, vararg args: Any?) {
    if (!value) {
        // errorMessage is a java.lang.String.format pattern filled from args, and it is formatted
        // only on failure.
        val message = java.lang.String.format(errorMessage, *args)
        throw IllegalStateException(message)
    }
}

// Ordinal 0 scales to cover the target size, ordinal 1 to fit inside it.
fun computeScaleFactor(srcWidth: Int, srcHeight: Int, dstWidth: Int, dstHeight: Int, scale: ScaleType): Double {
    // Source 200x100 into 100x100 gives widthPercent 0.5 and heightPercent 1.0. A zero source size
    // makes these Infinity or NaN rather than throwing.
    val widthPercent = dstWidth.toDouble() / srcWidth
    val heightPercent = dstHeight.toDouble() / srcHeight
    // Chosen by enum declaration position, so reordering ScaleType changes the result: ordinal 0
    // picks 1.0 above (cover), ordinal 1 picks 0.5 (fit). Any other ordinal throws.
    return when (scale.ordinal) {
        0 -> Math.max(widthPercent, heightPercent)
        1 -> Math.min(widthPercent, heightPercent)
        else -> throw NoWhenBranchMatchedException()
    }
}

fun getRootView(activity: Activity): View {
    // The content container is cast to ViewGroup, and its rootView is the topmost view of the
    // window hierarchy holding it.
    val contentView: View = activity.findViewById(android.R.id.content)
    return (contentView as ViewGroup).rootView
}

// Last value reached when stepping from start towards end.
fun progressionLastElement(start: Int, end: Int, step: Int): Int {
    // When the range is empty or a single value (start >= end for positive steps, start <= end for
    // negative), end is returned unchanged.
    var last = end
    if (step > 0) {
        if (start < end) {
            val endMod = end % step
            // Kotlin % keeps the dividend's sign, so each remainder is lifted into [0, step)
            // before being compared.
            val endRemainder = if (endMod < 0) endMod + step else endMod
            val startMod = start % step
            val difference = (endRemainder - (if (startMod < 0) startMod + step else startMod)) % step
            // Start 0, end 10, step 3 gives remainders 1 and 0 and a difference of 1, so last is 9
            // (0, 3, 6, 9). Start 1 gives difference 0 and last 10.
            last -= if (difference < 0) difference + step else difference
        }
    } else {
        // Reached only for step <= 0, so this rejects exactly zero.
        if (step >= 0) {
            throw IllegalArgumentException("Step is zero.")
        }
        if (start > end) {
            val modulus = -step
            val startMod = start % modulus
            val startRemainder = if (startMod < 0) startMod + modulus else startMod
            val endMod = end % modulus
            val difference = (startRemainder - (if (endMod < 0) endMod + modulus else endMod)) % modulus
            // Start 10, end 0, step -3 gives modulus 3, remainders 1 and 0, and difference 1, so
            // last is 1 (10, 7, 4, 1).
            last += if (difference < 0) difference + modulus else difference
        }
    }
    return last
}

fun signum(value: Int): Int = if (value < 0) -1 else if (value > 0) 1 else 0

suspend fun replaceAll(dao: FollowingsDaoImpl, items: List<SocialNetworkUserDb>, targetId: Long) {
    // Each execute runs in its own transaction and suspends until it finishes. The rows for
    // targetId are deleted first, and only then are items written.
    CoroutinesRoom.execute(dao.database, true, DeleteByTargetCallable(dao, targetId, 2))
    CoroutinesRoom.execute(dao.database, true, QueryTask(12, dao, items))
}

fun roundToInt(value: Double): Int {
    if (value.isNaN()) {
        throw IllegalArgumentException("Cannot round NaN value.")
    }
    // NaN is rejected above. Values outside the Int range clamp, so 3e9 gives Int.MAX_VALUE.
    // Within range Math.round rounds half up, so 2.5 gives 3 and -2.5 gives -2.
    return if (value > Int.MAX_VALUE) {
        Int.MAX_VALUE
    } else if (value < Int.MIN_VALUE) {
        Int.MIN_VALUE
    } else {
        Math.round(value).toInt()
    }
}

fun roundToInt(value: Float): Int {
    if (value.isNaN()) {
        throw IllegalArgumentException("Cannot round NaN value.")
    }
    // Math.round(Float) already returns an Int and saturates at the Int bounds, so no explicit
    // clamp is needed.
    return Math.round(value)
}

fun roundToLong(value: Double): Long {
    if (value.isNaN()) {
        throw IllegalArgumentException("Cannot round NaN value.")
    }
    // Math.round(Double) saturates at the Long bounds and rounds half up.
    return Math.round(value)
}

fun createFailure(exception: Throwable): FailureResult = FailureResult(exception)

fun throwIfFailed(value: Any?) {
    // Rethrows the wrapped exception only for a FailureResult. Any other value, including null,
    // passes silently.
    if (value is FailureResult) throw value.exception
}

/**
 * These loggers serve as sentinels compared by reference, and findSegment returns closedMarker
 * when it meets it as a next link.
 */
@JvmField
val closedMarker: Logger = Logger("CLOSED", 15)

@JvmField
val removedTaskMarker: Logger = Logger("REMOVED_TASK", 15)

@JvmField
val closedEmptyMarker: Logger = Logger("CLOSED_EMPTY", 15)

@Throws(IOException::class)
fun StringBuilder.appendValue(obj: Any?, primitiveFormatter: ((Any?) -> CharSequence)?) {
    // A supplied formatter wins for every value, including null and Char. Without one, null goes
    // through the CharSequence overload, and a Char is appended as a character rather than as its
    // code.
    if (primitiveFormatter != null) append(primitiveFormatter(obj))
    else if (obj == null || obj is CharSequence) append(obj as CharSequence?)
    else if (obj is Char) append(obj)
    else append(obj.toString())
}

/**
 * Copies field by field in constructor order. A field added to either record must be added here
 * and in toSocialNetworkUser, or it is silently lost.
 */
fun SocialNetworkUserData.toDomainUser(): SocialNetworkUserDb = let { network ->
    SocialNetworkUserDb(
        /* id                  = */ network.id,
        /* firstName           = */ network.firstName,
        /* lastName            = */ network.lastName,
        /* sex                 = */ network.sex,
        /* age                 = */ network.age,
        /* alias               = */ network.alias,
        /* city                = */ network.city,
        /* country             = */ network.country,
        /* profilePath         = */ network.profilePath,
        /* premium             = */ network.premium,
        /* hasAvatar           = */ network.hasAvatar,
        /* croppedAvatar       = */ network.croppedAvatar,
        /* birthDay            = */ network.birthDay,
        /* birthMonth          = */ network.birthMonth,
        /* birthYear           = */ network.birthYear,
        /* about               = */ network.about,
        /* relations           = */ network.relations,
        /* friendsCount        = */ network.friendsCount,
        /* subscribersCount    = */ network.subscribersCount,
        /* subscriptionsCount  = */ network.subscriptionsCount,
        /* nativeCity          = */ network.nativeCity,
        /* newMessagesCount    = */ network.newMessagesCount,
        /* newFavoritedYouCount = */ network.newFavoritedYouCount,
        /* imageCount          = */ network.imageCount,
        /* inSubscriptions     = */ network.inSubscriptions,
        /* inSubscribers       = */ network.inSubscribers,
        /* inBlockedUsers      = */ network.inBlockedUsers,
        /* inFavorites         = */ network.inFavorites,
        /* fbId                = */ network.fbId,
        /* vkId                = */ network.vkId,
        /* banned              = */ network.banned
    )
}

/**
 * Rebuilds the network record from the stored row, then converts that record with
 * mapToSocialNetworkUser.
 */
fun SocialNetworkUserDb.toSocialNetworkUser(): SocialNetworkUser = let { follow ->
    SocialNetworkUserData(
        id                  = follow.id,
        firstName           = follow.firstName,
        lastName            = follow.lastName,
        sex                 = follow.sex,
        age                 = follow.age,
        alias               = follow.alias,
        city                = follow.city,
        country             = follow.country,
        profilePath         = follow.profilePath,
        premium             = follow.premium,
        hasAvatar           = follow.hasAvatar,
        croppedAvatar       = follow.croppedAvatar,
        birthDay            = follow.birthDay,
        birthMonth          = follow.birthMonth,
        birthYear           = follow.birthYear,
        about               = follow.about,
        relations           = follow.relations,
        friendsCount        = follow.friendsCount,
        subscribersCount    = follow.subscribersCount,
        subscriptionsCount  = follow.subscriptionsCount,
        nativeCity          = follow.nativeCity,
        newMessagesCount    = follow.newMessagesCount,
        newFavoritedYouCount = follow.newFavoritedYouCount,
        imageCount          = follow.imageCount,
        inSubscriptions     = follow.inSubscriptions,
        inSubscribers       = follow.inSubscribers,
        inBlockedUsers      = follow.inBlockedUsers,
        inFavorites         = follow.inFavorites,
        fbId                = follow.fbId,
        vkId                = follow.vkId,
        banned              = follow.banned
    ).mapToSocialNetworkUser()
}

// Walks forward to the segment with the given id, linking new segments in as needed.
fun Segment.findSegment(id: Long, createNewSegment: (Long, Segment) -> Segment): Any {
    var cur = this
    // Loops until cur has an id of at least the requested id and is not removed. The result is
    // therefore that segment, or closedMarker.
    while (cur.id < id || cur.isRemoved) {
        val next = LinkedNode.nextUpdater.get(cur)
        // A closed list ends the walk with the sentinel itself, so callers must check the returned
        // Any before using it as a Segment.
        if (next === closedMarker) {
            return closedMarker
        }
        var nextSegment = next as Segment?
        if (nextSegment == null) {
            // The new segment gets the next id and cur as its predecessor, and it is only a
            // candidate until the CAS below links it.
            nextSegment = createNewSegment(cur.id + 1, cur)
            var linked = false
            while (true) {
                // Links the candidate only if cur still has no successor.
                if (LinkedNode.nextUpdater.compareAndSet(cur, null, nextSegment)) {
                    linked = true
                    break
                }
                // Another thread linked a successor first, so this candidate is dropped and the
                // outer loop re-reads cur's next link.
                if (LinkedNode.nextUpdater.get(cur) != null) {
                    linked = false
                    break
                }
            }
            if (!linked) {
                continue
            }
            // Checked again after linking, so that a cur removed meanwhile gets remove() called
            // now that it has a successor.
            if (cur.isRemoved) {
                cur.remove()
            }
        }
        cur = nextSegment
    }
    return cur
}

fun String.trimCommonIndent(): String {
    val lines = lines()
    // The smallest leading-whitespace count over non-blank lines; blank lines never lower it.
    // All-blank input gives 0.
    val minCommonIndent = lines
        .filter { !it.isBlank() }
        .map { line ->
            val index = line.indexOfFirst { !it.isWhitespace() }
            if (index == -1) line.length else index
        }
        .minOrNull() ?: 0
    val resultSizeEstimate = length + lines.size * 0
    val indentAddFunction = IndentFunctions.addIndent
    val lastIndex = lines.lastIndex
    return lines.mapIndexedNotNull { index, value ->
        if ((index == 0 || index == lastIndex) && value.isBlank()) {
            null
        } else {
            // Every kept line loses minCommonIndent characters and then passes through addIndent,
            // and a null result keeps the untrimmed line.
            indentAddFunction(value.drop(minCommonIndent)) ?: value
        }
    }.joinTo(StringBuilder(resultSizeEstimate), "\n").toString()
}

fun String.trimMarginPrefix(): String {
    val marginPrefix = "|"
    if (marginPrefix.isBlank()) {
        throw IllegalArgumentException("marginPrefix must be non-blank string.")
    }
    val lines = lines()
    val resultSizeEstimate = length + lines.size * 0
    val indentAddFunction = IndentFunctions.addIndent
    val lastIndex = lines.lastIndex
    return lines.mapIndexedNotNull { index, value ->
        if ((index == 0 || index == lastIndex) && value.isBlank()) {
            null
        } else {
            // Lines whose first non-whitespace character starts the "|" prefix lose everything up
            // to and including it, so "  |foo" becomes "foo".
            val firstNonWhitespaceIndex = value.indexOfFirst { !it.isWhitespace() }
            val stripped = if (firstNonWhitespaceIndex != -1 &&
                value.startsWith(marginPrefix, firstNonWhitespaceIndex)
            ) {
                value.substring(firstNonWhitespaceIndex + marginPrefix.length)
            } else {
                null
            }
            // Lines without the prefix skip addIndent and stay exactly as written.
            stripped?.let(indentAddFunction) ?: value
        }
    }.joinTo(StringBuilder(resultSizeEstimate), "\n").toString()
}
