package net.quarelin.hes.docs;

import static net.quarelin.hes.testing.Ui.tapRow;
import static net.quarelin.hes.testing.Ui.tap;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.document.DocProcessActivity;
import net.quarelin.hes.document.Doc_Manage;
import net.quarelin.hes.document.Doc_Manage_Details;
import net.quarelin.hes.document.Doc_Print_CFJDS;
import net.quarelin.hes.document.Doc_Print_JDYJS;
import net.quarelin.hes.document.Doc_Print_XCBL;
import net.quarelin.hes.document.Doc_Print_XWBL;
import net.quarelin.hes.testing.StandInServer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.printer.sdk.PrinterInstance;

import stubs.server.StubServer;

/** Shared steps of the document tests: a signed-in officer, a task and its unit, waiting, reading what was sent or written. */
final class Docs {
    /** A task as RW_ITEM_QUERY returns it, with no document made yet. */
    static final String TASK = "{\"ID\":\"RW1\",\"BJDDW\":\"示例宾馆\",\"ZCDZ\":\"长沙市芙蓉路1号\",\"FDDBR\":\"王老板\","
            + "\"ZJHM\":\"430102198001011234\",\"LXDH\":\"13900000000\",\"WS_XCBLID\":\"\",\"WS_JDYJSID\":\"\",\"WS_XWBLID\":\"\","
            + "\"WS_LABGID\":\"\",\"WS_JABGID\":\"\",\"WS_AJSLJLID\":\"\",\"CCYWGFID\":\"\",\"ZFXH\":\"示卫监[2024]1号\",\"RWZPUSERS\":\"U1⊿U2\","
            + "\"RWZPUSERNAMES\":\"监督员甲⊿监督员乙\",\"RWZPUSERNUMBERS\":\"43010001⊿43010002\",\"JCKLX\":\"GGCS\","
            + "\"DZ\":\"长沙市芙蓉路1号\",\"ZW\":\"经理\",\"MZ\":\"汉族\",\"BJDDWJJLXDM\":\"11\",\"TYSHXYDM\":\"91430100MA4L000000\"}";
    /** The unit of the task as the law process passes it. */
    static final String UNIT = "{\"ID\":\"DW1\",\"BJDDW\":\"示例宾馆\",\"FDDBR\":\"王老板\",\"ZJHM\":\"430102198001011234\","
            + "\"LXDH\":\"13900000000\",\"DZ\":\"长沙市芙蓉路1号\",\"MZ\":\"汉族\",\"BJDDWJJLXDM\":\"11\",\"DWLX\":\"0\"}";

    /** The task as the workbench's document management lists it (RW_PAGING). */
    static final String TASK_ROW = "{\"ID\":\"RW1\",\"BJDDW\":\"示例宾馆\",\"JCKLX\":\"GGCS\",\"DZ\":\"长沙市芙蓉路1号\","
            + "\"ORGNAME\":\"示例县卫生监督所\",\"RWZPUSERNAMES\":\"监督员甲⊿监督员乙\",\"LRSJ\":\"2024-03-01\",\"MISSTYPE\":\"1\",\"XC_RWLX\":\"\"}";

    private Docs() {
    }

    /** Static login state as Login leaves it for a county officer. */
    static void login() {
        Login.UserId = "U1";
        Login.UserName = "jdy1";
        Login.FullUserName = "监督员甲";
        Login.UserOrgId = "ORG1";
        Login.UserOrgName = "示例县卫生监督所";
        Login.ORGNAME_XKCF = "示例县卫生健康委员会";
        Login.UserAddressCode = "430101";
        Login.GJ_USERID = "GJU1";
        Login.SUPERVISORS_NUMBER = "43010001";
        Login.LAYER = "3";
        Login.ORGPATH = "seal/org1.png";
        Login.User_JSONObject = new JSONObject();
        Login._R = RuntimeEnvironment.getApplication().getResources();
        // printer connections are kept in statics of the print screens
        Doc_Print_XCBL.isConnected = false;
        Doc_Print_JDYJS.isConnected = false;
        Doc_Print_XWBL.isConnected = false;
        Doc_Print_CFJDS.isConnected = false;
        PrinterInstance.mPrinter = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The shared wait of testing.Ui, then the main looper once more. */
    static void waitFor(String what, BooleanSupplier condition) {
        net.quarelin.hes.testing.Ui.waitUntil(what, condition);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first request that reached a path, once it has arrived. */
    static StubServer.Request first(StandInServer server, String path) {
        waitFor(path, () -> !server.requests(path).isEmpty());
        return server.requests(path).get(0);
    }

    /** The JSON a web-service call posted as DATA. */
    static JSONObject data(StubServer.Request request) throws Exception {
        return new JSONObject(request.param("DATA"));
    }

    /** The last request of a path, once at least count of them arrived. */
    static JSONObject lastData(StandInServer server, String path, int count) throws Exception {
        waitFor(count + " x " + path, () -> server.requests(path).size() >= count);
        List<StubServer.Request> all = server.requests(path);
        return data(all.get(all.size() - 1));
    }

    /** A form parameter of the last request of a path, once at least count of them arrived. */
    static String lastParam(StandInServer server, String path, int count, String name) {
        waitFor(count + " x " + path, () -> server.requests(path).size() >= count);
        List<StubServer.Request> all = server.requests(path);
        return all.get(all.size() - 1).param(name);
    }

    /** Confirms the newest alert dialog (the screens ask before saving). */
    static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        idle();
    }

    /** Opens the screen the host started for a result, with the intent it was given. */
    static <T extends Activity> T openForResult(Activity host, Class<T> type) {
        Intent open = shadowOf(host).getNextStartedActivityForResult().intent;
        if (!type.getName().equals(open.getComponent().getClassName())) {
            throw new AssertionError("started " + open.getComponent().getClassName());
        }
        T screen = Robolectric.buildActivity(type, open).setup().get();
        idle();
        return screen;
    }

    /** The next activity of that class the host started (others it started are passed over), or null. */
    static Intent started(Activity host, Class<?> type) {
        Intent next;
        while ((next = shadowOf(host).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    /** Hands the result of a finished screen back to the host that started it. */
    static void returnResult(Activity host, Activity screen) {
        shadowOf(host).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    /**
     * The .docx M_DocTask wrote for a template, once it is complete and offered for opening (a viewer
     * started on it, or, where the file provider can't share it, the toast naming where it was saved),
     * as the text of its body part.
     */
    static String docxBody(String saveName) throws Exception {
        File docx = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), saveName + ".docx");
        boolean[] offered = new boolean[1];
        waitFor(docx.getName(), () -> {
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                offered[0] |= Intent.ACTION_VIEW.equals(next.getAction()) && next.getData() != null
                        && docx.getName().equals(next.getData().getLastPathSegment());
            }
            if (!offered[0] && !String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).endsWith(docx.getName())) {
                return false;
            }
            try (ZipFile zip = new ZipFile(docx)) {
                return zip.getEntry("word/document.xml") != null && zip.getEntry("word/footer2.xml") != null;
            } catch (Exception e) {
                return false;
            }
        });
        try (ZipFile zip = new ZipFile(docx)) {
            StringBuilder all = new StringBuilder();
            for (String part : new String[]{"word/header2.xml", "word/document.xml", "word/footer2.xml"}) {
                ZipEntry entry = zip.getEntry(part);
                try (InputStream in = zip.getInputStream(entry)) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    in.transferTo(out);
                    all.append(out.toString(StandardCharsets.UTF_8.name()));
                }
            }
            return all.toString();
        }
    }

    /** One part of the .docx M_DocTask wrote (call docxBody first), as text. */
    static String docxPart(String saveName, String part) throws Exception {
        File docx = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), saveName + ".docx");
        try (ZipFile zip = new ZipFile(docx); InputStream in = zip.getInputStream(zip.getEntry(part))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    /** The task document hub as the law process opens it, once it has asked for the task. */
    static DocProcessActivity hub(StandInServer server, String checkType) {
        Intent fromProcess = new Intent(RuntimeEnvironment.getApplication(), DocProcessActivity.class)
                .putExtra("SELECTED_INFO_RW", TASK).putExtra("SELECTED_INFO_DW", UNIT)
                .putExtra("JCKLX", checkType).putExtra("RWLX", "");
        DocProcessActivity hub = Robolectric.buildActivity(DocProcessActivity.class, fromProcess).setup().get();
        // the waiting dialog covers the hub until the task is reloaded, so a finger taps only after that
        AlertDialog loading = ShadowAlertDialog.getLatestAlertDialog();
        waitFor("the task reloaded", () -> !server.requests("mobile/RW_ITEM_QUERY").isEmpty() && !loading.isShowing());
        return hub;
    }

    /** Removes the .docx of an earlier run. */
    static void noDocx(String saveName) {
        new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), saveName + ".docx").delete();
    }

    /** Doc_Manage as the workbench menu opens it (by class name), its task row, then the task's document list. */
    static Doc_Manage_Details details(StandInServer server) throws Exception {
        Doc_Manage manage = Robolectric.buildActivity(Doc_Manage.class, new Intent()).setup().get();
        RecyclerView tasks = manage.findViewById(R.id.recycleView);
        waitFor("the task list", () -> tasks.getAdapter() != null && tasks.getAdapter().getItemCount() == 1);
        if (!"U1".equals(data(server.requests("mobile/RW_PAGING").get(0)).optString("RWZPUSERS"))) {
            throw new AssertionError("task list not asked for the officer's tasks");
        }
        waitFor("the task row", () -> tasks.isShown() && tasks.getChildCount() == 1);
        tap(tasks.getChildAt(0));
        Intent open = shadowOf(manage).getNextStartedActivity();
        if (!Doc_Manage_Details.class.getName().equals(open.getComponent().getClassName())) {
            throw new AssertionError("started " + open.getComponent().getClassName());
        }
        Doc_Manage_Details details = Robolectric.buildActivity(Doc_Manage_Details.class, open).setup().get();
        ListView docs = details.findViewById(R.id.lst_data);
        waitFor("the documents", () -> docs.getAdapter() != null && docs.getAdapter().getCount() > 0);
        return details;
    }

    /** Taps the document of that label in the details list and opens the screen it starts. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Doc_Manage_Details details, String label, Class<T> type) {
        ListView docs = details.findViewById(R.id.lst_data);
        for (int i = 0; i < docs.getAdapter().getCount(); i++) {
            if (label.equals(((Map<String, Object>) docs.getAdapter().getItem(i)).get("content1"))) {
                tapRow(docs, i);
                T screen = openForResult(details, type);
                idle();
                return screen;
            }
        }
        throw new AssertionError("no document " + label);
    }
}
