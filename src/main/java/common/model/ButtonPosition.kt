package common.model

/**
 * Side a button sits on within a row; LEFT and RIGHT round only the outer corners.
 */
enum class ButtonPosition {
    LEFT,
    RIGHT,
    CENTRAL
}
