/*
 * Holds a BitMatrix layout, an untyped list of blocks and a count in final fields, set once by the
 * constructor.
 */
package unnamed;

import java.util.ArrayList;

public final class EncodedBlocks {

  public final BitMatrix layout;
  public final ArrayList blocks;
  public final int count;

  public EncodedBlocks(BitMatrix layout, ArrayList blocks, int count) {
    this.layout = layout;
    this.blocks = blocks;
    this.count = count;
  }
}
