/*
 * Makes shape.BackgroundShapeType usable from app.ui.model under the same simple name.
 */
package app.ui.model

typealias BackgroundShapeType = shape.BackgroundShapeType
