/*
 * Decodes the payload of a JWT-style id token into an IdTokenResponse, using the shared Json
 * instance from the Koin global container.
 */
package com.obtafen.mati_sdk.mappers

import android.util.Base64
import com.obtafen.mati_sdk.models.api.response.IdTokenResponse
import com.obtafen.mati_sdk.models.api.response.NewAuthorizationTokenResponse
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import org.koin.core.context.GlobalContext

internal fun NewAuthorizationTokenResponse.toIdToken(): IdTokenResponse {
    // Koin must already be started with a Json binding, or this lookup throws.
    val json: Json = GlobalContext.get().get()
    // The payload of the JWT is its second dot-separated, URL-safe Base64 segment
    val idTokenJson = json.parseToJsonElement(
        string = String(
            Base64.decode(
                this.idToken.split("\\.".toRegex())[1],
                Base64.URL_SAFE
            ),
            Charsets.UTF_8
        )
    )
    // The target type is inferred from the return type, so the payload's fields must fit
    // IdTokenResponse.
    return json.decodeFromJsonElement(
        deserializer = json.serializersModule.serializer(),
        element = idTokenJson
    )
}
