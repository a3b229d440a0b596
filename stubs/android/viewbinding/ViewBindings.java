/*
 * Stand-in for androidx's view binding lookup (androidx.databinding:viewbinding is not served here).
 */
package android.viewbinding;

import android.view.View;
import android.view.ViewGroup;

public final class ViewBindings
{
	private ViewBindings()
	{
	}

	/** Searches the root's children, and their trees, for the id; null when none has it. */
	public static <T extends View> T findChildViewById(View rootView, int id)
	{
		if (!(rootView instanceof ViewGroup))
			return null;
		ViewGroup root = (ViewGroup) rootView;
		for (int i = 0; i < root.getChildCount(); i++)
		{
			T view = root.getChildAt(i).findViewById(id);
			if (view != null)
				return view;
		}
		return null;
	}
}
