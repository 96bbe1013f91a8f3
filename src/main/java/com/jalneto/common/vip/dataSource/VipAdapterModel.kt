/*
 * Resource ids for the title, icon and description of one adapter entry.
 */
package com.jalneto.common.vip.dataSource

data class VipAdapterModel(
    val titleRes: Int,
    val iconRes: Int,
    val descRes: Int
)
