/*
 * Stand-in for androidx's view binding type (androidx.databinding:viewbinding is not served here).
 */
package android.viewbinding;

import android.view.View;

public interface ViewBinding
{
	View getRoot();
}
