/*
 * Passes a TextSplitter and a StringBuilder straight to SplitIterator and adds no behaviour of its
 * own.
 */
package unnamed;

public final class StringBuilderVisitor extends TextSplitter.SplitIterator {

  public StringBuilderVisitor(TextSplitter splitter, StringBuilder out) {
    super(splitter, out);
  }

}
