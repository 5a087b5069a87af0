/*
 * Script function getValue(name, default) that looks a name up in the string map stored in the
 * bound category's domain data under that category's name. It returns the default when the map or
 * the key is absent.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class GetValueFunction extends JsFunction {

    public final NamedCategory scope;

    public GetValueFunction(NamedCategory scope) {
        super("getValue");

        this.scope = scope;
    }

    @Override
    public final JsValue call(Scope2 scope, List<JsValue> arguments) {
        // The argument count is checked before both arguments are indexed.
        ArgumentChecker.checkArguments("getValue", 2, arguments);

        // Both arguments are evaluated before the lookup, so the default expression runs even when
        // the name is found.
        JsValue nameValue = scope.interpreter.interpret(scope, arguments.get(0));
        JsValue defaultValue = scope.interpreter.interpret(scope, arguments.get(1));

        String name = nameValue.asString();

        String value = null;

        // this.scope is the category bound at construction, not the call's Scope2 parameter of the
        // same name.
        Map<String, String> domainData = (Map<String, String>) this.scope.category.domainData.get(this.scope.name);

        if (domainData != null && domainData.containsKey(name)) {
            value = domainData.get(name);
        }

        // A key that maps to null also yields the default.
        return value != null ? new JsIdentifier(value) : defaultValue;
    }
}
