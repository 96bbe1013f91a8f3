package v4

import androidx.compose.ui.text.AnnotatedString

/** The plain text as the annotated text a Text composable shows. */
fun toDisplayText(text: String): AnnotatedString = AnnotatedString(text)
