package app.vip

import androidx.constraintlayout.compose.ConstrainScope

// Pins the top edge to the parent's top edge.
internal val TopToParentAnchor = {
    scope: ConstrainScope -> scope.top.linkTo(scope.parent.top)
}
