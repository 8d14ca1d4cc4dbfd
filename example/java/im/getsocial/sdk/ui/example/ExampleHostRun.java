/*
 * Runs the example Activity through setup, then advances the main looper so the chained posts and
 * the window opening can finish. It treats the latest dialog as the feed window, prints its title,
 * and prints author and text for each post item in the first ListView found. It then lays out the
 * decor view at its current size and draws it into a bitmap, which it saves as a PNG.
 */
package im.getsocial.sdk.ui.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import im.getsocial.sdk.activities.ActivityPost;
import im.getsocial.sdk.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * Starts the example host app under Robolectric (the Android host here), prints what its window
 * shows and writes a screenshot of it to target/example-window.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleHostRun {

    @Test
    public void run() throws Exception {
        Robolectric.buildActivity(ExampleActivity.class).setup();
        // 30 steps of 100 ms give queued work three seconds of simulated time; anything scheduled
        // later than that has not run when the window is read.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The feed window is taken to be the most recent Dialog shown.
        Dialog window = ShadowDialog.getLatestDialog();
        View decor = window.getWindow().getDecorView();
        System.out.println("Window: " + ((TextView) decor.findViewById(R.id.titleViewWindowTitle)).getText());
        ListView list = findList(decor);
        // Adapter items that are not ActivityPost are skipped, so only posts are printed.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof ActivityPost) {
                ActivityPost post = (ActivityPost) item;
                System.out.println("  " + post.getAuthor().getDisplayName() + ": " + post.getText());
            }
        }

        // Measure and layout with EXACTLY specs at the decor's own width and height give every
        // view bounds before draw is called.
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getWidth(), decor.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Relative path, resolved against the working directory; FileOutputStream throws if the
        // target directory does not exist.
        File file = new File("target/example-window.png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    /**
     * Depth-first search in child order: returns the first ListView reached, the view itself if it
     * is one, or null when the tree holds none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
