/*
 * Groups a network manager and access data to pass together.
 */
package com.obtafen.mati_sdk.server

import com.obtafen.mati_sdk.network.NetManager

class RequestKit(
    val netManager: NetManager,
    val accessData: AccessData
)
