/*
 * Adapts two iterators into one sequence of JsIdentifier values. It drains the first iterator
 * before touching the second. Items from the first must be Integers, which are turned into their
 * decimal text, while items from the second must be Strings, which are used as they are.
 */
package unnamed;

import java.util.Iterator;

public final class ChainedStringIterator implements Iterator {
  public final Iterator first;
  public final Iterator second;

  public ChainedStringIterator(Iterator first, Iterator second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public final boolean hasNext() {
    // The second iterator is only asked once the first reports it is empty.
    if (first.hasNext()) {
      return true;
    }
    return second.hasNext();
  }

  @Override
  public final Object next() {
    Iterator _this = first;
    if (_this.hasNext()) {

      // For example, an Integer 7 from the first iterator becomes JsIdentifier("7"); any other
      // element type fails the cast.
      JsIdentifier jsName = new JsIdentifier(((Integer) _this.next()).toString());
      return (Object) jsName;
    }
    _this = this.second;
    if (_this.hasNext()) {
      JsIdentifier jsName2 = new JsIdentifier((String) _this.next());

      return (Object) jsName2;
    }
    // Both sources are exhausted at this point, so the no-such-element helper is called.
    CoroutineUtils.throwNoSuchElement();
    return null;
  }
}
