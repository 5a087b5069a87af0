/*
 * Downloads a response body into memory and hands it to subclasses as text. createOutputStream
 * supplies a ByteArrayOutputStream, and the download fills it. The four-argument createResult then
 * reads its bytes, decodes them and calls the abstract String overload.
 */
package unnamed;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.entity.ContentType;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * A download whose whole body is read into memory and handed on as text, in the charset the
 * answer names (UTF-8 when it names none).
 */
public abstract class HttpTask extends HttpDownloadTask {

    public abstract ITaskResult createResult(TicketInfo ticketInfo, TaskContext taskContext, String content);

    @Override
    public OutputStream createOutputStream(TicketInfo ticketInfo, TaskContext taskContext) {
        // The four-argument createResult casts the stream back to ByteArrayOutputStream, so an
        // override returning another stream type would throw there.
        return new ByteArrayOutputStream();
    }

    @Override
    public void onCancelOutputStream(TicketInfo ticketInfo, TaskContext taskContext, OutputStream outputStream) {
    }

    @Override
    public boolean getReportDownloadProgress(TicketInfo ticketInfo, TaskContext taskContext) {
        return false;
    }

    @Override
    public ITaskResult createResult(TicketInfo ticketInfo, TaskContext taskContext, HttpResponse response, OutputStream outputStream) {
        HttpEntity entity = response.getEntity();
        Charset charset = null;
        try {
            ContentType contentType = ContentType.get(entity);
            // ContentType.get yields null when the entity has no Content-Type header, and
            // getCharset yields null when the header has no charset parameter.
            charset = contentType != null ? contentType.getCharset() : null;
        } catch (RuntimeException e) {
            // an unparsable Content-Type leaves the default charset
        }
        byte[] bytes = ((ByteArrayOutputStream) outputStream).toByteArray();
        // For example, "text/plain; charset=ISO-8859-1" decodes as ISO-8859-1, while
        // "application/json" with no charset falls back to UTF-8.
        return createResult(ticketInfo, taskContext, new String(bytes, charset != null ? charset : StandardCharsets.UTF_8));
    }
}
