// Stand-in for mehdi.sakout.fancybuttons:FancyButton (not served in a version that fits): a plain
// button that takes its text from android:text.
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class FancyButton extends AppCompatButton {

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
