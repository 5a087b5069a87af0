/*
 * Generic envelope for a parking API reply: paging numbers, a success flag, a message, an error
 * list and a typed data payload. It can cross component boundaries as a Parcelable. Because T is
 * erased at runtime, writeToParcel stores the payload's class name before the payload, and the
 * reading constructor uses that name to pick the class loader. getErrorDialogMsg turns the message
 * or the errors into text for a dialog.
 */
package cz.pelvedex.praguepublictransport.models.parking;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.stream.Collectors;

import java.util.ArrayList;

import unnamed.AppLogger;
import unnamed.ErrorMessageMapper;

public class BaseParkingResponse<T> implements Parcelable {

    private Integer pageNumber;
    private Integer pageSize;
    private boolean succeeded;
    private String message;

    private ArrayList<String> errors;
    private T data;

    public BaseParkingResponse() {
    }

    @SuppressWarnings("unchecked")
    public BaseParkingResponse(Parcel in) {
        pageNumber = (Integer) in.readValue(Integer.class.getClassLoader());
        pageSize = (Integer) in.readValue(Integer.class.getClassLoader());
        succeeded = in.readByte() != 0;
        message = in.readString();
        errors = in.createStringArrayList();
        try {
            String className = in.readString();
            // A null name means data was null when written; any class loader then works, since
            // readParcelable returns null for that entry.
            Class<?> clazz = className == null ? BaseParkingResponse.class : Class.forName(className);
            data = (T) in.readParcelable(clazz.getClassLoader());
        } catch (ClassNotFoundException e) {
            // If the class cannot be found, the error is logged and data stays null.
            AppLogger.logException(e);
        }
    }

    public static final Creator<BaseParkingResponse> CREATOR = new Creator<BaseParkingResponse>() {
        @Override
        public BaseParkingResponse createFromParcel(Parcel in) {
            return new BaseParkingResponse(in);
        }

        @Override
        public BaseParkingResponse[] newArray(int size) {
            return new BaseParkingResponse[size];
        }
    };

    public T getData() {
        return data;
    }

    public String getErrorDialogMsg() {
        // With a null or empty error list the raw message is returned. Otherwise each error passes
        // through ErrorMessageMapper and the results are joined one per line, so two errors give
        // two lines, with outer whitespace trimmed.
        return (errors == null || errors.isEmpty()) ? message : errors.stream().map(new ErrorMessageMapper()).collect(Collectors.joining("\n")).trim();
    }

    public ArrayList<String> getErrors() {
        return errors;
    }

    public String getMessage() {
        return message;
    }

    public Integer getPageNumber() {
        return pageNumber;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public boolean isSucceeded() {
        return succeeded;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setErrors(ArrayList<String> errors) {
        this.errors = errors;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setSucceeded(boolean succeeded) {
        this.succeeded = succeeded;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(pageNumber);
        dest.writeValue(pageSize);
        dest.writeByte((byte) (succeeded ? 1 : 0));
        dest.writeString(message);
        dest.writeStringList(errors);
        // The reading constructor expects the data class name before the data itself
        dest.writeString(data == null ? null : data.getClass().getName());
        // data must implement Parcelable or be null; otherwise this cast throws
        // ClassCastException.
        dest.writeParcelable((Parcelable) data, flags);
    }
}
