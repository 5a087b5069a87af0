package unnamed

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.BufferedSink
import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.BufferedSink

class FileUploadBody(
    val file: File,
    val mediaType: String,
    val listener: ProgressListener,
) : RequestBody() {
    var activeWrites = 0

    override fun contentLength(): Long {
        return file.length()
    }

    override fun contentType(): MediaType {
        return mediaType.toMediaType()
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        val totalBytes = file.length()
        val buffer = ByteArray(2048)
        val inputStream = FileInputStream(file)

        activeWrites++
        try {
            // Progress callbacks are posted to the main looper, so the listener runs on the main
            // thread.
            val handler = Handler(Looper.getMainLooper())
            var bytesWritten = 0L
            while (true) {
                val read = inputStream.read(buffer)

                // -1 marks end of file. An empty file ends at once, so no update is posted and the
                // division never sees a zero total.
                if (read != -1) {
                    bytesWritten += read.toLong()
                    sink.write(buffer, 0, read)

                    if (activeWrites > 0) {
                        handler.post(ProgressUpdater(bytesWritten, totalBytes))
                    }
                } else {
                    return
                }
            }
        } finally {
            // Closed even when writing to the sink throws.
            inputStream.close()
        }
    }

    interface ProgressListener {
        fun onProgress(percent: Int)
    }

    inner class ProgressUpdater(val bytesWritten: Long, val totalBytes: Long) : Runnable {
        override fun run() {
            // Integer percent, e.g. 1024 of 4096 bytes gives 100*1024/4096 = 25.
            listener.onProgress((100 * bytesWritten / totalBytes).toInt())
        }
    }
}
