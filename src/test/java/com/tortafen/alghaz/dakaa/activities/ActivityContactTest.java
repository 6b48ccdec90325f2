/*
 * Drives the contact form screen under Robolectric. Each test gets a fresh activity, presses the
 * send button, then inspects field errors, the started intent and any dialog. The tests require
 * that naamField, mailField, answerField and quizField are validated one at a time in that order.
 * A complete form must start an email chooser carrying every value, and the thank-you dialog must
 * wait for a RESULT_OK from that chooser.
 */
package com.tortafen.alghaz.dakaa.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.tortafen.alghaz.dakaa.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ActivityContactTest {

    private ActivityContact contact;

    @Before
    public void open() {
        // setup runs create, start, resume and visible, so the layout is attached and isShown can
        // be true.
        contact = Robolectric.buildActivity(ActivityContact.class).setup().get();
    }

    @Test
    public void theFormShowsWithItsActionBarHidden() {
        assertFalse(contact.getSupportActionBar().isShowing());
        assertTrue(contact.findViewById(R.id.buttonSend).isShown());
    }

    @Test
    public void eachEmptyFieldInTurnGetsTheErrorAndNoChooserOpens() {
        // The expected validation order. Each pass fills one field, so on pass i fields i and
        // later are still empty.
        EditText[] inOrder = {contact.naamField, contact.mailField, contact.answerField, contact.quizField};
        for (int i = 0; i < inOrder.length; i++) {
            contact.findViewById(R.id.buttonSend).performClick();

            assertNotNull(inOrder[i].getError());
            // Only the first empty field may carry an error and later ones stay clear, so
            // validation must stop at the first failure.
            for (int later = i + 1; later < inOrder.length; later++) assertNull(inOrder[later].getError());
            // getNextStartedActivity removes the intent it returns, so null means this click
            // started nothing.
            assertNull(shadowOf(contact).getNextStartedActivity());
            // Any non-empty text passes the check for this field in the following passes.
            inOrder[i].setText("x");
        }
    }

    @Test
    public void aFilledFormOpensTheEmailChooserAndOnlyASentResultThanks() {
        contact.naamField.setText("سعيد");
        contact.mailField.setText("said@example.org");
        contact.answerField.setText("مشط");
        contact.quizField.setText("له أسنان ولا يعض");

        contact.findViewById(R.id.buttonSend).performClick();

        // The chooser wraps the ACTION_SEND intent, which is read back from its EXTRA_INTENT.
        Intent chooser = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertArrayEquals(new String[]{"feedback@quiz-app.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("إضافة لغز جديد", email.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        for (String value : new String[]{"سعيد", "said@example.org", "مشط", "له أسنان ولا يعض"}) {
            assertTrue(text + " lacks " + value, text.contains(value));
        }

        // Passing the same chooser intent lets the shadow find the request code it was started
        // with. A cancelled result must show no dialog.
        shadowOf(contact).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        shadowOf(contact).receiveResult(chooser, Activity.RESULT_OK, null);

        // Only the OK result may build a dialog, so the latest one here is the one that result
        // opened; it is identified by its message text.
        AlertDialog thanks = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(thanks.isShowing());
        assertTrue(((TextView) thanks.findViewById(android.R.id.message)).getText().toString().contains("شكرا"));
    }
}
