package com.garralix.bestskins;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garralix.bestskins.activities.MainActivity;
import com.garralix.superheroskins.R;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (mvn test -Dtest=StartApp): runs the launcher, lets it open the main
 * screen, grants the storage permission as a user would, then prints what the main screen shows
 * and draws it into target/main-screen.png. The skin images come from a server on this machine.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        online();
        MainActivity main = launch();
        // Granted as a user would, after launch() has asked.
        answerPermissions(main, GRANTED);
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.recyclerView);
        // Only attached cells are checked, not every adapter item; the screenshot needs their
        // images drawn.
        waitFor(() -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (((ImageView) grid.getChildAt(i).findViewById(R.id.imageViewSkin)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });
        View screen = main.getWindow().getDecorView();
        // Sized to the decor view, so the whole window is captured; native graphics mode makes
        // draw() produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Relative to the working directory; Maven runs tests from the project root.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Main screen: " + ((TextView) main.findViewById(R.id.textViewTitle)).getText()
                + ", " + grid.getAdapter().getItemCount() + " skins in the grid; screenshot: target/main-screen.png");
    }
}
