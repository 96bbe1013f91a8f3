/*
 * Carries one nullable flag that defaults to null, so an unset value differs from false.
 */
package com.service

data class TestOptions(
    var isPlanB: Boolean? = null
)
