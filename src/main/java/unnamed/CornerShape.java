/*
 * Holds a corner made of a list of vertices plus a packed vertex point, a packed center point and
 * a convexity flag. mapItems builds a new CornerShape by transforming each vertex and scaling both
 * packed points with the same CricketScorePair. The convex flag is carried over unchanged and the
 * original object is not modified.
 */
package unnamed;

import java.util.List;

public final class CornerShape extends AbstractMappedList {
    public final long vertex;
    public final long center;

    public final boolean convex;

    public CornerShape(List<? extends Vertex> list, long vertex, long center, boolean convex) {
        super(list);
        this.vertex = vertex;
        this.center = center;
        this.convex = convex;
    }

    @Override
    public final AbstractMappedList mapItems(CricketScorePair cricketScorePair) {
        VertexList transformed = ObjectsEquality.newVertexList();
        List<? extends Vertex> items = this.items;
        for (int i = 0, count = items.size(); i < count; i++) {
            Vertex item = items.get(i);
            transformed.add(item.transform(cricketScorePair));
        }
        // The working list is copied before it becomes the new shape's items.
        transformed = ObjectsEquality.copyOf(transformed);
        return new CornerShape(transformed,
                OddsSolver.scaleValue(this.vertex, cricketScorePair),
                OddsSolver.scaleValue(this.center, cricketScorePair),
                this.convex);
    }

    @Override
    public final String toString() {
        return "Corner: vertex=" + PackedFloatPair.toDisplayString(vertex) + ", center=" + PackedFloatPair.toDisplayString(center)
                + ", convex=" + convex;
    }
}
