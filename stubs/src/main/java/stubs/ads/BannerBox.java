package stubs.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A banner of MAS's ad network stand-ins (see StandInAd): a box in the network's colour that shows
 * the ad's text once it loads; a tap is the ad's click, and its first showing on screen after a load
 * the impression.
 */
public class BannerBox extends TextView {
    private Runnable onShown;

    public BannerBox(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
    }

    public void fill(int color, String text, Runnable onClick, Runnable onShown) {
        setBackgroundColor(color);
        setText(text);
        setOnClickListener(view -> onClick.run());
        this.onShown = onShown;
        if (isAttachedToWindow()) {
            shown();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        shown();
    }

    private void shown() {
        Runnable impression = onShown;
        onShown = null;
        if (impression != null) {
            impression.run();
        }
    }
}
