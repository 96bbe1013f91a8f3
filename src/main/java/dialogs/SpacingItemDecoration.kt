/*
 * Lets dialogs code use decorations.SpacingItemDecoration under the same short name.
 */
package dialogs

typealias SpacingItemDecoration = decorations.SpacingItemDecoration
