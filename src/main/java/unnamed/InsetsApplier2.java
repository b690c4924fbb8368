/*
 * Writes insets for a type mask to the inherited insetsBuilder, converting both the mask and the
 * values to their platform forms.
 */
package unnamed;

public class InsetsApplier2 extends InsetsApplier {
  public InsetsApplier2() {}

  @Override
  public void applyInsets(int types, RectValues insets) {
    insetsBuilder.setInsets(
        InsetsTypes.toPlatformType(types), insets.toPlatformInsets());
  }

  public InsetsApplier2(WindowInsetsState state) {
    super(state);
  }
}
