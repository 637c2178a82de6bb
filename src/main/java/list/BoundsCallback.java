/*
 * Callback that computes the right and left bounds of a view.
 */
package list;

import android.view.View;

public interface BoundsCallback
{
    int computeRightBound(View view);

    int computeLeftBound(View view);
}
