/*
 * Declares the chat-initiation endpoint and a shared Retrofit slot for it.
 */
package cz.pelvedex.praguepublictransport.api

import cz.pelvedex.praguepublictransport.models.pidHalo.PidHaloRequest
import cz.pelvedex.praguepublictransport.models.pidHalo.PidHaloResponse
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST

class PidHaloApi {

    companion object {
        /**
         * Null until assigned; nothing in this class builds it.
         */
        @JvmField
        var retrofit: Retrofit? = null
    }

    interface OrderApi {
        /**
         * Sends the request as the POST body, serialized by whatever converter the Retrofit
         * instance has.
         */
        @POST("Order/initiate-chat")
        fun initiateChat(@Body request: PidHaloRequest): Call<PidHaloResponse>
    }
}
