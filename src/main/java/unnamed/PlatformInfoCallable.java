package unnamed;

import java.util.concurrent.Callable;

/**
 * Each call builds a new platform object, so returned instances share no properties map.
 */
public final class PlatformInfoCallable implements Callable {
    @Override
    public final Object call() {
        // Create a new instance of the platform info object
        JsFunction platform = new PlatformFunction("internal.platform");

        // Create and register the getVersion function
        GetVersionFunction getVersion = new GetVersionFunction("getVersion");
        platform.properties.put("getVersion", getVersion);

        return platform; // Return the platform info object
    }
}
