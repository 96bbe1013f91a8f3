package app.flags;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.LinkedHashMap;
import java.util.Locale;

import utils.chat.flags.R;

/**
 * Resolves a country code to its corresponding flag drawable resource ID,
 * falling back to flag_by_cd_zz for codes that are not in the map.
 */
public abstract class FlagResolver {

    public static final LinkedHashMap flagResIds;

    public static final int getFlagResId(@NonNull Context context, @NonNull String countryCode) {
        // Locale.ROOT keeps the lowercasing independent of the device locale, so keys match the
        // same way on every device.
        String code = countryCode.toLowerCase(Locale.ROOT);
        Integer flagResId = (Integer) flagResIds.get(code);

        if (flagResId != null) {
            return flagResId.intValue();
        }

        // Unknown codes fall back to the zz flag, and so does every code while the map is empty.
        return R.drawable.flag_by_cd_zz;
    }

    static {
        flagResIds = new LinkedHashMap();
    }
}
