/*
 * Carries an error code and message together with an errorKind that sorts failures into SERVER,
 * HTTP, NETWORK or CONVERSION. The two-argument constructor always marks the error as SERVER. The
 * empty constructor leaves every field unset for code that fills them through setters. createJson
 * exports only code and message, and the Parcel methods carry all three fields in a fixed order.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;

public class ApiError implements Parcelable {
    public static final Creator<ApiError> CREATOR = new Creator<ApiError>() {
        @Override
        public ApiError createFromParcel(Parcel source) {
            return new ApiError(source);
        }

        @Override
        public ApiError[] newArray(int size) {
            return new ApiError[size];
        }
    };

    public static final String ERROR_KIND_SERVER = "SERVER";
    public static final String ERROR_KIND_HTTP = "HTTP";
    public static final String ERROR_KIND_NETWORK = "NETWORK";
    public static final String ERROR_KIND_CONVERSION = "CONVERSION";

    /**
     * Numeric codes that getCode can be compared against; this class itself does not interpret
     * them.
     */
    public static final int PAYMENT_CREATION_FAILED = 4001;
    public static final int PAYMENT_ONE_CLICK_CREATION_FAILED = 4002;
    public static final int ACTIVATED_COUNT_VERIFICATION_FAILED = 4003;
    public static final int IDENTIFIER_NOT_EMPTY = 4004;
    public static final int ACTIVATION_FAILED_VALID_SINCE_TOO_EARLY = 4005;
    public static final int ACTIVATION_FAILED_VALID_SINCE_TOO_LATE = 4006;
    public static final int CONGRESS_REDEEM_CODE_FAILED_ATTENDEE_NOT_FOUND = 4007;
    public static final int CONGRESS_REDEEM_CODE_FAILED_EMAIL_REQUIRED = 4008;
    public static final int CONGRESS_VERIFY_EMAIL_FAILED_ATTENDEE_NOT_FOUND = 4009;
    public static final int CONGRESS_REDEEM_CODE_FAILED_ALREADY_RETRIEVED = 4010;
    private int code;
    private String message;
    // For internal use only to make distinction between different error types
    private String errorKind;

    /**
     * Leaves code at 0 and both message and errorKind null until they are set.
     */
    public ApiError() {
        //NOP
    }

    public ApiError(int code, String message) {
        this.code = code;
        this.message = message;
        this.errorKind = ERROR_KIND_SERVER;
    }

    /**
     * Must read in the order writeToParcel writes: code, then message, then errorKind.
     */
    public ApiError(Parcel in) {
        code = in.readInt();
        message = in.readString();
        errorKind = in.readString();
    }

    /**
     * errorKind is left out of the JSON; a null message becomes a JSON null property.
     */
    public JsonObject createJson() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("code", code);
        jsonObject.addProperty("message", message);
        return jsonObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getCode() {
        return code;
    }

    public String getErrorKind() {
        return errorKind;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setErrorKind(String errorKind) {
        this.errorKind = errorKind;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(message);
        dest.writeString(errorKind);
    }
}
