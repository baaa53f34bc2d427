// Stand-in for android-gif-drawable's GifImageView (the served AAR decodes through Android-only native code):
// a plain ImageView, so a layout can hold it and show its drawable as a still image.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    /**
     * Only the inflation constructor is here, while the library's GifImageView can also be built
     * from a Context alone.
     */
    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
