package app.profile.postpopulate

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.ui.sexselect.VerificationAction
import chat.ometv.dating.R
import com.valrebex.ui.postpopulateprofile.PostPopulateViewModel

/**
 * The post-populate profile dialog: the form of [PostPopulateViewModel]'s state, with its events
 * going back to the view model.
 */
@Composable
fun postPopulateProfile(viewModel: PostPopulateViewModel) {
    val state by viewModel.uiState
    ContentWrapper(state, viewModel::onEvent, 0)()
}

/**
 * The form's three pages (name, age and sex; email; confirmation) in a pager that follows
 * state.page, with the back arrow while a previous page exists and the Next button below.
 */
@Composable
fun postPopulateProfileContent(viewModel: PostPopulateProfileState, content: (PostPopulateEvent) -> Unit) {
    val pagerState = rememberPagerState(initialPage = viewModel.page) { 3 }
    val scope = rememberCoroutineScope()
    LaunchedEffect(viewModel.page) {
        ScrollToPageLauncher(scope, pagerState, viewModel)()
    }
    val density = LocalDensity.current
    val pageHeight = remember { mutableStateOf(0.dp) }
    val pageWidth = remember { mutableStateOf(0.dp) }

    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
        Column(
            Modifier
                .fillMaxWidth()
                .background(colorResource(R.color.whiteColor), RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .padding(horizontal = 16.dp)
        ) {
            AnimatedVisibility(visible = viewModel.canGoBack, content = BackButtonContent(viewModel, content)::invoke)
            AnimatedVisibility(visible = !viewModel.canGoBack, content = AnimatedSpacerLambda)
            // Each page keeps an invisible copy of the Next button at its foot; the visible one is
            // drawn over it here.
            Box(contentAlignment = Alignment.BottomCenter) {
                HorizontalPager(
                    state = pagerState,
                    userScrollEnabled = false,
                    modifier = Modifier
                        .fillMaxWidth()
                        .onGloballyPositioned(HeightMeasure(density, pageHeight, viewModel, pageWidth)),
                    pageContent = { page -> PagerContent(pagerState, viewModel, content)(this, page) }
                )
                VerificationAction(Modifier, viewModel) { content(OnNextClicked.INSTANCE) }
            }
            Box(Modifier.height(16.dp))
        }
    }
}
