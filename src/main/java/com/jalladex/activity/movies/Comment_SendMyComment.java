/*
 * Screen for writing a comment with a rating. onCreate reads movieName, movieId and comment_id
 * from the intent and binds the views. It attaches a text watcher, a rating listener and a submit
 * listener, then asks presenter for the user's existing comments on movieId. Leaving with typed
 * text goes through a confirm dialog, and closeActivity finishes with the cancel transition.
 * Callers set the static mode before launch, as Comment_SingleComment does with 2.
 */
package com.jalladex.activity.movies;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalladex.R;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.model.MovieComment;
import com.jalladex.utils.LoadingDialog;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.request.MovieCommentRequest;
import com.jalladex.utils.request.MyCommentsRequest;

public class Comment_SendMyComment extends HandlerActiviy implements View.OnClickListener {
    private String movieName = "影片海报";
    /**
     * Static, so a caller can set it before starting this screen, and the value outlives any
     * single instance.
     */
    public static int mode;

    int maxLength = 255;
    EditText commentInput;
    TextView wordCountView;
    Animation fadeAnimation;
    long startTime;
    private TextView sendButton;
    TextView titleView;
    RatingBar ratingBar;
    MovieComment movieEntity;
    String movieId = "1";
    String commentId = "";
    /**
     * Both request objects are built at field init with this activity as owner and host, so they
     * exist before onCreate runs.
     */
    MovieCommentRequest sendCallback = new CommentPostTask(this, this);
    public MyCommentsRequest presenter = new CommentLoadTask(this, this);

    // Maps a score to the text of its rating level.
    static String scoreLevelText(Comment_SendMyComment comment, int score) {
        LogUtil.logError(comment.TAG, "score:" + score);
        String text;
        // Scores pair up into five levels: 1–2, 3–4, 5–6, 7–8 and 9–10. Any other value, such as 0
        // or 11, gets the default text. For example, 7 falls into the fourth pair.
        switch (score) {
            case 1:
            case 2:
                text = comment.getString(2131361905);
                break;
            case 3:
            case 4:
                text = comment.getString(2131362024);
                break;
            case 5:
            case 6:
                text = comment.getString(2131362011);
                break;
            case 7:
            case 8:
                text = comment.getString(2131361844);
                break;
            case 9:
            case 10:
                text = comment.getString(2131361840);
                break;
            default:
                text = comment.getString(2131362045);
                break;
        }
        return text;
    }

    final void closeActivity() {
        finish();
        overridePendingTransition(R.anim.my_post_cancel_tran_in, R.anim.my_post_cancel_tran_out);
    }

    // Shows the remaining characters and cuts the input down to 255 characters.
    static void updateWordCount(Comment_SendMyComment comment) {
        String text = comment.commentInput.getText().toString();
        int length = text.length();
        // At or under the limit the counter shows the characters left: 200 typed gives "55".
        if (length <= comment.maxLength) {
            comment.wordCountView.setText("" + String.valueOf(comment.maxLength - length));
        } else {
            // Over the limit the text is cut to its first 255 characters and the cursor moves to
            // the end. With maxLength at 255, cutLength equals it, so typing 300 characters shows
            // "0字".
            String cut = text.substring(0, 255);
            comment.commentInput.setText(cut);
            int cutLength = cut.length();
            comment.commentInput.setSelection(cutLength);
            comment.wordCountView.setText(String.valueOf(cutLength - comment.maxLength) + "字");
        }
    }

    static String trimText(String text) {
        return text.trim();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.logDebug("", "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Any typed text, even only spaces, brings up the confirm dialog instead of leaving at
        // once.
        if (this.commentInput.getText().toString().length() > 0) {
            LoadingDialog confirmDialog = new LoadingDialog(this);
            confirmDialog.showMessage("内容尚未提交，确定返回？");
            confirmDialog.dialogView.cancelButton.setOnClickListener(new DismissClickListener(this, confirmDialog));
            confirmDialog.dialogView.confirmButton.setOnClickListener(new CommentDialogClickListener(this, confirmDialog));
            return;
        }
        closeActivity();
    }

    @Override
    public void onClick(View arg0) {
        LogUtil.logDebug(this.TAG, arg0.getId() + "");
        // Only the title bar's left button is handled here, and it acts like Back, including the
        // typed-text check.
        if (arg0.getId() == R.id.leftButton) {
            onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_comment_jalladex);
        // Extras overwrite the defaults unconditionally, and a missing extra leaves the field
        // null.
        this.movieName = getIntent().getStringExtra("movieName");
        this.movieId = getIntent().getStringExtra("movieId");
        this.commentId = getIntent().getStringExtra("comment_id");

        this.fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.editgroup_up);
        this.sendButton = (TextView) findViewById(R.id.rightText);
        this.ratingBar = (RatingBar) findViewById(R.id.my_comment_rating);
        // The rating bar is sized to the height of its mark icon. If decoding throws, the stack
        // trace is printed and the bar keeps its layout height.
        try {
            int rbHeight = BitmapFactory.decodeResource(getResources(), R.drawable.my_movie_mark_icon).getHeight();
            this.ratingBar.getLayoutParams().height = rbHeight;
            LogUtil.logError("", "rbHeight = " + rbHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.titleView = (TextView) findViewById(R.id.comment_title);
        this.commentInput = (EditText) findViewById(R.id.edit_comment);
        this.wordCountView = (TextView) findViewById(R.id.comment_word_count);
        // Starts the counter at the full limit, "255字", before any typing.
        this.wordCountView.setText(this.maxLength + "字");
        this.commentInput.addTextChangedListener(new CommentTextWatcher(this));
        showTextPair("写评论", "发布");
        setTopIcon(R.drawable.top_cancel_icon);
        this.ratingBar.setOnRatingBarChangeListener(new CommentRatingListener(this));
        this.sendButton.setOnClickListener(new CommentSubmitClickListener(this));
        LogUtil.logError("", "titlebar_String:" + this.movieName);
        // Issued last, once the views and listeners are set up.
        this.presenter.requestMyComments(this.movieId);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
