package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps an {@link InputStream} in another {@link InputStream}.
 */
public interface StreamWrapper {

  /**
   * Returns a stream that wraps the given one.
   */
  InputStream wrap(InputStream stream) throws IOException;
}
