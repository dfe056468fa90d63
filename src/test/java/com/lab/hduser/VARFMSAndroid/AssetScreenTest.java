/*
 * Robolectric tests that drive the asset screen as a user would: each test reaches an asset either
 * by scanning its number from a synced home screen (FragmentActivity) or by tapping a row of the
 * asset list (QrFragmentActivity), then selects a tab of its pager and checks what the page shows,
 * opens, downloads or sends. Static helpers select tabs by position, find page fragments by their
 * pager tag, tap rows, collect views of a type, answer dialogs and run the started publishing
 * service, while HomeTest and Flow supply login, scanning and main-thread idling. Results are
 * checked against the per-asset records that BackendServer holds and against the Realm store, so
 * such reads must follow a Flow.waitFor that lets network answers arrive.
 */
package com.lab.hduser.VARFMSAndroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lab.hduser.VARFMSAndroid.models.CheckListMapEntry;
import com.lab.hduser.VARFMSAndroid.services.PublishCheckListOfflineDataService;

import backend.BackendServer;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AssetScreenTest {

    /**
     * Tab positions in the asset pager, counted from 0 where the general tab sits; tab() selects
     * by these numbers, so they must follow the pager's tab order.
     */
    static final int SPAREPARTS = 1, DOCUMENTS = 2, MONITORING = 3, SELF_DIAGNOSIS = 4, SOLUTION_BANK = 5,
            CHECKLIST = 6, ADD_BREAKDOWN = 7, VIEW_BREAKDOWN = 8;

    /** The asset screen that scanning the number opens (FragmentActivity, ReportPagerAdapter). */
    static FragmentActivity scanned(String assetNumber) {
        // Uses a fresh home from HomeTest.syncedHome, whose offline records are already stored.
        return scanned(HomeTest.syncedHome(), assetNumber);
    }

    static FragmentActivity scanned(AdminHomeActivity home, String assetNumber) {
        HomeTest.scan(home, assetNumber);
        // The scan's answer may come over the network, so the main thread runs until the home has
        // started an activity; next() then asserts it is a FragmentActivity and builds it.
        Flow.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        return Flow.next(home, FragmentActivity.class);
    }

    /** The asset screen that the asset list opens for its row (QrFragmentActivity, MainPagerAdapter). */
    static QrFragmentActivity listed(int row) {
        // A fresh synced home whose "Assets" grid cell starts the asset list, which the second
        // overload then uses.
        AdminHomeActivity home = HomeTest.syncedHome();
        HomeTest.tapGrid(home, "Assets");
        return listed(Flow.next(home, AssetActivity.class), row);
    }

    static QrFragmentActivity listed(AssetActivity assets, int row) {
        android.widget.ListView list = assets.findViewById(R.id.asset_list);
        // The row index is passed as both position and id; getChildAt only finds rows that are
        // laid out, so the row must be on screen.
        list.performItemClick(list.getChildAt(row), row, row);
        return Flow.next(assets, QrFragmentActivity.class);
    }

    /** Selects the tab and hands back its page. */
    static View tab(AppCompatActivity screen, int position) {
        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(position).select();
        // Idling lets the pager create and attach the selected page's fragment; without it the tag
        // lookup below can find nothing.
        Flow.idle();
        // The tag follows the form FragmentPagerAdapter gives its pages, "android:switcher:<pager
        // id>:<position>", so it picks the page of the given tab.
        return screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position).getView();
    }

    /** Taps the list row on the tab and builds the activity it opens; hands back its details. */
    static String openRow(AppCompatActivity screen, int tab, int row, Class<? extends Activity> opens) {
        // Flow.tapRow sends a down and an up touch at the row's centre, so the row's own click
        // handling starts the details activity.
        Flow.tapRow(tab(screen, tab).findViewById(R.id.recycler_view1), row);
        // next() asserts the started activity's class and builds it; the whole details text comes
        // back for substring checks.
        return Flow.text(Flow.next(screen, opens), R.id.details);
    }

    static String rowText(View page, int row, int id) {
        RecyclerView list = page.findViewById(R.id.recycler_view1);
        // findViewHolderForAdapterPosition gives null for a row that is not bound, so the row must
        // be laid out; id names a TextView inside that row.
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first walk: a matching root comes before its children, and children follow their
     * index, so index 0 of the result is the first match in the form's child order.
     */
    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    static void clickDialog(int button) {
        // The first idle lets a dialog queued by the preceding tap appear; the second runs what
        // the button's click posts.
        Flow.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        Flow.idle();
    }

    /** Runs the service that the app started last, as Android does. */
    static void runStartedService() {
        // Robolectric records started services without running them, so the test takes the pending
        // intent itself.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("no service started", started);
        assertEquals(PublishCheckListOfflineDataService.class.getName(), started.getComponent().getClassName());
        // Builds the service with the very intent the app sent and calls onStartCommand with flags
        // 0 and start id 1, as the system would.
        Robolectric.buildService(PublishCheckListOfflineDataService.class, started).create().startCommand(0, 1);
    }

    static boolean hasEntry(String assetNumber, String list, String key, String value) {
        // The named array must exist in the asset's record, or the loop has nothing to iterate and
        // throws a NullPointerException.
        for (JsonElement entry : BackendServer.record(assetNumber).getAsJsonArray(list)) {
            JsonElement field = entry.getAsJsonObject().get(key);
            // Missing and JSON-null fields are skipped; getAsString turns a number such as 4.5
            // into "4.5", so numeric answers match their text.
            if (field != null && !field.isJsonNull() && value.equals(field.getAsString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void headerAndGeneralTabShowTheScannedAsset() {
        FragmentActivity screen = scanned("AST-1001");
        // The header shows manufacturer and category with a trailing "|", while the general tab
        // below shows the bare values.
        assertEquals("Chiller Pump", Flow.text(screen, R.id.name));
        assertEquals("Grundfos|", Flow.text(screen, R.id.manu));
        assertEquals("HVAC|", Flow.text(screen, R.id.cat));
        assertEquals("AST-1001", Flow.text(screen, R.id.serial));
        ImageView image = screen.findViewById(R.id.htab_header);
        // The header picture loads asynchronously, so the main thread runs until a drawable is
        // set.
        Flow.waitFor(() -> image.getDrawable() != null);

        View general = tab(screen, 0);
        assertEquals("Grundfos", ((TextView) general.findViewById(R.id.generalManu)).getText().toString());
        assertEquals("HVAC", ((TextView) general.findViewById(R.id.generalCat)).getText().toString());
        assertEquals("Bi-Weekly", ((TextView) general.findViewById(R.id.generalFreq)).getText().toString());
        assertEquals("Harbour Tower", ((TextView) general.findViewById(R.id.generalSite)).getText().toString());
        assertEquals("Basement Plant Room", ((TextView) general.findViewById(R.id.generalArea)).getText().toString());
    }

    @Test
    public void sparePartsOpenTheirDetails() {
        // Row 1 of AST-1002's spare parts; the details text lists "Label: value" lines, checked by
        // substring.
        String details = openRow(scanned("AST-1002"), SPAREPARTS, 1, SparepartsActivity.class);
        assertTrue(details, details.contains("Make: ABB\nModel No: OVR T2 40"));
        assertTrue(details, details.contains("Actual Stock: 1"));

        // The same tab on a list-opened screen, whose pages come from a different pager adapter,
        // is checked in both its row text and the details it opens.
        QrFragmentActivity listed = listed(0);
        assertEquals("SKF", rowText(tab(listed, SPAREPARTS), 0, R.id.txtMake));
        details = openRow(listed, SPAREPARTS, 0, SparepartsActivity.class);
        assertTrue(details, details.startsWith("Id: 601\nMake: SKF"));
    }

    /** With another asset's screen opened later, each list of the earlier screen opens its own entry. */
    @Test
    public void anEarlierAssetScreenKeepsItsOwnLists() {
        // One home serves both screens, so the earlier screen is still alive when the later one
        // opens.
        AdminHomeActivity home = HomeTest.syncedHome();
        FragmentActivity scanned = scanned(home, "AST-1001");
        assertOwnEntries(scanned, scanned(home, "AST-1002"));
        HomeTest.tapGrid(home, "Assets");
        AssetActivity assets = Flow.next(home, AssetActivity.class);
        // Rows 0 and 1 of the same asset list give an earlier and a later listed screen.
        assertOwnEntries(listed(assets, 0), listed(assets, 1));
    }

    /** The second rows of AST-1001's lists, on the earlier screen, while the later one shows AST-1002. */
    private static void assertOwnEntries(AppCompatActivity earlier, AppCompatActivity later) {
        // The three arrays and the list are matched by index: each tab, the activity its rows
        // open, and the id of row 1 in AST-1001's list; they must keep the same length and order.
        int[] tabs = {SPAREPARTS, SELF_DIAGNOSIS, SOLUTION_BANK, VIEW_BREAKDOWN};
        List<Class<? extends Activity>> opens = List.of(SparepartsActivity.class, CyraLorActivity.class,
                GalnoDorActivity.class, ViewBreakdownActivity.class);
        String[] ids = {"602", "902", "402", "302"};
        for (int i = 0; i < tabs.length; i++) {
            // Both screens build the tab's page before the earlier one is tapped, so an entry
            // taken from the later asset would fail the id check.
            tab(earlier, tabs[i]);
            tab(later, tabs[i]);
            String details = openRow(earlier, tabs[i], 1, opens.get(i));
            assertTrue(details, details.startsWith("Id: " + ids[i] + "\n"));
        }
        tab(earlier, DOCUMENTS);
        tab(later, DOCUMENTS);
        Flow.tapRow(tab(earlier, DOCUMENTS).findViewById(R.id.recycler_view1), 1);
        // Only the scanned screen asks before downloading, so only it needs the dialog answered;
        // the listed screen downloads at once.
        if (earlier instanceof FragmentActivity) {
            clickDialog(DialogInterface.BUTTON_POSITIVE);
        }
        assertEquals(Uri.parse("https://files.example/media/documents/seal-replacement.docx"),
                lastDownload((DownloadManager) earlier.getSystemService(Context.DOWNLOAD_SERVICE)));
    }

    /** What the last request handed to Android's DownloadManager fetches; its ids count from 0. */
    static Uri lastDownload(DownloadManager downloads) {
        // Request ids count from 0, so the last request sits at the count minus 1; the outer
        // shadowOf reads that request's Uri.
        return shadowOf(shadowOf(downloads).getRequest(shadowOf(downloads).getRequestCount() - 1)).getUri();
    }

    @Test
    public void documentsAreDownloadedAfterAskingOrAtOnce() {
        FragmentActivity screen = scanned("AST-1001");
        DownloadManager downloads = (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);
        Flow.tapRow(tab(screen, DOCUMENTS).findViewById(R.id.recycler_view1), 0);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog names the document; nothing has been enqueued yet, as the zero count shows.
        assertEquals("Do you want to download the document chiller-pump-manual.pdf", shadowOf(ask).getMessage());
        assertEquals(0, shadowOf(downloads).getRequestCount());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // Confirming enqueues the download of the document named in the question.
        assertEquals(Uri.parse("https://files.example/media/documents/chiller-pump-manual.pdf"), lastDownload(downloads));

        QrFragmentActivity listed = listed(1);
        DownloadManager listedDownloads = (DownloadManager) listed.getSystemService(Context.DOWNLOAD_SERVICE);
        // The count is read first because this DownloadManager may already hold requests; the tap
        // must add exactly one without any dialog.
        int before = shadowOf(listedDownloads).getRequestCount();
        Flow.tapRow(tab(listed, DOCUMENTS).findViewById(R.id.recycler_view1), 1);
        assertEquals(before + 1, shadowOf(listedDownloads).getRequestCount());
        assertEquals(Uri.parse("https://files.example/media/documents/thermal-scan-2024.docx"), lastDownload(listedDownloads));
    }

    @Test
    public void aMonitoringRemarkIsSentAndAnEmptyOneRefused() {
        FragmentActivity screen = scanned("AST-1001");
        RecyclerView points = tab(screen, MONITORING).findViewById(R.id.recycler_view1);
        // Row 1's comment button opens a dialog carrying that point's name and id.
        points.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.showMonitorCommentDialog).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Motor Temperature", ((TextView) dialog.findViewById(R.id.paramOne)).getText().toString());
        assertEquals("502", ((TextView) dialog.findViewById(R.id.paramId)).getText().toString());

        // An empty remark is refused with a toast, and the dialog stays open.
        dialog.findViewById(R.id.submitRemarks).performClick();
        assertEquals(screen.getString(R.string.emptyRemarksMsg), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.remarksText)).setText("Bearing runs warm, 58 C");
        dialog.findViewById(R.id.submitRemarks).performClick();
        // With text, the dialog closes only once the send is done, so waitFor runs the main thread
        // until then; the remark then appears in the record's mpHistory.
        Flow.waitFor(() -> !dialog.isShowing());
        assertEquals(screen.getString(R.string.remarksSubmittedMsg), ShadowToast.getTextOfLatestToast());
        assertTrue(hasEntry("AST-1001", "mpHistory", "remarks", "Bearing runs warm, 58 C"));
    }

    @Test
    public void selfDiagnosisEntriesOpenTheirDetails() {
        // Row 0 of the scanned screen shows the type as a label text.
        String details = openRow(scanned("AST-1001"), SELF_DIAGNOSIS, 0, CyraLorActivity.class);
        assertTrue(details, details.contains("Self Diagnosis Type: To check the wire fault"));
        assertTrue(details, details.contains("Question: Is water dripping from the pump seal?"));

        // Row 1 of the listed screen shows the type as a number, so both renderings of the field
        // are covered.
        details = openRow(listed(0), SELF_DIAGNOSIS, 1, CyraLorActivity.class);
        assertTrue(details, details.contains("Self Diagnosis Type: 2\n"));
        assertTrue(details, details.contains("Status: Closed\nAsset: 101"));
    }

    @Test
    public void solutionBankEntriesOpenTheirDetails() {
        // The scanned screen shows the solution and its type label; row 1 of the listed screen
        // shows the type as a number.
        String details = openRow(scanned("AST-1001"), SOLUTION_BANK, 0, GalnoDorActivity.class);
        assertTrue(details, details.contains("Solution: Replace the mechanical seal and flush the housing"));
        assertTrue(details, details.contains("Solution Type: To check the wire fault"));

        details = openRow(listed(0), SOLUTION_BANK, 1, GalnoDorActivity.class);
        assertTrue(details, details.contains("Solution Type: 2\nRoot Cause: Shaft misalignment"));
    }

    @Test
    public void theChecklistWantsEveryRequiredAnswerThenSavesAndPublishesIt() throws Exception {
        FragmentActivity screen = scanned("AST-1001");
        // The form's fields are built at run time, so they are found by type in child order and
        // the submit button by its text.
        View form = tab(screen, CHECKLIST);
        List<RadioGroup> groups = views(form, RadioGroup.class);
        Button submit = views(form, Button.class).stream().filter(b -> b.getText().equals("SUBMIT")).findFirst().get();

        ((RadioButton) groups.get(0).getChildAt(0)).setChecked(true);
        // With only the first group answered, submitting and confirming shows the toast asking for
        // every required item.
        submit.performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(screen.getString(R.string.Please_select_all_the_checklist_items), ShadowToast.getTextOfLatestToast());

        // The first EditText in child order is the number field.
        views(form, EditText.class).get(0).setText("4.5");
        RadioButton noisy = (RadioButton) groups.get(1).getChildAt(1);
        // Its id is the one of the number field that the form places before it.
        noisy.setId(202);
        noisy.setChecked(true);
        List<CheckBox> boxes = views(form, CheckBox.class);
        // The first and third boxes are checked; their labels are stored joined by ", " under id
        // 204, as asserted below.
        boxes.get(0).setChecked(true);
        boxes.get(2).setChecked(true);
        // Field 0 is the first "Select Image" button; chooseImage runs the cropper round trip.
        chooseImage(screen, form, 0, "ast-1001.png");

        submit.performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString()
                .startsWith(screen.getString(R.string.Checklist_data_successfully_submitted)));
        // One stored entry per answered field: two radio groups, the number field, the checkboxes
        // and the image.
        assertEquals(5, Realm.getDefaultInstance().where(CheckListMapEntry.class).findAll().size());
        assertEquals("Filter, Bearing", Realm.getDefaultInstance().where(CheckListMapEntry.class)
                .equalTo("id", "204").findFirst().getValue());

        // Saving starts the publishing service; running it sends the stored answers and empties
        // the Realm table, which waitFor polls for.
        runStartedService();
        Flow.waitFor(() -> Realm.getDefaultInstance().where(CheckListMapEntry.class).findFirst() == null);
        assertTrue(hasEntry("AST-1001", "checkListdata", "response", "4.5"));
        assertTrue(hasEntry("AST-1001", "checkListdata", "response", "Noisy"));
        assertTrue(hasEntry("AST-1001", "checkListdata", "response", "YES"));
        JsonObject image = null;
        // The image answer is the entry whose FieldInfo is 205; its respose_image value must be a
        // non-empty string.
        for (JsonElement entry : BackendServer.record("AST-1001").getAsJsonArray("checkListdata")) {
            if (entry.getAsJsonObject().get("FieldInfo").getAsInt() == 205) {
                image = entry.getAsJsonObject();
            }
        }
        assertFalse(image.get("respose_image").getAsString().isEmpty());

        // The next checklist, without an image, sends none.
        ((RadioButton) groups.get(0).getChildAt(0)).setChecked(true);
        views(form, EditText.class).get(0).setText("4.6");
        ((RadioButton) groups.get(1).getChildAt(0)).setChecked(true);
        boxes.get(1).setChecked(true);
        submit.performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(4, Realm.getDefaultInstance().where(CheckListMapEntry.class).findAll().size());
        assertNull(Realm.getDefaultInstance().where(CheckListMapEntry.class).equalTo("id", "205").findFirst());
    }

    /** An image field's button: the cropper asks the device for a picture, which the test hands it. */
    static void chooseImage(FragmentActivity screen, View form, int field, String picture) {
        // skip(field) picks the field-th "Select Image" button in child order.
        views(form, Button.class).stream().filter(b -> b.getText().equals("Select Image")).skip(field).findFirst().get().performClick();
        Intent cropRequest = shadowOf(screen).getNextStartedActivity();
        // The tap starts the cropper; building it from that intent makes it ask the device for a
        // picture with ACTION_GET_CONTENT.
        Activity cropper = Robolectric.buildActivity(
                com.theartofdev.edmodo.cropper.CropImageActivity.class, cropRequest).setup().get();
        Intent pick = shadowOf(cropper).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The picture file is read from the directory that the backend.data system property names,
        // under media/products.
        File image = new File(System.getProperty("backend.data"), "media/products/" + picture);
        // The file is handed to the cropper as the picked content, and the cropper's result code
        // and intent are handed back to the screen under its original request.
        shadowOf(cropper).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        shadowOf(screen).receiveResult(cropRequest, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        Flow.idle();
        // After idling, the form shows a file name starting with "cropped_".
        assertTrue(views(form, TextView.class).stream().anyMatch(t -> t.getText().toString().startsWith("cropped_")));
    }

    @Test
    public void onReconnectStoredAnswersArePublished() {
        FragmentActivity screen = scanned("AST-1002");
        // The answer is stored while offline; going online sends the connectivity broadcast, after
        // which the publishing service must have been started.
        Flow.setOnline(false);
        CheckListMapEntry answer = new CheckListMapEntry();
        answer.setId("207");
        answer.setValue("415");
        Realm.getDefaultInstance().executeTransaction(realm -> realm.insertOrUpdate(answer));
        Flow.setOnline(true);
        runStartedService();
        // Running the service must empty the table and put the value in AST-1002's checklist data.
        Flow.waitFor(() -> Realm.getDefaultInstance().where(CheckListMapEntry.class).findFirst() == null);
        assertTrue(hasEntry("AST-1002", "checkListdata", "response", "415"));
    }

    @Test
    public void aBreakdownEntryIsSentWithThePickedDatesAndTimes() {
        FragmentActivity screen = scanned("AST-1003");
        View form = tab(screen, ADD_BREAKDOWN);
        // DatePicker months count from 0, so the month passed as 2 shows as 3, and day and month
        // are written without leading zeros.
        pickDate(form, R.id.historyStartdate, 2024, 2, 5);
        pickTime(form, R.id.historyStarttime, 9, 5);
        pickDate(form, R.id.historyEnddate, 2024, 2, 6);
        pickTime(form, R.id.historyEndtime, 14, 30);
        assertEquals("2024-3-5", ((EditText) form.findViewById(R.id.historyStartdate)).getText().toString());
        assertEquals("09:05 AM", ((EditText) form.findViewById(R.id.historyStarttime)).getText().toString());
        // Times show on a 12-hour clock with AM or PM, so hour 14, minute 30 becomes 02:30 PM and
        // 9:05 becomes 09:05 AM.
        assertEquals("02:30 PM", ((EditText) form.findViewById(R.id.historyEndtime)).getText().toString());
        ((EditText) form.findViewById(R.id.historyAction)).setText("Reset the door operator");
        ((EditText) form.findViewById(R.id.historyRemarks)).setText("Door closes smoothly again");
        ((EditText) form.findViewById(R.id.historyAttend)).setText("R. Menon");
        form.findViewById(R.id.buttonSubmit).performClick();

        // Success shows a toast, and the form clears its remarks field once sent.
        Flow.waitFor(() -> "Submitted Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((EditText) form.findViewById(R.id.historyRemarks)).getText().toString());
        JsonObject sent = null;
        // The sent entry is found by its remarks; it must carry the asset's id (103 for AST-1003),
        // the picked end date and the attending name.
        for (JsonElement entry : BackendServer.record("AST-1003").getAsJsonArray("breakdownHistory")) {
            if ("Door closes smoothly again".equals(entry.getAsJsonObject().get("remarks").getAsString())) {
                sent = entry.getAsJsonObject();
            }
        }
        assertEquals(103, sent.get("AssetInfo").getAsInt());
        assertEquals("2024-3-6", sent.get("enddate").getAsString());
        assertEquals("R. Menon", sent.get("attendedBy").getAsString());
    }

    @Test
    public void aBreakdownEntrySentJustBeforeLeavingStillSaysItWasSaved() {
        FragmentActivity screen = scanned("AST-1003");
        View form = tab(screen, ADD_BREAKDOWN);
        ((EditText) form.findViewById(R.id.historyRemarks)).setText("Sent on the way out");
        form.findViewById(R.id.buttonSubmit).performClick();
        // The screen is destroyed right after the tap, before the answer arrives; the toast must
        // still show and the entry must reach the record.
        Flow.destroy(screen);
        Flow.waitFor(() -> "Submitted Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(hasEntry("AST-1003", "breakdownHistory", "remarks", "Sent on the way out"));
    }

    private static void pickDate(View form, int field, int year, int month, int day) {
        form.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Setting the date and pressing the positive button runs the dialog's date-set listener as
        // a user's choice would; the idle lets the field update.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Flow.idle();
    }

    private static void pickTime(View form, int field, int hour, int minute) {
        form.findViewById(field).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // As in pickDate: the new time goes through the dialog's own positive button, so the
        // form's time listener writes the field.
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Flow.idle();
    }

    @Test
    public void breakdownHistoryEntriesOpenTheirDetails() {
        // Row 1's details carry start date and time and end with the remarks line.
        String details = openRow(scanned("AST-1001"), VIEW_BREAKDOWN, 1, ViewBreakdownActivity.class);
        assertTrue(details, details.contains("Start Date: 2024-7-18\nStart Time: 02:15 PM"));
        assertTrue(details, details.endsWith("Remarks: Vibration within limits"));

        QrFragmentActivity listed = listed(0);
        // The listed screen's row 0 shows its start date in the list before its details are
        // opened.
        assertEquals("2024-3-5", rowText(tab(listed, VIEW_BREAKDOWN), 0, R.id.txtStartDate));
        details = openRow(listed, VIEW_BREAKDOWN, 0, ViewBreakdownActivity.class);
        assertTrue(details, details.contains("Remarks: Pump back in service"));
    }
}
