/*
 * Static text helpers: indent prefixes every line with four spaces, and stripMargin removes a
 * leading pipe margin that follows indentation.
 */
package unnamed

public open class TextFormatter : ObjectUtils2() {
  public companion object {
    @JvmStatic
    public fun indent(str: String): String = str.lines().map { line -> "    $line" }.joinToString("\n")

    @JvmStatic
    public fun stripMargin(str: String): String {
      val marginPrefix = "|"
      require(marginPrefix.isNotBlank()) { "marginPrefix must be non-blank string." }
      val lines = str.lines()
      val lastIndex = lines.size - 1
      val list = mutableListOf<String>()
      lines.forEachIndexed { index, line ->
        val stripped: String? = if ((index != 0 && index != lastIndex) || !line.isBlank()) {
          val start = line.indexOfFirst { !it.isWhitespace() }
          val afterMargin =
            if (start == -1 || !line.startsWith(marginPrefix, start)) null
            else line.substring(marginPrefix.length + start)
          afterMargin ?: line
        } else {
          // Blank first and last lines are dropped
          null
        }
        if (stripped != null) {
          list.add(stripped)
        }
      }
      val builder = StringBuilder(str.length)
      list.joinTo(builder, "\n")
      return builder.toString()
    }
  }
}
