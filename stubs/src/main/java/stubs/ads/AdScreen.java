package stubs.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

/**
 * What the stand-ins of the ad networks Flurry, Dianjoy, Kingsoft TAD and HyprMX show: a full-screen
 * ad as a dialog over the activity, titled "&lt;network&gt; ad", with "Install" (the player clicks
 * the ad) and "Close". Its video plays PLAY_MS from when it shows; closed before that, it is not
 * complete. Every event comes on the main looper.
 */
public class AdScreen {
    public static final long PLAY_MS = 1000;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface Events {
        void shown();

        default void clicked() {
        }

        void completed();

        void closed(boolean complete);
    }

    public static void show(final Activity activity, final String network, final String ad, final Events events) {
        MAIN.post(() -> {
            final boolean[] complete = {false};
            final Runnable play = () -> {
                complete[0] = true;
                events.completed();
            };
            AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(network + " ad").setMessage(ad)
                    .setPositiveButton("Install", null).setNegativeButton("Close", null).setCancelable(false).create();
            dialog.setOnDismissListener(d -> {
                MAIN.removeCallbacks(play);
                events.closed(complete[0]);
            });
            dialog.show();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> events.clicked());
            events.shown();
            MAIN.postDelayed(play, PLAY_MS);
        });
    }
}
