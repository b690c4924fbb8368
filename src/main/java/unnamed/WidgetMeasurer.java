/*
 * Measures the Android view behind a constraint widget and writes its size, baseline and a changed
 * flag into a Measure record. The parent specs and paddings in the fields must be set before
 * measure is called. For each axis, the widget's dimension behaviour is turned into a MeasureSpec.
 * The widget's current size may be reused when optimization flag 256 is on and the cached result
 * still fits. Otherwise the view is measured, the size is clamped and adjusted by ratio, and the
 * view is measured again at exact sizes if the result moved.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Placeholder;
import androidx.constraintlayout.widget.VirtualLayout;

public final class WidgetMeasurer {
   public final ConstraintLayout layout;
   public final ConstraintLayout container;
   /**
    * Parent MeasureSpecs that getChildMeasureSpec narrows for the child.
    */
   public int widthSpec;
   public int heightSpec;
   /**
    * Top and bottom are added together to give the vertical padding.
    */
   public int paddingTop;
   public int paddingBottom;
   /**
    * Used directly as the whole horizontal padding.
    */
   public int paddingWidth;
   public int paddingHeight;

   public WidgetMeasurer(ConstraintLayout layout, ConstraintLayout container) {
      this.layout = layout;
      this.container = container;
   }

   /**
    * True when the spec is unchanged, or when the new spec is EXACTLY (1073741824) at the given
    * size and the old one was UNSPECIFIED (0) or AT_MOST (-2147483648). Example: old AT_MOST 300
    * and new EXACTLY 120 with size 120 gives true; with size 100 it gives false.
    */
   public static boolean isMeasureSpecResolved(int lastSpec, int spec, int size) {
      if(lastSpec == spec) {
         return true;
      } else {
         int lastMode = View.MeasureSpec.getMode(lastSpec);
         int mode = View.MeasureSpec.getMode(spec);
         int specSize = View.MeasureSpec.getSize(spec);
         return mode == 1073741824 && (lastMode == 0 || lastMode == -2147483648) && size == specSize;
      }
   }

   /**
    * A null widget, or a non-GONE widget without a parent, leaves measure untouched.
    */
   public final void measure(ConstraintWidget widget, Measure measure) {
      if(widget != null) {
         ConstraintAnchor rightAnchor = widget.right;
         ConstraintAnchor leftAnchor = widget.left;
         // 8 is View.GONE. A gone widget that is not forced visible reports 0 for width, height
         // and baseline.
         if(widget.visibility == 8 && !widget.forceVisible) {
            measure.measuredWidth = 0;
            measure.measuredHeight = 0;
            measure.measuredBaseline = 0;
         } else if(widget.parent != null) {
            ConstraintLayout layout = this.layout;
            ConstraintLayout.access$000(layout);
            DimensionBehaviour horizontalBehavior = measure.horizontalBehavior;
            DimensionBehaviour verticalBehavior = measure.verticalBehavior;
            int horizontalDimension = measure.horizontalDimension;
            int verticalDimension = measure.verticalDimension;
            // Padding is subtracted from the parent spec so the child is only offered the inner
            // space.
            int heightPadding = this.paddingTop + this.paddingBottom;
            int widthPadding = this.paddingWidth;
            View child = widget.companionView;
            int horizontalSpec;
            // Ordinal 0 gives an exact spec at the stored dimension. Ordinal 1 wraps content (-2)
            // inside the parent spec. Ordinal 2 starts as wrap content and may be pinned to the
            // widget's width. Ordinal 3 fills the parent (-1) less padding and margins.
            switch(horizontalBehavior.ordinal()) {
            case 0:
               horizontalSpec = View.MeasureSpec.makeMeasureSpec(horizontalDimension, 1073741824);
               break;
            case 1:
               horizontalSpec = ViewGroup.getChildMeasureSpec(this.widthSpec, widthPadding, -2);
               break;
            case 2:
               horizontalSpec = ViewGroup.getChildMeasureSpec(this.widthSpec, widthPadding, -2);
               boolean matchWrapWidth;
               if(widget.horizontalMatchMode == 1) {
                  matchWrapWidth = true;
               } else {
                  matchWrapWidth = false;
               }

               int widthStrategy = measure.measureStrategy;
               // With strategy 1 or 2, the width is pinned exactly to the widget's current width
               // when the strategy is 2, the match mode is not 1, the child height already equals
               // the widget's, the child is a Placeholder, or the width is locked. Example:
               // strategy 1, mode 1, and child height 40 against widget height 48 keep the wrap
               // spec.
               if(widthStrategy == 1 || widthStrategy == 2) {
                  boolean sameHeight = child.getMeasuredHeight() == widget.getHeight();
                  if(measure.measureStrategy == 2 || !matchWrapWidth || matchWrapWidth && sameHeight || child instanceof Placeholder || widget.isWidthLocked()) {
                     horizontalSpec = View.MeasureSpec.makeMeasureSpec(widget.getWidth(), 1073741824);
                  }
               }
               break;
            case 3:
               int horizontalMargin;
               if(leftAnchor != null) {
                  horizontalMargin = leftAnchor.margin;
               } else {
                  horizontalMargin = 0;
               }

               // Example: paddingWidth 32, left margin 8 and right margin 16 take 56 off the
               // parent width before filling.
               horizontalSpec = ViewGroup.getChildMeasureSpec(this.widthSpec, widthPadding + (rightAnchor != null ? horizontalMargin + rightAnchor.margin : horizontalMargin), -1);
               break;
            default:
               // 0 encodes a size-0 UNSPECIFIED spec.
               horizontalSpec = 0;
            }

            int verticalSpec;
            switch(verticalBehavior.ordinal()) {
            case 0:
               verticalSpec = View.MeasureSpec.makeMeasureSpec(verticalDimension, 1073741824);
               break;
            case 1:
               verticalSpec = ViewGroup.getChildMeasureSpec(this.heightSpec, heightPadding, -2);
               break;
            case 2:
               verticalSpec = ViewGroup.getChildMeasureSpec(this.heightSpec, heightPadding, -2);
               boolean matchWrapHeight;
               if(widget.verticalMatchMode == 1) {
                  matchWrapHeight = true;
               } else {
                  matchWrapHeight = false;
               }

               int heightStrategy = measure.measureStrategy;
               // Same pinning rule as the width case, with the axes swapped.
               if(heightStrategy == 1 || heightStrategy == 2) {
                  boolean sameWidth = child.getMeasuredWidth() == widget.getWidth();
                  if(measure.measureStrategy == 2 || !matchWrapHeight || matchWrapHeight && sameWidth || child instanceof Placeholder || widget.isHeightLocked()) {
                     verticalSpec = View.MeasureSpec.makeMeasureSpec(widget.getHeight(), 1073741824);
                  }
               }
               break;
            case 3:
               int verticalMargin;
               if(leftAnchor != null) {
                  verticalMargin = widget.top.margin;
               } else {
                  verticalMargin = 0;
               }

               // The parent height minus heightPadding and the margins gathered just above is what
               // the child fills.
               verticalSpec = ViewGroup.getChildMeasureSpec(this.heightSpec, heightPadding + (rightAnchor != null ? verticalMargin + widget.bottom.margin : verticalMargin), -1);
               break;
            default:
               // 0 encodes a size-0 UNSPECIFIED spec.
               verticalSpec = 0;
            }

            // The cache is reused only if all of these hold: optimization flag 256 is set; on each
            // axis the child's measured size equals the widget's size and is strictly smaller than
            // the parent's; the baseline matches; the widget is not locked; and both new specs
            // pass isMeasureSpecResolved against the last ones.
            ConstraintWidgetContainer parent = (ConstraintWidgetContainer)widget.parent;
            // Reuse the previous result when the cached measure still fits the new specs
            if(parent != null && ObjectsEquality.hasFlag(layout.mOptimizationLevel, 256) && child.getMeasuredWidth() == widget.getWidth() && child.getMeasuredWidth() < parent.getWidth() && child.getMeasuredHeight() == widget.getHeight() && child.getMeasuredHeight() < parent.getHeight() && child.getBaseline() == widget.baselineDistance && !widget.isLocked() && isMeasureSpecResolved(widget.lastHorizontalSpec, horizontalSpec, widget.getWidth()) && isMeasureSpecResolved(widget.lastVerticalSpec, verticalSpec, widget.getHeight())) {
               // The child is not measured again here, so lastHorizontalSpec and lastVerticalSpec
               // keep their old values.
               measure.measuredWidth = widget.getWidth();
               measure.measuredHeight = widget.getHeight();
               measure.measuredBaseline = widget.baselineDistance;
            } else {
               DimensionBehaviour matchConstraint = DimensionBehaviour.MATCH_CONSTRAINT;
               boolean horizontalMatchConstraint;
               if(horizontalBehavior == matchConstraint) {
                  horizontalMatchConstraint = true;
               } else {
                  horizontalMatchConstraint = false;
               }

               boolean verticalMatchConstraint;
               if(verticalBehavior == matchConstraint) {
                  verticalMatchConstraint = true;
               } else {
                  verticalMatchConstraint = false;
               }

               // An axis counts as known when its behaviour is FIXED or MATCH_PARENT; only a known
               // axis can drive the ratio for the other.
               DimensionBehaviour fixed = DimensionBehaviour.FIXED;
               DimensionBehaviour matchParent = DimensionBehaviour.MATCH_PARENT;
               boolean verticalDimensionKnown;
               if(verticalBehavior != matchParent && verticalBehavior != fixed) {
                  verticalDimensionKnown = false;
               } else {
                  verticalDimensionKnown = true;
               }

               boolean horizontalDimensionKnown;
               if(horizontalBehavior != matchParent && horizontalBehavior != fixed) {
                  horizontalDimensionKnown = false;
               } else {
                  horizontalDimensionKnown = true;
               }

               // The ratio applies only to a MATCH_CONSTRAINT axis with a positive dimensionRatio.
               boolean horizontalUseRatio;
               if(horizontalMatchConstraint && widget.dimensionRatio > 0.0F) {
                  horizontalUseRatio = true;
               } else {
                  horizontalUseRatio = false;
               }

               boolean verticalUseRatio;
               if(verticalMatchConstraint && widget.dimensionRatio > 0.0F) {
                  verticalUseRatio = true;
               } else {
                  verticalUseRatio = false;
               }

               // Without a companion view, nothing is written to measure.
               if(child != null) {
                  LayoutParams params = (LayoutParams)child.getLayoutParams();
                  int measureStrategy = measure.measureStrategy;
                  int baseline;
                  int width;
                  int height;
                  // When neither strategy 1 nor 2 is set and both axes are MATCH_CONSTRAINT in
                  // mode 0, the view is not measured and the result is 0 by 0. Its baseline of 0
                  // later counts as present, because it is not -1.
                  if(measureStrategy != 1 && measureStrategy != 2 && horizontalMatchConstraint && widget.horizontalMatchMode == 0 && verticalMatchConstraint && widget.verticalMatchMode == 0) {
                     baseline = 0;
                     width = 0;
                     height = 0;
                  } else {
                     // A VirtualLayout measures itself against its widget; any other view goes
                     // through View.measure.
                     if(child instanceof VirtualLayout && widget instanceof VirtualLayoutWidget) {
                        VirtualLayoutWidget virtualWidget = (VirtualLayoutWidget)widget;
                        ((VirtualLayout)child).onMeasure(virtualWidget, horizontalSpec, verticalSpec);
                     } else {
                        child.measure(horizontalSpec, verticalSpec);
                     }

                     // The specs are saved so the next call can test them with
                     // isMeasureSpecResolved.
                     widget.lastHorizontalSpec = horizontalSpec;
                     widget.lastVerticalSpec = verticalSpec;
                     widget.needsMeasure = false;
                     int measuredWidth = child.getMeasuredWidth();
                     int measuredHeight = child.getMeasuredHeight();
                     baseline = child.getBaseline();
                     // The minimum is applied first and the maximum second, so the maximum wins.
                     // Example: minWidth 100, maxWidth 80 and a measured 50 give 100, then 80.
                     if(widget.minWidth > 0) {
                        width = Math.max(widget.minWidth, measuredWidth);
                     } else {
                        width = measuredWidth;
                     }

                     if(widget.maxWidth > 0) {
                        width = Math.min(widget.maxWidth, width);
                     }

                     if(widget.minHeight > 0) {
                        height = Math.max(widget.minHeight, measuredHeight);
                     } else {
                        height = measuredHeight;
                     }

                     if(widget.maxHeight > 0) {
                        height = Math.min(widget.maxHeight, height);
                     }

                     // Unless flag 1 is set, the ratio is rounded half up. Example: height 200 at
                     // ratio 1.5 gives width 300; width 101 at ratio 0.75 gives 134.67 + 0.5,
                     // truncated to height 135.
                     if(!ObjectsEquality.hasFlag(layout.mOptimizationLevel, 1)) {
                        if(horizontalUseRatio && verticalDimensionKnown) {
                           width = (int)((float)height * widget.dimensionRatio + 0.5F);
                        } else if(verticalUseRatio && horizontalDimensionKnown) {
                           height = (int)((float)width / widget.dimensionRatio + 0.5F);
                        }
                     }

                     // Measure again with exact specs when the constraints changed the size
                     if(measuredWidth != width || measuredHeight != height) {
                        // Only the axis whose size changed becomes EXACTLY; the other keeps its
                        // first spec. After the second measure, the child's own result replaces
                        // the computed sizes.
                        if(measuredWidth != width) {
                           horizontalSpec = View.MeasureSpec.makeMeasureSpec(width, 1073741824);
                        }

                        if(measuredHeight != height) {
                           verticalSpec = View.MeasureSpec.makeMeasureSpec(height, 1073741824);
                        }

                        child.measure(horizontalSpec, verticalSpec);
                        widget.lastHorizontalSpec = horizontalSpec;
                        widget.lastVerticalSpec = verticalSpec;
                        widget.needsMeasure = false;
                        width = child.getMeasuredWidth();
                        height = child.getMeasuredHeight();
                        baseline = child.getBaseline();
                     }
                  }

                  boolean hasBaseline;
                  // View.getBaseline returns -1 when the view has no baseline.
                  if(baseline != -1) {
                     hasBaseline = true;
                  } else {
                     hasBaseline = false;
                  }

                  // The change is judged against the dimensions the solver passed in.
                  measure.measureChanged = width != measure.horizontalDimension || height != measure.verticalDimension;
                  // needsBaseline forces hasBaseline to true even when the baseline is -1.
                  if(params.needsBaseline) {
                     hasBaseline = true;
                  }

                  // A new baseline also counts as a change, but only when one exists.
                  if(hasBaseline && baseline != -1 && widget.baselineDistance != baseline) {
                     measure.measureChanged = true;
                  }

                  // These outputs are what the caller reads back for the widget.
                  measure.measuredWidth = width;
                  measure.measuredHeight = height;
                  measure.hasBaseline = hasBaseline;
                  measure.measuredBaseline = baseline;
                  ConstraintLayout.access$000(layout);
               }
            }
         }
      }

   }
}
