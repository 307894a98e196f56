/*
 * Robolectric tests of the file card screen for one unit. Each test opens the screen through
 * start() with the id and dwxx extras the unit search passes. @Before logs in through Login's
 * statics and writes the default replies; tests override a reply before calling start() when they
 * need a different unit. The tests drive taps, popups, dialogs and activity results, then assert
 * on the requests the StandInServer recorded, on started intents and on toasts. Private fields of
 * the activity are read by reflection where the screen offers no other way to see them.
 */
package net.quarelin.hes.ui;

import static net.quarelin.hes.testing.Ui.tap;
import static net.quarelin.hes.ui.Ui.idle;
import static net.quarelin.hes.ui.Ui.laidOut;
import static net.quarelin.hes.ui.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.inspection.jck.Gjjck_Activity;
import net.quarelin.hes.model.UserModel;
import net.quarelin.hes.testing.StandInServer;
import net.quarelin.hes.ui.activity.FileCardManagementActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** File cards of one unit as the unit search opens them (id and dwxx extras): cards, photos, deleting a card, starting a check. */
@RunWith(RobolectricTestRunner.class)
public class FileCardManagementTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Before
    public void loggedIn() {
        Login._R = RuntimeEnvironment.getApplication().getResources();
        Login.UserId = "5";
        Login.UserOrgId = "88";
        // The default unit has one GGCS card (ID 31, with empty ID_GJ and R_ID) and one shop photo
        // key, units/a.jpg.
        server.reply("r1/mobile/bjddw/dwgl/findConpanyAllInfoById", "{\"CODE\":\"000\",\"DATA\":{\"ID\":\"7\",\"BJDDW\":\"长沙宾馆\","
                + "\"FDDBR\":\"王五\",\"ZJHM\":\"\",\"LXDH\":\"\",\"ZCDZ\":\"芙蓉路1号\",\"IMAGELIST\":[{\"IMG_1\":\"units/a.jpg\"}],"
                + "\"LIST\":[{\"ID\":\"31\",\"ID_GJ\":\"\",\"R_ID\":\"\",\"TYPE\":\"GGCS\",\"COMP_TYPE\":\"0101\",\"USERID\":\"5\","
                + "\"USERFULLNAME\":\"李四\",\"LRSJ\":\"2020-01-01\",\"ISCHANGE\":1,\"JSON\":\"{}\"}]}}");
        server.reply("r1/mobile/SUPERVISE_AREA_PAGING", "{\"totalPage\":1,\"list\":[]}");
        server.reply("mobile/DWSBX_GET", "{\"ID\":\"12\",\"NAME\":\"长沙宾馆\"}");
        // The returned URL points at the test server's PORT, so downloading the photo is recorded
        // as a request for units/a.jpg.
        server.reply("tyy/object/get", "{\"CODE\":\"000\",\"URL\":\"http://127.0.0.1:8765/units/a.jpg\"}");
    }

    @Test
    public void cardsAndPhotosOfTheUnitAreShown() {
        FileCardManagementActivity cards = start();
        RecyclerView list = cards.findViewById(R.id.rv_file_type);
        // Waits until both the photo address and the daughter card have been requested, so the
        // checks below see those requests.
        waitFor(() -> server.requests("tyy/object/get").size() == 1 && server.requests("mobile/DWSBX_GET").size() == 1);

        assertTrue(server.requests("r1/mobile/bjddw/dwgl/findConpanyAllInfoById").get(0).params().contains("ID=7"));
        View card = laidOut(list).getChildAt(0);
        assertEquals("公共场所卫生", firstText(card));
        String daughter = server.requests("mobile/DWSBX_GET").get(0).params();
        // The daughter card request must carry the GGCSID 12 from the dwxx extra and the card type
        // GGCS.
        assertTrue(daughter, daughter.contains("\"ID\":\"12\"") && daughter.contains("\"DKLX\":\"GGCS\""));
        // the shop photo's stored key is turned into an address to show
        assertTrue(server.requests("tyy/object/get").get(0).params().contains("KEY=units/a.jpg"));
    }

    @Test
    public void aReplacedShopPhotoIsUploadedAndSavedForTheUnit() throws Exception {
        server.reply("tyy/object/getPath", "{\"CODE\":\"000\",\"PATH\":\"units/b.jpg\"}");
        server.reply("tyy/object/ossInfo", "{\"CODE\":\"000\",\"ACCESSID\":\"id\",\"ACCESSKEY\":\"key\",\"BUCKET\":\"hes\"}");
        server.reply("mobile/RESOURCES_SAVE", "{\"CODE\":\"000\",\"MSG\":\"\"}");
        // The photo file sits in the data folder under its key path, so the download of
        // units/a.jpg gets real image bytes.
        File stored = new File(server.dataDir(), "units/a.jpg");
        stored.getParentFile().mkdirs();
        java.nio.file.Files.copy(new File("../src/main/res/drawable/ic_store_photos.png").toPath(), stored.toPath());
        FileCardManagementActivity cards = start();
        // Waits for the first photo to be downloaded, so the screen has finished loading before
        // the photo is tapped.
        waitFor(() -> server.requests("units/a.jpg").size() == 1);
        idle();
        tap(cards.findViewById(R.id.iv_store_photos));
        idle();
        DialogFragment handle = (DialogFragment) cards.getSupportFragmentManager().findFragmentByTag("handle_photo");
        // The replace option lives in the dialog of the handle_photo fragment. Choosing it must
        // start an ACTION_PICK for request code 301.
        tap(handle.getDialog().findViewById(R.id.tv_replace));
        idle();
        ShadowActivity.IntentForResult pick = shadowOf(cards).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(301, pick.requestCode);

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shop.jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // receiveResult hands the three-byte file back as if the gallery had returned it. The test
        // follows only the upload and save requests.
        shadowOf(cards).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Waits for a second photo address request; by then the PUT and the save are expected to
        // be recorded as well.
        waitFor(() -> server.requests("tyy/object/get").size() == 2);
        // The upload path is the BUCKET from ossInfo followed by the PATH from getPath: hes plus
        // units/b.jpg.
        assertEquals("PUT", server.requests("hes/units/b.jpg").get(0).method);
        JSONObject saved = new JSONObject(server.requests("mobile/RESOURCES_SAVE").get(0).param("DATA"));
        // The saved record must name the new key as IMG_1 and unit 7 as BUS_ID.
        assertEquals("units/b.jpg", saved.getString("IMG_1"));
        assertEquals("7", saved.getString("BUS_ID"));
    }

    @Test
    public void deletingACardIsSentToTheServer() {
        server.reply("r1/mobile/bjddw/dkgl/dKDelete", "{\"CODE\":\"000\",\"MSG\":\"删除成功\"}");
        FileCardManagementActivity cards = start();
        RecyclerView list = cards.findViewById(R.id.rv_file_type);
        waitFor(() -> list.getAdapter().getItemCount() == 2); // the card and the "new card" footer

        // The first card's more button opens the card menu, which the screen keeps in its
        // popupWindow field.
        tap(laidOut(list).getChildAt(0).findViewById(R.id.iv_more));
        idle();
        PopupWindow menu = shownMenu(cards);
        tap(menu.getContentView().findViewById(R.id.tv_del));
        idle();
        // Deleting is confirmed in an AlertDialog, and only its positive button sends the delete
        // request.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> server.requests("r1/mobile/bjddw/dkgl/dKDelete").size() == 1);

        String sent = server.requests("r1/mobile/bjddw/dkgl/dKDelete").get(0).params();
        // The delete request carries unit 7, card ID 31 and the card TYPE GGCS from the unit
        // reply.
        assertTrue(sent, sent.contains("DWID=7") && sent.contains("DKID=31") && sent.contains("DWLX=GGCS"));
    }

    @Test
    public void startingACheckOpensTheInspectionForm() {
        // The shared UserModel singleton gets the user's level and country before the screen is
        // built.
        UserModel.INSTANCE.setLevel("3");
        UserModel.INSTANCE.setCountryId("c1");
        // a card not yet exchanged with the national system is refused
        FileCardManagementActivity cards = start();
        RecyclerView list = cards.findViewById(R.id.rv_file_type);
        waitFor(() -> list.getAdapter().getItemCount() == 2 && server.requests("mobile/DWSBX_GET").size() == 1);
        tap(laidOut(list).getChildAt(0).findViewById(R.id.tv_start_check));
        // The refusal is shown only as a toast, so the test polls the latest toast text.
        waitFor(() -> "该档卡尚未交换至国家系统，不能开始检查".equals(ShadowToast.getTextOfLatestToast()));

        // This reply gives the card an ID_GJ and an R_ID. A second screen is started so that it
        // reads this reply instead of the default one.
        server.reply("r1/mobile/bjddw/dwgl/findConpanyAllInfoById", "{\"CODE\":\"000\",\"DATA\":{\"ID\":\"7\",\"BJDDW\":\"长沙宾馆\","
                + "\"IMAGELIST\":[],\"LIST\":[{\"ID\":\"12\",\"ID_GJ\":\"g12\",\"R_ID\":\"r12\",\"TYPE\":\"GGCS\",\"USERID\":\"5\","
                + "\"ISCHANGE\":1,\"JSON\":\"{}\"}]}}");
        FileCardManagementActivity national = start();
        RecyclerView cardList = national.findViewById(R.id.rv_file_type);
        // Also waits until daughterCardInfoList holds the unit name, since the form's
        // SELECTED_INFO_DW checked below must contain it.
        waitFor(() -> cardList.getAdapter().getItemCount() == 2 && daughterCardsRead(national));
        idle();
        tap(laidOut(cardList).getChildAt(0).findViewById(R.id.tv_start_check));
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        waitFor(() -> {
            ShadowActivity.IntentForResult next;
            // Drains the intents started for a result until the inspection form appears, skipping
            // any other activity started first. started[0] carries the match out of the lambda.
            while ((next = shadowOf(national).getNextStartedActivityForResult()) != null) {
                if (next.intent.getComponent() != null && Gjjck_Activity.class.getName().equals(next.intent.getComponent().getClassName())) {
                    started[0] = next;
                    return true;
                }
            }
            return false;
        });
        ShadowActivity.IntentForResult form = started[0];
        assertEquals(Gjjck_Activity.class.getName(), form.intent.getComponent().getClassName());
        // The form must be started for request code 2, with the card type, unit 7 and JDLX 1.
        assertEquals(2, form.requestCode);
        assertEquals("GGCS", form.intent.getStringExtra("JCKLX"));
        assertEquals("7", form.intent.getStringExtra("DWID"));
        assertEquals("1", form.intent.getStringExtra("JDLX"));
        assertTrue(form.intent.getStringExtra("SELECTED_INFO_DW").contains("\"NAME\":\"长沙宾馆\""));
    }

    @Test
    public void theNewCardSheetLeavesOutATypeTheUnitHasTwice() {
        server.reply("r1/mobile/bjddw/dwgl/findConpanyAllInfoById", "{\"CODE\":\"000\",\"DATA\":{\"ID\":\"7\",\"BJDDW\":\"长沙宾馆\","
                + "\"IMAGELIST\":[],\"LIST\":[{\"ID\":\"31\",\"TYPE\":\"GGCS\",\"USERID\":\"5\",\"JSON\":\"{}\"},"
                + "{\"ID\":\"32\",\"TYPE\":\"GGCS\",\"USERID\":\"5\",\"JSON\":\"{}\"}]}}");
        FileCardManagementActivity cards = start();
        RecyclerView list = cards.findViewById(R.id.rv_file_type);
        waitFor(() -> list.getAdapter().getItemCount() == 3); // two cards and the "new card" footer

        // After two cards, the footer is at position 2; scrolling to it makes it a child view
        // before the tap.
        list.scrollToPosition(2);
        tap(laidOut(list).findViewById(R.id.footer));
        idle();
        DialogFragment sheet = (DialogFragment) cards.getSupportFragmentManager().findFragmentByTag("add_check_type");
        java.util.List<?> offered = (java.util.List<?>) sheet.requireArguments().get("typeList");
        // The sheet must offer every entry of R.array.dwlx_ys_jd_coed but one. The unit's GGCS
        // type is left out once, even though the unit has two cards of that type.
        assertEquals(cards.getResources().getStringArray(R.array.dwlx_ys_jd_coed).length - 1, offered.size());
        assertFalse(offered.contains("公共场所卫生"));
    }

    /** The daughter card the unit's cards were read with has arrived (the check hands it on). */
    private static boolean daughterCardsRead(FileCardManagementActivity cards) {
        try {
            // Tied to the field name daughterCardInfoList; if the field is renamed, the lookup
            // throws and the test fails with an AssertionError.
            java.lang.reflect.Field field = FileCardManagementActivity.class.getDeclaredField("daughterCardInfoList");
            field.setAccessible(true);
            String[] read = (String[]) field.get(cards);
            // Null means the cards have not been read yet. Joining the array finds the unit name
            // in whichever element holds it.
            return read != null && String.join("", read).contains("长沙宾馆");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static FileCardManagementActivity start() {
        // Unit 7 and the dwxx JSON mirror what the unit search passes. GGCSID 12 is the ID the
        // daughter card request is expected to send.
        Intent intent = new Intent().putExtra("id", "7")
                .putExtra("dwxx", "{\"ID\":7,\"BJDDW\":\"长沙宾馆\",\"GGCSID\":\"12\"}");
        FileCardManagementActivity cards = Robolectric.buildActivity(FileCardManagementActivity.class, intent).setup().get();
        idle();
        return cards;
    }

    /** The card menu the activity keeps while it is shown. */
    private static PopupWindow shownMenu(FileCardManagementActivity cards) {
        try {
            java.lang.reflect.Field field = FileCardManagementActivity.class.getDeclaredField("popupWindow");
            field.setAccessible(true);
            return (PopupWindow) field.get(cards);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The first text shown in a card row (its profession). */
    private static String firstText(View row) {
        // Relies on the card row's layout, where the profession TextView is the first child three
        // levels down.
        return ((TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) ((android.view.ViewGroup) row).getChildAt(0)).getChildAt(0)).getChildAt(0)).getText().toString();
    }
}
