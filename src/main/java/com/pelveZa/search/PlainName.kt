/*
 * Wraps a single name string; two instances are equal exactly when their names are equal, and they
 * hash by that name.
 */
package com.pelveZa.search

data class PlainName(val name: String)
{
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlainName) return false

        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }
}
