package app.vip

import androidx.constraintlayout.compose.ConstrainScope

// Constrains the top and bottom edges to the parent's top and bottom edges.
internal val FillParentVertically = {
    scope: ConstrainScope ->
    scope.top.linkTo(scope.parent.top)
    scope.bottom.linkTo(scope.parent.bottom)
}
