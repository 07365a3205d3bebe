// Stand-in for the parallax scroll library's interface (uk.co.chrisjenx.paralloid).
package uk.co.chrisjenx.paralloid;

import android.view.View;

/** A scrolling view that can move other views along with its scroll at a fraction of its speed. */
public interface Parallaxor {

    void parallaxViewBy(View view, float multiplier);
}
