/*
 * Serializable description of a property: its receiver, declaring class, name and signature. It
 * also holds a transient delegate, which is not serialized, of the type subclasses build in
 * createDelegate. getOwner turns the declaring class into a container object.
 */
package unnamed;

import java.io.Serializable;

public abstract class PropertyReference2 implements PropertyDelegate, Serializable {
    public transient PropertyDelegate delegate;
    public final Object receiver;
    public final Class owner;
    public final String name;
    public final String signature;
    public final boolean isTopLevel;

    public PropertyReference2(Object receiver, Class owner, String name, String signature, boolean isTopLevel) {
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.isTopLevel = isTopLevel;
    }

    public abstract PropertyDelegate createDelegate();

    public final DeclarationContainer getOwner() {
        Class cls = this.owner;
        if (cls == null) {
            return null;
        }
        // Top-level declarations get a PackageContainer, and others come from
        // ReflectionOwners.classContainer.
        return this.isTopLevel ? new PackageContainer(cls) : ReflectionOwners.classContainer(cls);
    }

    /**
     * Holds one shared serializable instance, exposed as INSTANCE.
     */
    public static final class NoReceiver implements Serializable {
        public static final NoReceiver INSTANCE = new NoReceiver();
    }
}
