/*
 * Layout params adding span, column, margin and header-row flags to FullSizeLayoutParams; each of
 * the three constructors only forwards its arguments to the superclass.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class GroupLayoutParams extends FullSizeLayoutParams
{
	public boolean fullSpan;
	public int spanSize;
	public int columnIndex;
	public boolean topMargin;
	public boolean bottomMargin;
	public boolean headerRow;

	public GroupLayoutParams(int width, int height)
	{
		super(width, height);
	}

	public GroupLayoutParams(Context c, AttributeSet attrs)
	{
		super(c, attrs);
	}

	public GroupLayoutParams(ViewGroup.LayoutParams source)
	{
		super(source);
	}
}
