/*
 * Searches a char sequence for the earliest position, at or after a start index, where any of the
 * given strings begins. With exactly one string it delegates to StringSplitter.find. Otherwise it
 * walks every index from the clamped start up to the text length and, at each index, takes the
 * first string in list order that matches there. It uses String.regionMatches when the text is a
 * String and StringSplitter.regionMatches otherwise. The internal (index, string) match is then
 * reduced to (index, length).
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Finds the first of the strings that occurs in the text at or after the start index
 * and returns its index together with its length, or null.
 */
public final class IndexOfAnyFinder implements TwoArgFunction {
    /**
     * Candidate strings. Their iteration order decides which one wins when several match at the
     * same index.
     */
    public final List strings;

    public IndexOfAnyFinder(List strings) {
        this.strings = strings;
    }

    @Override
    public final Object invoke(Object obj, Object i) {
        CharSequence text = (CharSequence) obj;
        int startIndex = (Integer) i;
        Collection strings = this.strings;
        Pair2 match;
        search: {
            // One-string path: the element is fetched with checks for emptiness and for extra
            // elements, then searched for directly.
            if (strings.size() == 1) {
                Iterable iterable = strings;
                Object single;
                if (iterable instanceof List) {
                    List list = (List) iterable;
                    int size = list.size();
                    if (size == 0) {
                        throw new NoSuchElementException("List is empty.");
                    }
                    if (size != 1) {
                        CompatUtils.fail("List has more than one element.");
                        return null;
                    }
                    single = list.get(0);
                } else {
                    Iterator iterator = iterable.iterator();
                    if (!iterator.hasNext()) {
                        throw new NoSuchElementException("Collection is empty.");
                    }
                    single = iterator.next();
                    if (iterator.hasNext()) {
                        CompatUtils.fail("Collection has more than one element.");
                        return null;
                    }
                }
                String string = (String) single;
                // A negative index means no occurrence and gives a null match.
                int index = StringSplitter.find(text, string, startIndex, false, 4);
                if (index >= 0) {
                    match = new Pair2<>(index, string);
                } else {
                    match = null;
                }
            } else {
                // A negative start is clamped to 0. The range then runs to text.length()
                // inclusive, so a start past the end gives an empty range and null.
                startIndex = startIndex < 0 ? 0 : startIndex;
                // Example: text "abc", strings ["x", "bc"], start 0. Index 0 matches nothing, and
                // at index 1 "bc" matches, giving the match (1, "bc").
                IntProgression indices = new IntRange(startIndex, text.length(), 1);
                boolean isString = text instanceof String;
                int step = indices.step;
                int last = indices.last;
                if (isString) {
                    // Guards against an empty progression. For example, start 5 on a 3-character
                    // text gives last 3, which is below 5, so the loop is skipped.
                    if (step > 0 && startIndex <= last || step < 0 && last <= startIndex) {
                        while (true) {
                            Iterator iterator = strings.iterator();
                            Object found;
                            String candidate;
                            do {
                                if (!iterator.hasNext()) {
                                    found = null;
                                    break;
                                }
                                found = iterator.next();
                                candidate = (String) found;
                            } while (!candidate.regionMatches(0, (String) text, startIndex, candidate.length()));
                            String foundString = (String) found;
                            if (foundString != null) {
                                match = new Pair2<>(startIndex, foundString);
                                break search;
                            }
                            // Ends the scan after checking last, before stepping past it.
                            if (startIndex == last) {
                                break;
                            }
                            startIndex += step;
                        }
                        match = null;
                    } else {
                        match = null;
                    }
                } else if (step > 0 && startIndex <= last || step < 0 && last <= startIndex) {
                    while (true) {
                        Iterator iterator = strings.iterator();
                        Object found;
                        String candidate;
                        do {
                            if (!iterator.hasNext()) {
                                found = null;
                                break;
                            }
                            found = iterator.next();
                            candidate = (String) found;
                        } while (!StringSplitter.regionMatches(candidate, false, 0, text, startIndex, candidate.length()));
                        String foundString = (String) found;
                        if (foundString != null) {
                            match = new Pair2<>(startIndex, foundString);
                            break search;
                        }
                        if (startIndex == last) {
                            break;
                        }
                        startIndex += step;
                    }
                    match = null;
                } else {
                    match = null;
                }
            }
        }
        if (match != null) {
            // Converts the (index, string) match into (index, length). For example, (1, "bc")
            // becomes (1, 2).
            return new Pair2<>(match.first, ((String) match.second).length());
        }
        return null;
    }
}
