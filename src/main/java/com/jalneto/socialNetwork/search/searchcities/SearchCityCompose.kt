/*
 * Renders a city search screen: a single-line query field above a scrolling list of recent cities
 * followed by cities from the server, all read from a State<SearchCityState>. Typing and the clear
 * icon push new text up through onTextChanged, and tapping a row passes that row's text to
 * onItemSelected; the state itself is never changed here. The field keeps its own TextFieldValue,
 * seeded once from the query, so the cursor and selection survive recomposition. The list's scroll
 * position feeds two derived flags that reshape the search box and show a divider once content
 * scrolls under it. The keyboard height from the state pads the bottom of the list.
 */
package com.jalneto.socialNetwork.search.searchcities

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.EndInsetSpacer
import app.ui.compose.HorizontalListDivider
import app.ui.compose.StartInsetSpacer
import app.ui.compose.TopInsetSpacer
import app.ui.compose.grayTileBg
import chat.ometv.dating.R
import theme.Typography
import kotlinx.coroutines.yield
import shapes.BackgroundShapeType
import roundcorner.itemShape
import roundcorner.roundedCornerShape

/**
 * Draws one 48dp tappable row. A click reports the displayed string itself, not an id, so callers
 * get back exactly the text shown. The caller picks the shape type for each index, which lets
 * consecutive rows form one grouped block.
 */
@Composable
private fun CityItem(
    modifier: Modifier, value: String, bgShapeType: BackgroundShapeType, onClick: (String) -> Unit
) {
    val textStyle = TextStyle(
        color = colorResource(id = R.color.textBlackColor),
        fontSize = 16.sp,
        fontWeight = FontWeight(400),
        fontFamily = Typography.fontFamily,
        lineHeight = 20.sp,
        textAlign = TextAlign.Start
    )

    Box(
        modifier = modifier
            .height(48.dp)
            .fillMaxWidth()
            .background(
                color = colorResource(id = R.color.whiteColor),
                shape = roundedCornerShape(bgShapeType)
            )
            .clickable {
                onClick(value)
            },
        contentAlignment = Alignment.CenterStart
    ) {
        Text(
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp),
            text = value, style = textStyle
        )
    }

    // Only ROUNDED_TOP and RECTANGLE rows are followed by a divider; any other shape type,
    // ROUNDED_ALL included, ends without one.
    if (bgShapeType == BackgroundShapeType.ROUNDED_TOP ||
        bgShapeType == BackgroundShapeType.RECTANGLE
    ) {
        HorizontalListDivider()
    }
}

/**
 * Reads everything from state and only reports edits and selections through the two callbacks, so
 * the caller must feed the updated state back before the list changes.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SearchCityCompose(
    state: State<SearchCityState>,
    onTextChanged: (String) -> Unit,
    onItemSelected: (String) -> Unit,
    modifier: Modifier
) {
    Row(
        modifier = modifier
            .background(grayTileBg()),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        StartInsetSpacer()

        // The column is capped at the max_width dimension, and the outer Row's Center arrangement
        // keeps it centered between the inset spacers on wide screens.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                .widthIn(max = dimensionResource(R.dimen.max_width)),
            verticalArrangement = Arrangement.Top
        ) {
            TopInsetSpacer()

            val density = LocalDensity.current

            // For the comparison with firstVisibleItemScrollOffset, which is measured in pixels.
            val contentPaddingPx = with(density) {
                16.dp.toPx()
            }

            val listState = rememberLazyListState()
            // Reading scroll state inside derivedStateOf means recomposition happens only when the
            // result flips, not on every scrolled pixel. At density 2, for example,
            // contentPaddingPx is 32: index 0 with offset 20 keeps ROUNDED_ALL, while offset 40 or
            // any index above 0 gives ROUNDED_TOP.
            val bgShapeType by remember {
                derivedStateOf {
                    if (listState.firstVisibleItemIndex > 0 ||
                        listState.firstVisibleItemScrollOffset > contentPaddingPx
                    )
                        BackgroundShapeType.ROUNDED_TOP
                    else BackgroundShapeType.ROUNDED_ALL
                }
            }

            // Uses the same test as bgShapeType, so the divider appears exactly when the search
            // box switches to ROUNDED_TOP.
            val showDivider by remember {
                derivedStateOf {
                    listState.firstVisibleItemIndex > 0 ||
                            listState.firstVisibleItemScrollOffset > contentPaddingPx
                }
            }

            Box {
                Row(
                    modifier = Modifier
                        .height(48.dp)
                        .background(
                            color = colorResource(id = R.color.whiteColor),
                            shape = roundedCornerShape(bgShapeType)
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Spacer(Modifier.width(10.dp))
                    // Drawn at half opacity while the query is empty, and at full opacity
                    // otherwise.
                    Icon(
                        painter = painterResource(R.drawable.a_icon_input_city),
                        contentDescription = "Search city input box",
                        tint = colorResource(R.color.iconColor),
                        modifier = Modifier.size(24.dp)
                            .alpha(if (state.value.query.isEmpty()) 0.5f else 1f)
                    )
                    Spacer(Modifier.width(8.dp))

                    val textStyle = TextStyle(
                        color = colorResource(id = R.color.textBlackColor),
                        fontSize = 16.sp,
                        fontWeight = FontWeight(400),
                        fontFamily = Typography.fontFamily,
                        lineHeight = 20.sp,
                        textAlign = TextAlign.Start
                    )


                    val focusRequester = remember { FocusRequester() }

                    // Held locally as a TextFieldValue so the cursor and selection persist between
                    // keystrokes. Because remember has no key, the query is read only on first
                    // composition, and later state changes do not overwrite it.
                    val textFieldValue = remember {
                        mutableStateOf(TextFieldValue(state.value.query))
                    }

                    CompositionLocalProvider(
                        LocalTextSelectionColors provides TextSelectionColors(
                            handleColor = colorResource(id = R.color.colorPrimary),
                            backgroundColor = colorResource(id = R.color.colorPrimary)
                                .copy(alpha = 0.3f)
                        )
                    ) {
                        // Each edit first updates the local value, keeping its selection and
                        // composition, then passes only the plain text up through onTextChanged.
                        // The placeholder in the decoration box shows only while the local text is
                        // empty.
                        BasicTextField(
                            modifier = Modifier
                                .weight(1f)
                                .focusRequester(focusRequester),
                            value = textFieldValue.value,
                            onValueChange = {
                                textFieldValue.value = it
                                onTextChanged(it.text)
                            },
                            cursorBrush = SolidColor(colorResource(id = R.color.colorPrimary)),
                            textStyle = textStyle,
                            singleLine = true,
                            decorationBox = { field ->
                                if (textFieldValue.value.text.isEmpty()) {
                                    // Uses the same style as typed input, at half opacity, so the
                                    // hint lines up with the text that replaces it.
                                    Text(
                                        text = stringResource(R.string.poisk_po_ghorodu),
                                        modifier = Modifier.alpha(0.5f),
                                        maxLines = 1,
                                        style = textStyle
                                    )
                                }

                                field()
                            },
                        )
                    }

                    // Keyed on a remembered requester, so it runs once when this composable enters
                    // composition. requestFocus needs the focusRequester modifier already attached
                    // to the field, which is why it waits first. Afterward the selection collapses
                    // to the end of the query: a query of "Rome" gives TextRange(4), putting the
                    // cursor after the prefilled text.
                    LaunchedEffect(focusRequester) {
                        // Let one dispatch pass before focusing the field
                        yield()
                        focusRequester.requestFocus()
                        textFieldValue.value = textFieldValue.value.copy(
                            selection = TextRange(state.value.query.length)
                        )
                    }

                    // Fades between 0.5 and 0, so the clear icon is hidden rather than removed and
                    // keeps its 40dp slot in the row.
                    val clearQueryIconAlpha by animateFloatAsState(
                        if (state.value.query.isNotEmpty()) 0.5f else 0f
                    )

                    Icon(
                        painter = painterResource(R.drawable.a_ic_dark_icon_input_clear),
                        contentDescription = "Clear search query",
                        tint = colorResource(R.color.textBlackColor),
                        modifier = Modifier
                            .size(40.dp)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                // The icon stays clickable while invisible, so this check keeps
                                // taps on the empty slot from sending an empty query again.
                                if (state.value.query.isNotEmpty()) {
                                    // Both the local field and the caller are cleared together so
                                    // the displayed text and the reported query stay in step.
                                    textFieldValue.value = textFieldValue.value.copy(text = "")
                                    onTextChanged("")
                                }
                            }
                            .graphicsLayer { alpha = clearQueryIconAlpha }
                    )
                    Spacer(Modifier.width(8.dp))
                }

                // Overlays a 1dp line on the bottom edge of the search box while list content is
                // scrolled beneath it.
                androidx.compose.animation.AnimatedVisibility(
                    modifier = Modifier.align(Alignment.BottomCenter),
                    visible = showDivider
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.BottomCenter)
                            .height(1.dp)
                            .background(Color(0xFFEDEDED))
                    )
                }
            }

            // keyboardHeight is treated as pixels and converted to dp. Animating it makes the
            // list's bottom edge slide with the keyboard instead of jumping.
            val bottomPadding by animateDpAsState(
                with(LocalDensity.current) { state.value.keyboardHeight.toDp() }
            )

            // weight(1f) gives the list the height left below the search box. Its 16dp top content
            // padding is the distance that contentPaddingPx is compared against above.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = bottomPadding)
                    .weight(1f),
                state = listState,
                contentPadding = PaddingValues(top = 16.dp, bottom = 16.dp)
            ) {
                val recent = state.value.searchCities.recent
                // Both sections share one LazyColumn keyed by item id, so an id must not appear
                // twice across recent and fromServer, since lazy lists reject duplicate keys. The
                // keys also let animateItem animate rows that move between updates. itemShape
                // receives the index within its own section and that section's size, so each group
                // is shaped on its own.
                itemsIndexed(
                    items = recent,
                    key = { index, item -> item.id }
                ) { index, item ->
                    CityItem(
                        modifier = Modifier.animateItem(),
                        value = item.value,
                        bgShapeType = index.itemShape(state.value.searchCities.recent.size),
                        onClick = onItemSelected
                    )
                }

                // The gap between groups appears only when there are recent rows, so server
                // results start right at the top when there is no history.
                if (recent.isNotEmpty()) {
                    item {
                        Spacer(Modifier.height(16.dp))
                    }
                }

                val fromServer = state.value.searchCities.fromServer
                itemsIndexed(
                    items = fromServer,
                    key = { index, item -> item.id }
                ) { index, item ->
                    CityItem(
                        modifier = Modifier.animateItem(),
                        value = item.value,
                        bgShapeType = index.itemShape(state.value.searchCities.fromServer.size),
                        onClick = onItemSelected
                    )
                }
            }
        }

        EndInsetSpacer()
    }
}
