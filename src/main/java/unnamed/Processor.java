/*
 * Abstract base whose subclasses give a name and process a NotificationBuilderAccessor.
 */
package unnamed;

public abstract class Processor {
    public NotificationBuilder listener;
    
    public Processor() {
        super();
    }
    
    public abstract void process(NotificationBuilderAccessor accessor);
    
    public abstract String getName();
}
