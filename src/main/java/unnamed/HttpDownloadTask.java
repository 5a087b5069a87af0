/*
 * Downloads one HTTP response body into an output stream that a subclass supplies, then lets the
 * subclass turn the response and stream into a task result. createResultUncached drives the flow:
 * it builds the request once and sends it through a client shared by every instance, retrying on
 * exceptions. It copies the body in 1024-byte chunks while throttled progress goes to the task
 * context, and returns null on cancellation or an error result on failure. Subclasses choose the
 * retry count, gzip, progress reporting, cancellation during download, and how the stream is
 * opened, discarded and turned into a result.
 */
package unnamed;

import android.os.SystemClock;

import cz.pelvedex.praguepublictransport.connections.crws.CrwsBase;
import cz.pelvedex.praguepublictransport.connections.lib.task.TaskErrors;
import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public abstract class HttpDownloadTask extends CachedTask {
    public static final String METHOD_DELETE = "DELETE";
    public static final String METHOD_GET = "GET";
    public static final String METHOD_POST = "POST";
    public static final String METHOD_PUT = "PUT";
    protected static final int DEF_TIMEOUT_CONNECTION = 60000;
    protected static final int DEF_TIMEOUT_SOCKET = 60000;
    protected static final int BUFFER_SIZE = 1024;
    /**
     * One client for all instances and subclasses, created lazily and read under the lock in
     * getClient.
     */
    private static HttpClient httpClient;
    protected static final int DEF_TIMEOUT = 60000;

    /**
     * Discards the given output stream first, if there is one, then aborts the request; each step
     * has its own catch, so a failure in the first still lets the request be aborted and neither
     * failure propagates.
     */
    private void abort(
        TicketInfo ticketInfo,
        TaskContext taskContext,
        String tag,
        HttpUriRequest request,
        OutputStream outputStream) {
        if (outputStream != null) {
            try {
                this.onCancelOutputStream(ticketInfo, taskContext, outputStream);
            } catch (Exception e) {
                AppLogger.INSTANCE.error(e, tag, "abort failed (1)");
            }
        }

        try {
            request.abort();
        } catch (Exception e) {
            AppLogger.INSTANCE.error(e, tag, "abort failed (2)");
        }
    }

    /**
     * Reports progress scaled to 0..10000 and returns the time of the last report, which the
     * caller passes back in on the next call. A report is sent only when reporting is on,
     * totalBytes is positive and not below bytesLoaded, and either the download is complete or at
     * least 500 ms have passed; e.g. 2560 of 10240 bytes gives 2560 * 10000 / 10240 = 2500. When
     * nothing is sent, the old timestamp is returned, so the 500 ms window counts from the last
     * real report.
     */
    private long reportProgressIfCan(TicketInfo ticketInfo, TaskContext taskContext, long bytesLoaded, long totalBytes, long lastUpdateTime) {
        long currentTime = SystemClock.elapsedRealtime();

        if (this.getReportDownloadProgress(ticketInfo, taskContext) && totalBytes > 0L && bytesLoaded <= totalBytes && (bytesLoaded == totalBytes || Math.abs(currentTime - lastUpdateTime) >= 500L)) {
            int progress = (int) (bytesLoaded * 10000L / totalBytes);
            taskContext.reportProgress(progress);
            return currentTime;
        }

        return lastUpdateTime;
    }

    public abstract HttpUriRequest createRequest(TicketInfo ticketInfo, TaskContext taskContext);

    @Override
    public ITaskResult createResultUncached(TicketInfo ticketInfo, TaskContext taskContext) throws TaskErrors.TaskException {
        String tag = getTag();
        List<Long> times = new ArrayList<>();
        long startTime = SystemClock.elapsedRealtime();

        // Checked before the request is built, so a task that is already canceled never calls
        // createRequest.
        if (taskContext.isCanceled()) {
            AppLogger.INSTANCE.debug(tag, "task canceled (1)");
            return null;
        }

        HttpUriRequest request = this.createRequest(ticketInfo, taskContext);

        // The header is added once; the same request object is reused by every retry below.
        if (this.canUseGzip(ticketInfo, taskContext)) {
            request.addHeader("Accept-encoding", "gzip");
        }

        HttpResponse response = null;
        InputStream inputStream = null;

        try {
            // At least one attempt is made even when getRetries returns zero or a negative number.
            int maxRetries = Math.max(1, this.getRetries(ticketInfo, taskContext));
            for (int attempt = 0; attempt < maxRetries; ++attempt) {
                if (taskContext.isCanceled()) {
                    AppLogger.INSTANCE.debug(tag, "task canceled (1)");
                    this.abort(ticketInfo, taskContext, tag, request, null);
                    return null;
                }

                try {
                    HttpClient client = this.getClient(ticketInfo, taskContext, attempt);
                    inputStream = null;
                    response = client.execute(request);
                    // A rejected status code ends the task at once with INVALID_RESPONSE; only
                    // thrown exceptions, such as a failed execute or getContent, lead to another
                    // attempt.
                    if (this.isResponseCodeValid(response.getStatusLine().getStatusCode())) {
                        inputStream = response.getEntity().getContent();
                        break;
                    }

                    this.abort(ticketInfo, taskContext, tag, request, null);
                    return this.createErrorResult(ticketInfo, taskContext, TaskErrors.BaseError.INVALID_RESPONSE);
                } catch (Exception ex) {
                    // the attempt failed; retry until the retries are used up
                    if (attempt + 1 >= maxRetries) {
                        this.abort(ticketInfo, taskContext, tag, request, null);
                        return this.createErrorResult(ticketInfo, taskContext, TaskErrors.BaseError.CONNECTION_ERROR);
                    }
                }
            }

            // Cancellation during the request phase is honored here only when the subclass allows
            // canceling while downloading; otherwise the body is still read.
            if (taskContext.isCanceled() && this.canCancelWhileDownloading()) {
                AppLogger.INSTANCE.debug(tag, "task canceled (3)");
                this.abort(ticketInfo, taskContext, tag, request, null);
                return null;
            } else if (response == null) {
                this.abort(ticketInfo, taskContext, tag, request, null);
                return this.createErrorResult(ticketInfo, taskContext, TaskErrors.BaseError.INVALID_RESPONSE);
            } else {
                HttpEntity entity2 = response.getEntity();
                if (entity2 == null) {
                    this.abort(ticketInfo, taskContext, tag, request, null);
                    return this.createErrorResult(ticketInfo, taskContext, TaskErrors.BaseError.INVALID_RESPONSE);
                } else {
                    OutputStream outputStream = null;
                    boolean outputFailed = false;
                    try {
                        outputStream = this.createOutputStream(ticketInfo, taskContext);

                        // An unknown length, which HttpEntity reports as negative, becomes 1: then
                        // only the initial report of 0 can pass the bytesLoaded <= totalBytes
                        // check, and the file size is not stored. A known length of 4096 lets
                        // reports climb to 4096 * 10000 / 4096 = 10000.
                        long totalBytes = Math.max(1L, response.getEntity().getContentLength());
                        long bytesLoaded = 0L;

                        // A last report time of 0 lets this first call report 0 at once, as long
                        // as the clock reads at least 500 ms.
                        long itr = this.reportProgressIfCan(ticketInfo, taskContext, 0L, totalBytes, 0L);
                        byte[] data = new byte[1024];
                        if (totalBytes > 1L) {
                            if (this.getReportDownloadProgress(ticketInfo, taskContext)) {
                                taskContext.getExtras().putLong("PROCESS_BUNDLE_FILE_SIZE", totalBytes);
                            }
                        }

                        while (true) {
                            int bytesRead = inputStream.read(data);
                            if (bytesRead == -1) {
                                // At end of stream, a bytesLoaded equal to a known length sends
                                // 10000 regardless of the 500 ms throttle.
                                this.reportProgressIfCan(ticketInfo, taskContext, bytesLoaded, totalBytes, itr);
                                break;
                            }

                            bytesLoaded += bytesRead;
                            outputStream.write(data, 0, bytesRead);
                            itr = this.reportProgressIfCan(ticketInfo, taskContext, bytesLoaded, totalBytes, itr);
                            // Checked after each chunk is written, so at most one more chunk
                            // reaches the stream after cancellation is requested, and the stream
                            // is then discarded.
                            if (taskContext.isCanceled() && this.canCancelWhileDownloading()) {
                                this.onCancelOutputStream(ticketInfo, taskContext, outputStream);
                                this.abort(ticketInfo, taskContext, tag, request, null);
                                return null;
                            }
                        }
                    } catch (Exception ex) {
                        // Covers failures in createOutputStream, reading and writing; the partly
                        // written stream, which is null if creation failed, goes to
                        // onCancelOutputStream.
                        this.onCancelOutputStream(ticketInfo, taskContext, outputStream);
                        this.abort(ticketInfo, taskContext, tag, request, null);
                        return this.createErrorResult(ticketInfo, taskContext, TaskErrors.BaseError.CONNECTION_ERROR);
                    } finally {
                        // flush and close failures are recorded
                        if (outputStream != null) {
                            try {
                                outputStream.flush();
                            } catch (Exception ex) {
                                outputFailed = true;
                            }
                        }

                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (Exception ex) {
                                outputFailed = true;
                            }
                        }
                    }

                    // Reached only when the copy loop ended at end of stream; the early returns
                    // inside the try finish after their flush and close without looking at this
                    // flag.
                    if (outputFailed) {
                        this.onCancelOutputStream(ticketInfo, taskContext, outputStream);
                        return this.createErrorResult(ticketInfo, taskContext, TaskErrors.BaseError.CONNECTION_ERROR);
                    }

                    long endTime = SystemClock.elapsedRealtime();
                    times.add(endTime - startTime);
                    // timing summary, built but not logged
                    StringBuilder sb = new StringBuilder("finished, times: ");

                    for (int index = 0; index < times.size(); ++index) {
                        if (sb.length() > 0) {
                            sb.append(", ");
                        }

                        sb.append(index + ": " + times.get(index));
                    }

                    // The stream passed here has already been flushed and closed in the finally
                    // block above.
                    ITaskResult result = this.createResult(ticketInfo, taskContext, response, outputStream);
                    return result;
                }
            }
        } finally {
            // Runs on every return path, including the early nulls and error results; a close
            // failure is logged as a warning and never replaces the result.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    AppLogger.INSTANCE.warn(tag, "inputStream.close() thrown exception");
                }
            }

        }

    }

    public abstract boolean canCancelWhileDownloading();

    public abstract boolean canUseGzip(TicketInfo ticketInfo, TaskContext taskContext);

    public abstract OutputStream createOutputStream(TicketInfo ticketInfo, TaskContext taskContext) throws TaskErrors.TaskException;

    public abstract ITaskResult createResult(TicketInfo ticketInfo, TaskContext taskContext, HttpResponse response, OutputStream outputStream) throws TaskErrors.TaskException;

    /**
     * The client is created on the first call and reused for every attempt and every task, since
     * the base version ignores attempt. Both timeout arguments come from getTimeout of whichever
     * instance gets there first.
     */
    public HttpClient getClient(TicketInfo ticketInfo, TaskContext taskContext, int attempt) {
        HttpClient client;
        synchronized (CrwsBase.CrwsParam.class) {
            if (httpClient == null) {
                int timeout = this.getTimeout();
                httpClient = HttpTaskClientFactory.create(timeout, this.getTimeout());
            }

            client = httpClient;
        }

        return client;
    }

    public abstract boolean getReportDownloadProgress(TicketInfo ticketInfo, TaskContext taskContext);

    public abstract int getRetries(TicketInfo ticketInfo, TaskContext taskContext);

    public String getTag() {
        // For a subclass named Foo this gives WsParam-Foo.
        return "WsParam-".concat(this.getClass().getSimpleName());
    }

    public int getTimeout() {
        return 60000;
    }

    public abstract void onCancelOutputStream(TicketInfo ticketInfo, TaskContext taskContext, OutputStream outputStream);

    /**
     * Only 200 passes by default, so 204 or 206 end with INVALID_RESPONSE unless a subclass widens
     * this.
     */
    public boolean isResponseCodeValid(int responseCode) {
        return responseCode == 200;
    }
}
