/*
 * Makes shape.BackgroundShapeType usable from app.shape under the same simple name.
 */
package app.shape

typealias BackgroundShapeType = shape.BackgroundShapeType
