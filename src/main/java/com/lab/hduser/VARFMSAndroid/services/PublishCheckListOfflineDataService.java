/*
 * Each start copies the stored checklist answers into one map and posts it, with the saved login
 * token, through the app's shared Volley queue. On success it deletes exactly the id and value
 * pairs it sent. Both outcomes end with stopSelf for that start. The Realm instance opened on the
 * first start is closed in onDestroy.
 */
package com.lab.hduser.VARFMSAndroid.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.lab.hduser.VARFMSAndroid.App;
import com.lab.hduser.VARFMSAndroid.models.CheckListMapEntry;
import com.lab.hduser.VARFMSAndroid.util.LoginPrefs;

import io.realm.Realm;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the checklist answers kept in the local store, as form fields {field id: answer}, deletes
 * the ones the server took and stops itself. Answers stay stored when the send fails.
 */
public class PublishCheckListOfflineDataService extends Service {

    private static final String TAG = PublishCheckListOfflineDataService.class.getSimpleName();
    private Realm realm;

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // Opened once and reused by later starts of the same instance, since deleteSent needs it
        // after the response arrives.
        if (realm == null) {
            realm = Realm.getDefaultInstance();
        }
        final Map<String, String> answers = new HashMap<>();
        for (CheckListMapEntry entry : realm.where(CheckListMapEntry.class).findAll()) {
            // Keys are entry ids, so entries sharing an id would collapse to the last one read.
            answers.put(entry.getId(), entry.getValue());
        }
        if (answers.isEmpty()) {
            // stopSelf(startId) ends the service only if no newer start has arrived since.
            stopSelf(startId);
            return START_NOT_STICKY;
        }

        final String token = new LoginPrefs().getToken();
        StringRequest request = new StringRequest(Request.Method.POST,
                "https://assets-api.example/assets/create-checklist-data-api/",
                response -> {
                    deleteSent(answers);
                    stopSelf(startId);
                },
                error -> {
                    Log.d(TAG, "onErrorResponse: == " + error);
                    stopSelf(startId);
                }) {

            @Override
            protected Map<String, String> getParams() {
                // This is the same map later passed to deleteSent, so the deleted pairs are
                // exactly the posted form fields.
                return answers;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "JWT " + token);
                return headers;
            }
        };
        App.getInstance().getRequestQueue().add(request);
        // Not sticky: if the process dies the service is not restarted, and unsent answers wait in
        // the store for the next start.
        return START_NOT_STICKY;
    }

    /**
     * An answer changed since it was sent is kept, to go with the next send.
     */
    private void deleteSent(final Map<String, String> sent) {
        realm.executeTransaction(store -> {
            for (Map.Entry<String, String> answer : sent.entrySet()) {
                // Example: the send carries {206: NO}. If 206 became YES before the reply, id 206
                // with value NO matches nothing, and YES stays.
                store.where(CheckListMapEntry.class)
                        .equalTo("id", answer.getKey())
                        .equalTo("value", answer.getValue())
                        .findAll()
                        .deleteAllFromRealm();
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (realm != null) {
            realm.close();
        }
    }
}
