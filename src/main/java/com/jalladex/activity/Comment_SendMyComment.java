/*
 * Lets the user write a rated comment for a movie. The movie name and id come from the intent, the
 * title shows the name, and a text watcher, a rating listener and a submit listener are attached
 * before the presenter is asked to load data for the movie id. updateWordCount keeps isLengthValid
 * and the count label in step with a 255-character limit, and getScoreText turns a 1 to 10 score
 * into its label. Backing out with unsent text asks for confirmation before exitActivity closes
 * the screen.
 */
package com.jalladex.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalladex.R;
import com.jalladex.entity.Comment;
import com.jalladex.utils.LogUtils;
import com.jalladex.utils.net.request.SendCommentCallback;
import com.jalladex.utils.net.request.SendCommentPresenter;

public class Comment_SendMyComment extends HandlerActiviy implements
		View.OnClickListener {
	/**
	 * 写评论
	 */
	private String movieName = "影片海报";// 电影名称
	private TextView submitText;

	/**
	 * The limit is counted in Java chars (UTF-16 units) of the raw text, spaces included.
	 */
	int maxLength = 255;

	private TextView titleText2;// 影评名
	RatingBar ratingBar;// 我的评分

	TextView scoreText;
	EditText commentInput;
	TextView wordCountText;

	/**
	 * False until updateWordCount first runs, so an untouched form does not count as valid.
	 */
	boolean isLengthValid = false;

	Animation animation;// 动画

	String movieId = "1";// 电影id

	SendCommentCallback sendCallback = new SendCommentCallbackImpl(this, this);
	long lastTime;// 点击切换评分事件的时间

	Comment comment;// 评论对象

	public SendCommentPresenter presenter = new SendCommentListener(this, this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_comment);

		Intent intent = getIntent();
		movieName = intent.getStringExtra("movieName");
		movieId = intent.getStringExtra("movieId");
		animation = AnimationUtils.loadAnimation(this, R.anim.border);
		submitText = (TextView) findViewById(R.id.text_submit);
		titleText2 = (TextView) findViewById(R.id.title_text);
		titleText2.setText("写评论" + "-" + movieName);
		ratingBar = (RatingBar) findViewById(R.id.rating_myscore);
		scoreText = (TextView) findViewById(R.id.text_myscore);
		commentInput = (EditText) findViewById(R.id.content_input);
		wordCountText = (TextView) findViewById(R.id.text_wordcount);
		wordCountText.setText(maxLength + "");

		CommentTextWatcher textWatcher = new CommentTextWatcher(this);
		commentInput.addTextChangedListener(textWatcher);
		ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));

		submitText.setOnClickListener(new SubmitClickListener(this));

		LogUtils.log("", "titlebar_String:" + movieName);

		presenter.request(movieId);
	}

	// 根据分数取得评分文字
	String getScoreText(int score) {
		LogUtils.log(logTag, "score:" + score);
		// Scores 1 to 10 map to rating_0_score through rating_9_score, one below the score; 0,
		// negatives and anything above 10 give an empty string.
		String scoreString;
		switch (score) {
		case 1:
			scoreString = getString(R.string.rating_0_score);
			break;
		case 2:
			scoreString = getString(R.string.rating_1_score);
			break;
		case 3:
			scoreString = getString(R.string.rating_2_score);
			break;
		case 4:
			scoreString = getString(R.string.rating_3_score);
			break;
		case 5:
			scoreString = getString(R.string.rating_4_score);
			break;
		case 6:
			scoreString = getString(R.string.rating_5_score);
			break;
		case 7:
			scoreString = getString(R.string.rating_6_score);
			break;
		case 8:
			scoreString = getString(R.string.rating_7_score);
			break;
		case 9:
			scoreString = getString(R.string.rating_8_score);
			break;
		case 10:
			scoreString = getString(R.string.rating_9_score);
			break;
		default:
			scoreString = "";
			break;
		}
		return scoreString;
	}

	// 更新剩余字数或超出字数
	void updateWordCount() {
		int length = commentInput.getText().toString().length();
		// For example, 200 chars shows 55 remaining, exactly 255 is still valid and shows 0, and
		// 260 chars shows 超出5字 and marks the text invalid.
		if (length <= maxLength) {
			isLengthValid = true;
			wordCountText.setText("" + String.valueOf(maxLength - length));
		} else {
			isLengthValid = false;
			wordCountText.setText("超出" + String.valueOf(length - maxLength)
					+ "字");
		}
	}

	static String trimText(String text) {
		return text.trim();
	}

	@Override
	public void onBackPressed() {
		// Any text, even only whitespace, triggers the confirm dialog, because the length is
		// checked without trimming.
		if (commentInput.getText().toString().length() > 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("内容尚未提交，确定返回？");

			builder.setTitle("提示");
			builder.setCancelable(true);

			builder.setPositiveButton("确定", new ConfirmExitListener(this));

			builder.setNegativeButton("取消", new CancelExitListener(this));

			builder.show();
		} else {
			exitActivity();
		}
	}

	final void exitActivity() {
		// finish comes before the transition override so that the custom slide animation applies
		// to this close.
		finish();
		overridePendingTransition(R.anim.slide_firstin_activity_left,
				R.anim.slide_lastout_activity_right);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtils.log("", "onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Static, so the value is shared by every instance of this screen and outlives any single one.
	 */
	public static int sharedScore;;

	@Override
	public void onClick(View view) {
		LogUtils.log(logTag, "" + view.getId());
		switch (view.getId()) {
		case R.id.leftbutton:
			onBackPressed();
			break;

		}
	}
}
