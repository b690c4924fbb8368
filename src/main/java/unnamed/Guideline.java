/*
 * Places a horizontal or vertical guide line inside a parent for a linear constraint solver. Its
 * single anchor is topAnchor for orientation 0 and leftAnchor for orientation 1, and it fills
 * every anchor slot. addToSolver ties that anchor to the parent's begin or end by a fixed margin,
 * or to a fraction of the parent's end. setAnchorPosition instead pins a value and sets
 * needsUpdate, which the next addToSolver uses. updateFromSolver then turns the solved value into
 * bounds.
 */
package unnamed;

import java.util.HashMap;

public final class Guideline extends GraphContext {
    /**
     * A value of -1 in bias, marginStart or marginEnd means unset; addToSolver uses the first one
     * that is set, in the order marginStart, marginEnd, bias.
     */
    public float bias = -1.0F;
    public GraphNode anchor = topAnchor;
    public int marginStart = -1;
    public int marginEnd = -1;
    public int orientation;
    public boolean needsUpdate = false;

    public Guideline() {
        this.orientation = 0;
        this.anchors.clear();
        this.anchors.add(this.anchor);
        int length = this.listAnchors.length;

        // Every anchor slot points at the one guide anchor, so any lookup through listAnchors
        // reaches it.
        for(int i = 0; i < length; ++i) {
            this.listAnchors[i] = this.anchor;
        }

    }

    @Override
    public final boolean allowsChildren() {
        return true;
    }

    @Override
    public final GraphNode getAnchor(int type) {
        // Ordinal cases 1 and 3 yield the anchor only when orientation is 1, and cases 2 and 4
        // only when it is 0; every other case has no anchor.
        switch(Lerp.ordinalOf(type)) {
            case 1:
            case 3:
                if (this.orientation == 1) {
                    return this.anchor;
                }

                return null;
            case 2:
            case 4:
                if (this.orientation == 0) {
                    return this.anchor;
                }

                return null;
            default:
                return null;
        }
    }

    @Override
    public final void updateFromSolver(LinearSolver solver, boolean optimize) {
        // Without a parent there is nothing to span, so the bounds are left unchanged.
        if (this.parent != null) {
            GraphNode anchor = this.anchor;
            int value = LinearSolver.resolvedValue(anchor);
            if (this.orientation == 1) {
                this.x = value;
                this.y = 0;
                this.setHeight(this.parent.getHeight());
                this.setWidth(0);
            } else {
                this.x = 0;
                this.y = value;
                this.setWidth(this.parent.getWidth());
                this.setHeight(0);
            }

        }
    }

    @Override
    public final boolean isFixed() {
        // Stays true from setAnchorPosition until an addToSolver call finds the anchor resolved.
        return this.needsUpdate;
    }

    @Override
    public final boolean isBoundsFixed() {
        return this.needsUpdate;
    }

    @Override
    public final void copyFrom(GraphContext source, HashMap map) {
        super.copyFrom(source, map);
        Guideline guideline = (Guideline)source;
        this.bias = guideline.bias;
        this.marginStart = guideline.marginStart;
        this.marginEnd = guideline.marginEnd;
        // setOrientation rebuilds the anchors only when the orientation differs, so copying an
        // equal orientation keeps the current anchor.
        this.setOrientation(guideline.orientation);
    }

    public final void setOrientation(int orientation) {
        if (this.orientation != orientation) {
            this.orientation = orientation;
            this.anchors.clear();
            GraphNode node;
            if (this.orientation == 1) {
                node = leftAnchor;
                this.anchor = node;
            } else {
                node = topAnchor;
                this.anchor = node;
            }

            this.anchors.add(node);
            GraphNode[] nodes = this.listAnchors;
            int length = nodes.length;

            for(int i = 0; i < length; ++i) {
                nodes[i] = this.anchor;
            }
        }
    }

    public final void setAnchorPosition(int position) {
        this.anchor.setWeight(position);
        this.needsUpdate = true;
    }

    @Override
    public final void addToSolver(LinearSolver solver, boolean optimize) {
        GraphContext container = (WidgetContainer) this.parent;
        if (container == null) {
            return;
        }
        GraphNode begin = container.getAnchor(2);
        GraphNode end = container.getAnchor(4);
        GraphContext parent = this.parent;
        DimensionBehavior wrapContent = DimensionBehavior.WRAP_CONTENT;
        // whether the parent wraps its content along the guideline's axis
        boolean parentWrapContent = parent != null && parent.dimensionBehaviors[0] == wrapContent;
        // Orientation 0 switches to container anchors 3 and 5 and reads dimensionBehaviors[1]
        // instead of [0].
        if (this.orientation == 0) {
            begin = container.getAnchor(3);
            end = container.getAnchor(5);
            GraphContext verticalParent = this.parent;
            parentWrapContent = verticalParent != null && verticalParent.dimensionBehaviors[1] == wrapContent;
        }
        if (this.needsUpdate) {
            GraphNode anchor = this.anchor;
            // A resolved anchor is fixed at its final value. A wrapping parent then gets only
            // strength-5 inequalities, which keep the guide before the parent's end, and also
            // after its begin when marginEnd is set.
            if (anchor.resolved) {
                SolverVar guide = solver.variableFor(anchor);
                solver.setValue(guide, this.anchor.getFinalValue());
                if (this.marginStart != -1) {
                    if (parentWrapContent) {
                        solver.addGreaterThan(solver.variableFor(end), guide, 0, 5);
                    }
                } else if (this.marginEnd != -1 && parentWrapContent) {
                    SolverVar parentEnd = solver.variableFor(end);
                    solver.addGreaterThan(guide, solver.variableFor(begin), 0, 5);
                    solver.addGreaterThan(parentEnd, guide, 0, 5);
                }
                this.needsUpdate = false;
                return;
            }
        }
        if (this.marginStart != -1) {
            SolverVar guide = solver.variableFor(this.anchor);
            // Margin rules use strength 8, above the strength 5 of the wrap-content inequalities.
            solver.addEquality(guide, solver.variableFor(begin), this.marginStart, 8);
            if (parentWrapContent) {
                solver.addGreaterThan(solver.variableFor(end), guide, 0, 5);
            }
        } else if (this.marginEnd != -1) {
            SolverVar guide = solver.variableFor(this.anchor);
            SolverVar parentEnd = solver.variableFor(end);
            // The margin is negated so the guide sits marginEnd before the end; for example,
            // marginEnd 40 with the end at 1000 puts the guide at 960.
            solver.addEquality(guide, parentEnd, -this.marginEnd, 8);
            if (parentWrapContent) {
                solver.addGreaterThan(guide, solver.variableFor(begin), 0, 5);
                solver.addGreaterThan(parentEnd, guide, 0, 5);
            }
        } else if (this.bias != -1.0F) {
            SolverVar guide = solver.variableFor(this.anchor);
            SolverVar parentEnd = solver.variableFor(end);
            float percent = this.bias;
            // Coefficients of -1 on the guide and bias on the parent's end express guide = bias ×
            // end; bias 0.3 with the end at 1000 gives 300.
            Row row = solver.createRow();
            row.variables.put(guide, -1.0F);
            row.variables.put(parentEnd, percent);
            solver.addConstraint(row);
        }
    }
}
