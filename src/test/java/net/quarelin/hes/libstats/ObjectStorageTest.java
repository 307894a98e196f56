package net.quarelin.hes.libstats;

import static org.junit.Assert.assertEquals;


import cn.quarelin.library.framework.M_Callable;
import cn.quarelin.library.services.M_OSSTask;

import net.quarelin.hes.testing.StandInServer;
import net.quarelin.hes.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

/**
 * The library's upload task (as the unit-file and personal-centre screens use it): it asks the
 * object-storage setting for the bucket and keys, puts the file there and calls back "000".
 */
@RunWith(RobolectricTestRunner.class)
public class ObjectStorageTest {
    @Rule public StandInServer server = new StandInServer();

    @Test
    public void putObjectStoresTheFileInTheBucketAndCallsBack() throws Exception {
        server.reply("tyy/object/ossInfo", "{\"CODE\":\"000\",\"ACCESSID\":\"id\",\"ACCESSKEY\":\"key\",\"BUCKET\":\"hes\"}");
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // The file's bytes are a plain text marker, so the body the server records can be compared
        // as a string.
        Files.write(photo.toPath(), "PNG-BYTES".getBytes(StandardCharsets.UTF_8));
        final List<String> calls = new ArrayList<>();

        new M_OSSTask(RuntimeEnvironment.getApplication(), false, new M_Callable() {
            @Override
            public void CallBack(String... values) {
                calls.add(values[0]);
            }
        }).putObject("photos/u1.png", photo.getPath());

        // The list is filled only when the task calls back, so the test waits for it rather than
        // asserting right after putObject.
        Ui.waitUntil("the upload's callback", () -> !calls.isEmpty());
        assertEquals("[000]", calls.toString());
        // The object's path is the bucket "hes" from the setting reply, followed by the key passed
        // to putObject.
        List<StubServer.Request> puts = server.requests("hes/photos/u1.png");
        assertEquals("PUT", puts.get(0).method);
        assertEquals("PNG-BYTES", puts.get(0).body);
    }
}
