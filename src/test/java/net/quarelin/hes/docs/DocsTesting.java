package net.quarelin.hes.docs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipFile;

import net.quarelin.hes.Login;

import org.robolectric.RuntimeEnvironment;

/** Login state the document screens read, and waiting for their worker threads. */
final class DocsTesting {
    private DocsTesting() {
    }

    /** The officer a LOGIN reply would describe, as Login stores it. */
    static void login() {
        Login._R = RuntimeEnvironment.getApplication().getResources();
        Login.UserId = "U1";
        Login.UserName = "zhangsan";
        Login.FullUserName = "张三";
        Login.UserOrgId = "O1";
        Login.UserOrgName = "市卫生监督所";
        Login.ORGNAME_XKCF = "市卫生健康委员会";
        Login.UserAddressCode = "430100";
        Login.LAYER = "3";
        Login.SUPERVISORS_NUMBER = "J001";
    }

    /** Runs the main looper until the condition holds (worker threads post back to it). */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of one part of a .docx. */
    static String docxPart(File docx, String part) throws IOException {
        try (ZipFile zip = new ZipFile(docx)) {
            return new String(zip.getInputStream(zip.getEntry(part)).readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
