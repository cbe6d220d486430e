/*
 * Shows one comment with its like state and replies. onCreate reads the intent extras, binds the
 * header views and requests the comment through listPresenter. refreshReplies rebinds the header
 * through bindComment and shows or hides the reply list. The like image gets
 * SingleCommentLikeClickListener, and the right icon opens Comment_SendMyComment for a result;
 * result code 6 reloads the comment. Back returns the loaded comment to the caller with result
 * code 7.
 */
package com.jalladex.activity.movies;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.b.a.b.f_2;
import com.jalladex.R;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.activity.login.MyAccountLoginLeying;
import com.jalladex.adapter.MovieCommentAdapter;
import com.jalladex.model.LocationInfo;
import com.jalladex.model.MovieComment;
import com.jalladex.utils.DateUtil;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.request.CommentGoodBadRequest;
import com.jalladex.utils.request.DeleteCommentRequest;
import com.jalladex.utils.request.ReplyCommentRequest;
import com.jalladex.utils.request.SingleCommentRequest;
import com.jalladex.widget.ListViewForScrollView;

import java.lang.ref.SoftReference;

/**
 * Screen for one comment and its replies. The comment header is filled by bindComment, and the
 * replies come from SingleCommentRequest.followComments.
 */
public class Comment_SingleComment extends HandlerActiviy implements View.OnClickListener {

    ImageView coverImage;
    private ImageView likeButton;
    private TextView zanCountText;
    ImageView commentButton;

    private TextView titleText;
    private TextView dateText;
    private TextView ratingText, contentText;
    private RatingBar ratingBar;
    private TextView scoreText;
    private TextView timeText;
    EditText replyInput;
    private Button submitButton;
    ListViewForScrollView commentListView;
    MovieCommentAdapter commentAdapter;
    private String title = "影片海报";
    private String movieName = "1";
    String movieId = "1";
    String commentId = "1";
    MovieComment commentEntity;
    /**
     * Stays null until a load fills it; bindComment, onBackPressed and onActivityResult check it
     * for null before use.
     */
    MovieComment comment;
    ScrollView scrollView;
    RelativeLayout rootLayout;
    /**
     * Each request object is built at field init with this activity as both owner and host;
     * listPresenter loads the comment, and actionPresenter sends like actions.
     */
    private SingleCommentRequest listPresenter = new CommentLoadCallback(this, this);
    ReplyCommentRequest zanPresenter = new CommentReplyCallback(this, this);
    public CommentGoodBadRequest actionPresenter = new CommentSubmitCallback2(this, this);
    public DeleteCommentRequest votePresenter = new CommentDeleteCallback(this, this);

    final void bindComment() {
        // Does nothing while comment is null, that is, before the first load.
        if (this.comment != null) {
            f_2.a().a(this.comment.getUserImgUrl(), this.coverImage, new CommentAvatarLoadListener(this));
            this.coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
            this.titleText.setText(this.comment.zodiac);
            this.ratingText.setText(this.comment.getUserName());
            // Converts the server time from "yyyy-MM-dd HH:mm:ss" to dotted form with the seconds
            // dropped.
            this.dateText.setText(DateUtil.reformatDate(this.comment.getTime(), "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd HH:mm"));
            // zanCountText shows the comment body, contentText the like count and timeText the
            // reply count, following the view ids each was bound to in onCreate.
            this.zanCountText.setText(this.comment.getContent());
            this.contentText.setText(this.comment.getZanNum());
            this.timeText.setText(this.comment.getReplyNum());
            // The score is halved for the bar: "8" shows 4 stars, while scoreText still shows the
            // raw "8".
            double score = StringUtils.toDouble(this.comment.getScore()) / (double) 2;
            this.ratingBar.setRating((float) score);
            this.scoreText.setText(this.comment.getScore());
            // null and "2" give the same icon and "1" gives the other; any other value leaves the
            // icon unchanged.
            if (this.comment.getMyAction() == null) {
                this.likeButton.setImageResource(2131099944);
            } else if (this.comment.getMyAction().equals("1")) {
                this.likeButton.setImageResource(2131099945);
            } else if (this.comment.getMyAction().equals("2")) {
                this.likeButton.setImageResource(2131099944);
            }
            // The listener is set again on every bind and replaces the previous one.
            this.likeButton.setOnClickListener(new SingleCommentLikeClickListener(this));
        }
    }

    // Sends the "1" action unless the comment already has it; an empty action counts as "2".
    static void likeComment(Comment_SingleComment activity) {
        LogUtil.logDebug("", "comment_entity.getMy_action():" + activity.comment.getMyAction());
        String action = activity.comment.getMyAction();
        // Example: an action of null or "" becomes "2", which is not "1", so a "1" request is sent
        // with the comment; an action of "1" sends nothing.
        if (!(StringUtils.isEmpty(action) ? "2" : action).equals("1")) {
            activity.actionPresenter.requestCommentGoodBad(activity.movieId, activity.comment.getCommentId(), "1", activity.comment);
        }
    }

    static String trimText(String text) {
        return text.trim();
    }

    static void refreshReplies(Comment_SingleComment activity) {
        activity.bindComment();
        // SingleCommentRequest.followComments is a static field. An empty list hides the list view
        // (GONE), otherwise it is shown (VISIBLE).
        if (SingleCommentRequest.followComments.size() == 0) {
            activity.commentListView.setVisibility(8);
        } else {
            activity.commentListView.setVisibility(0);
            // The adapter is created on the first non-empty refresh over the static list; later
            // refreshes only notify it to redraw.
            if (activity.commentAdapter == null) {
                activity.commentAdapter = new MovieCommentAdapter(activity, SingleCommentRequest.followComments, activity.movieId, activity.commentId);
                activity.commentListView.setAdapter(activity.commentAdapter);
            } else {
                activity.commentAdapter.notifyDataSetChanged();
            }
        }
    }

    static void hideSoftInput(Comment_SingleComment activity) {
        // Hides the keyboard only when an input method is active; flag 2 is HIDE_NOT_ALWAYS.
        if (((InputMethodManager) activity.getSystemService("input_method")).isActive()) {
            ((InputMethodManager) activity.getSystemService("input_method"))
                    .hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.logError("singleComment", "onActivityResult");
        // Result code 6 reloads the comment by the id of the comment already held, or by
        // comment_id before it has loaded.
        if (6 == resultCode) {
            this.listPresenter.requestSingleComment(this.movieId, this.comment != null ? this.comment.getCommentId() : this.commentId);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Only a loaded comment is sent back, as the "comment" extra with result 7. Without one,
        // no result is set before finishing.
        if (this.comment != null) {
            LogUtil.logError("comment_singlecomment", "comment_entity:Zan_num" + this.comment.getZanNum() + "comment_entity 不为null");
            Intent intent = new Intent();
            intent.putExtra("comment",this.comment);
            setResult(7, intent);
        }
        finish();
        overridePendingTransition(R.anim.backward_in, R.anim.backward_out);
    }

    @Override
    public void onClick(View arg0) {
        LogUtil.logDebug(this.TAG, arg0.getId() + "");
        // Two ids are handled: the first acts as Back, and R.id.rightIcon opens the writer or the
        // login screen. Other clicks are only logged.
        if (arg0.getId() == 2131165717) {
            onBackPressed();
        } else if (arg0.getId() == R.id.rightIcon) {
            // Writing a reply needs a non-empty LocationInfo.sessionId. Otherwise the login
            // screen opens instead.
            if (StringUtils.isNotEmpty(LocationInfo.sessionId)) {
                Intent intent = new Intent(this, Comment_SendMyComment.class);
                intent.putExtra("movieName", this.movieName);
                intent.putExtra("movieId", this.movieId);
                intent.putExtra("comment_id", this.commentId);
                // mode is static on Comment_SendMyComment and is set to 2 before launch, so it is
                // already in place when the writer starts.
                Comment_SendMyComment.mode = 2;
                // Request code 1; the writer's result comes back through onActivityResult, where
                // result code 6 reloads.
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.loading, R.anim.empty);
            } else {
                startActivity(new Intent(this, MyAccountLoginLeying.class));
                overridePendingTransition(R.anim.loading, R.anim.empty);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_comment);
        // movieName and movie_id replace their defaults only when the extra is non-empty, while
        // comment_id is taken as given, even when null. This screen reads "movie_id" but sends
        // "movieId" to the writer.
        if (StringUtils.isNotEmpty(getIntent().getStringExtra("movieName"))) {
            this.movieName = getIntent().getStringExtra("movieName");
            this.title = this.movieName;
        }
        if (StringUtils.isNotEmpty(getIntent().getStringExtra("movie_id"))) {
            this.movieId = getIntent().getStringExtra("movie_id");
        }
        this.commentId = getIntent().getStringExtra("comment_id");
        bindViews();
        // The title bar shows title, which is the movie name when one was passed and the default
        // otherwise.
        showMessageText(this.title);
        this.rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
        this.scrollView = (ScrollView) findViewById(R.id.comment_layout);
        this.commentButton = (ImageView) findViewById(R.id.rightIcon);
        this.commentButton.setOnClickListener(this);

        this.coverImage = (ImageView) findViewById(R.id.comment_image);
        this.titleText = (TextView) findViewById(R.id.comment_date);
        this.ratingText = (TextView) findViewById(R.id.comment_rating);
        this.dateText = (TextView) findViewById(R.id.comment_time);
        this.ratingBar = (RatingBar) findViewById(R.id.comment_rating_bar);
        this.scoreText = (TextView) findViewById(R.id.comment_score);
        this.zanCountText = (TextView) findViewById(R.id.zan_num);
        this.replyInput = (EditText) findViewById(R.id.comment_content);
        this.submitButton = (Button) findViewById(R.id.menu);
        this.likeButton = (ImageView) findViewById(R.id.vote);
        this.contentText = (TextView) findViewById(R.id.comment_text);
        this.timeText = (TextView) findViewById(R.id.reply_count);
        this.commentListView = (ListViewForScrollView) findViewById(R.id.zan_list);
        // The rating bar is sized from this drawable's bitmap height, the same way the writer
        // screen sizes its bar.
        Bitmap b = BitmapFactory.decodeResource(this.context.getResources(), 2131099759);
        SoftReference<Bitmap> softReference = new SoftReference<>(b);
        LogUtil.logError("===", "bmp w = " + b.getWidth() + " h = " + b.getHeight());
        int rbHeight = b.getHeight();
        this.ratingBar.getLayoutParams().height = rbHeight;
        this.ratingBar.setVisibility(View.VISIBLE);
        this.submitButton.setOnClickListener(new SingleCommentSubmitClickListener(this));
        // The load starts last, once every view and listener is in place, using the id from
        // comment_id.
        this.listPresenter.requestSingleComment(this.movieId, this.commentId);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
