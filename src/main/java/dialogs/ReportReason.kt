package dialogs

import androidx.annotation.StringRes
import chat.ometv.dating.R

/**
 * What a user, photo or message is reported for. [code] goes to the server as "reason"; it follows
 * the numbering of the ban reasons, whose names (reason_<code>) are the titles shown.
 */
enum class ReportReason(val code: Int, @StringRes val titleRes: Int) {
    PROFANITY(0, R.string.reason_0),
    VULGAR_BEHAVIOUR(1, R.string.reason_1),
    IRRELEVANT_CONTENT(2, R.string.reason_2),
    SPAM(3, R.string.reason_3),
    UNDERAGE(6, R.string.reason_6);

    /** The profile screen sends the reason under this name; it is the same [code]. */
    val id: Int
        get() = code
}
