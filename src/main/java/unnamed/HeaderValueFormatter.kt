/*
 * Resolves the route to a target host: the port is filled in from the scheme when missing, and the
 * local address and optional proxy are read from the request config in the context. The result
 * also records whether the scheme is https. The companion holds static helpers that the class
 * itself does not call: quoting and escaping of header parameter values, escaping of raw bytes
 * into a printable string, and calling a named function from a script scope. getValue reads its
 * value from the supplier held by ScriptRuntime.
 */
package unnamed

import cz.msebera.android.httpclient.HttpException
import cz.msebera.android.httpclient.ProtocolException
import cz.msebera.android.httpclient.conn.UnsupportedSchemeException
import java.net.InetAddress

/**
 * Plans the route to a target host; also holds shared helpers for header value formatting,
 * byte quoting and script function calls.
 */
class HeaderValueFormatter : HttpRequestHandler2, ValueProvider {
	override fun handleRequest(host: HttpHost?, target: ResponseWithBody, context: AttributeStore): HttpResponseResult {
		val proxy: HttpHost?
		val local: InetAddress?

		if (host == null) {
			throw ProtocolException("Target host is not specified")
		}

		// The request config supplies the local address and proxy; a null proxy selects the route
		// constructor without one.
		val clientContext = HttpClientContext.adapt(context)
		val config = clientContext.requestConfig
		local = config.localAddress
		proxy = config.proxy

		val tghost: HttpHost

		// A port of 0 or below is replaced with SchemeRegistry's default for the host's scheme,
		// and an unknown scheme is rethrown as HttpException with the same message.
		if (host.port > 0) {
			tghost = host
		} else {
			try {
				tghost = HttpHost(host.hostname, SchemeRegistry.getDefaultPort(host), host.schemeName)
			} catch (ex: UnsupportedSchemeException) {
				throw HttpException(ex.message)
			}
		}

		// The secure flag comes only from the scheme name, compared case-insensitively.
		val secure = tghost.schemeName.equals("https", ignoreCase = true)
		if (proxy == null) {
			return HttpResponseResult(tghost, local, secure)
		} else {
			return HttpResponseResult(tghost, local, proxy, secure)
		}
	}

	override fun getValue(): Any? {
		// The supplier's value must be a ValueSource, or the cast throws ClassCastException.
		return (ScriptRuntime.supplier.get() as ValueSource).currentValue()
	}

	fun processResponse(response: HttpResponse, context: Response2) {

	}

	companion object {
		var defaultFormatter: NetworkUtils? = null

		fun checkNonNegative(value: Int, name: String) {
			require(value >= 0) {
				StringBuilder(name).append(" cannot be negative but was: ").append(value).toString()
			}
		}

		fun formatValue(buffer: CharArrayBuffer, value: String?, quote: Boolean) {
			var quote = quote
			if (!quote) {
				var i = 0
				// Scanning stops at the first separator, so "a b" is quoted and "abc" is not; a
				// null value throws here or in the loop below.
				while (i < value!!.length && !quote) {
					quote = " ;,:@()<>\\\"/[]?={}\t".indexOf(value[i]) >= 0
					i++
				}
			}
			if (quote) {
				buffer.append('"')
			}
			for (i in 0 until value!!.length) {
				val ch = value[i]
				// Quotes and backslashes are escaped even when the value is written without
				// surrounding quotes.
				if (escaped(ch)) {
					buffer.append('\\')
				}
				buffer.append(ch)
			}
			if (quote) {
				buffer.append('"')
			}
		}

		fun nameValueLength(nvp: NameValuePair2?): Int {
			if (nvp == null) return 0
			var len = nvp.name.length
			val value = nvp.value
			if (value != null)
			// +1 for "=", +2 for two quotes
			{
				// The length assumes the value is always quoted but ignores escapes, so it is only
				// a sizing hint for ensureCapacity.
				len += 1 + value.length + 2
			}
			return len
		}

		fun formatNameValuePair(buffer: CharArrayBuffer, cursor: NameValuePair2, quote: Boolean) {
			HttpCoreUtils.checkNotNull(cursor, "Name / value pair")
			val len = nameValueLength(cursor)
			buffer.ensureCapacity(len)

			buffer.append(cursor.name)
			val value = cursor.value
			if (value != null) {
				buffer.append('=')
				formatValue(buffer, value, quote)
			}
		}

		private fun escaped(ch: Char): Boolean {
			return ch == '"' || ch == '\\'
		}

		// Maps a zero-based ordinal to its one-based value; an unknown ordinal gives 1
		fun toHttpVersion(mode: Int): Int {
			for (value in intArrayOf(1, 2, 3)) {
				// Mode 0 gives 1 and mode 2 gives 3, while mode 5 or -1 falls through to 1.
				if (value - 1 == mode) return value
			}
			return 1
		}

		fun quoteBytes(data: ByteSequence): String {
			val out = StringBuilder(data.length())
			for (i in 0 until data.length()) {
				val b = data.byteAt(i)
				when (val ib = b.toInt()) {
					0x0d -> out.append("\\r") // \u000d
					0x0a -> out.append("\\n") // \u000a
					0x07 -> out.append("\\a") // \u0007
					0x08 -> out.append("\\b") // \u0008
					0x09 -> out.append("\\t") // \u0009
					0x0b -> out.append("\\v") // \u000b
					0x0c -> out.append("\\f") // \u000c
					0x27 -> out.append("\\'") // \u0027
					0x22 -> out.append("\\\"") // \u0022
					0x5c -> out.append("\\\\") // \u005c
					else -> {
						// Printable ASCII from 0x20 to 0x7e is copied as is; anything else becomes
						// a backslash followed by three octal digits, e.g. 0x7f gives digits 1, 7
						// and 7, so the output is \177.
						if (ib < 0x20 || ib >= 0x7f)
						// Any other control code point
						{
							out.append('\\')
							out.append(((ib ushr 6 and 0x3) + 0x30).toChar())
							out.append(((ib ushr 3 and 0x7) + 0x30).toChar())
							out.append(((ib and 0x7) + 0x30).toChar())
						} else
						// The rest is come from printable range
						{
							out.append(ib.toChar())
						}
					}
				}
			}
			return out.toString()
		}

		fun callFunction(scope: JsScope, name: JsIdentifier, scope1: Scope2, args: ArrayList<JsValue>): JsValue? {
			val funcName = name.name
			// A name found in the scope must hold a JsFunction, which is called with scope1 and
			// args; any other value is rejected.
			if (scope.has(funcName)) {
				val value = scope.get(funcName)

				if (value is JsFunction) {
					val f = value as JsFunction?
					return f!!.call(scope1, args)
				} else {
					throw IllegalArgumentException("${funcName} is not a function")
				}
			} else if ("hasOwnProperty" == funcName) {

				// hasOwnProperty is used only when the scope has no entry of that name: its first
				// argument is turned into a property key, and the result says whether the scope
				// has that key.
				ArgumentChecker.checkArgs(funcName, 1, args)
				val str = scope1.interpreter.toPropertyKey(scope1, args[0]).string

				return if (scope.has(str)) JsValue.TRUE else JsValue.FALSE

			}
			throw IllegalArgumentException("Object has no function $funcName")
		}

		val DEFAULT = HeaderValueFormatter()

	}
}
