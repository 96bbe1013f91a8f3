/*
 * Wraps a Glide request builder as a one-argument function that sets a placeholder or error image,
 * as picked by kind. The superclass gets arity 1, the receiver, the owner class, and a member name
 * and JVM signature that match the kind. A call goes through invoke, which routes kinds 0 and 2 to
 * applyResId and kinds 1 and 3 to applyDrawable.
 */
package glide.compose

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import kotlin.jvm.internal.o_2

// Bound reference to placeholder or error of a request builder; kind picks the overload:
// 0 placeholder(Int), 1 placeholder(Drawable), 2 error(Int), 3 error(Drawable).
class RequestOptionsFunction(
    receiver: RequestBuilder<*>,
    val kind: Int,
) : o_2(
    1,
    receiver,
    RequestBuilder::class.java,
    if (kind == 2 || kind == 3) "error" else "placeholder",
    when (kind) {
        1 -> "placeholder(Landroid/graphics/drawable/Drawable;)Lcom/bumptech/glide/request/BaseRequestOptions;"
        2 -> "error(I)Lcom/bumptech/glide/request/BaseRequestOptions;"
        3 -> "error(Landroid/graphics/drawable/Drawable;)Lcom/bumptech/glide/request/BaseRequestOptions;"
        else -> "placeholder(I)Lcom/bumptech/glide/request/BaseRequestOptions;"
    },
), (Any?) -> Any? {
    // Only kind 0 reaches placeholder here; every other kind calls error.
    fun applyResId(drawableResId: Int): RequestBuilder<*> = when (kind) {
        0 -> (receiver as RequestBuilder<*>).placeholder(drawableResId)
        else -> (receiver as RequestBuilder<*>).error(drawableResId)
    }

    fun applyDrawable(resourceDrawable: Drawable?): RequestBuilder<*> = when (kind) {
        1 -> (receiver as RequestBuilder<*>).placeholder(resourceDrawable)
        else -> (receiver as RequestBuilder<*>).error(resourceDrawable)
    }

    // Kind decides the cast. Kinds 0 and 2 need a Number, so 5L becomes 5. Kinds 1 and 3 need a
    // Drawable or null. Any other argument type throws ClassCastException.
    override fun invoke(p: Any?): Any? = when (kind) {
        0 -> applyResId((p as Number).toInt())
        1 -> applyDrawable(p as Drawable?)
        2 -> applyResId((p as Number).toInt())
        else -> applyDrawable(p as Drawable?)
    }
}
