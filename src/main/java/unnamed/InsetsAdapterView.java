/*
 * Sets insets on the inherited platform builder, converting the inset type and rectangle into
 * their platform forms.
 */
package unnamed;

public class InsetsAdapterView extends InsetsAdapterBase {

	public InsetsAdapterView() {
	}

	public InsetsAdapterView(final WindowInsetsState deprecated) {
		super(deprecated);
	}

	@Override
	public void applyInsets(final int type, final RectValues insets) {
		platformBuilder.setInsets(InsetTypes.toPlatformType(type), insets.toPlatformInsets());
	}
}
