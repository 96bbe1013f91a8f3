package app.vip

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

// Fills the vertical space between the reference's bottom edge and the parent's bottom edge.
internal class FillBelowReference(
    private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(reference.bottom)
        scope.bottom.linkTo(scope.parent.bottom)
        // fillToConstraints stretches the height between both links, so the top and bottom links
        // must both be set.
        scope.height = Dimension.fillToConstraints
    }
}
