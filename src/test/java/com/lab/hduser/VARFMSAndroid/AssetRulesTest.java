/*
 * Drives screens under Robolectric through the Flow, HomeTest and AssetScreenTest helpers. It
 * scans asset ids or opens a listed asset, then reads header fields and tab pages by view id.
 * Other tests bind the documents adapter directly, fill and submit the checklist form and then
 * inspect the stored CheckListMapEntry rows. One runs the upload service on an answer the server
 * refuses, and one checks AppUtils' twelve-hour clock.
 */
package com.lab.hduser.VARFMSAndroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.documents.DocumentViewHolder;
import app.documents.DocumentsAdapter;

import com.lab.hduser.VARFMSAndroid.models.AssetAllDetailModel;
import com.lab.hduser.VARFMSAndroid.models.CheckListMapEntry;
import com.lab.hduser.VARFMSAndroid.models.DocumentsBean;
import com.lab.hduser.VARFMSAndroid.services.PublishCheckListOfflineDataService;
import com.lab.hduser.VARFMSAndroid.util.AppUtils;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The rules that the asset screen's jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class AssetRulesTest {

    /**
     * Reads a TextView inside a tab page rather than an activity; a view of another type under
     * that id throws ClassCastException.
     */
    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void missingValuesShowAsNoneAndCategoriesByName() {
        AdminHomeActivity home = HomeTest.syncedHome();
        HomeTest.scan(home, "AST-1002");
        // The scan's result arrives later, so the test waits until home has started an activity
        // before Flow.next takes it.
        Flow.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        FragmentActivity switchboard = Flow.next(home, FragmentActivity.class);
        assertEquals("None |", Flow.text(switchboard, R.id.manu));
        assertEquals("Electrical|", Flow.text(switchboard, R.id.cat));
        View general = AssetScreenTest.tab(switchboard, 0);
        assertEquals("None", text(general, R.id.generalManu));
        assertEquals("None", text(general, R.id.generalYr));
        assertEquals("Quarterly", text(general, R.id.generalFreq));

        // AST-1003 shows the rule is per field: frequency falls back to None, but an absent serial
        // number stays empty and criticality shows its number as text.
        HomeTest.scan(home, "AST-1003");
        Flow.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        FragmentActivity lift = Flow.next(home, FragmentActivity.class);
        assertEquals("Lift|", Flow.text(lift, R.id.cat));
        general = AssetScreenTest.tab(lift, 0);
        assertEquals("Lift", text(general, R.id.generalCat));
        assertEquals("None", text(general, R.id.generalFreq));
        assertEquals("", text(general, R.id.generalSerialNumber));
        assertEquals("2", text(general, R.id.generalCriticality));
    }

    @Test
    public void theListedAssetScreenNamesItsOwnCategoriesAndTheUnits() {
        // Opens the first asset of the list screen instead of scanning; its header and monitoring
        // rows must come from that record's own categories and units.
        QrFragmentActivity pump = AssetScreenTest.listed(0);
        assertEquals("Computers|", Flow.text(pump, R.id.cat));
        View points = AssetScreenTest.tab(pump, AssetScreenTest.MONITORING);
        assertEquals("Decible", AssetScreenTest.rowText(points, 0, R.id.txtUom));
        assertEquals("Miles", AssetScreenTest.rowText(points, 1, R.id.txtUom));
    }

    @Test
    public void documentIconsFollowTheFileType() {
        // One document per extension, in the order of the expected icons below; txt has no icon of
        // its own and must fall back to unknown.
        RealmList<DocumentsBean> documents = new RealmList<>();
        for (String file : new String[]{"a.pdf", "b.docx", "c.xlsx", "d.zip", "e.txt"}) {
            DocumentsBean document = new DocumentsBean();
            document.setDocument_attached("/media/documents/" + file);
            documents.add(document);
        }
        DocumentsAdapter adapter = new DocumentsAdapter(documents, RuntimeEnvironment.getApplication());
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        int[] icons = {R.drawable.pdf, R.drawable.doc, R.drawable.xls, R.drawable.zip, R.drawable.unknown};
        for (int i = 0; i < icons.length; i++) {
            // Uses a fresh holder for each row, so an icon left by an earlier bind can't make a
            // row pass.
            DocumentViewHolder row = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(row, i);
            // Compares decoded pixels with sameAs, because two drawables are never the same
            // object; the message names the file that failed.
            assertTrue(documents.get(i).getDocument_attached(), ((BitmapDrawable) row.iconImage.getDrawable()).getBitmap()
                    .sameAs(BitmapFactory.decodeResource(parent.getResources(), icons[i])));
        }
    }

    @Test
    public void anImageIsNotRequiredButEveryOtherAnswerIs() {
        // No image is chosen here, yet submitting still stores answers, which shows images are
        // optional.
        submitAnswers(AssetScreenTest.tab(AssetScreenTest.scanned("AST-1002"), AssetScreenTest.CHECKLIST));
        List<CheckListMapEntry> saved = Realm.getDefaultInstance().where(CheckListMapEntry.class).findAll();
        assertEquals(4, saved.size());
        assertEquals("NO", Realm.getDefaultInstance().where(CheckListMapEntry.class).equalTo("id", "206").findFirst().getValue());
    }

    /** Answers every required question of AST-1002's checklist and submits it. */
    private static void submitAnswers(View form) {
        // Answers go by position in the form: the first group takes its second button, the second
        // group its first, the first text box gets 415 and the second checkbox is ticked.
        List<RadioGroup> groups = AssetScreenTest.views(form, RadioGroup.class);
        ((RadioButton) groups.get(0).getChildAt(1)).setChecked(true);
        ((RadioButton) groups.get(1).getChildAt(0)).setChecked(true);
        AssetScreenTest.views(form, EditText.class).get(0).setText("415");
        AssetScreenTest.views(form, CheckBox.class).get(1).setChecked(true);
        submit(form);
    }

    /** Taps the checklist's SUBMIT and confirms it. */
    private static void submit(View form) {
        // Matches the button text exactly; with no SUBMIT button, get() throws
        // NoSuchElementException.
        AssetScreenTest.views(form, Button.class).stream()
                .filter(b -> b.getText().equals("SUBMIT")).findFirst().get().performClick();
        // Submitting asks for confirmation first, and the dialog's positive button confirms.
        AssetScreenTest.clickDialog(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void eachImageIsKeptUnderItsOwnField() {
        FragmentActivity screen = AssetScreenTest.scanned("AST-1002");
        View form = AssetScreenTest.tab(screen, AssetScreenTest.CHECKLIST);
        // Puts two different files in the first two image fields so that their stored values can
        // be told apart.
        AssetScreenTest.chooseImage(screen, form, 0, "ast-1001.png");
        AssetScreenTest.chooseImage(screen, form, 1, "ast-1002.png");
        submitAnswers(form);
        CheckListMapEntry gauge = Realm.getDefaultInstance().where(CheckListMapEntry.class).equalTo("id", "210").findFirst();
        CheckListMapEntry cabinet = Realm.getDefaultInstance().where(CheckListMapEntry.class).equalTo("id", "216").findFirst();
        // 210 and 216 differ only if each image is stored under its own id rather than one value
        // overwriting both.
        assertNotEquals(gauge.getValue(), cabinet.getValue());
    }

    @Test
    public void aChecklistWithoutFieldsIsSubmittedEmpty() {
        AdminHomeActivity home = HomeTest.syncedHome();
        AssetAllDetailModel record = Realm.getDefaultInstance().where(AssetAllDetailModel.class).equalTo("id", "AST-1002").findFirst();
        // Empties AST-1002's stored fields and goes offline, so the form has nothing to submit and
        // nothing can be sent.
        record.setField(new RealmList<>());
        Realm.getDefaultInstance().executeTransaction(realm -> realm.insertOrUpdate(record));
        Flow.setOnline(false);
        View form = AssetScreenTest.tab(AssetScreenTest.scanned(home, "AST-1002"), AssetScreenTest.CHECKLIST);
        submit(form);
        // Uses startsWith, since the success message may carry more text after the resource
        // string.
        assertTrue(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString()
                .startsWith(form.getContext().getString(R.string.Checklist_data_successfully_submitted)));
    }

    @Test
    public void answersTheServerRefusesAreKept() {
        // Logging in gives the service a token; the answer under 9999 is refused, so the error
        // path runs and must delete nothing.
        Flow.logIn();
        CheckListMapEntry unknownField = new CheckListMapEntry();
        unknownField.setId("9999");
        unknownField.setValue("YES");
        Realm.getDefaultInstance().executeTransaction(realm -> realm.insertOrUpdate(unknownField));
        // startCommand(0, 1) passes flags 0 and startId 1, the id the service's stopSelf call
        // uses.
        PublishCheckListOfflineDataService service = Robolectric.buildService(PublishCheckListOfflineDataService.class)
                .create().startCommand(0, 1).get();
        // Waiting for stopSelf means the request has finished, with either outcome, before the
        // store is checked.
        Flow.waitFor(() -> shadowOf(service).isStoppedBySelf());
        assertNotNull(Realm.getDefaultInstance().where(CheckListMapEntry.class).equalTo("id", "9999").findFirst());
    }

    @Test
    public void timesAreShownOnTheTwelveHourClock() {
        // 15:30 becomes 03:30 PM with a leading zero, 24:00 wraps to 12:00 AM, and text that isn't
        // a time gives an empty string.
        assertEquals("03:30 PM", AppUtils.convert24To12Hours("test", "15:30"));
        assertEquals("12:00 AM", AppUtils.convert24To12Hours("test", "24:00"));
        assertEquals("", AppUtils.convert24To12Hours("test", "soon"));
    }
}
