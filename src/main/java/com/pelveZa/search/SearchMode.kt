/*
 * Enumerates two modes, UPDATE_WITH_REMOVING and ADD, carrying no further data.
 */
package com.pelveZa.search

enum class SearchMode
{
    UPDATE_WITH_REMOVING,
    ADD
}
