/*
 * Holds a start index and an item count as one mutable range.
 */
package com.pelveZa.messages

data class UpdateItemRange(var index: Int, var count: Int)
