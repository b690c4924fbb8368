/*
 * Models a connection point of a layout graph: each node belongs to one GraphContext and has a
 * kind. Attaching makes a node a child of its target and records a minimum size, plus a saved size
 * used while the parent's graph has visibility 8. canConnect decides which kind pairs may link,
 * and attachTo enforces it unless forced. detach undoes the link and resets sizes and weight.
 * propagate and hasDependents walk the children set.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;

public final class GraphNode 
{
    public int weight;
    /**
     * weight counts only while this is true; getWeight returns 0 otherwise.
     */
    public boolean hasWeight;
    public GraphNode parent;
    public PendingQueue pending;
    /**
     * Nodes attached to this one. It is null rather than empty when there are none, because detach
     * drops the set once its last member leaves.
     */
    public HashSet children;
    public int minSize;
    /**
     * Integer.MIN_VALUE marks "no saved size", so getEffectiveSize falls back to minSize.
     */
    public int savedSize;
    public final GraphContext graph;
    public final int kind;

    public GraphNode(GraphContext graph, int kind) 
    {
        this.graph = graph;
        this.kind = kind;
        this.children = null;
        this.minSize = 0;
        this.savedSize = Integer.MIN_VALUE;
    }

    public final void attach(GraphNode target, int size) {
        // Never forced and sets no saved size, so a target that canConnect rejects is silently
        // ignored.
        this.attachTo(target, size, Integer.MIN_VALUE, false);
    }

    public final boolean attachTo(GraphNode target, int size, int goneSize, boolean force) {
        if (target == null) {
            // A null target means detach, and it still counts as success.
            this.detach();
            return true;
        } else if (force || this.canConnect(target)) {
            this.parent = target;
            if (target.children == null) {
                target.children = new HashSet();
            }

            HashSet siblings = this.parent.children;
            if (siblings != null) {
                siblings.add(this);
            }

            this.minSize = size;
            this.savedSize = goneSize;
            return true;
        } else {
            return false;
        }
    }

    public final void propagate(int orientation, DependencyGroup group, ArrayList list) {
        HashSet children = this.children;
        if (children != null) {
            for (GraphNode child : (HashSet<GraphNode>) children) {
                // Collects dependents of each child's graph, not the children themselves, into
                // list.
                ChartUtil.collectDependents(child.graph, orientation, list, group);
            }
        }

    }

    public final int getWeight() {
        int result = 0;
        if (this.hasWeight) {
            result = this.weight;
        }

        return result;
    }

    public final int getEffectiveSize() {
        // For example, with minSize 10 and savedSize 4, the result is 0 if this node's graph has
        // visibility 8. It is 4 if only the parent's graph has visibility 8, and 10 otherwise.
        if (this.graph.visibility == 8) {
            return 0;
        } else if (this.savedSize != Integer.MIN_VALUE && this.parent != null && this.parent.graph.visibility == 8) {
            return this.savedSize;
        } else {
            return this.minSize;
        }
    }

    public final GraphNode getSourceNode() {
        // Ordinals 1 to 4 map to one of the graph's four side nodes, and 0 and 5 to 8 have none.
        // Any other ordinal is logged and also yields null.
        switch(Lerp.ordinalOf(this.kind)) {
        case 0:
        case 5:
        case 6:
        case 7:
        case 8:
            return null;
        case 1:
            return this.graph.rightAnchor;
        case 2:
            return this.graph.bottomAnchor;
        case 3:
            return this.graph.leftAnchor;
        case 4:
            return this.graph.topAnchor;
        default:
            ErrorLog.report(Lerp.nameOf(this.kind));
            return null;
        }
    }

    public final boolean hasDependents() {
        HashSet children = this.children;
        if (children == null) {
            return false;
        }

        for (GraphNode child : (HashSet<GraphNode>) children) {
            // True as soon as any child's source node is itself attached to a parent.
            if (child.getSourceNode().hasParent()) {
                return true;
            }
        }

        return false;
    }

    public final boolean hasParent() {
        if (this.parent != null) {
            return true;
        } else {
            return false;
        }
    }

    public final boolean canConnect(GraphNode target) {
        if (target == null) {
            return false;
        }

        GraphContext targetGraph = target.graph;
        int targetKind = target.kind;
        int kind = this.kind;
        // Equal kinds always link, except kind 6, which needs both graphs to have a baseline.
        if (targetKind == kind) {
            if (kind == 6 && (!targetGraph.hasBaseline || !this.graph.hasBaseline)) {
                return false;
            }
        } else {
            // The switch uses the ordinal of this kind but tests the target's raw kind. With
            // ordinal 1 and a graph other than pa0, target kind 4 is accepted and 8 is rejected.
            // If the target graph is a pa0, kind 8 is also accepted.
            switch(Lerp.ordinalOf(kind)) {
            case 0:
            case 7:
            case 8:
                return false;
            case 1:
            case 3: {
                boolean opposite = targetKind == 2 || targetKind == 4;
                if (targetGraph instanceof pa0) {
                    if (!opposite && targetKind != 8) {
                        return false;
                    }
                    break;
                }

                return opposite;
            }
            case 2:
            case 4: {
                boolean opposite = targetKind == 3 || targetKind == 5;
                if (targetGraph instanceof pa0) {
                    if (!opposite && targetKind != 9) {
                        return false;
                    }
                    break;
                }

                return opposite;
            }
            case 5:
                if (targetKind != 2 && targetKind != 4) {
                    break;
                }
                return false;
            case 6:
                if (targetKind != 6 && targetKind != 8 && targetKind != 9) {
                    break;
                }
                return false;
            default:
                ErrorLog.report(Lerp.nameOf(kind));
                return false;
            }
        }

        return true;
    }

    public final void detach() {
        if (this.parent != null) {
            HashSet siblings = this.parent.children;
            if (siblings != null) {
                siblings.remove(this);
                // The parent's set is nulled once emptied, keeping the null-when-empty rule.
                if (this.parent.children.size() == 0) {
                    this.parent.children = null;
                }
            }
        }

        this.children = null;
        this.parent = null;
        this.minSize = 0;
        this.savedSize = Integer.MIN_VALUE;
        this.hasWeight = false;
        this.weight = 0;
    }

    public final void ensurePending() {
        PendingQueue pending = this.pending;
        if (pending == null) {
            // The queue is created with size 1 on first use and only reset afterwards.
            this.pending = new PendingQueue(1);
        } else {
            pending.reset();
        }
    }

    public final void setWeight(int weight) {
        this.weight = weight;
        this.hasWeight = true;
    }

    @Override
    public final String toString() {
        return this.graph.debugName + ":" + Lerp.nameOf(this.kind);
    }
}
