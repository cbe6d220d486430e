/*
 * Shows one movie comment with its author, time, place, score and like/dislike counts, plus the
 * replies beneath it, and lets the viewer vote, reply or edit their own comment. onCreate reads
 * the movie name, movie id and comment id from the intent, binds views, attaches the reply
 * listener and asks the reply presenter to load replies. showReplies renders the comment and the
 * static CommentListPresenter.replies list. Votes go through likePresenter via toggleMyAction.
 * Going back returns the comment with result code 7, and result code 6 from a child screen reloads
 * the replies.
 */
package com.jalladex.activity;

import android.content.Intent;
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
import com.jalladex.entity.Comment;
import com.jalladex.entity.LocationState;
import com.jalladex.adapter.CommentListAdapter;
import com.jalladex.utils.LogUtils;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.net.request.CommentLikeCallback;
import com.jalladex.utils.net.request.CommentListPresenter;
import com.jalladex.utils.net.request.CommentReplyPresenter;
import com.jalladex.utils.net.request.CommentVotePresenter;
import com.jalladex.widget.ListViewForScrollView;

/**
 * 影评详情
 * 
 */
public class Comment_SingleComment extends HandlerActiviy implements
		View.OnClickListener {

	private TextView titleText3;// 标题栏
	private TextView editText;

	private ImageView avatarImage;// 头像
	private TextView nickNameText;// 昵称
	private TextView timeText;// 时间
	private TextView locationText;// 定位地址
	private RatingBar ratingBar;// 评论分数星
	private TextView scoreText;// 评论分数
	private TextView commentBodyText;// 评论内容
	private ImageView likeButton;// 赞按钮
	private ImageView dislikeButton;// 踩按钮
	private TextView likeCountText;// 赞数
	private TextView dislikeCountText;// 踩数
	private TextView replyCountText;// 回复数
	EditText replyInput;// 回复编辑框
	private Button replyButton;// 回复(提交)按钮
	ListViewForScrollView replyList;// 评论列表
	CommentListAdapter replyAdapter;// 评论列表适配器

	Comment selectedComment;
	/**
	 * The comment on display; showComment draws nothing and bindViews2 disables editing while it
	 * is null, and onActivityResult's reload reads its id.
	 */
	Comment comment;

	RelativeLayout contentLayout;
	ScrollView scrollView;

	private String pageTitle = "影片海报";// 电影名称
	String movieName = "1";// 电影name
	String movieId = "1";// 电影id
	/**
	 * movieName and movieId keep these defaults when their intent extras are empty, but commentId
	 * is always overwritten from comment_id.
	 */
	String commentId = "1";// 评论id

	private CommentListPresenter replyListPresenter = new ReplyListCallback(
			this, this);
	CommentVotePresenter votePresenter = new CommentVoteCallbackImpl(this, this);
	public CommentLikeCallback likePresenter = new CommentLikeCallbackImpl(
			this, this);
	public CommentReplyPresenter replyPresenter = new CommentReplyCallbackImpl(
			this, this);

	static String trimText(String text) {
		return text.trim();
	}

	// 切换赞/踩状态并提交
	void toggleMyAction() {
		LogUtils.log("", "comment_entity.getMy_action():"
				+ comment.getMyAction());
		String myAction = comment.getMyAction();
		// A null or empty action counts as "0"; "1" becomes "2" and anything else becomes "1", so
		// null gives "1", "1" gives "2" and "2" gives "1".
		String newAction = (StringUtils.isEmpty(myAction) ? "0" : myAction)
				.equals("1") ? "2" : "1";
		// Sends the comment's own id rather than the commentId field, together with the comment
		// object itself.
		likePresenter.sendAction(movieId, comment.getCommentId(), newAction,
				comment);
	}

	/**
	 * 绑定控件
	 */
	final void bindViews2() {
		contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
		scrollView = (ScrollView) findViewById(R.id.scrollview);

		titleText3 = (TextView) findViewById(R.id.title_text);
		editText = (TextView) findViewById(R.id.text_submit);

		avatarImage = (ImageView) findViewById(R.id.avatar_image);
		nickNameText = (TextView) findViewById(R.id.nickname_text);
		timeText = (TextView) findViewById(R.id.time_text);
		locationText = (TextView) findViewById(R.id.address_text);
		ratingBar = (RatingBar) findViewById(R.id.ratingbar);
		scoreText = (TextView) findViewById(R.id.score_text);
		commentBodyText = (TextView) findViewById(R.id.text_comment);
		replyInput = (EditText) findViewById(R.id.input_reply);
		replyButton = (Button) findViewById(R.id.button_reply);
		likeButton = (ImageView) findViewById(R.id.like_button);
		dislikeButton = (ImageView) findViewById(R.id.dislike_button);
		likeCountText = (TextView) findViewById(R.id.like_countText);
		dislikeCountText = (TextView) findViewById(R.id.dislike_countText);
		replyCountText = (TextView) findViewById(R.id.comment_countText);
		replyList = (ListViewForScrollView) findViewById(R.id.reply_list);

		titleText3.setText(pageTitle);

		// The edit action is offered only when a comment is present and its user id equals
		// LocationState.currentUserId; otherwise the label is blanked and made non-clickable.
		if ((comment != null)
				&& (LocationState.currentUserId.equals(comment
						.getUserId()))) {
			editText.setText("编辑");
			editText
					.setClickable(true);
			editText.setOnClickListener(new EditClickListener(this));
		} else {
			editText.setText("");
			editText
					.setClickable(false);
		}
	}

	// 展示评论数据及回复列表
	void showReplies() {
		showComment();
		// Reads the shared static list, so it shows whatever the last load stored there; an empty
		// list hides the view and leaves any earlier adapter in place.
		if (CommentListPresenter.replies.size() == 0) {
			replyList.setVisibility(View.GONE);
		} else {
			replyList.setVisibility(View.VISIBLE);
			replyAdapter = new CommentListAdapter(this,
					CommentListPresenter.replies, movieId, commentId);
			replyList.setAdapter(replyAdapter);
		}
	}

	/**
	 * 展示评论数据
	 */
	final void showComment() {
		// Nothing is drawn and no vote listeners are attached until comment is set.
		if (comment != null) {
			f_2.a()
					.a(comment.getAvatarUrl(), avatarImage);
			avatarImage
					.setScaleType(ImageView.ScaleType.FIT_XY);
			nickNameText.setText(comment.nickName);
			timeText.setText(comment.getTime());
			locationText.setText(comment.getAddress());
			commentBodyText.setText(comment.getContent());
			likeCountText.setText(comment.getLikeCount());
			dislikeCountText.setText(comment.getDislikeCount());
			replyCountText.setText(comment.getReplyCount() + "回复");

			// The score is on a 10-point scale while the bar shows half of it; "7" gives 3.5 stars
			// and the rating_6_score text.
			float ratingScore = (float) (StringUtils
					.toDouble(comment.getScore()) / 2.0);
			ratingBar.setRating(ratingScore);
			String scoreString = "";
			switch (StringUtils.toInt(comment
					.getScore())) {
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
				break;
			}

			scoreText.setText(scoreString);

			// null shows both neutral icons, "1" highlights like and "2" highlights dislike; any
			// other value leaves the backgrounds as they were.
			if (comment.getMyAction() == null) {
				likeButton
						.setBackgroundResource(R.drawable.icon_btn_sending);
				dislikeButton
						.setBackgroundResource(R.drawable.icon_btn_sending_gray);
			} else if (comment.getMyAction()
					.equals("1")) {
				likeButton
						.setBackgroundResource(R.drawable.icon_btn_like_sel);
				dislikeButton
						.setBackgroundResource(R.drawable.icon_btn_sending_gray);
			} else if (comment.getMyAction()
					.equals("2")) {
				likeButton
						.setBackgroundResource(R.drawable.icon_btn_sending);
				dislikeButton
						.setBackgroundResource(R.drawable.icon_btn_sending_sel);
			}
			likeButton.setOnClickListener(new LikeClickListener(this));
			dislikeButton.setOnClickListener(new DislikeClickListener(this));
		}
	}

	// 隐藏软键盘
	void hideSoftInput() {
		// The window token comes from the focused view, and the flag 2 is
		// InputMethodManager.HIDE_NOT_ALWAYS.
		if (((InputMethodManager) getSystemService("input_method")).isActive()) {
			((InputMethodManager) getSystemService("input_method"))
					.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_detail);

		Intent intent = getIntent();
		String name = intent.getStringExtra("movieName");
		// The title becomes 影评-<name> only when a name is given; otherwise the 影片海报 default stays.
		if (StringUtils.isNotEmpty(name)) {
			movieName = getIntent().getStringExtra("movieName");
			pageTitle = "影评" + "-" + movieName;
		}

		String movie_id = intent.getStringExtra("movie_id");
		if (StringUtils.isNotEmpty(movie_id)) {
			movieId = intent.getStringExtra("movie_id");
		}

		commentId = intent.getStringExtra("comment_id");
		// bindViews runs before bindViews2, and bindViews2 reads the comment field to decide
		// whether editing is allowed.
		bindViews();
		bindViews2();
		replyButton.setOnClickListener(new ReplySubmitListener(this));
		replyListPresenter.loadReplies(movieId, commentId);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtils.log("", "onActivityResult");
		// Result code 6 reloads the replies using the loaded comment's id, so comment must be set
		// by this point.
		if (6 == resultCode) {
			replyListPresenter.loadReplies(movieId, comment.getCommentId());
		}

		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onBackPressed() {
		// Result code 7 with the comment is set only when a comment exists; the screen finishes
		// either way.
		if (comment != null) {
			LogUtils.log("", "comment_entity:"
					+ comment.getLikeCount());
			Intent data = new Intent();
			data.putExtra("comment", comment);
			setResult(7, data);
		}
		LogUtils.log("", "comment_entity ==null");
		finish();
		overridePendingTransition(R.anim.slide_firstin_activity_left,
				R.anim.slide_lastout_activity_right);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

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
