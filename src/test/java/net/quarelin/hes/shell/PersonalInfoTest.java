/*
 * Robolectric tests of two profile screens against the server rule. The first two open
 * M10_RYZHXX_GRXX through Main_Page's me tab, load the managed streets from TSUSER_GET and save
 * with USER_UPDATE. savedAreas taps submit, waits for the given save and its success dialog, then
 * returns the street GUIDs that were sent. The third starts M10_RYZHXX_RYKXX bare, waits for its
 * RYXX_GET load, fills the form, checks the RYXX_SB payload and waits for its worker threads to
 * end.
 */
package net.quarelin.hes.shell;

import static net.quarelin.hes.testing.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.mainpage.Main_Page;
import net.quarelin.hes.mainpage.mysettings.M10_RYZHXX_GRXX;
import net.quarelin.hes.mainpage.mysettings.M10_RYZHXX_RYKXX;
import net.quarelin.hes.testing.Session;
import net.quarelin.hes.testing.StandInServer;
import net.quarelin.hes.testing.Ui;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest {
    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void streetOfficerSavesTheProfileWithTheStreetsHeManages() throws Exception {
        // The reply holds one street, with its GUID and name, which the list is expected to show.
        server.reply("r1/mobile/TSUSER_GET", "{\"CODE\":\"000\",\"SUPERVISE_AREA_GUID\":\"43010101\",\"SUPERVISE_AREA_SNAME\":\"东街街道\"}");
        server.reply("mobile/USER_UPDATE", "{\"CODE\":\"000\",\"MSG\":\"\"}");
        M10_RYZHXX_GRXX profile = openProfile();
        Ui.waitUntil("the managed street", () -> Ui.findText(profile.findViewById(R.id.lstView), "东街街道") != null);
        ((EditText) profile.findViewById(R.id.id_xm)).setText("张监督员");

        assertEquals("43010101", savedAreas(profile, 0));
        JSONObject sent = new JSONObject(server.requests("mobile/USER_UPDATE").get(0).param("DATA"));
        assertEquals("张监督员", sent.getString("USERFULLNAME"));
        // A successful save also copies the typed name into the static Login.FullUserName.
        assertEquals("张监督员", Login.FullUserName);
    }

    @Test
    public void streetOfficerWithNoStreetsYetAddsOneAndCanClearThemAgain() throws Exception {
        // An empty GUID and name mean no streets are managed yet. No row appears, so the test
        // waits on the request instead of on a row.
        server.reply("r1/mobile/TSUSER_GET", "{\"CODE\":\"000\",\"SUPERVISE_AREA_GUID\":\"\",\"SUPERVISE_AREA_SNAME\":\"\"}");
        server.reply("mobile/USER_UPDATE", "{\"CODE\":\"000\",\"MSG\":\"\"}");
        M10_RYZHXX_GRXX profile = openProfile();
        Ui.waitUntil("the streets loaded", () -> !server.requests("r1/mobile/TSUSER_GET").isEmpty());
        tap(profile.findViewById(R.id.btn_new_xx));
        // receiveResult delivers the picker's answer as if the started activity had returned
        // RESULT_OK with address_code and address_detail.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("address_code", "43010102").putExtra("address_detail", "西街街道"));
        Ui.waitUntil("the picked street", () -> Ui.findText(profile.findViewById(R.id.lstView), "西街街道") != null);
        // The picked code becomes the GUID sent with the first save.
        assertEquals("43010102", savedAreas(profile, 0));

        tap(((View) Ui.findText(profile.findViewById(R.id.lstView), "西街街道").getParent()).findViewById(R.id.img_delete_medical));
        // Deleting asks for confirmation, and the row is removed only after the positive button is
        // pressed.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // Index 1 is the second save, made after the only street was removed, so it sends an empty
        // GUID.
        assertEquals("", savedAreas(profile, 1));
    }

    /**
     * Robolectric records started activities but does not launch them, so the profile is built
     * here from the intent that Main_Page started after its personal-info entry was tapped.
     */
    private M10_RYZHXX_GRXX openProfile() throws Exception {
        Main_Page page = Robolectric.buildActivity(Main_Page.class, Session.signIn(server)).setup().get();
        tap(page.findViewById(R.id.rb_mine));
        Ui.waitUntil("the me tab", () -> page.findViewById(R.id.tv_personal_info) != null && page.findViewById(R.id.tv_personal_info).isShown());
        tap(page.findViewById(R.id.tv_personal_info));
        return Robolectric.buildActivity(M10_RYZHXX_GRXX.class, Session.started(M10_RYZHXX_GRXX.class)).setup().get();
    }

    /** Saves the profile and returns the street GUIDs of save number [index]. */
    private String savedAreas(M10_RYZHXX_GRXX profile, int index) throws Exception {
        tap(profile.findViewById(R.id.btn_submit));
        // The wait passes once more than index saves exist, so index counts from zero: 0 waits for
        // the first save.
        Ui.waitUntil("the save", () -> server.requests("mobile/USER_UPDATE").size() > index);
        // The wait matches the dialog by its success message, so an earlier dialog, such as a
        // delete confirmation, does not satisfy it.
        Ui.waitUntil("the saved message", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && profile.getString(R.string.save_yes_success_login).equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        return new JSONObject(server.requests("mobile/USER_UPDATE").get(index).param("DATA")).getString("SUPERVISE_AREA_GUID");
    }

    @Test
    public void personnelRecordSavesTheOptionsPickedInItsGroups() throws Exception {
        // The screen is started without signing in, so the static Login fields it reads are set
        // directly.
        Login._R = RuntimeEnvironment.getApplication().getResources();
        Login.UserId = "U1";
        Login.UserOrgId = "ORG1";
        // The load replies "null", so there is no stored record and the form starts empty.
        server.reply("mobile/RYXX_GET", "null");
        server.reply("mobile/RYXX_SB", "{\"CODE\":\"000\"}");
        long workers = Ui.threadsIn(M10_RYZHXX_RYKXX.class);
        // 人员库信息, a workbench entry: opened by class name without extras
        M10_RYZHXX_RYKXX record = Robolectric.buildActivity(M10_RYZHXX_RYKXX.class, new Intent()).setup().get();
        // Typing begins only after the load request has gone out.
        Ui.waitUntil("the stored record", () -> !server.requests("mobile/RYXX_GET").isEmpty());
        ((EditText) record.findViewById(R.id.id_xm)).setText("张监督");
        ((EditText) record.findViewById(R.id.use_idcad)).setText("430101199001011231");
        ((EditText) record.findViewById(R.id.Use_lxdh)).setText("13800000001");
        tap(record.findViewById(R.id.use_glry));
        tap(record.findViewById(R.id.txt_zyzglx));
        // The options picked here are what the save sends as CSZYLBDM "04" and XWDM "02".
        tap(record.findViewById(R.id.zyzg_group_xw_02));
        tap(record.findViewById(R.id.btn_submit));

        Ui.waitUntil("the save", () -> !server.requests("mobile/RYXX_SB").isEmpty());
        JSONObject sent = new JSONObject(server.requests("mobile/RYXX_SB").get(0).param("DATA"));
        assertEquals("张监督", sent.getString("XM"));
        assertEquals("04", sent.getString("CSZYLBDM"));
        assertEquals("02", sent.getString("XWDM"));
        // the load's and the save's worker threads end after their requests
        Ui.waitForWorkersEnded(M10_RYZHXX_RYKXX.class, workers);
    }
}
