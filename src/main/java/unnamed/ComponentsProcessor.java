/*
 * Copies a registrar's component definitions into a new list in the same order. Each named
 * component is replaced by a copy whose factory is a CallbackDispatcher5 built from the name and
 * the original definition. Unnamed components are added unchanged.
 */
package unnamed;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

public final class ComponentsProcessor {

    public final List<ComponentDefinition<?>> wrapComponents(ComponentRegistrar componentRegistrar) {
        ArrayList<ComponentDefinition<?>> components = new ArrayList<>();

        for (ComponentDefinition<?> component : componentRegistrar.getComponents()) {
            ComponentDefinition<?> toAdd = component;

            String name = component.name;
            if (name != null) {
                CallbackDispatcher5 wrappedFactory = new CallbackDispatcher5(name, component);

                // Every other field is carried over as is, so only the factory differs from the
                // original.
                toAdd = new ComponentDefinition<>(
                        name,
                        component.providedInterfaces,
                        component.dependencies,
                        component.instantiation,
                        component.type,
                        wrappedFactory,
                        component.publishedEvents
                );
            }
            components.add(toAdd);
        }

        return components;
    }
}
