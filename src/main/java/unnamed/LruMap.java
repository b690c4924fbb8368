package unnamed;

import java.util.LinkedHashMap;

public final class LruMap {
   // Access-ordered, so iteration runs from least to most recently used
   public final LinkedHashMap entries = new LinkedHashMap(0, 0.75F, true);
}
