package cz.pelvedex.praguepublictransport.connections.lib.task;

import android.widget.Toast;

import cz.pelvedex.praguepublictransport.R;
import cz.pelvedex.praguepublictransport.connections.lib.base.ApiBase;

import unnamed.ParcelCreator;
import unnamed.PrimitiveDataInput;
import unnamed.PrimitiveWriter;
import unnamed.TicketInfo;

/**
 * The errors a background task ends with. A result carries one; NO_ERROR marks success.
 */
public final class TaskErrors {

    private TaskErrors() {
    }

    public interface ITaskError extends ApiBase.IApiParcelable {
        boolean isOk();

        /** Whether a result with this error may be kept and reused. */
        boolean isCacheable();

        CharSequence getErrorMessage(TicketInfo context);

        /** Tells the user in a toast what went wrong. */
        default void handle(TicketInfo context) {
            Toast.makeText(context.getContext(), getErrorMessage(context), Toast.LENGTH_LONG).show();
        }
    }

    /** An error that a task reports; it is neither success nor cacheable. */
    public abstract static class TaskError extends ApiBase.ApiParcelable implements ITaskError {
        @Override
        public boolean isOk() {
            return false;
        }

        @Override
        public boolean isCacheable() {
            return false;
        }
    }

    /** The errors of the task machinery itself, parcelled by their code. */
    public static final class BaseError extends TaskError {
        public static final BaseError NO_ERROR = new BaseError(0);
        public static final BaseError UNEXPECTED = new BaseError(1);
        public static final BaseError INVALID_RESPONSE = new BaseError(2);
        public static final BaseError CONNECTION_ERROR = new BaseError(3);
        private static final BaseError[] ALL = {NO_ERROR, UNEXPECTED, INVALID_RESPONSE, CONNECTION_ERROR};

        public static final ParcelCreator<BaseError> CREATOR = new ParcelCreator<BaseError>() {
            @Override
            public BaseError fromReader(PrimitiveDataInput input) {
                return ALL[input.readInt()];
            }

            @Override
            public BaseError[] newArray(int size) {
                return new BaseError[size];
            }
        };

        public final int code;

        private BaseError(int code) {
            this.code = code;
        }

        @Override
        public boolean isOk() {
            return this == NO_ERROR;
        }

        @Override
        public boolean isCacheable() {
            return this == NO_ERROR;
        }

        @Override
        public CharSequence getErrorMessage(TicketInfo context) {
            if (this == NO_ERROR) {
                return "";
            }
            return context.getContext().getString(this == CONNECTION_ERROR
                    ? R.string.err_connection_error_communication : R.string.err_unknown_error);
        }

        @Override
        public void save(PrimitiveWriter output, int flags) {
            output.write(code);
        }
    }

    /** Thrown inside a task to end it with the given error. */
    public static class TaskException extends Exception {
        public final ITaskError error;

        public TaskException(ITaskError error) {
            this.error = error;
        }
    }
}
