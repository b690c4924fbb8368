/*
 * Abstract base for chart renderers that hands its animator and viewport handler straight to
 * ChartRenderer.
 */
package unnamed;

import com.github.mikephil.charting.animation.ChartAnimator;

public abstract class AnimatedRenderer extends ChartRenderer {

   public AnimatedRenderer(ChartAnimator chartAnimator, ViewPortHandler viewPortHandler) {
      super(chartAnimator, viewPortHandler);
   }
   
}
