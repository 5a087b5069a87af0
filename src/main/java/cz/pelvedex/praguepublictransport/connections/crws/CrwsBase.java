/*
 * Builds requests to a remote JSON service and wraps its replies and errors. Each CrwsParam
 * subclass supplies path segments, extra query parameters and result construction, while getUri
 * adds the shared userId, userDesc and lang parameters to the server URL. Replies come back
 * through the generic createResult and createErrorResult overrides, which cast the TicketInfo to
 * CrwsContext and hand it to the subclass. CrwsResult keeps the param, the error and a monotonic
 * timestamp. It saves these in that order, and its reader constructor must read them back in the
 * same order. Instances share one lazily built HttpClient and a cached user description, and the
 * server URL and user id come from SessionStore.
 */
package cz.pelvedex.praguepublictransport.connections.crws;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;

import cz.pelvedex.praguepublictransport.connections.lib.base.ApiBase;
import cz.pelvedex.praguepublictransport.connections.lib.task.TaskErrors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import cz.msebera.android.httpclient.client.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppInfoUtils;
import unnamed.ArraySearch;
import unnamed.HttpTaskClientFactory;
import unnamed.JsonRequestTask;
import unnamed.ParcelCreator;
import unnamed.ParcelReader;
import unnamed.BaseParcelWriter;
import unnamed.PrimitiveDataInput;
import unnamed.PrimitiveWriter;
import unnamed.SessionStore;
import unnamed.StringTable;
import unnamed.StringUtils;
import unnamed.TaskContext;
import unnamed.ITaskResult;
import unnamed.TaskResultWrapper;
import unnamed.TaskRunner;
import unnamed.TicketInfo;

public final class CrwsBase {

    public interface ICrwsResult extends ITaskResult, ApiBase.IApiParcelable {
    }

    public interface CrwsContext extends TicketInfo {
    }

    public static abstract class CrwsParam extends JsonRequestTask implements ICrwsParam {

        /**
         * Returned by getSerialExecutionKey for every instance, so all CRWS requests share one key
         * unless a subclass overrides that method.
         */
        public static String SERIAL_EXECUTION_KEY = "CrwsParam";
        /**
         * One client serves every CrwsParam subclass. It is created on first use, with the
         * timeouts of whichever instance calls getClient first.
         */
        private static HttpClient httpClient;
        /**
         * Built once by getUserDesc and then returned unchanged for the life of the process.
         */
        private static String userDesc;

        @Override
        public boolean canCancelWhileDownloading() {
            return false;
        }

        @Override
        public boolean canUseGzip(TicketInfo context, TaskContext taskContext) {
            return true;
        }

        @Override
        public int describeContents() {
            return 1;
        }

        @Override
        public HttpClient getClient(TicketInfo context, TaskContext taskContext, int retryIndex) {
            HttpClient httpTransport;
            synchronized (CrwsParam.class) {
                httpTransport = httpClient;
                if (httpTransport == null) {
                    httpClient = httpTransport = HttpTaskClientFactory.create(getTimeout(), getTimeout());
                }
            }
            return httpTransport;
        }

        public ArrayList<String> getPathSegments(CrwsContext context, TaskContext taskContext) {
            // A fresh list on each call. The order the subclass adds segments in is the order they
            // appear in the URL path.
            ArrayList<String> list = new ArrayList<>();
            addPathSegments(context, taskContext, list);
            return list;
        }

        @Override
        public int getRetries(TicketInfo context, TaskContext taskContext) {
            return 1;
        }

        @Override
        public String getSerialExecutionKey(TicketInfo ticketInfo) {
            return SERIAL_EXECUTION_KEY;
        }

        public String getServerUrl() {
            return SERVER_URL;
        }

        /**
         * Produces "package:versionCode:Android:sdkInt:device". For manufacturer "acme" and model
         * "X1" the device part is the capitalized "acme" followed by " X1". If the model already
         * starts with the manufacturer, the capitalized model alone is used.
         */
        public static synchronized String getUserDesc(CrwsContext context) {
            String str = userDesc;
            if (str == null) {
                StringBuilder builder = new StringBuilder().append(context.getContext().getPackageName()).append(":");
                Context appContext = context.getContext();
                // The version code is cached; Integer.MIN_VALUE means not looked up yet
                int versionCode = AppInfoUtils.versionCode;
                if (versionCode == Integer.MIN_VALUE) {
                    try {
                        versionCode = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionCode;
                        AppInfoUtils.versionCode = versionCode;
                    } catch (PackageManager.NameNotFoundException e) {
                        // Caching -1 means a failed lookup is not tried again on later calls.
                        versionCode = -1;
                        AppInfoUtils.versionCode = -1;
                    }
                }
                builder.append(versionCode).append(":Android:").append(Build.VERSION.SDK_INT).append(":");
                String deviceDesc = "err";
                // Any exception while reading the Build fields leaves the device part as "err"
                // instead of failing the request.
                try {
                    String manufacturer = Build.MANUFACTURER;
                    String model = Build.MODEL;
                    deviceDesc = StringUtils.startsWith(model, manufacturer, false)
                            ? AppInfoUtils.capitalize(model)
                            : AppInfoUtils.capitalize(manufacturer) + " " + model;
                } catch (Exception e) {
                    // keeps "err" as the device description
                }
                // The context is only read on the first call. Later calls return this cached
                // string whatever context they pass.
                userDesc = builder.append(deviceDesc).toString();
                str = userDesc;
            }
            return str;
        }

        @Override
        public String getUri(TicketInfo genericContext, TaskContext taskContext) {
            // Callers must pass a CrwsContext, or this cast throws ClassCastException.
            CrwsContext context = (CrwsContext) genericContext;
            ArrayList<String> pathSegments = getPathSegments(context, taskContext);
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("userId", USER_ID);
            hashMap.put("userDesc", getUserDesc(context));
            String lang;
            synchronized (CrwsBase.class) {
                String language = context.getLanguage();
                // "0" for Czech, "1" for any other language
                lang = Integer.toString((language.equals("cs") ? 1 : 0) ^ 1);
            }
            hashMap.put("lang", lang);
            // Subclass parameters go into the same map after the common ones, so a subclass key of
            // "userId", "userDesc" or "lang" replaces the shared value.
            addQueryParams(context, taskContext, hashMap);
            android.net.Uri.Builder buildUpon = Uri.parse(getServerUrl()).buildUpon();
            Iterator it = pathSegments.iterator();
            while (it.hasNext()) {
                buildUpon.appendPath((String) it.next());
            }
            // HashMap iteration sets the query parameter order, so that order is not fixed.
            // appendQueryParameter encodes each key and value.
            for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                buildUpon.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            return buildUpon.build().toString();
        }

        @Override
        public boolean isResponseCodeValid(int responseCode) {
            // A 500 response is also let through for parsing, alongside whatever the superclass
            // accepts, so its body can reach createResult.
            return responseCode == 500 || super.isResponseCodeValid(responseCode);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            ApiBase.ApiParcelable.baseWriteToParcel(this, out, flags);
        }

        public abstract void addPathSegments(CrwsContext context, TaskContext taskContext, List<String> list);

        public abstract void addQueryParams(CrwsContext context, TaskContext taskContext, Map<String, String> map);

        public abstract ICrwsResult createErrorResult(CrwsContext context, TaskContext taskContext, TaskErrors.ITaskError iTaskError);

        public abstract ICrwsResult createResult(CrwsContext context, TaskContext taskContext, JSONObject jSONObject) throws JSONException;

        @Override
        public ICrwsResult createErrorResult(TicketInfo context, TaskContext taskContext, TaskErrors.ITaskError iTaskError) {
            return createErrorResult((CrwsContext) context, taskContext, iTaskError);
        }

        @Override
        public ICrwsResult createResult(TicketInfo context, TaskContext taskContext, JSONObject responseJson) throws JSONException {
            return createResult((CrwsContext) context, taskContext, responseJson);
        }

    }

    public static abstract class CrwsResult<T extends ICrwsParam> extends TaskResultWrapper<T, TaskErrors.ITaskError> implements ICrwsResult {
        /**
         * Taken from elapsedRealtime, which counts from boot and is not the wall clock. It is
         * copied unchanged through save and the reader constructor.
         */
        private final long elapsedRealtime;

        public CrwsResult(T text, TaskErrors.ITaskError iTaskError) {
            super(text, iTaskError);
            this.elapsedRealtime = SystemClock.elapsedRealtime();
        }

        public CrwsResult(T text, JSONObject jSONObject) {
            // The error comes from the reply's exceptionCode and exceptionMessage fields. It is
            // NO_ERROR when both are empty.
            super(text, CrwsError.fromJson(jSONObject));
            this.elapsedRealtime = SystemClock.elapsedRealtime();
        }

        @SuppressWarnings("unchecked")
        public CrwsResult(PrimitiveDataInput primitiveDataInput) {
            super((T) (ICrwsParam) ((ParcelReader) primitiveDataInput).readParcelable(),
                    (TaskErrors.ITaskError) ((ParcelReader) primitiveDataInput).readParcelable());
            this.elapsedRealtime = ((ParcelReader) primitiveDataInput).readLong();
        }

        // A cached result stays usable for one minute
        @Override
        public boolean canUseCachedResultNow() {
            // For example, a result stamped at 1000 ms is still usable at 59000 (difference 58000)
            // but not at 61000 (difference 60000, which is not below the limit).
            return Math.abs(SystemClock.elapsedRealtime() - this.elapsedRealtime) < 60000;
        }

        @Override
        public int describeContents() {
            return 1;
        }

        @Override
        public T getParam() {
            return (T) super.getParam();
        }

        @Override
        public boolean isCacheableResult() {
            // Whether a result is cached depends only on its error.
            return getError().isCacheable();
        }

        @Override
        public void save(PrimitiveWriter primitiveWriter, int i) {
            // The cast always holds, because ICrwsParam extends IApiParcelable. The write order
            // must match the PrimitiveDataInput constructor.
            ApiBase.IApiParcelable param = (ApiBase.IApiParcelable) getParam();
            BaseParcelWriter writer = (BaseParcelWriter) primitiveWriter;
            writer.writeParcelable(param, i);
            writer.writeParcelable(getError(), i);
            writer.writeLong(this.elapsedRealtime);
        }

        @Override
        public void writeToParcel(Parcel out, int i) {
            ApiBase.ApiParcelable.baseWriteToParcel(this, out, i);
        }
    }

    public interface ICrwsParam extends TaskRunner, ApiBase.IApiParcelable {
        /**
         * Runs when SERVER_URL is initialized. The result is stored in the SessionStore singleton,
         * so a value already there is reused. Which of two table entries is chosen depends on
         * whether two other entries are equal.
         */
        static String initServerUrl() {
            SessionStore store = SessionStore.getInstance();
            String serverUrl = store.serverUrl;
            if (serverUrl == null) {
                if (StringTable.get(-1397291459384L).equals(StringTable.get(-1431651197752L))) {
                    store.serverUrl = StringTable.get(-1466010936120L);
                } else {
                    store.serverUrl = StringTable.get(-1637809627960L);
                }
                serverUrl = store.serverUrl;
            }
            return serverUrl;
        }

        /**
         * Like initServerUrl, fills SessionStore.userId from the string table only when it is
         * still null.
         */
        static String initUserId() {
            SessionStore store = SessionStore.getInstance();
            String userId = store.userId;
            if (userId == null) {
                store.userId = StringTable.get(-1818198254392L);
                userId = store.userId;
            }
            return userId;
        }

        /**
         * Interface constants are set once, on first use of the interface, by the init methods
         * above.
         */
        String SERVER_URL = initServerUrl();
        String USER_ID = initUserId();
    }

    public static class CrwsError extends TaskErrors.TaskError {
        /**
         * Rebuilds a CrwsError from a reader through the PrimitiveDataInput constructor.
         */
        public static final ParcelCreator<CrwsError> CREATOR = new ParcelCreator<CrwsError>() {
            @Override
            public CrwsError fromReader(PrimitiveDataInput primitiveDataInput) {
                return new CrwsError(primitiveDataInput);
            }

            @Override
            public CrwsError[] newArray(int i) {
                return new CrwsError[i];
            }
        };
        public final String exceptionCode;
        public final String exceptionMessage;

        public CrwsError(PrimitiveDataInput primitiveDataInput) {
            ParcelReader reader = (ParcelReader) primitiveDataInput;
            // Reads code then message, matching the write order in save.
            this.exceptionCode = reader.readString();
            this.exceptionMessage = reader.readString();
        }

        public static TaskErrors.TaskError fromJson(JSONObject jSONObject) {
            String code = ArraySearch.optString(jSONObject, "exceptionCode");
            String message = ArraySearch.optString(jSONObject, "exceptionMessage");
            // TextUtils.isEmpty treats null and "" as empty. Only when both fields are empty is
            // the shared NO_ERROR returned; if either field has text, a CrwsError is built.
            return (TextUtils.isEmpty(code) && TextUtils.isEmpty(message)) ? TaskErrors.BaseError.NO_ERROR : new CrwsError(code, message);
        }

        @Override
        public CharSequence getErrorMessage(TicketInfo context) {
            // The server message is parsed as HTML, so tags in it are rendered rather than shown
            // as text.
            return Html.fromHtml(this.exceptionMessage);
        }

        /**
         * Arguments are taken as code first, then message, the same order fromJson passes them.
         */
        public CrwsError(String str, String str2) {
            this.exceptionCode = str;
            this.exceptionMessage = str2;
        }

        @Override
        public void save(PrimitiveWriter primitiveWriter, int i) {
            BaseParcelWriter writer = (BaseParcelWriter) primitiveWriter;
            writer.writeString(this.exceptionCode);
            writer.writeString(this.exceptionMessage);
        }
    }
}
