/*
 * Collects a riddle from the user, with its answer and the sender's name and email, and hands it
 * to an email app. onCreate applies one asset font to every field and label and wires the send
 * button to onClick. onClick checks the four fields, builds an HTML-formatted body and opens a
 * chooser for a send intent. When the chooser returns, onActivityResult shows a thank-you dialog.
 */
package com.tortafen.alghaz.dakaa.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tortafen.alghaz.dakaa.R;

public class ActivityContact extends AppCompatActivity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener {

	

	/**
	 * Inputs for name, email, answer and riddle; onClick reads their text both to validate it and
	 * to build the email body.
	 */
	EditText	naamField;
	EditText	mailField;
	EditText	answerField;
	EditText	quizField;
	/**
	 * Loaded once in onCreate from assets and applied to every field, label and the send button.
	 */
	Typeface	 custom_font;
	TextView txtName,txtMail,txtQuiz,txtYourmsg,txtIdea;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so the window and its views are built with it.
		setTheme(R.style.AppThemeContact);
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, or the framework
		// throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_contact);
		getSupportActionBar().hide();
		custom_font = Typeface.createFromAsset(getAssets(), "font/hacen.otf");
		naamField = (EditText) findViewById(R.id.editTextNaam);
		mailField = (EditText) findViewById(R.id.editTextMail);
		answerField = (EditText) findViewById(R.id.editTextAnswer);
		quizField = (EditText) findViewById(R.id.editTextquiz);

		txtName = (TextView) findViewById(R.id.txtname);
		txtMail = (TextView) findViewById(R.id.txtmail);
		txtQuiz = (TextView) findViewById(R.id.txtquiz);
		txtYourmsg = (TextView) findViewById(R.id.txtyourmsg);
		txtIdea = (TextView) findViewById(R.id.txtIdeas);



		naamField.setTypeface(custom_font);
		mailField.setTypeface(custom_font);
		answerField.setTypeface(custom_font);

		txtName.setTypeface(custom_font);
		txtMail.setTypeface(custom_font);
		txtQuiz.setTypeface(custom_font);
		txtYourmsg.setTypeface(custom_font);

		quizField.setTypeface(custom_font);
		txtIdea.setTypeface(custom_font);



		Button send = (Button) findViewById(R.id.buttonSend);
		send.setTypeface(custom_font);
		send.setOnClickListener(this);

	}


	
	

	@Override
	public void onClick(View v) {
		// Fields are checked in this order and only the first empty one gets an error, so the user
		// fixes them one at a time; a field holding only spaces passes, since only length 0 fails.
		if (naamField.getText().toString().length() == 0) {
			naamField.setError("المرجوا كتابة إسمك");
		} else if (mailField.getText().toString().length() == 0) {
			mailField.setError("المرجوا كتابة بريدك الإلكتروني");
		} else if (answerField.getText().toString().length() == 0) {
			answerField.setError("المرجوا كتابة جواب اللغز");
		} else if (quizField.getText().toString().length() == 0) {
			quizField.setError("المرجوا كتابة اللغز");
		} else {
			// The lines are joined with <br> because Html.fromHtml below turns the body into
			// styled text, so each entry arrives on its own line in the mail app.
			String emailbody = "الإسم : " + naamField.getText().toString()
					+ "<br>الإميل :" + mailField.getText().toString()
					+ "<br>اللغز :" + quizField.getText().toString()
					+ "<br>الجواب :" + answerField.getText().toString();

			final Intent emailIntent = new Intent(
					android.content.Intent.ACTION_SEND);
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
					new String[] { "feedback@quiz-app.example" });
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
					"إضافة لغز جديد");
			emailIntent
					.putExtra(android.content.Intent.EXTRA_TEXT,Html.fromHtml(emailbody));
			// The message/rfc822 type narrows the chooser toward email apps.
			emailIntent.setType("message/rfc822");
			// Request code 1 is passed, but onActivityResult does not check it.
			this.startActivityForResult(
					Intent.createChooser(emailIntent,
							"أرسل الرسالة عبر"), 1);
			

		}

	}

	/**
	 * Thanks the user only when the chooser reports the message as sent; a cancel shows nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (resultCode != RESULT_OK) return;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(
				"ثم الإرسال بنجاح\n " + "\nشكرا لك على مراسلتنا \n"
						+ " \n سنجيبك في أقرب وقت ممكن ")
				.setCancelable(false)
				.setPositiveButton("حسنا",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
							                    int which) {
								// setCancelable(false) leaves this button as the only way to close
								// the dialog.
								dialog.cancel();
							}
						}).show();

	}


	/**
	 * Empty callbacks required by AdapterView.OnItemSelectedListener; onCreate registers this
	 * activity with no AdapterView, so nothing calls them here.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

}
