/*
 * Holds one view's constraint values in four groups (layout, properties, motion and transform),
 * plus an id, a tag, extra values and a delta. The constructor puts every group into its default
 * state with its apply flag cleared. load copies a view's layout params into the layout group, and
 * loadFromWidget adds alpha and transform values on top. applyTo writes the layout group back into
 * params, and clone gives a separate copy of the groups. The group fields are final and change
 * only in place, so code holding a group reference sees later updates.
 */
package unnamed;

import java.util.HashMap;

public final class ViewConstraint {
    /**
     * Marks an anchor, id or size field that has no value; every layout anchor starts at this
     * value.
     */
    protected static final int UNSET = -1;
    public final LayoutSet layout = new LayoutSet();
    public final PropertySet propertySet = new PropertySet();
    /**
     * Each instance gets its own fresh, empty map.
     */
    public HashMap extraValues = new HashMap();
    /**
     * Copied by reference in clone, so a clone and its source share one delta object.
     */
    public ConstraintExtras delta;
    /**
     * The view id passed to load; clone copies it.
     */
    public int layoutId;
    public String tag;
    public final MotionSet motion = new MotionSet();

    public final TransformSet transform = new TransformSet();

    public ViewConstraint() {
        // Each group starts with apply set to false until something sets it.
        PropertySet propertySet = this.propertySet;
        propertySet.apply = false;
        propertySet.visibility = 0;
        propertySet.visibilityMode = 0;
        propertySet.alpha = 1.0f;
        // progress starts as NaN rather than a number, and since NaN never equals itself, any
        // check against it needs Float.isNaN.
        propertySet.progress = Float.NaN;
        MotionSet motionVar = this.motion;
        motionVar.apply = false;
        // Motion ids and step counts start at -1, and the easing and interpolator strings start at
        // null.
        motionVar.animateRelativeTo = -1;
        motionVar.animateCircleAngleTo = 0;
        motionVar.transitionEasing = null;
        motionVar.pathMotionArc = -1;
        motionVar.drawPath = 0;
        motionVar.motionStagger = Float.NaN;
        motionVar.polarRelativeOn = Float.NaN;
        motionVar.quantizeMotionPhase = Float.NaN;
        motionVar.quantizeMotionSteps = -1;
        motionVar.quantizeInterpolatorString = null;
        // The interpolator type alone starts at -3, unlike the -1 used by the id next to it.
        motionVar.quantizeInterpolatorType = -3;
        motionVar.quantizeInterpolatorId = UNSET;
        LayoutSet layoutVar = this.layout;
        layoutVar.isGuideline = false;
        layoutVar.apply = false;
        // All three guideline positions start negative: UNSET for begin and end, and -1.0f for
        // percent.
        layoutVar.guideBegin = UNSET;
        layoutVar.guideEnd = UNSET;
        layoutVar.guidePercent = -1.0f;
        layoutVar.guidelineUseRtl = true;
        layoutVar.leftToLeft = UNSET;
        layoutVar.leftToRight = UNSET;
        layoutVar.rightToLeft = UNSET;
        layoutVar.rightToRight = UNSET;
        layoutVar.topToTop = UNSET;
        layoutVar.topToBottom = UNSET;
        layoutVar.bottomToTop = UNSET;
        layoutVar.bottomToBottom = UNSET;
        layoutVar.baselineToBaseline = UNSET;
        layoutVar.baselineToTop = UNSET;
        layoutVar.baselineToBottom = UNSET;
        layoutVar.startToEnd = UNSET;
        layoutVar.startToStart = UNSET;
        layoutVar.endToStart = UNSET;
        layoutVar.endToEnd = UNSET;
        // Both biases start at 0.5f, halfway between 0 and 1.
        layoutVar.horizontalBias = 0.5f;
        layoutVar.verticalBias = 0.5f;
        layoutVar.dimensionRatio = null;
        layoutVar.circleConstraint = UNSET;
        layoutVar.circleRadius = 0;
        layoutVar.circleAngle = 0.0f;
        layoutVar.editorAbsoluteX = UNSET;
        layoutVar.editorAbsoluteY = UNSET;
        layoutVar.orientation = UNSET;
        layoutVar.leftMargin = 0;
        layoutVar.rightMargin = 0;
        layoutVar.topMargin = 0;
        layoutVar.bottomMargin = 0;
        layoutVar.endMargin = 0;
        layoutVar.startMargin = 0;
        layoutVar.baselineMargin = 0;
        // Gone margins start at Integer.MIN_VALUE instead of 0 or UNSET, so a real margin of 0 or
        // -1 can still be told apart from one that was never set.
        layoutVar.goneLeftMargin = Integer.MIN_VALUE;
        layoutVar.goneTopMargin = Integer.MIN_VALUE;
        layoutVar.goneRightMargin = Integer.MIN_VALUE;
        layoutVar.goneBottomMargin = Integer.MIN_VALUE;
        layoutVar.goneEndMargin = Integer.MIN_VALUE;
        layoutVar.goneStartMargin = Integer.MIN_VALUE;
        layoutVar.goneBaselineMargin = Integer.MIN_VALUE;
        // Weights start at -1.0f, while the width and height percents below start at 1.0f.
        layoutVar.verticalWeight = -1.0f;
        layoutVar.horizontalWeight = -1.0f;
        layoutVar.horizontalChainStyle = 0;
        layoutVar.verticalChainStyle = 0;
        layoutVar.widthDefault = 0;
        layoutVar.heightDefault = 0;
        layoutVar.widthMax = 0;
        layoutVar.heightMax = 0;
        layoutVar.widthMin = 0;
        layoutVar.heightMin = 0;
        layoutVar.widthPercent = 1.0f;
        layoutVar.heightPercent = 1.0f;
        layoutVar.barrierDirection = UNSET;
        layoutVar.barrierMargin = 0;
        layoutVar.helperType = UNSET;
        layoutVar.constrainedWidth = false;
        layoutVar.constrainedHeight = false;
        // Of the layout flags set here, only barrierAllowsGoneWidgets and guidelineUseRtl start
        // true.
        layoutVar.barrierAllowsGoneWidgets = true;
        layoutVar.wrapBehavior = 0;
        TransformSet transformVar = this.transform;
        transformVar.apply = false;
        transformVar.rotation = 0.0f;
        transformVar.rotationX = 0.0f;
        transformVar.rotationY = 0.0f;
        // Scale 1 with zero rotation and zero translation gives the transform group identity
        // values at the start.
        transformVar.scaleX = 1.0f;
        transformVar.scaleY = 1.0f;
        // Pivots start as NaN rather than 0, and elevation stays unused while applyElevation is
        // false.
        transformVar.transformPivotX = Float.NaN;
        transformVar.transformPivotY = Float.NaN;
        transformVar.transformPivotTarget = UNSET;
        transformVar.translationX = 0.0f;
        transformVar.translationY = 0.0f;
        transformVar.translationZ = 0.0f;
        transformVar.applyElevation = false;
        transformVar.elevation = 0.0f;
    }

    /**
     * Copies the layout group onto the given params. Some names differ: widthDefault goes to
     * matchConstraintDefaultWidth, widthMax to matchConstraintMaxWidth, and widthPercent to
     * matchConstraintPercentWidth, and the height fields follow the same pattern.
     */
    public final void applyTo(ConstraintLayoutParams layoutParams) {

        LayoutSet layout2 = this.layout;
        layoutParams.leftToLeft = layout2.leftToLeft;
        layoutParams.leftToRight = layout2.leftToRight;
        layoutParams.rightToLeft = layout2.rightToLeft;
        layoutParams.rightToRight = layout2.rightToRight;
        layoutParams.topToTop = layout2.topToTop;
        layoutParams.topToBottom = layout2.topToBottom;
        layoutParams.bottomToTop = layout2.bottomToTop;
        layoutParams.bottomToBottom = layout2.bottomToBottom;
        layoutParams.baselineToBaseline = layout2.baselineToBaseline;
        layoutParams.baselineToTop = layout2.baselineToTop;
        layoutParams.baselineToBottom = layout2.baselineToBottom;
        layoutParams.startToEnd = layout2.startToEnd;
        layoutParams.startToStart = layout2.startToStart;
        layoutParams.endToStart = layout2.endToStart;
        layoutParams.endToEnd = layout2.endToEnd;
        layoutParams.leftMargin = layout2.leftMargin;
        layoutParams.rightMargin = layout2.rightMargin;
        layoutParams.topMargin = layout2.topMargin;
        layoutParams.bottomMargin = layout2.bottomMargin;
        layoutParams.goneStartMargin = layout2.goneStartMargin;
        layoutParams.goneEndMargin = layout2.goneEndMargin;
        layoutParams.goneTopMargin = layout2.goneTopMargin;
        layoutParams.goneBottomMargin = layout2.goneBottomMargin;
        layoutParams.horizontalBias = layout2.horizontalBias;
        layoutParams.verticalBias = layout2.verticalBias;
        layoutParams.circleConstraint = layout2.circleConstraint;
        layoutParams.circleRadius = layout2.circleRadius;
        layoutParams.circleAngle = layout2.circleAngle;
        layoutParams.dimensionRatio = layout2.dimensionRatio;
        layoutParams.editorAbsoluteX = layout2.editorAbsoluteX;
        layoutParams.editorAbsoluteY = layout2.editorAbsoluteY;
        layoutParams.verticalWeight = layout2.verticalWeight;
        layoutParams.horizontalWeight = layout2.horizontalWeight;
        layoutParams.verticalChainStyle = layout2.verticalChainStyle;
        layoutParams.horizontalChainStyle = layout2.horizontalChainStyle;
        layoutParams.constrainedWidth = layout2.constrainedWidth;
        layoutParams.constrainedHeight = layout2.constrainedHeight;
        layoutParams.matchConstraintDefaultWidth = layout2.widthDefault;
        layoutParams.matchConstraintDefaultHeight = layout2.heightDefault;
        layoutParams.matchConstraintMaxWidth = layout2.widthMax;
        layoutParams.matchConstraintMaxHeight = layout2.heightMax;
        layoutParams.matchConstraintMinWidth = layout2.widthMin;
        layoutParams.matchConstraintMinHeight = layout2.heightMin;
        layoutParams.matchConstraintPercentWidth = layout2.widthPercent;
        layoutParams.matchConstraintPercentHeight = layout2.heightPercent;
        layoutParams.orientation = layout2.orientation;
        layoutParams.guidePercent = layout2.guidePercent;
        layoutParams.guideBegin = layout2.guideBegin;
        layoutParams.guideEnd = layout2.guideEnd;
        // The constructor does not set width or height, so they hold what LayoutSet gives them
        // until load copies real values.
        layoutParams.width = layout2.width;
        layoutParams.height = layout2.height;
        String str = layout2.constraintTag;
        // A null tag leaves the params' own tag in place instead of clearing it.
        if (str != null) {
            layoutParams.constraintTag = str;
        }
        layoutParams.wrapBehaviorInParent = layout2.wrapBehavior;
        // Start and end margins go through the setters, after left and right have been assigned
        // directly.
        layoutParams.setMarginStart(layout2.startMargin);
        layoutParams.setMarginEnd(layout2.endMargin);
        // validate runs last so that it sees every value written above.
        layoutParams.validate();
    }

    @Override
    public final ViewConstraint clone() {
        // The copy starts from constructor defaults and then takes this instance's values, so a
        // field not copied below keeps its default.
        ViewConstraint constraint = new ViewConstraint();
        // Layout, motion and transform copy through copyFrom, while the property group is copied
        // field by field.
        constraint.layout.copyFrom(this.layout);
        constraint.motion.copyFrom(this.motion);
        PropertySet propertySet = this.propertySet;
        boolean z = propertySet.apply;
        PropertySet propertySet2 = constraint.propertySet;
        propertySet2.apply = z;
        propertySet2.visibility = propertySet.visibility;
        propertySet2.alpha = propertySet.alpha;
        propertySet2.progress = propertySet.progress;
        propertySet2.visibilityMode = propertySet.visibilityMode;
        constraint.transform.copyFrom(this.transform);
        // tag and extraValues are not copied, so the clone keeps a null tag and an empty map.
        constraint.layoutId = this.layoutId;
        constraint.delta = this.delta;
        return constraint;
    }

    /**
     * Records the id and copies the params into the layout group only; the property, motion and
     * transform groups keep their current values.
     */
    public final void load(int i, ConstraintLayoutParams layoutParams) {
        this.layoutId = i;
        this.layout.leftToLeft = layoutParams.leftToLeft;
        this.layout.leftToRight = layoutParams.leftToRight;
        this.layout.rightToLeft = layoutParams.rightToLeft;
        this.layout.rightToRight = layoutParams.rightToRight;
        this.layout.topToTop = layoutParams.topToTop;
        this.layout.topToBottom = layoutParams.topToBottom;
        this.layout.bottomToTop = layoutParams.bottomToTop;
        this.layout.bottomToBottom = layoutParams.bottomToBottom;
        this.layout.baselineToBaseline = layoutParams.baselineToBaseline;
        this.layout.baselineToTop = layoutParams.baselineToTop;
        this.layout.baselineToBottom = layoutParams.baselineToBottom;
        this.layout.startToEnd = layoutParams.startToEnd;
        this.layout.startToStart = layoutParams.startToStart;
        this.layout.endToStart = layoutParams.endToStart;
        this.layout.endToEnd = layoutParams.endToEnd;
        this.layout.horizontalBias = layoutParams.horizontalBias;
        this.layout.verticalBias = layoutParams.verticalBias;
        this.layout.dimensionRatio = layoutParams.dimensionRatio;
        this.layout.circleConstraint = layoutParams.circleConstraint;
        this.layout.circleRadius = layoutParams.circleRadius;
        this.layout.circleAngle = layoutParams.circleAngle;
        this.layout.editorAbsoluteX = layoutParams.editorAbsoluteX;
        this.layout.editorAbsoluteY = layoutParams.editorAbsoluteY;
        this.layout.orientation = layoutParams.orientation;
        this.layout.guidePercent = layoutParams.guidePercent;
        this.layout.guideBegin = layoutParams.guideBegin;
        this.layout.guideEnd = layoutParams.guideEnd;
        this.layout.width = layoutParams.width;
        this.layout.height = layoutParams.height;
        this.layout.leftMargin = layoutParams.leftMargin;
        this.layout.rightMargin = layoutParams.rightMargin;
        this.layout.topMargin = layoutParams.topMargin;
        this.layout.bottomMargin = layoutParams.bottomMargin;
        this.layout.baselineMargin = layoutParams.baselineMargin;
        this.layout.verticalWeight = layoutParams.verticalWeight;
        this.layout.horizontalWeight = layoutParams.horizontalWeight;
        this.layout.verticalChainStyle = layoutParams.verticalChainStyle;
        this.layout.horizontalChainStyle = layoutParams.horizontalChainStyle;
        this.layout.constrainedWidth = layoutParams.constrainedWidth;
        this.layout.constrainedHeight = layoutParams.constrainedHeight;
        this.layout.widthDefault = layoutParams.matchConstraintDefaultWidth;
        this.layout.heightDefault = layoutParams.matchConstraintDefaultHeight;
        this.layout.widthMax = layoutParams.matchConstraintMaxWidth;
        this.layout.heightMax = layoutParams.matchConstraintMaxHeight;
        this.layout.widthMin = layoutParams.matchConstraintMinWidth;
        this.layout.heightMin = layoutParams.matchConstraintMinHeight;
        this.layout.widthPercent = layoutParams.matchConstraintPercentWidth;
        this.layout.heightPercent = layoutParams.matchConstraintPercentHeight;
        // The tag is taken as it is, so a null tag in the params clears the stored one.
        this.layout.constraintTag = layoutParams.constraintTag;
        this.layout.goneTopMargin = layoutParams.goneTopMargin;
        this.layout.goneBottomMargin = layoutParams.goneBottomMargin;
        this.layout.goneLeftMargin = layoutParams.goneLeftMargin;
        this.layout.goneRightMargin = layoutParams.goneRightMargin;
        this.layout.goneStartMargin = layoutParams.goneStartMargin;
        this.layout.goneEndMargin = layoutParams.goneEndMargin;
        this.layout.goneBaselineMargin = layoutParams.goneBaselineMargin;
        this.layout.wrapBehavior = layoutParams.wrapBehaviorInParent;
        // The end and start margins come from the getters, matching the setters that applyTo uses.
        this.layout.endMargin = layoutParams.getMarginEnd();
        this.layout.startMargin = layoutParams.getMarginStart();
    }

    /**
     * Calls load first and then takes alpha and the transform values from the wider params.
     * Example: a widget with rotation 45 and scaleX 2 leaves transform.rotation at 45 and
     * transform.scaleX at 2, while visibility and transformPivotTarget keep their earlier values.
     */
    public final void loadFromWidget(int id, ConstraintsLayoutParams params) {
        load(id, params);
        this.propertySet.alpha = params.alpha;
        this.transform.rotation = params.rotation;
        this.transform.rotationX = params.rotationX;
        this.transform.rotationY = params.rotationY;
        this.transform.scaleX = params.scaleX;
        this.transform.scaleY = params.scaleY;
        this.transform.transformPivotX = params.transformPivotX;
        this.transform.transformPivotY = params.transformPivotY;
        this.transform.translationX = params.translationX;
        this.transform.translationY = params.translationY;
        this.transform.translationZ = params.translationZ;
        this.transform.elevation = params.elevation;
        this.transform.applyElevation = params.applyElevation;
    }
}
