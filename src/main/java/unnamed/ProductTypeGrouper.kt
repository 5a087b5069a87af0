/*
 * Turns a flat product list into a display list in which each Header is followed by the products
 * of its section. Products are first sorted into buckets by type, with one bucket per entry of
 * PRODUCT_TYPE_ORDER. Each non-empty bucket is then emitted in that order under a localized title.
 * Cable car products and OTHER_SECTION_TYPES go to a trailing "other" section instead. The two CSV
 * helpers are standalone membership checks on comma-separated strings.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import com.google.common.collect.ImmutableList
import cz.pelvedex.praguepublictransport.models.Header
import cz.pelvedex.praguepublictransport.models.Product
import java.util.Locale
import java.util.Objects

object ProductTypeGrouper {
    @JvmField
    val PRODUCT_TYPE_ORDER = ImmutableList.of("adult", "child", "pupil", "junior", "student", "reduced", "senior", "disabled",
            "disabledguide", "employee", "distress", "group_6", "group_3", "bag", "bike", "dog")
    @JvmField
    val OTHER_SECTION_TYPES = ImmutableList.of("bag")

    @JvmStatic
    fun containsAllCsvItems(haystack: String?, needles: String?): Boolean {
        if (TextUtils.isEmpty(haystack)) {
            return TextUtils.isEmpty(needles)
        }
        if (needles == null) return false
        // needles may have whitespace around its commas, haystack is split on bare commas
        val needleItems = needles.split(Regex("\\s*,\\s*"))
        return haystack!!.split(",").all { needle -> needleItems.contains(needle) }
    }

    @JvmStatic
    fun csvContains(csvHaystack: String?, value: String): Boolean {
        // Exact match after splitting on commas, ignoring whitespace around them. A null or empty
        // CSV string yields false.
        if (TextUtils.isEmpty(csvHaystack)) return false
        return csvHaystack!!.split(Regex("\\s*,\\s*")).contains(value)
    }

    @JvmStatic
    fun groupProductsByType(context: Context, products: List<Product>): ArrayList<Any> {
        // Buckets line up with PRODUCT_TYPE_ORDER by index, so indexOf on a type selects its
        // bucket.
        val productsByType = ArrayList<ArrayList<Product>>()
        for (ignored in PRODUCT_TYPE_ORDER) {
            productsByType.add(ArrayList())
        }
        val productsOther: ArrayList<Product> = ArrayList()
        val displayList: ArrayList<Any> = ArrayList()
        for (product in products) {
            // This check runs before the type lookup, so cable car products land in "other"
            // whatever their type.
            if (TicketUtils.isCableCarProduct(product)) {
                productsOther.add(product)
                continue
            }
            val productType = product.type
            var section: String?
            section = if ("group_3" == productType) {
                "group_6"
            } else {
                productType
            }
            if (OTHER_SECTION_TYPES.contains(section)) {
                productsOther.add(product)
                continue
            }
            val index = PRODUCT_TYPE_ORDER.indexOf(section)
            // Types absent from PRODUCT_TYPE_ORDER, including null, are dropped from the result.
            if (index != -1) productsByType[index].add(product)
        }
        val section_count = PRODUCT_TYPE_ORDER.size
        for (section in 0 until section_count) {
            // Sections with no products get no header; the bag bucket is also always empty, since
            // bag goes to "other".
            if (PRODUCT_TYPE_ORDER[section] == "group_3" || productsByType[section].isEmpty()) continue
            // Section title resource; unlisted types get the generic label
            val titleRes = when (PRODUCT_TYPE_ORDER[section].lowercase(Locale.getDefault())) {
                "student" -> R.string.product_type_student
                "animal", "dog" -> R.string.product_type_animal
                "junior" -> R.string.product_type_junior
                "senior" -> R.string.product_type_senior
                "disabledguide" -> R.string.product_type_disabled_guide
                "bag" -> R.string.product_type_bag
                "bike" -> R.string.product_type_bike
                "adult", "cable" -> R.string.product_type_adult
                "child" -> R.string.product_type_child
                "pupil" -> R.string.product_type_pupil
                "disabled" -> R.string.product_type_disabled
                "distress" -> R.string.product_type_distress
                "group_3", "group_6" -> R.string.product_type_group
                "reduced" -> R.string.product_type_reduced
                "employee" -> R.string.product_type_employee
                else -> R.string.product_type_unknown
            }
            val title: String = context.getString(titleRes)
            displayList.add(Header(title))
            displayList.addAll(productsByType[section])
        }
        if (!productsOther.isEmpty()) {
            // Only the "other" section is sorted; every other section keeps its input order.
            if (productsOther.size > 1) productsOther.sortWith(ProductComparator(ArrayList(PRODUCT_TYPE_ORDER)))
            displayList.add(Header(Objects.requireNonNull(context.getString(R.string.product_section_other))))
            displayList.addAll(productsOther)
        }
        // For example, [adult A, group_3 G, bag B] yields [adult header, A, group header, G, other
        // header, B].
        return displayList
    }
}
