/*
 * Collects free-text feedback, checks it against a character limit and submits it as a
 * FeedbackRequest, closing the screen once the response arrives. onCreate hands this activity to
 * the submit button's listener and to a text watcher. The static helpers read its input field and
 * share the contend limit, so the counter and the check always agree. submitSuggestion stores the
 * request in feedbackRequest, which onDataReady later reads, so a submission has to come before
 * the data callback. The cancellable progress dialog is built once and then reused.
 */
package com.jalladex.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalladex.NetworkActiviy;
import com.jalladex.R;
import com.jalladex.net.request.FeedbackRequest;
import com.jalladex.widget.LoadingDialog;

public class SuggestionActivity extends NetworkActiviy {

	protected Context context;
	EditText input_suggestion = null;
	TextView numberTextView;
	private TextView suggestion_text_title;
	private TextView titleText;
	/**
	 * Limit shared by the counter, the validity check and the initial counter text; with 100,
	 * input of 105 characters reports an excess of 5.
	 */
	int contend = 100;
	private Button btn_submitSuggestion = null;
	public static boolean isComment = false;
	FeedbackRequest feedbackRequest;

	// True when the input is neither blank nor over the length limit; otherwise shows a hint
	static boolean checkInput(SuggestionActivity activity) {
		boolean valid = false;
		String text = activity.input_suggestion.getText().toString();
		boolean blank;
		// Only space, tab, CR and LF count as blank, so any other character, a non-breaking space
		// for example, makes the input non-blank.
		if (text != null && !"".equals(text)) {
			blank = true;
			for (int i = 0; i < text.length(); i++) {
				char c = text.charAt(i);
				if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
					blank = false;
					break;
				}
			}
		} else {
			blank = true;
		}
		if (blank) {
			activity.showToast("说点什么吧！");
		} else if (activity.input_suggestion.getText().toString().length() > activity.contend) {
			activity.showToast("已超出" + (activity.input_suggestion.getText().toString().length() - activity.contend) + "字");
		} else {
			valid = true;
		}
		return valid;
	}

	static void submitSuggestion(SuggestionActivity activity) {
		// Sends the text exactly as typed, leading and trailing blanks included, and does no
		// validation itself; checkInput is the separate check.
		String text = activity.input_suggestion.getText().toString();
		activity.feedbackRequest = new FeedbackRequest(text);
		activity.sendRequest(activity.feedbackRequest);
	}

	// Shows the remaining characters, or in red how far the limit is exceeded
	static void updateWordCounter(SuggestionActivity activity) {
		int length = activity.input_suggestion.getText().toString().length();
		if (length <= activity.contend) {
			activity.numberTextView.setTextColor(Color.WHITE);
			activity.numberTextView.setText("还可以输入" + String.valueOf(activity.contend - length) + "字");
		} else {
			activity.numberTextView.setTextColor(Color.RED);
			activity.numberTextView.setText("已经超出" + String.valueOf(length - activity.contend) + "字");
		}
	}

	@Override
	protected final void showProgress() {
		// The dialog is built on first use only; later calls show the same instance with the same
		// message and cancel listener.
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.create(this);
			LoadingDialog.setMessage(getResources().getText(R.string.app_name) +"意见反馈提交中...");
			loadingDialog.setCancelable(true);
			loadingDialog.setOnCancelListener(new SuggestionCancelListener(this));
		}
		loadingDialog.show();
	}

	@Override
	protected final void onDataReady() {
		super.onDataReady();
		// Reads the result from the request stored by submitSuggestion, then closes the activity.
		handleResult(feedbackRequest.submitResult);
		finish();
	}

	@Override
	public void onCreate(Bundle ctx){
		super.onCreate(ctx);
		setContentView(R.layout.sharemain);
		context = getApplicationContext();
		btn_submitSuggestion = (Button)findViewById(R.id.btn_share_shareMain);
		input_suggestion = (EditText)findViewById(R.id.share_content);
		suggestion_text_title = (TextView)findViewById(R.id.text_isBind_shareMain);
		numberTextView = (TextView)findViewById(R.id.text_wordCounter_shareMain);
		titleText = (TextView)findViewById(R.id.text_title_shareMain);
		suggestion_text_title.setText("请输入您的意见：");
		titleText.setText("用户反馈");
		// Starts at the full limit, which matches what updateWordCounter shows for empty input.
		numberTextView.setText("还可以输入" + contend + "字");
		btn_submitSuggestion.setText("提 交");
		btn_submitSuggestion.setOnClickListener(new SubmitClickListener(this));
		WordCountWatcher tw = new WordCountWatcher(this);
		input_suggestion.addTextChangedListener(tw);
	}
}
