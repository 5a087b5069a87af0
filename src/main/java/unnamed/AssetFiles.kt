package unnamed

import android.content.Context
import java.io.File
import java.io.FileOutputStream

/**
 * Copies an asset of the app, such as databases/Stops.prepacked.sqlite, into the app's databases folder under its
 * file name, replacing a file of that name.
 */
fun copyAssetToFiles(context: Context, assetPath: String) {
    val target = context.getDatabasePath(File(assetPath).name)
    target.parentFile?.mkdirs()
    context.assets.open(assetPath).use { input -> FileOutputStream(target).use { input.copyTo(it) } }
}
