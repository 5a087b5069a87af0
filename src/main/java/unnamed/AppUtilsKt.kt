/*
 * Standalone Android helpers for the keyboard, asset copying, recursive deletion, deep-link and
 * map URLs, locale contexts, PendingIntent flags, HTML, the status bar, custom tabs and in-place
 * photo resizing. The functions keep no state of their own; several read the AppPreferences
 * singleton, and most failures are logged through AppLogger rather than thrown.
 * resizeAndRotateImage relies on deleteRecursively to remove its backup of the source image once
 * the new file is written.
 */
@file:JvmName("AppUtilsKt")

package unnamed

import androidx.core.content.ContextCompat
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityOptions
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Locale

/**
 * Does nothing when the activity is null or no view has focus; the window token comes from the
 * focused view, which then loses focus.
 */
fun hideKeyboard(activity: Activity?) {
    if (activity != null) {
        val focusedView = activity.currentFocus
        if (focusedView != null) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(focusedView.windowToken, 0)
            focusedView.clearFocus()
        }
    }
}
/**
 * Copies the asset into the parent of filesDir, not filesDir itself, replacing any file of that
 * name; slashes in filename create subdirectories. Errors are only logged, so a failed copy can
 * leave a partial file.
 */
fun copyAssetToFiles(context: Context, filename: String) {
    val filePath = context.assets
    var inputStream: InputStream? = null
    var fileOutputStream: FileOutputStream? = null
    try {
        inputStream = filePath.open(filename)
        val outFileName = context.filesDir.parent + "/" + filename
        val file = File(outFileName)
        if (!file.exists()) {
            file.parentFile?.mkdirs()
            file.createNewFile()
        }
        fileOutputStream = FileOutputStream(outFileName)
        val buffer = ByteArray(1024)
        while (true) {
            val bytesRead = inputStream.read(buffer)
            if (bytesRead == -1) break
            fileOutputStream.write(buffer, 0, bytesRead)
        }
        inputStream.close()
        fileOutputStream.flush()
        fileOutputStream.close()
    } catch (e: Exception) {
        AppLogger.logger.d(e)
    } finally {
        // Closes again so the streams are released even when open, read or write threw; errors
        // from these second closes are swallowed.
        runCatching { inputStream?.close() }
        runCatching { fileOutputStream?.close() }
    }
}
/**
 * Deletes children before their directory, since a non-empty directory cannot be deleted. A null
 * listFiles result counts as no children, and any exception stops the walk and is only logged.
 */
fun deleteRecursively(file: File?) {
    try {
        if (file != null && file.isDirectory) {
            for (child in file.listFiles() ?: emptyArray()) {
                deleteRecursively(child)
            }
        }
        file?.delete()
    } catch (e: Exception) {
        AppLogger.logger.d(e)
    }
}
/**
 * Removes every space before encoding, so "1234 5678" gives card_number=12345678; if UTF-8 were
 * unsupported, the link carries type=ISIC and no number.
 */
fun buildIsicCardUrl(cardNumber: String): String {
    val rawCardNumber = cardNumber.replace(" ", "")
    return try {
        val encodedCardNumber = URLEncoder.encode(rawCardNumber, "UTF-8")
        "alive-app://--/cards_stack/card_full_screen?card_number=$encodedCardNumber"
    } catch (_: UnsupportedEncodingException) {
        "alive-app://--/cards_stack/card_full_screen?type=ISIC"
    }
}

@Suppress("DEPRECATION")
fun Context?.withAppLocale(): Context? {
    if (this != null) {
        val config = Configuration(resources.configuration)
        val locale = AppPreferences.instance.localization
        config.setLocale(Locale(locale))
        return createConfigurationContext(config)
    }
    return null
}
@SuppressLint("UnspecifiedImmutableFlag")
fun getImmutableFlags(flags: Int): Int {
    var flags = flags
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        flags = flags or PendingIntent.FLAG_IMMUTABLE
    }
    return flags
}
/**
 * Reflective reverse lookup that returns the name of the first public DrawableResources field
 * whose int value equals value, or null. A field that cannot be read as an int ends the whole
 * search.
 */
fun findConstantName(value: Int): String? {
    for (field in DrawableResources::class.java.fields) {
        try {
            if (value == field.getInt(null)) {
                return field.name
            }
        } catch (e: Exception) {
            AppLogger.logger.d(e)
            break
        }
    }
    return null
}
fun fromHtmlCompat(html: String?): Spanned? {
    return html?.let {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(
            it,
            Html.FROM_HTML_MODE_LEGACY
        ) else Html.fromHtml(it)
    }
}
fun getStatusBarHeight(baseActivity: BaseActivity): Int {
    // getIdentifier returns 0 when the platform has no status_bar_height dimension, and then the
    // app's own dimension is used instead.
    val resourceId = baseActivity.resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (resourceId > 0) {
        baseActivity.resources.getDimensionPixelSize(resourceId)
    } else {
        baseActivity.resources.getDimensionPixelOffset(DimensionsRes.status_bar_height)
    }
}
fun isUserVerified(): Boolean {
    // True only when an account exists, has an email and is marked verified.
    val account = AppPreferences.instance.account
    return account != null && account.email != null && account.isVerified
}
/**
 * Rewrites the image at the same path as a JPEG, at quality 50 when cut is true and 100 otherwise;
 * null, empty or undecodable paths leave the file untouched.
 */
fun resizeAndRotateImage(maxSize: Int, imageFilePath: String?, cut: Boolean) {
    if (!imageFilePath.isNullOrEmpty()) {
        var orientation: String? = null
        var photoBitmap: Bitmap
        try {
            val options = BitmapFactory.Options()
            // The first pass reads only width and height, without allocating pixels.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(imageFilePath, options)
            val photoHeight = options.outHeight
            val photoWidth = options.outWidth
            var scaleFactor = 1
            // Doubles the sample size until both sides divided by it fall below maxSize: 4000x3000
            // with maxSize 1024 goes 1, 2, 4, and decodes at 1000x750.
            if (photoHeight > maxSize || photoWidth > maxSize) {
                while (photoHeight / scaleFactor >= maxSize
                    || photoWidth / scaleFactor >= maxSize
                ) {
                    scaleFactor *= 2
                }
            }
            options.inSampleSize = scaleFactor
            options.inJustDecodeBounds = false
            photoBitmap = BitmapFactory.decodeFile(imageFilePath, options) ?: return
        } catch (e: Exception) {
            AppLogger.logger.d(e)
            return
        }
        try {
            // A missing or unreadable orientation leaves orientation null, and the bitmap is then
            // written unrotated.
            val exifInterface = ExifInterface(imageFilePath)
            orientation = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION)
        } catch (e: IOException) {
            AppLogger.logger.d(e)
        }
        val file = File(imageFilePath)
        // The original is moved to path + "_renamed/" and deleted once the output has been written
        // as a new file at the same path.
        file.renameTo(File(file.path + "_renamed/"))
        val output = File(imageFilePath)
        if (orientation != null && orientation.isNotEmpty()) {
            val transMatrix = Matrix()
            when (orientation.toInt()) {
                ExifInterface.ORIENTATION_UNDEFINED, ExifInterface.ORIENTATION_NORMAL -> {
                    transMatrix.postRotate(0f)
                }

                ExifInterface.ORIENTATION_ROTATE_90 -> {
                    transMatrix.postRotate(90f)
                }

                // A vertical flip is treated as a 180-degree rotation without mirroring; a
                // horizontal flip is mirrored. Values with no branch leave the matrix as identity.
                ExifInterface.ORIENTATION_ROTATE_180, ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
                    transMatrix.postRotate(180f)
                }

                ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> {
                    transMatrix.postScale(-1f, 1f)
                }

                ExifInterface.ORIENTATION_ROTATE_270 -> {
                    transMatrix.postRotate(270f)
                }
            }
            // On out-of-memory the backup is renamed back to the original path, so the source
            // survives and nothing is written.
            try {
                photoBitmap = Bitmap.createBitmap(photoBitmap, 0, 0, photoBitmap.width, photoBitmap.height, transMatrix, true)
            } catch (e: OutOfMemoryError) {
                AppLogger.logger.d(e)
                File(file.path + "_renamed/").renameTo(file)
                return
            }
        }
        try {
            output.createNewFile()
            FileOutputStream(output).use { fos ->
                photoBitmap.compress(Bitmap.CompressFormat.JPEG, if (cut) 50 else 100, fos)
                fos.flush()
                fos.close()
            }
            // Reached only after compress completed without throwing, so the backup is removed
            // only once the new file exists.
            deleteRecursively(File(file.path + "_renamed/"))
        } catch (e: Exception) {
            AppLogger.logger.d(e)
            File(file.path + "_renamed/").renameTo(file)
        }
    }
}
@Suppress("KotlinConstantConditions")
fun openCustomTab(context: Context, url: String): Boolean {
    try {
        val color = ContextCompat.getColor(context, ColorResources.colorPrimary) or (0xff shl 24)
        val builder = CustomTabLauncher.Builder()
        builder.colorSchemeBundle =
            Bundle().apply {
                putInt("android.support.customtabs.extra.TOOLBAR_COLOR", color)
                putInt("android.support.customtabs.extra.SECONDARY_TOOLBAR_COLOR", Color.WHITE)
            }
        builder.activityOptions = ActivityOptions.makeCustomAnimation(
            context,
            AnimationRes.anim_slide_in_left,
            AnimationRes.anim_slide_out_left
        )
        builder.intent.putExtra(
            "android.support.customtabs.extra.EXIT_ANIMATION_BUNDLE",
            ActivityOptions.makeCustomAnimation(
                context,
                AnimationRes.anim_slide_in_right,
                AnimationRes.anim_slide_out_right
            ).toBundle()
        )
        val customTabs = builder.build()
        val uri = Uri.parse(url)
        customTabs.intent.data = uri
        context.startActivity(customTabs.intent, customTabs.startAnimationBundle)
        return true
    } catch (ex: ActivityNotFoundException) {
        AppLogger.logger.d(ex)
        return false
    }
}
@Suppress("KDocUnresolvedReference")
fun setStatusBarColor(activity: FragmentActivity, statusBarColor: Int) {
    // Only on API 23 and later: the window draws its own opaque status bar background in the
    // resolved colour, with dark icons for a light bar.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val window = activity.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = ContextCompat.getColor(activity, statusBarColor)
        val controller = androidx.core.view.WindowInsetsControllerCompat(window, window.decorView)
        controller.isAppearanceLightStatusBars = true
    }
}
@Suppress("SameParameterValue")
fun openMapsNavigation(
    context: Context,
    lat: Double?,
    lon: Double?,
    name: String?,
    navigationType: String?
) {
    // Null or unrecognised types fall back to driving.
    val navType = when (navigationType) {
        "driving", "walking", "bicycling", "transit" -> navigationType
        else -> "driving"
    }
    // Locale.US keeps a dot as decimal separator and %f prints six decimals, so 50.08 becomes
    // 50.080000; the whole destination, with an optional name in parentheses, is encoded as one
    // parameter.
    val pin = String.format(
        "https://www.google.com/maps/dir/?api=1&destination=%s&travelmode=%s",
        Uri.encode(
            if (name != null && name.isNotEmpty()) {
                String.format(Locale.US, "%f,%f (%s)", lat, lon, name)
            } else {
                String.format(Locale.US, "%f,%f", lat, lon)
            }
        ),
        navType
    )
    val i = Intent(Intent.ACTION_VIEW, Uri.parse(pin))
    // Pinned to the maps package, so without that app the start fails and a toast is shown.
    i.setPackage("com.google.android.apps.maps")
    try {
        context.startActivity(i)
    } catch (ex: ActivityNotFoundException) {
        AppLogger.logger.d(ex)
        Toast.makeText(context, StringsRes.map_p_plus_r_can_not_navigate, Toast.LENGTH_LONG).show()
    }
}
