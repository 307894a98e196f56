/*
 * Runs the whole sign-in path once and writes each screen out for viewing. It copies a data folder
 * into the server and starts Login on a fresh device. It then submits the session user's
 * credentials and activates that user. The intent Login leaves for Main_Page is used to build
 * Main_Page. Each screen goes through write, which stores dump's indented view tree beside a PNG
 * drawn at a fixed 1080x1920 size.
 */
package net.quarelin.hes.start;

import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.quarelin.hes.Login;
import net.quarelin.hes.mainpage.Main_Page;
import net.quarelin.hes.testing.Session;
import net.quarelin.hes.testing.StandInServer;
import net.quarelin.hes.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

/**
 * The start: the stand-in server answers from the data folder that ships in stubs/server/data, Login (the launcher
 * activity) starts, the user of that data signs in, and Main_Page opens. What each screen shows is written to the
 * folder named by -Dstart.out (default app/target/start): its view tree as text and a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void startsAtLoginAndSignsInToMainPage() throws Exception {
        // Both paths are relative to the working directory unless the system properties start.data
        // and start.out are given.
        copyStartData(new File(System.getProperty("start.data", "../stubs/server/data")).toPath());
        File out = new File(System.getProperty("start.out", "target/start"));
        out.mkdirs();

        // The device state is cleared before Login starts, so that no stored user skips the
        // sign-in screen.
        Session.freshDevice();
        Login login = Session.startLogin().get();
        write(login.getWindow().getDecorView(), new File(out, "1-login"));
        Session.submit(login, Session.USER, Session.PASSWORD);
        Session.activate(Session.USER);
        // Main_Page is built from the intent the sign-in started, since Robolectric does not
        // launch it.
        Main_Page page = Robolectric.buildActivity(Main_Page.class, Session.waitForMainPage()).setup().get();
        Ui.waitUntil("the home grid", () -> Ui.findText(page.getWindow().getDecorView(), "一户一档") != null);
        write(page.getWindow().getDecorView(), new File(out, "2-main-page"));
        assertNotNull(Ui.findText(page.getWindow().getDecorView(), "工作台"));
        System.out.println("start: screens written to " + out.getAbsolutePath());
    }

    /**
     * Copies the whole tree under from into the server's data folder, creating directories as met
     * and overwriting files of the same name.
     */
    private void copyStartData(Path from) throws IOException {
        Path to = server.dataDir().toPath();
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                // The relative path goes in as a string, so resolve still works if the two paths
                // come from different file systems.
                Path target = to.resolve(from.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** The view tree as indented text (class, id, text) and a PNG of the screen. */
    private static void write(View root, File base) throws IOException {
        StringBuilder text = new StringBuilder();
        dump(root, 0, text);
        // The text dump is taken before the view is measured and laid out below, so it shows the
        // tree as the test left it.
        Files.write(new File(base.getPath() + ".txt").toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        // The view is forced to exactly the bitmap's size; without a layout pass it could have no
        // size, and draw would leave the image blank.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A white fill first, so that areas the views leave clear are not transparent in the PNG.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        try (FileOutputStream png = new FileOutputStream(base.getPath() + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }

    private static void dump(View view, int depth, StringBuilder out) {
        // Views that are invisible or gone are left out, together with all of their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append("  ".repeat(depth)).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception ignored) {
                // ids made in code have no name
            }
        }
        // Only TextViews with non-empty text get a quoted text; depth sets two spaces of indent
        // per level.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), depth + 1, out);
            }
        }
    }
}
