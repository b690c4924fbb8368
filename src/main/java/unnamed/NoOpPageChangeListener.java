/*
 * Page change callback whose scroll hooks do nothing; onPageSelected is not overridden.
 */
package unnamed;

public final class NoOpPageChangeListener extends androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback {
   @Override
   public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   }

   @Override
   public final void onPageScrollStateChanged(int state) {
   }
}
