/*
 * Holds the conversation ID and chat URL that Gson fills from the server's JSON keys, and lets
 * them pass between Android components as a Parcelable whose creator reads the two strings back in
 * the order writeToParcel writes them.
 */
package cz.pelvedex.praguepublictransport.models.pidHalo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Data received from the server about an active conversation.
 */
public class PidHaloResponse implements Parcelable {

    /**
     * Provides ID to join a conversation.
     */
    @SerializedName("conversationId")
    public String conversationId;

    /**
     * Provides URL to join a conversation.
     */
    @SerializedName("chatUrl")
    public String chatUrl;

    public static final Parcelable.Creator<PidHaloResponse> CREATOR = new Parcelable.Creator<PidHaloResponse>() {
        public PidHaloResponse createFromParcel(Parcel in) {
            PidHaloResponse result = new PidHaloResponse();
            // Reads must follow the write order in writeToParcel, conversationId first and then
            // chatUrl; swapping either side would put each value into the other field.
            result.conversationId = in.readString();
            result.chatUrl = in.readString();
            return result;
        }

        public PidHaloResponse[] newArray(int size) {
            return new PidHaloResponse[size];
        }
    };

    public PidHaloResponse() {}

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(conversationId);
        dest.writeString(chatUrl);
    }
}
