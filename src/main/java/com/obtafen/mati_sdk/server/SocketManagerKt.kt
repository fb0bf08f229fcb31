@file:JvmName("SocketManagerKt")

package com.obtafen.mati_sdk.server

/**
 * Key of the payload object inside join and country responses.
 */
const val DATA = "data"
const val ROOM = "room"

/**
 * Event emitted on connect with the room set to the verification id.
 */
const val JOIN_ROOM = "joinRoom"
const val JOIN_ROOM_COMPLETED = "joinRoom.completed"
const val COUNTRY_LIST = "countries.list"
const val VERIFICATION_PROCESSED = "verification.input.processed"
