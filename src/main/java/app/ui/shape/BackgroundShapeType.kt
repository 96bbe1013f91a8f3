/*
 * Lets app.ui.shape code use shape.BackgroundShapeType under the same name.
 */
package app.ui.shape

typealias BackgroundShapeType = shape.BackgroundShapeType
