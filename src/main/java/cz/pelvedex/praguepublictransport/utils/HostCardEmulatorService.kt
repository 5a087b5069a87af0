/*
 * Answers NFC reader commands as an emulated card and serves the app's current stored string as
 * readable bytes. The reader must first send a SELECT command carrying the expected identifier.
 * That loads sessionData and sets sessionActive. After that, READ BINARY commands return slices of
 * the UTF-8 bytes followed by a two-byte status word. A wrong class byte, an unsupported
 * instruction, a failed read, or deactivation all clear both fields, so a reader must select
 * again.
 */
package cz.pelvedex.praguepublictransport.utils

import android.nfc.cardemulation.HostApduService
import android.os.Bundle
import java.util.Arrays
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppLogger
import unnamed.AppState
import unnamed.isUserVerified

class HostCardEmulatorService: HostApduService()  {

    var sessionData: String? = null
    var sessionActive = false

    override fun onDeactivated(reason: Int) {
        AppLogger.logger.logInfo("Deactivated: %d", reason)
        sessionActive = false
        sessionData = null
    }

    override fun processCommandApdu(commandApdu: ByteArray?, extras: Bundle?): ByteArray? {
        if (commandApdu == null) {
            sessionActive = false
            sessionData = null
            return SW_UNKNOWN
        }

        // Builds an uppercase hex string with two characters per byte, so byte i sits at
        // characters 2i and 2i+1; for example, bytes 00 A4 give "00A4".
        val stringBuffer = StringBuffer()
        for (b in commandApdu) {
            stringBuffer.append("0123456789ABCDEF"[(b.toInt() and 0xF0) ushr 4])
            stringBuffer.append("0123456789ABCDEF"[b.toInt() and 0xF])
        }
        val commandString = stringBuffer.toString()
        AppLogger.logger.logInfo("Command %s", commandString)

        if (!commandString.substring(0, 2).equals("00")) {
            sessionActive = false
            sessionData = null
            return SW_CLA_NOT_SUPPORTED
        }

        // Characters 10 to 26 are bytes 5 to 12, which are the 8-byte data field after the 5-byte
        // header, so at least 13 bytes are required.
        if (commandString.substring(2, 4).equals("A4")) {
            if (commandString.length < 26 || !commandString.substring(10, 26)
                    .equals("FA7AE01BBEBC1A70")) {
                sessionActive = false
                sessionData = null
                return SW_UNKNOWN
            }
            sessionData = AppState.instance.currentEtd
            // An empty value is only retried later, and only for a verified user; otherwise the
            // SELECT is refused at once.
            if (sessionData == null || sessionData.isNullOrBlank()) {
                if (isUserVerified()) {
                    // The response is sent later, once the data has been loaded; still without
                    // data the SELECT is refused, as for an unverified user
                    CoroutineScope(Dispatchers.Main).launch {
                        sessionData = AppState.instance.currentEtd
                        sessionActive = !sessionData.isNullOrBlank()
                        sendResponseApdu(if (sessionActive) SW_SUCCESS else SW_UNKNOWN)
                    }
                    return null
                } else {
                    sessionActive = false
                    sessionData = null
                    return SW_UNKNOWN
                }
            }
            sessionActive = true
            return SW_SUCCESS
        }

        // READ also needs the 5-byte header and an earlier successful SELECT; anything else falls
        // into the else branch, which ends the session.
        if (commandString.substring(2, 4).equals("B0") && commandApdu.size >= 5 && sessionActive) {
            // P1 is the high byte and P2 the low byte of the offset; for example, P1 0x01 and P2
            // 0x10 give 272. The length comes from byte 4, in the range 0 to 255.
            val offset = (commandApdu[2].toInt() and 0xFF) * 256 + (commandApdu[3].toInt() and 0xFF)
            val length = commandApdu[4].toInt() and 0xFF
            AppLogger.logger.logInfo("Offset: %d, length: %d", offset, length)
            val dataBytes = sessionData?.toByteArray(Charsets.UTF_8)
            if (dataBytes == null || dataBytes.isEmpty()) {
                sessionActive = false
                sessionData = null
                return SW_UNKNOWN
            }

            // An offset equal to the data size passes this check and yields an empty slice.
            if (dataBytes.size < offset) {
                return SW_WRONG_P1P2
            }

            // Clamps the end to the data size; for example, 300 bytes with offset 256 and length
            // 100 give end 300, so 44 bytes are returned.
            val end = if (dataBytes.size > offset + length) {
                offset + length
            } else {
                dataBytes.size
            }

            try {
                val sdh = Arrays.copyOfRange(dataBytes, offset, end)
                // Appends end-of-file when the slice is shorter than requested or the whole data
                // fits in one read from offset 0; for example, 100 bytes read at offset 0 with
                // length 100 return all 100 bytes plus end-of-file.
                if ((offset == 0 && dataBytes.size <= length) || sdh.size < length) {
                    val result = Arrays.copyOf(sdh, sdh.size + SW_END_OF_FILE.size)
                    System.arraycopy(SW_END_OF_FILE, 0, result, sdh.size, SW_END_OF_FILE.size)

                    return result
                } else {
                    val result = Arrays.copyOf(sdh, sdh.size + SW_SUCCESS.size)
                    System.arraycopy(SW_SUCCESS, 0, result, sdh.size, SW_SUCCESS.size)

                    return result
                }
            } catch (ex: Exception) {
                // After the exception is logged, control falls through to the reset below and
                // SW_UNKNOWN is returned.
                AppLogger.logger.logException(ex)
            }
        } else {
            sessionActive = false
            sessionData = null
            return SW_INS_NOT_SUPPORTED
        }

        sessionActive = false
        sessionData = null
        return SW_UNKNOWN
    }

    /**
     * Two-byte status words; every reply either is one of these or ends with one after the data.
     */
    companion object {
        val SW_SUCCESS = byteArrayOf(0x90.toByte(), 0x00.toByte())
        val SW_UNKNOWN = byteArrayOf(0x6f.toByte(), 0x00.toByte())
        val SW_CLA_NOT_SUPPORTED = byteArrayOf(0x6e.toByte(), 0x00.toByte())
        val SW_INS_NOT_SUPPORTED = byteArrayOf(0x6d.toByte(), 0x00.toByte())
        val SW_END_OF_FILE = byteArrayOf(0x62.toByte(), 0x82.toByte())
        val SW_WRONG_P1P2 = byteArrayOf(0x6b.toByte(), 0x00.toByte())
    }
}
