/*
 * Starts VoiceListenerActivity, which at once asks for speech recognition with the free-form
 * language model. The test then returns a cancelled result, which shows no toast. It then returns
 * an OK result with two candidates, and only the first appears, after "Spoken text ".
 */
package com.eldalix.android.geotagphotospro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;

import com.eldalix.android.geotagphotospro.activity.VoiceListenerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** Voice input: free-form recognition, its best result in a toast. */
@RunWith(WearTestRunner.class)
public class VoiceListenerActivityTest {

    @Test
    public void showsTheBestResultOfFreeFormRecognition() {
        VoiceListenerActivity activity = Robolectric.setupActivity(VoiceListenerActivity.class);
        // Robolectric records the launch for a result, so the test can read its intent and feed
        // results back under the same intent.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.getAction());
        assertEquals(RecognizerIntent.LANGUAGE_MODEL_FREE_FORM,
                request.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL));

        // A cancelled result with null data must not produce a toast.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertNull(ShadowToast.getLatestToast());

        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("mark the lake", "park the lake")));
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
        // Only the first entry of the results list is shown; the second candidate is ignored.
        assertEquals("Spoken text mark the lake", ShadowToast.getTextOfLatestToast());
    }
}
