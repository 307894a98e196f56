/*
 * Exercises the unit page that is opened with a unit's JSON. The page loads the unit from
 * GetFirstdw and its cards from DWSBX_GET, lists each card with a status, and leads to the card
 * editor, the check screen and the add-card-type flow. The photo test follows the storefront image
 * through a gallery pick, an upload to the key the server names, a RESOURCES_SAVE record and a URL
 * fetch, after which the popup offers a view item. The private helper registers the replies that
 * every page load needs, and open waits for the single card row before a test touches the page.
 */
package net.quarelin.hes.files;

import static net.quarelin.hes.testing.Ui.tapRow;
import static net.quarelin.hes.testing.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.quarelin.hes.R;
import net.quarelin.hes.files.t00.m01_dkgl_Activity;
import net.quarelin.hes.inspection.jck.Gjjck_Activity;
import net.quarelin.hes.mainpage.Public_ControlToo.dialog.img_Dialog;
import net.quarelin.hes.testing.StandInServer;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** Job 2: the unit page the search opens: its cards, maintaining one, adding a card type, starting a check, the unit's photos. */
@RunWith(RobolectricTestRunner.class)
public class UnitPageTest {
    /**
     * DWSBX_GET returns this card JSON. The editor intent later carries it back unchanged as
     * Qb_Arr_Zkxx[0], which is why the whole string is compared.
     */
    static final String CARD = "{\"ID\":\"G1\",\"ID_GJ\":\"GJ1\",\"ISCHANGE\":\"1\",\"R_ID\":\"R1\",\"COMP_TYPE\":\"0101\",\"DWID\":\"DW7\"}";

    @Rule
    public StandInServer server = new StandInServer();

    /** The stand-in's unit DW7 with one public-place card (G1, exchanged with the national system). */
    private void unitWithOnePublicPlaceCard() throws Exception {
        // Built from UnitSearchTest.UNIT, so both tests share unit DW7 and its name, with CODE,
        // ISDELETED and the legal representative's details added.
        JSONObject unit = new JSONObject(UnitSearchTest.UNIT).put("CODE", "000").put("ISDELETED", "0")
                .put("FDDBR", "李四").put("ZJHM", "430101199001011234").put("LXDH", "0731-1234567");
        server.reply("r1/mobile/GetFirstdw", unit.toString());
        server.reply("mobile/DWSBX_GET", CARD);
        server.reply("mobile/IS_SSJ", "{\"CODE\":\"001\"}");
        server.reply("r1/mobile/bjddw/dkgl/verifyZK", "{\"RESULT\":\"true\"}");
        // RESOURCES_BY_TYPE answers CODE 001 here. In the photo test the menu offers only two
        // items before a photo is stored and three after.
        server.reply("mobile/RESOURCES_BY_TYPE", "{\"CODE\":\"001\"}");
    }

    /**
     * Starts the page the way the search does, then waits until the card adapter holds exactly one
     * row.
     */
    private M01_DKGL_Details open() {
        // as the unit search starts it: the row's unit JSON
        M01_DKGL_Details page = Files.start(M01_DKGL_Details.class, new Intent().putExtra("dwxx", "{\"ID\":\"DW7\",\"BJDDW\":\"长沙宾馆\"}"));
        ListView cards = page.findViewById(R.id.second_list_view);
        Files.waitFor("the unit's cards", () -> cards.getAdapter() != null && cards.getAdapter().getCount() == 1);
        return page;
    }

    /**
     * Covers the requests the page sends while loading and the card row's labels. It then checks
     * that the actions need a selected card, and checks the intents for editing, checking and
     * adding a card type.
     */
    @Test
    public void theUnitsCardsAreShownAndLeadToTheEditorAndTheCheck() throws Exception {
        Files.login("3");
        unitWithOnePublicPlaceCard();
        M01_DKGL_Details page = open();

        // GetFirstdw is asked for the ID from the dwxx extra. DWSBX_GET is asked with DATA holding
        // G1, the unit's GGCSID, and the type GGCS.
        assertEquals("DW7", server.requests("r1/mobile/GetFirstdw").get(0).param("ID"));
        JSONObject asked = new JSONObject(server.requests("mobile/DWSBX_GET").get(0).param("DATA"));
        assertEquals("G1", asked.getString("ID"));
        assertEquals("GGCS", asked.getString("DKLX"));
        assertEquals("长沙宾馆", Files.text(page.getWindow().getDecorView(), R.id.tv_dwmc));
        assertEquals("李四", Files.text(page.getWindow().getDecorView(), R.id.txt_fddbr));
        ListView cards = page.findViewById(R.id.second_list_view);
        Files.waitFor("the cards", () -> cards.getChildCount() > 0);
        View row = cards.getChildAt(0);
        assertEquals("公共场所卫生", Files.text(row, R.id.m01_dkgl_details_adapter_mc));
        assertEquals("国家验证通过", Files.text(row, R.id.m01_dkgl_details_adapter_zt));

        // nothing chosen yet
        tap(page.findViewById(R.id.btn_dk));
        // With no card selected, btn_dk only shows the ksjc_01 toast and starts nothing.
        assertEquals(page.getString(R.string.ksjc_01), ShadowToast.getTextOfLatestToast());

        // Ticking the row's xz control selects the card, and that same selection is used by both
        // btn_dk and btn_jd below.
        tap(row.findViewById(R.id.m01_dkgl_details_adapter_xz));
        tap(page.findViewById(R.id.btn_dk));
        // getNextStartedActivityForResult takes the intent off the queue, so the check intent read
        // next is the new one.
        Intent edit = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(m01_dkgl_Activity.class.getName(), edit.getComponent().getClassName());
        // An existing card opens the editor with Sourcetype 01, whereas an added type below uses
        // 02.
        assertEquals("0", edit.getStringExtra("TypeNumber"));
        assertEquals("01", edit.getStringExtra("Sourcetype"));
        assertEquals(CARD, edit.getStringArrayExtra("Qb_Arr_Zkxx")[0]);
        assertEquals("00", edit.getStringArrayExtra("Qb_Arr_Ssjre")[0]);

        tap(page.findViewById(R.id.btn_jd));
        Intent check = shadowOf(page).getNextStartedActivityForResult().intent;
        // The check screen gets ID_GJ and DWID from CARD, together with the type GGCS and JDLX 1.
        assertEquals(Gjjck_Activity.class.getName(), check.getComponent().getClassName());
        assertEquals("GGCS", check.getStringExtra("JCKLX"));
        assertEquals("GJ1", check.getStringExtra("ID_GJ"));
        assertEquals("DW7", check.getStringExtra("DWID"));
        assertEquals("1", check.getStringExtra("JDLX"));

        // the card types the unit has not got yet: the first is drinking water
        ListView addable = page.findViewById(R.id.second_list_view2);
        // Thirteen types remain to be added. Tapping the first opens the editor with TypeNumber 1,
        // Sourcetype 02 and the unit JSON carrying ID DW7.
        assertEquals(13, addable.getAdapter().getCount());
        assertEquals("生活饮用水卫生", addable.getAdapter().getItem(0));
        tapRow(addable, 0);
        Intent add = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("1", add.getStringExtra("TypeNumber"));
        assertEquals("02", add.getStringExtra("Sourcetype"));
        assertEquals("DW7", new JSONObject(add.getStringExtra("dwxx")).getString("ID"));
    }

    /**
     * Collects the titles of the most recent popup menu in menu order, so a test can compare the
     * whole list at once.
     */
    private static List<String> popupItems() {
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            items.add(menu.getItem(i).getTitle().toString());
        }
        return items;
    }

    /**
     * Calls the popup's click listener with the item whose title matches exactly, as a tap would.
     * An unknown title fails the test with an AssertionError instead of doing nothing.
     */
    private static void choose(String title) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (title.equals(menu.getItem(i).getTitle().toString())) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.getItem(i));
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /**
     * Picks a storefront photo from the gallery, then checks the uploaded bytes, the saved record
     * and the URL request. It ends by checking that the menu gains a 查看 item that opens
     * img_Dialog.
     */
    @Test
    public void aStorefrontPhotoFromTheGalleryIsStoredSavedAndShownBack() throws Exception {
        Files.login("3");
        unitWithOnePublicPlaceCard();
        // getPath names the key units/dw7-front.jpg and ossInfo names the bucket hes. The upload
        // is therefore expected at hes/units/dw7-front.jpg on the same local server that get
        // points to.
        server.reply("tyy/object/getPath", "{\"CODE\":\"000\",\"PATH\":\"units/dw7-front.jpg\"}");
        server.reply("tyy/object/ossInfo", "{\"CODE\":\"000\",\"ACCESSID\":\"id\",\"ACCESSKEY\":\"key\",\"BUCKET\":\"hes\"}");
        server.reply("mobile/RESOURCES_SAVE", "{\"CODE\":\"000\"}");
        server.reply("tyy/object/get", "{\"CODE\":\"000\",\"URL\":\"http://127.0.0.1:8765/hes/units/dw7-front.jpg\"}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        M01_DKGL_Details page = open();
        // The picked file sits in the app cache and holds known bytes, so the recorded upload body
        // can be matched exactly.
        File photo = new File(page.getCacheDir(), "front.jpg");
        java.nio.file.Files.write(photo.toPath(), "JPEG-BYTES".getBytes(StandardCharsets.UTF_8));

        tap(page.findViewById(R.id.img_mdxx));
        assertEquals(List.of("拍照", "相册"), popupItems());
        choose("相册");
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // receiveResult delivers the file's Uri to the page with RESULT_OK, as the gallery would.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // The test waits only for the get request and then expects the upload and the save to be
        // recorded already.
        Files.waitFor("the photo's record", () -> !server.requests("tyy/object/get").isEmpty());
        assertEquals("JPEG-BYTES", server.requests("hes/units/dw7-front.jpg").get(0).body);
        JSONObject saved = new JSONObject(server.requests("mobile/RESOURCES_SAVE").get(0).param("DATA"));
        // The key from getPath is saved as IMG_1 against BUS_ID DW7 with BUS_TYPE T_YW_DWXXINFO,
        // and get is asked for that same key.
        assertEquals("units/dw7-front.jpg", saved.getString("IMG_1"));
        assertEquals("DW7", saved.getString("BUS_ID"));
        assertEquals("T_YW_DWXXINFO", saved.getString("BUS_TYPE"));
        assertEquals("units/dw7-front.jpg", server.requests("tyy/object/get").get(0).param("KEY"));

        // once stored, the photo can be viewed
        Files.idle();
        tap(page.findViewById(R.id.img_mdxx));
        assertEquals(List.of("拍照", "相册", "查看"), popupItems());
        choose("查看");
        assertTrue(ShadowDialog.getLatestDialog() instanceof img_Dialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
