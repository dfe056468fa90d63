/*
 * Robolectric tests of the home screen after login: the offline sync into Realm, QR scanning
 * online and offline, the asset list, the drawer, publishing stored checklist answers, logout and
 * the about dialog. syncedHome logs in through Flow and runs the main thread until two asset
 * records are stored; tapGrid, scan and storedIds are also used by AssetScreenTest to reach asset
 * screens. A scan hands the scanner's result back to the home through receiveResult, and each test
 * then reads which activity the home started, which toast or notice it showed, or what Realm
 * holds.
 */
package com.lab.hduser.VARFMSAndroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.google.zxing.client.android.Intents;
import com.lab.hduser.VARFMSAndroid.models.AssetAllDetailModel;
import com.lab.hduser.VARFMSAndroid.models.CheckListMapEntry;
import com.lab.hduser.VARFMSAndroid.models.OfflineAssetDataIds;

import io.realm.Realm;
import io.realm.RealmList;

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
public class HomeTest {

    /**
     * Ids of every stored AssetAllDetailModel in query order; tests compare it with ordered lists.
     */
    static List<String> storedIds() {
        List<String> ids = new ArrayList<>();
        for (AssetAllDetailModel record : Realm.getDefaultInstance().where(AssetAllDetailModel.class).findAll()) {
            ids.add(record.getId());
        }
        return ids;
    }

    /** Logs in and waits for the offline sync that the home screen starts once it is online. */
    static AdminHomeActivity syncedHome() {
        AdminHomeActivity home = Flow.logIn();
        // Two stored records mark the sync as done; any other count makes Flow.waitFor fail after
        // 20 seconds.
        Flow.waitFor(() -> storedIds().size() == 2);
        return home;
    }

    /** Taps the home grid's cell with that label. */
    static void tapGrid(AdminHomeActivity home, String label) {
        GridView grid = home.findViewById(R.id.gridView1);
        for (int i = 0; i < grid.getCount(); i++) {
            // Cells are matched by the adapter's item, compared with the label; getChildAt assumes
            // the cell is laid out, and no match fails the test.
            if (label.equals(grid.getItemAtPosition(i))) {
                grid.performItemClick(grid.getChildAt(i), i, i);
                return;
            }
        }
        throw new AssertionError("no cell " + label);
    }

    /** Scans through the grid's "QR Scan": the scanner hands back the given text. */
    static void scan(AdminHomeActivity home, String text) {
        tapGrid(home, "QR Scan");
        Intent scanner = shadowOf(home).getNextStartedActivity();
        // The "QR Scan" cell must start the portrait capture screen.
        assertEquals(CaptureActivityPortrait.class.getName(), scanner.getComponent().getClassName());
        // What other screens started before, such as a permission request, is not the scan's answer.
        while (shadowOf(home).getNextStartedActivity() != null) {
        }
        // The text travels under the zxing scan-result extra, as the scanner returns it.
        shadowOf(home).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, text));
    }

    @Test
    public void offlineSyncStoresTheOfflineRecords() {
        syncedHome();
        // The synced ids in order, and one OfflineAssetDataIds entry for each.
        assertEquals(List.of("AST-1001", "AST-1002"), storedIds());
        assertEquals(2, Realm.getDefaultInstance().where(OfflineAssetDataIds.class).findAll().size());
    }

    @Test
    public void scanOnlineOpensTheAssetAndForgetsItAtTheNextStart() {
        AdminHomeActivity home = syncedHome();
        // Online, the scanned number is looked up and its record stored beside the synced ones.
        scan(home, "AST-1003");
        Flow.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(FragmentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("AST-1003", opened.getStringExtra("assetNumber"));
        assertTrue(storedIds().contains("AST-1003"));

        // Restarting the home drops the looked-up record, leaving the two synced ones.
        Flow.restart(home);
        assertEquals(List.of("AST-1001", "AST-1002"), storedIds());
    }

    @Test
    public void scanOnlineOfAnUnknownNumberSaysSo() {
        AdminHomeActivity home = syncedHome();
        scan(home, "AST-9999");
        // An unknown number shows the toast and starts no activity.
        Flow.waitFor(() -> "Asset Info not available".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void scanOfflineOpensOnlyAStoredAsset() {
        AdminHomeActivity home = syncedHome();
        // A record with an empty asset list is stored so the offline lookup has to pass over it.
        AssetAllDetailModel noAsset = new AssetAllDetailModel();
        noAsset.setAsset(new RealmList<>());
        Realm.getDefaultInstance().executeTransaction(realm -> realm.insertOrUpdate(noAsset));
        Flow.setOnline(false);
        // The lowercase number still finds AST-1002, so the offline lookup ignores case.
        scan(home, "ast-1002");
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals("AST-1002", opened.getStringExtra("assetNumber"));

        // An unstored number starts nothing and shows the notice asking to turn the internet on.
        scan(home, "AST-1003");
        assertNull(shadowOf(home).getNextStartedActivity());
        Flow.assertNotice(home);
    }

    @Test
    public void closingHomeWhileALookupIsUnderwayDropsTheAnswer() {
        AdminHomeActivity home = syncedHome();
        scan(home, "AST-1003");
        // The home is destroyed before the answer arrives; the main thread then runs for 1.5
        // seconds.
        Flow.destroy(home);
        long until = System.currentTimeMillis() + 1500;
        Flow.waitFor(() -> System.currentTimeMillis() > until);
        // The answer must not be stored and the latest dialog must not be showing.
        assertFalse(storedIds().contains("AST-1003"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anAssetScreenWithoutAStoredRecordSaysSoAndCloses() {
        Context app = RuntimeEnvironment.getApplication();
        // create() alone runs onCreate, where a missing record shows the toast and finishes the
        // screen.
        FragmentActivity scanned = Robolectric.buildActivity(FragmentActivity.class,
                new Intent(app, FragmentActivity.class).putExtra("assetNumber", "AST-9999")).create().get();
        assertTrue(scanned.isFinishing());
        assertEquals("Asset Info not available", ShadowToast.getTextOfLatestToast());
        // A QrFragmentActivity started with no extras also finishes at once.
        assertTrue(Robolectric.buildActivity(QrFragmentActivity.class).create().get().isFinishing());
    }

    @Test
    public void assetListOpensTheTappedRecord() {
        AdminHomeActivity home = syncedHome();
        tapGrid(home, "Assets");
        AssetActivity assets = Flow.next(home, AssetActivity.class);
        ListView list = assets.findViewById(R.id.asset_list);
        // Rows read "number - name"; tapping row 1 opens a screen whose header shows that asset's
        // name.
        assertEquals("AST-1002 - Main Switchboard", list.getItemAtPosition(1));
        list.performItemClick(list.getChildAt(1), 1, 1);
        QrFragmentActivity record = Flow.next(assets, QrFragmentActivity.class);
        assertEquals("Main Switchboard", Flow.text(record, R.id.name));
    }

    @Test
    public void theDrawerOpensTheScannerAndTheAssetList() {
        AdminHomeActivity home = Flow.logIn();
        // The camera item starts the scanner, and the gallery item starts the asset list, which
        // next() asserts.
        Flow.drawer(home, R.id.nav_camera);
        assertEquals(CaptureActivityPortrait.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        Flow.drawer(home, R.id.nav_gallery);
        Flow.next(home, AssetActivity.class);
    }

    @Test
    public void storedChecklistAnswersArePublishedAndRemoved() {
        CheckListMapEntry answer = new CheckListMapEntry();
        answer.setId("202");
        answer.setValue("3.8");
        // The answer is stored before login; the login starts the publishing service that
        // runStartedService asserts and runs.
        Realm.getDefaultInstance().executeTransaction(realm -> realm.insertOrUpdate(answer));
        Flow.logIn();
        AssetScreenTest.runStartedService();
        Flow.waitFor(() -> Realm.getDefaultInstance().where(CheckListMapEntry.class).findFirst() == null);
        assertTrue(AssetScreenTest.hasEntry("AST-1001", "checkListdata", "response", "3.8"));
    }

    @Test
    public void logoutClearsTheSessionAndTheStore() {
        AdminHomeActivity home = syncedHome();
        // Logout empties the asset store, clears the login flag, starts the login screen and
        // finishes the home.
        Flow.drawer(home, R.id.nav_logout);
        assertTrue(storedIds().isEmpty());
        assertFalse(new com.lab.hduser.VARFMSAndroid.util.LoginPrefs().isLoggedIn());
        Flow.next(home, LoginActivity.class);
        assertTrue(home.isFinishing());
    }

    @Test
    public void aboutShowsTheAppAndItsVersion() {
        AdminHomeActivity home = Flow.logIn();
        Flow.drawer(home, R.id.nav_about);
        // The about dialog belongs to the fragment tagged "about dialog"; its message shows the
        // version line.
        android.support.v7.app.AlertDialog about = (android.support.v7.app.AlertDialog)
                ((AboutDialogFragment) home.getSupportFragmentManager().findFragmentByTag("about dialog")).getDialog();
        assertTrue(about.isShowing());
        assertEquals("Version 1.0", ((android.widget.TextView) about.findViewById(android.R.id.message)).getText().toString());
    }
}
