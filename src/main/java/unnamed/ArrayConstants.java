package unnamed;

public abstract class ArrayConstants {
  public static final float[] EMPTY_FLOATS;
  static {
    // Marks the first word of the shared empty metadata group before the zero-length array is
    // published.
    long[] group = MetadataGroups.emptyGroup;
    // sets all bits of the lowest byte of the first group word
    group[0] = group[0] & ~0xffL | 0xffL;
    var SIZE = 0;
    EMPTY_FLOATS = new float[SIZE];
  }
}
