/*
 * Guava Function that dispatches on kind: 0 calls a static ImmutableNetwork helper with the
 * network, key and input, and any other value calls a static ImmutableValueGraph helper with the
 * value graph, key and input.
 */
package unnamed;

import com.google.common.base.Function;
import com.google.common.graph.ImmutableNetwork;
import com.google.common.graph.ImmutableValueGraph;
import com.google.common.graph.Network;
import com.google.common.graph.ValueGraph;

public final class GraphFunction implements Function {
   public final byte kind;
   public final Object graph;
   public final Object key;

   public GraphFunction(Object graph, Object key, byte kind) {
      this.kind = kind;
      this.graph = graph;
      this.key = key;
   }

@Override
   public final Object apply(Object input) {
      // graph must match kind, a Network for 0 and a ValueGraph otherwise, or the cast fails.
      switch(this.kind) {
      case 0:
         return ImmutableNetwork.c((Network)this.graph, this.key, input);
      default:
         return ImmutableValueGraph.a((ValueGraph)this.graph, this.key, input);
      }
   }
}
