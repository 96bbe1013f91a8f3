package image

import android.graphics.drawable.Drawable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

/** Loads an avatar URL with Glide; [requestBuilderTransform] adjusts the request (e.g. centerCrop). */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun AsyncAvatar(
    imageUrl: String?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    requestBuilderTransform: (RequestBuilder<Drawable>) -> RequestBuilder<Drawable> = { it },
) = GlideImage(
    model = imageUrl,
    contentDescription = contentDescription,
    modifier = modifier,
    contentScale = ContentScale.Crop,
    requestBuilderTransform = requestBuilderTransform,
)
