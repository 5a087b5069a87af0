package unnamed;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Orders JS values for a sort. Undefined values go last, and the rest compare by string form or
 * through the given compare function.
 */
public final class ItemComparator implements Comparator {
    public final JsFunction function;
    public final Scope2 scope;

    public ItemComparator(JsFunction jsFunction, Scope2 scope2) {
        this.function = jsFunction;
        this.scope = scope2;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        JsValue jsValue = (JsValue) obj;
        JsValue jsValue2 = (JsValue) obj2;
        // Undefined values are sorted after everything else
        if (jsValue instanceof JsUndefined) {
            return !(jsValue2 instanceof JsUndefined) ? 1 : 0;
        }
        if (jsValue2 instanceof JsUndefined) {
            return -1;
        }
        JsFunction jsFunction = this.function;
        if (jsFunction == null) {
            // Without a compare function, values compare by their string forms, so 10 sorts before
            // 9.
            return jsValue.stringValue().compareTo(jsValue2.stringValue());
        }
        List list = Arrays.asList(new JsValue[]{jsValue, jsValue2});
        // Only the sign of the result counts, so 0.5 sorts after and -0.7 before; NaN gives 0 and counts as equal.
        return (int) Math.signum(JsNumbers.toNumber(jsFunction.call(this.scope, list).resolve()));
    }
}
