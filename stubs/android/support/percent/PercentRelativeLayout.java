// Stand-in for the support library's PercentRelativeLayout, whose dependencies can't be had here:
// a plain RelativeLayout, without percentage sizes.
package android.support.percent;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PercentRelativeLayout extends RelativeLayout {

    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
