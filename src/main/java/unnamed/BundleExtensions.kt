/*
 * Adds putSize and putSizeF extensions to Bundle; each body's call resolves to Bundle's own member
 * method, since members take precedence over extensions.
 */
package unnamed

import android.os.Build
import android.os.Bundle
import android.util.Size
import android.util.SizeF
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
fun Bundle.putSize(key: String, value: Size) = putSize(key, value)

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
fun Bundle.putSizeF(key: String, value: SizeF) = putSizeF(key, value)
