/*
 * Opens the system speech recognizer in free-form mode as soon as it is created, then logs the
 * first recognized phrase and shows it in a toast.
 */
package com.eldalix.android.geotagphotospro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.widget.Toast;

import java.util.List;

public class VoiceListenerActivity extends Activity {

    private static final String TAG = "VoiceListenerActivity";
    /**
     * Tags the recognizer request; results carrying any other code are ignored.
     */
    private static final int SPEECH_REQUEST_CODE = 999;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        displaySpeechRecognizer();
    }

    private void displaySpeechRecognizer() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        startActivityForResult(intent, SPEECH_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled or failed recognition goes straight to the superclass call and shows
        // nothing.
        if (requestCode == SPEECH_REQUEST_CODE && resultCode == RESULT_OK) {
            List<String> results = data.getStringArrayListExtra(
                    RecognizerIntent.EXTRA_RESULTS);
            // The recognizer lists candidate phrases best first, so index 0 is the most likely
            // one.
            String spokenText = results.get(0);
            Log.d(TAG,"Spoken text: "+spokenText);
            Toast.makeText(this, "Spoken text " + spokenText, Toast.LENGTH_LONG).show();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


}
