package fonts

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import chat.ometv.dating.R

/** The app's bold PT Sans, as the sheets' cancel items and the chat's report button use it. */
class FontLoader(context: Context) {
    @JvmField
    val typeface: Typeface? = ResourcesCompat.getFont(context, R.font.pt_sans_bold)
}

typealias FontProvider = FontLoader

typealias AppFonts = FontLoader
