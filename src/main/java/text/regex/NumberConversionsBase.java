/*
 * Declares nothing itself; ParseNumbersKt extends it, inheriting CacheFiles through it.
 */
package text.regex;

import app.cache.CacheFiles;

public abstract class NumberConversionsBase extends CacheFiles {
}
