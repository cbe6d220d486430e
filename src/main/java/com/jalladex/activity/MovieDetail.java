/*
 * Shows one movie's details and lets the user mark it as wanted, rate it, set a release reminder,
 * read comments, share it and go on to buy tickets. Details load through request helpers (from
 * cache first, then from the network on refresh) into the static MovieDetailRequest.movieInfo and
 * posters, and bindMovieInfo copies them into the views. Comments come from the static
 * MovieCommentsTask.commentPages and are regrouped for an expandable list. Score and want marks
 * are written to the application cacheStore per movie for seven days, and also kept together in
 * the static movieScores list. ShareSDK callbacks are turned into messages so handleMessage can
 * show the result.
 */
package com.jalladex.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.R;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.b.a.b.f_2;
import com.jalladex.a.CinemaMovie;
import com.jalladex.a.Comment;
import com.jalladex.a.MovieDetailCache;
import com.jalladex.a.MovieInfo;
import com.jalladex.a.MovieRecordCache;
import com.jalladex.a.ScoreCache;
import com.jalladex.a.StagePhoto;
import com.jalladex.a.UserSession;
import com.jalladex.a.WantCache;
import com.jalladex.activity.myaccount.MyAccountLoginLeying;
import com.jalladex.adapter.MovieDetailAdapter;
import com.jalladex.utils.AppConfig;
import com.jalladex.utils.BitmapUtils;
import com.jalladex.utils.DisplayUtils;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.api.MovieCommentVoteRequest;
import com.jalladex.utils.api.MovieCommentsTask;
import com.jalladex.utils.api.MovieDetailAsyncTask;
import com.jalladex.utils.api.MovieDetailRequest;
import com.jalladex.utils.api.MovieScoreRequest;
import com.jalladex.utils.api.NotifyShowingRequest;
import com.jalladex.utils.api.WantSeeRequest;
import com.jalladex.view.MyScrollView;
import com.jalladex.view.ScrollListener;
import com.jalladex.widget.CustomExpandableListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as its own callback in four roles: the Handler.Callback that UIHandler messages reach (what
 * 1 toast, 2 share result, 3 cancel notification), the click listener for several views, the share
 * result listener, and the scroll listener that drives the floating buy bar.
 */
public class MovieDetail extends PullToRefreshActivity implements
		Handler.Callback, View.OnClickListener, PlatformActionListener, ScrollListener {
	/**
	 * Static, so it outlives this screen and is shared by every instance. saveMovieRecord swaps it
	 * for the cached list, and buildScoreString and clearMovieCache read it.
	 */
	public static ArrayList<MovieInfo> movieScores = new ArrayList<MovieInfo>();
	MyScrollView scrollView2;
	RelativeLayout bottomBar;

	/**
	 * A second copy of the buy bar, pinned on screen by onScroll once the inline bottomBar scrolls
	 * past the top.
	 */
	private RelativeLayout  floatingBuyBar;
	private ImageButton backButton;
	private TextView titleText;
	TextView commentButtonText;
	RelativeLayout watchedLayout;
	RelativeLayout upcomingLayout;
	TextView releaseDateText;
	TextView scoreText;
	RatingBar ratingBar;
	ImageView posterImage;
	TextView genreText;
	TextView countryText;
	TextView durationText;
	TextView releaseInfoText;
	ImageView trailerButton;
	ImageView backgroundImage;
	ImageView ratingBadge;
	private RelativeLayout stagePhotoLayout;
	private TextView shareHintText;
	TextView movieNameText;
	TextView englishNameText;
	TextView cinemaCountText;
	private Button ticketButton;

	private Button floatingTicketButton;
	TextView tagText;
	private ImageView wantIcon;
	private TextView wantText;
	ImageView scoreIcon;
	TextView scoreLabel;
	RelativeLayout ratingPanel;
	RelativeLayout tipPanel;
	private RatingBar panelRatingBar;
	TextView castText;
	TextView directorText;
	TextView synopsisText;
	RelativeLayout expandToggle;
	ImageView expandArrow;
	ImageView collapseArrow;
	private LinearLayout stagePhotoRow;
	private RelativeLayout emptyCommentLayout;
	private CustomExpandableListView commentList;
	private ProgressBar loadingBar;
	private TextView loadingText;
	CinemaMovie selectedMovie;
	PlatformActionListener shareListener;
	/**
	 * Static, so a value set for one screen carries over to the next one. The starting value 1
	 * selects the coming-soon layout in bindMovieInfo, refreshActionButtons and onClick.
	 */
	static int showMode = 1;                  // 0: now showing, otherwise: coming soon
	/**
	 * Static, like showMode. The toggle in onClick reacts only to 1 or 2, so while the value is
	 * still 3 a click on the synopsis does nothing.
	 */
	static int synopsisMode = 3;              // 1: collapsed, 2: expanded
	/**
	 * Rebuilt by hasComments. Each index matches the same index in commentGroupNames, so the two
	 * lists must always be changed together.
	 */
	public static ArrayList<ArrayList<Comment>> commentGroups = new ArrayList<ArrayList<Comment>>();
	/**
	 * One MovieInfo is reused for every save. A single record therefore carries both the latest
	 * score and the latest want flag for movieId.
	 */
	MovieInfo currentMovieRecord = new MovieInfo();
	/**
	 * Stage photo thumbnails get view ids from this base plus their index, so at most 20000 to
	 * 20003.
	 */
	int stagePhotoIdBase = 20000;
	/**
	 * Replaced in onCreate by the movie id from the selectCinemaMovie extra when that extra is
	 * present.
	 */
	public String movieId = "1";
	String movieName = "变形金刚4";
	/**
	 * Set from the ShowBuyBar intent extra. bindMovieInfo can only clear it, when saleState is
	 * "0"; it never sets it back.
	 */
	boolean showBuyBar = false;

	
	MovieDetailAdapter commentAdapter = null;
	private ArrayList<String> commentGroupNames = new ArrayList<String>();
	/**
	 * Its message 1 is removed before opening the login screen and before reloading on result 8.
	 */
	Handler handler2 = new MovieDetailHandler(this);
	/**
	 * True while the inline bottomBar is the one in view. onScroll flips it when it shows or hides
	 * floatingBuyBar, so each change happens only once per crossing.
	 */
	boolean buyBarVisible = true;   
	/**
	 * Set through markRatingChanged, and reset to false each time the rating panel is opened in
	 * onClick.
	 */
	boolean ratingChanged = false;
	/**
	 * When true, the load-more comments click is ignored.
	 */
	boolean commentLoading = false;
	/**
	 * Each request helper is built with this activity and reports its results back into it.
	 */
	MovieCommentsTask commentLoader = new MovieDetailRequestCallback(this,
			this);
	private MovieDetailRequest movieDetailLoader = new MovieDetailLoadTask(this,
			this);
	private WantSeeRequest wantController = new MovieDetailFavoriteTask(this,
			this);
	MovieScoreRequest actionController = new MovieDetailTitleTask(this,
			this);
	MovieDetailAsyncTask photoController = new MovieDetailRefreshTask(
			this, this);
	public MovieCommentVoteRequest movieStateCallback = new MovieDetailCommentSubmitTask(
			this, this);
	private NotifyShowingRequest wantSyncController = new MovieDetailReminderTask(
			this, this);

	/**
	 * Static entry point so that listener classes can set ratingChanged without reaching into the
	 * field directly.
	 */
	static void markRatingChanged(MovieDetail detail) {
		detail.ratingChanged = true;
	}

	/**
	 * Merges one score/want record into movieScores and saves the list under SAVE_SCORE_HEART for
	 * 604800 seconds (60*60*24*7, seven days). If the cache holds a list, that list replaces the
	 * in-memory one first. Then any record with the same movie id is dropped and the new one is
	 * appended, or the new one is simply appended if none matches. A null record only reloads the
	 * list and writes nothing back; onCreate uses that to preload.
	 */
	private void saveMovieRecord(MovieInfo record) {
		// The Type tells cacheStore which class to rebuild the stored value as.
		Type tokenType = new MovieDetailReviewTypeToken(this).b();
		MovieRecordCache savedScoreCache = (MovieRecordCache) LeyingTicketApp
				.getInstance().cacheStore.get("SAVE_SCORE_HEART", tokenType);
		
		// merge with the records already kept in the cache
		if (savedScoreCache != null) {   
			movieScores = savedScoreCache.getRecords();

			if (record != null) {
				boolean foundRecord = false;
				for (int i = 0; i < movieScores.size(); i++) {
					if (movieScores.get(i).getMovieId().equals(record.getMovieId())) {
						foundRecord = true;
						// The matching record moves to the end of the list, now holding the new
						// values.
						movieScores.remove(i);     // replace the old record of this movie
						movieScores.add(record);
					}
				}
				if (!foundRecord) {
					movieScores.add(record);
				}
			}
		} else {

			// With no cached list, the record is appended to whatever the static list already
			// holds from earlier in the process.
			if (record != null)
				movieScores.add(record);
		}
		if (record != null) {
			MovieRecordCache newMovieRecordCache = new MovieRecordCache();
			newMovieRecordCache.setRecords(movieScores);
			LeyingTicketApp.getInstance().cacheStore.put(	"SAVE_SCORE_HEART", newMovieRecordCache,
					60 * 60 * 24 * 7);
		}
	}

	/**
	 * Shares the current movie to the platform picked by platformIndex: 1 Wechat, 2 WechatMoments,
	 * 3 QQ, 4 QZone, 5 SinaWeibo, 6 TencentWeibo, 7 ShortMessage. It does nothing until movieInfo
	 * has loaded. The text is the title, then the summary, then either the cinema count (showMode
	 * 0, now showing) or the release date. Cases 5 to 7 also append shareUrl to the text, and 5
	 * and 6 add a trailing credit as well.
	 */
	static void share(MovieDetail detail, int platformIndex) {
		if (MovieDetailRequest.movieInfo != null) {
			Platform.ShareParams params = new Platform.ShareParams();
			String title = "我想看《" + detail.movieName + "》";
			params.setTitle(title);
			params.setImageUrl(MovieDetailRequest.movieInfo.getPosterUrl());
			params.setTitleUrl(MovieDetailRequest.movieInfo.shareUrl);
			// Indexes 3 and 4 (QQ and QZone) get only the title url. All other indexes also set
			// the link url.
			if (platformIndex != 3 && platformIndex != 4) {   // QQ and QZone get no url
				params.setUrl(MovieDetailRequest.movieInfo.shareUrl);
			}
			params.setSite("示例站点");
			params.setSiteUrl("http://www.movietickets.example");
			params.setShareType(4);
			Platform platform = null;
			switch (platformIndex) {
			case 1:
				if (showMode == 0) {
					params.setText(title + "," + MovieDetailRequest.movieInfo.getSummary() + ","
							+ MovieDetailRequest.movieInfo.getCinemaCount() + "家影院热映");
				} else {
					params.setText(title + "," + MovieDetailRequest.movieInfo.getSummary() + ","
							+ MovieDetailRequest.movieInfo.getReleaseDate() + "上映");
				}
				platform = ShareSDK.getPlatform(detail.appContext, Wechat.NAME);
				break;
			case 2:
				if (showMode == 0) {
					params.setText(title + "," + MovieDetailRequest.movieInfo.getSummary() + ","
							+ MovieDetailRequest.movieInfo.getCinemaCount() + "家影院热映");
				} else {
					params.setText(title + "," + MovieDetailRequest.movieInfo.getSummary() + ","
							+ MovieDetailRequest.movieInfo.getReleaseDate() + "上映");
				}
				platform = ShareSDK.getPlatform(detail.appContext, WechatMoments.NAME);
				break;
			case 3:
				if (showMode == 0) {
					params.setText(title + "," + MovieDetailRequest.movieInfo.getSummary() + ","
							+ MovieDetailRequest.movieInfo.getCinemaCount() + "家影院热映");
				} else {
					params.setText(title + "," + MovieDetailRequest.movieInfo.getSummary() + ","
							+ MovieDetailRequest.movieInfo.getReleaseDate() + "上映");
				}
				platform = ShareSDK.getPlatform(detail.appContext, QQ.NAME);
				break;
			case 4:
				if (showMode == 0) {
					params.setText(title + "," + MovieDetailRequest.movieInfo.getSummary() + ","
							+ MovieDetailRequest.movieInfo.getCinemaCount() + "家影院热映");
				} else {
					params.setText(title + "," + MovieDetailRequest.movieInfo.getSummary() + ","
							+ MovieDetailRequest.movieInfo.getReleaseDate() + "上映");
				}
				platform = ShareSDK.getPlatform(detail.appContext, QZone.NAME);
				break;
			case 5:
				if (showMode == 0) {
					params.setText(title + "," + MovieDetailRequest.movieInfo.getSummary() + ","
							+ MovieDetailRequest.movieInfo.getCinemaCount() + "家影院热映."
							+ MovieDetailRequest.movieInfo.shareUrl + "（分享自@示例站点）");
				} else {
					params.setText(title + "," + MovieDetailRequest.movieInfo.getSummary() + ","
							+ MovieDetailRequest.movieInfo.getReleaseDate() + "上映.影片详情："
							+ MovieDetailRequest.movieInfo.shareUrl + "（分享自@示例站点）");
				}
				platform = ShareSDK.getPlatform(detail.appContext, SinaWeibo.NAME);
				break;
			case 6:
				if (showMode == 0) {
					params.setText(title + "," + MovieDetailRequest.movieInfo.getSummary() + ","
							+ MovieDetailRequest.movieInfo.getCinemaCount() + "家影院热映."
							+ MovieDetailRequest.movieInfo.shareUrl + "（分享自@示例站点）");
				} else {
					params.setText(title + "," + MovieDetailRequest.movieInfo.getSummary() + ","
							+ MovieDetailRequest.movieInfo.getReleaseDate() + "上映.影片详情："
							+ MovieDetailRequest.movieInfo.shareUrl + "（分享自@示例站点）");
				}
				platform = ShareSDK.getPlatform(detail.appContext, TencentWeibo.NAME);
				break;
			case 7:
				if (showMode == 0) {
					params.setText(title + "," + MovieDetailRequest.movieInfo.getSummary() + ","
							+ MovieDetailRequest.movieInfo.getCinemaCount() + "家影院热映."
							+ MovieDetailRequest.movieInfo.shareUrl);
				} else {
					params.setText(title + "," + MovieDetailRequest.movieInfo.getSummary() + ","
							+ MovieDetailRequest.movieInfo.getReleaseDate() + "上映.影片详情："
							+ MovieDetailRequest.movieInfo.shareUrl);
				}
				platform = ShareSDK.getPlatform(detail.appContext, ShortMessage.NAME);
				break;
			default:
				break;
			}
			// The result arrives through shareListener, which onCreate points at this activity, in
			// onComplete, onError or onCancel.
			platform.share(params);
			platform.setPlatformActionListener(detail.shareListener);
		}
	}

	/**
	 * Stores the user's score for movie id, on a 1 to 10 scale going by the labels in
	 * refreshActionButtons. The score always goes into the combined record list. A score of 0
	 * clears the per-movie key by writing null with lifetime -1; any other value is cached as a
	 * ScoreCache for seven days.
	 */
	static void saveScore(MovieDetail detail, int score, String id) {
		detail.currentMovieRecord.setScore("" + score);
		detail.currentMovieRecord.setMovieId(id);
		detail.saveMovieRecord(detail.currentMovieRecord);
		if (score == 0) {
			LeyingTicketApp.getInstance().cacheStore.put("score_movie_id" + id,
					null, -1);
		} else {
			ScoreCache scoreCache = new ScoreCache();
			scoreCache.setScore(score);
			LogUtil.logDebug(detail.tag, "saveMyScore:" + score);
			LeyingTicketApp.getInstance().cacheStore.put("score_movie_id" + id,
					scoreCache, 60 * 60 * 24 * 7);
		}
	}

	/**
	 * Static entry point so that request callbacks can store the want flag.
	 */
	static void updateWantState(MovieDetail detail, boolean isFull, String id) {
		detail.saveWantState(isFull, id);
	}

	/**
	 * Writes the want flag both into the combined record list and under the heart_movie_id key for
	 * this movie, each for seven days.
	 */
	private void saveWantState(boolean isFull, String id) {

		currentMovieRecord.setWant(isFull);
		currentMovieRecord.setMovieId(id);
		saveMovieRecord(currentMovieRecord);
		WantCache heartCache = new WantCache();
		heartCache.setWant(isFull);
		LeyingTicketApp.getInstance().cacheStore.put("heart_movie_id" + id,
				heartCache, 60 * 60 * 24 * 7);
	}

	/**
	 * Returns 0 when nothing is cached for the movie, so callers treat 0 as "not rated".
	 */
	private int getCachedScore(String movieId) {
		Type cacheType = new MovieDetailShowTypeToken(this)
				.b();
		ScoreCache scoreCache = (ScoreCache) LeyingTicketApp
				.getInstance().cacheStore.get("score_movie_id"
						+ movieId, cacheType);
		int score = 0;
		if (scoreCache != null) {
			score = scoreCache.getScore();
			LogUtil.logDebug(tag, "getCacheScore not null:" + score);
		} else {
			LogUtil.logDebug(tag, "getCacheScore  null");
		}
		return score;
	}

	/**
	 * Returns false when nothing is cached, so an expired entry reads as "not wanted".
	 */
	final boolean isCachedWant(String movieId) {

		Type cacheType = new MovieDetailCinemaTypeToken(this).b();
		WantCache want = (WantCache) LeyingTicketApp.getInstance().cacheStore
				.get("heart_movie_id" + movieId, cacheType);

		boolean isWant = false;
		if (want != null) {
			isWant = want.isWant();
			LogUtil.logDebug(tag, "getCacheHeart not null:" + isWant);
		} else {
			LogUtil.logDebug(tag, "getCacheHeart  null");
		}
		return isWant;
	}

	/**
	 * Type 0 follows a saved want mark; any other value follows a saved score. In both cases the
	 * tip panel is made visible.
	 */
	private void showShareTip(int type) {    
		if (type == 0)
			shareHintText.setText("想看标记成功，告诉朋友吧");    // 0: want mark saved
		else
			shareHintText.setText("评分成功，告诉朋友吧");       // otherwise: score saved

		tipPanel.setVisibility(View.VISIBLE); 
	}

	/**
	 * Copies the static movieInfo into the views and picks the now-showing or coming-soon layout.
	 * It ends by refreshing the want/score buttons and the stage photos. It reads movieInfo
	 * without a null check, so it may only run after a load has filled movieInfo.
	 */
	static void bindMovieInfo(MovieDetail detail) {
		f_2.a().a(MovieDetailRequest.movieInfo.getPosterUrl(), detail.posterImage);
		// The score label is set even when the score is empty; only the star bar is hidden in that
		// case.
		detail.scoreText.setText(MovieDetailRequest.movieInfo.getScore() + "分");
		if (StringUtils.isEmpty(MovieDetailRequest.movieInfo.getScore())) {
			detail.ratingBar.setVisibility(View.INVISIBLE);
		} else {
			// Maps a 10-point score to 5 stars, minus a quarter star. For example, "8.6" gives 8.6
			// / 2 = 4.3, and 4.3 - 0.25 = 4.05 stars.
			float ratingStars = (float) ((float) (StringUtils.parseDouble(MovieDetailRequest.movieInfo.getScore()) / 2.0) - 0.25);
			detail.ratingBar.setRating(ratingStars);
		}
		if (MovieDetailRequest.movieInfo.saleState.equals("0")) {
			detail.showBuyBar = false;
		}
		detail.genreText.setText(MovieDetailRequest.movieInfo.getGenre());
		detail.countryText.setText(MovieDetailRequest.movieInfo.getCountry());
		detail.durationText.setText(MovieDetailRequest.movieInfo.getDuration() + "分钟");
		detail.releaseInfoText.setText(MovieDetailRequest.movieInfo.getReleaseDate());
		if (MovieDetailRequest.movieInfo.getTrailerUrl() != null) {
			detail.trailerButton.setVisibility(View.VISIBLE);
			detail.trailerButton.setOnClickListener(new MovieDetailTrailerClickListener(detail));
		} else {
			detail.trailerButton.setVisibility(View.GONE);
		}
		// The blurred background is replaced only when the poster lookup gives a bitmap. Otherwise
		// the view keeps what it already shows.
		if (BitmapUtils.toBitmap(f_2.a().a(MovieDetailRequest.movieInfo.getPosterUrl())) != null) {
			detail.backgroundImage.setImageBitmap(BitmapUtils.toBitmap(f_2.a().a(MovieDetailRequest.movieInfo.getPosterUrl())));
			detail.backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		// Edition values "1" to "4" each pick a badge drawable. Any other value, or null, hides
		// the badge.
		if (MovieDetailRequest.movieInfo.getEditionType() != null) {
			detail.ratingBadge.setVisibility(View.VISIBLE);
			if (MovieDetailRequest.movieInfo.getEditionType().equals("1")) {
				detail.ratingBadge.setBackgroundResource(2130837968);
			} else if (MovieDetailRequest.movieInfo.getEditionType().equals("2")) {
				detail.ratingBadge.setBackgroundResource(2130837967);
			} else if (MovieDetailRequest.movieInfo.getEditionType().equals("3")) {
				detail.ratingBadge.setBackgroundResource(2130837965);
			} else if (MovieDetailRequest.movieInfo.getEditionType().equals("4")) {
				detail.ratingBadge.setBackgroundResource(2130837924);
			} else {
				detail.ratingBadge.setVisibility(View.GONE);
			}
		} else {
			detail.ratingBadge.setVisibility(View.GONE);
		}
		detail.movieNameText.setText(MovieDetailRequest.movieInfo.getName());
		RelativeLayout englishLayout = (RelativeLayout) detail.findViewById(2131361950);
		// INVISIBLE rather than GONE, so the row keeps its space when the English name equals the
		// main name.
		if (MovieDetailRequest.movieInfo.getName().equals(MovieDetailRequest.movieInfo.getEnglishName())) {
			englishLayout.setVisibility(View.INVISIBLE);
		} else {
			englishLayout.setVisibility(View.VISIBLE);
		}
		detail.englishNameText.setText(MovieDetailRequest.movieInfo.getEnglishName());
		detail.cinemaCountText.setText("有" + MovieDetailRequest.movieInfo.getCinemaCount() + "家影院上映"
				+ MovieDetailRequest.movieInfo.getShowCount() + "场");
		detail.tagText.setText(MovieDetailRequest.movieInfo.getTag());
		detail.castText.setText(MovieDetailRequest.movieInfo.getActors());
		detail.directorText.setText(MovieDetailRequest.movieInfo.getDirector());
		detail.synopsisText.setText(MovieDetailRequest.movieInfo.getSynopsis());
		// The listener runs after the new synopsis has been laid out, when its line count is
		// known.
		detail.synopsisText.getViewTreeObserver().addOnGlobalLayoutListener(
				new MovieDetailSynopsisLayoutListener(detail));
		// Now showing: the buy bar follows showBuyBar and the watched layout is shown. Coming
		// soon: the bar is hidden, and the reminder icon and release notice are shown instead.
		if (showMode == 0) {
			if (detail.showBuyBar) {
				detail.bottomBar.setVisibility(View.VISIBLE);
			} else {
				detail.bottomBar.setVisibility(View.GONE);
			}
			detail.upcomingLayout.setVisibility(View.GONE);
			detail.watchedLayout.setVisibility(View.VISIBLE);
		} else {
			// A non-null remind state other than "2" picks one icon; null or "2" picks the other.
			if (MovieDetailRequest.movieInfo.getRemindState() != null
					&& !MovieDetailRequest.movieInfo.getRemindState().equals("2")) {
				detail.scoreIcon.setBackgroundResource(2130837928);
			} else {
				detail.scoreIcon.setBackgroundResource(2130837927);
			}
			detail.scoreLabel.setText("上映提醒");
			detail.bottomBar.setVisibility(View.GONE);
			detail.watchedLayout.setVisibility(View.GONE);
			detail.upcomingLayout.setVisibility(View.VISIBLE);
			detail.releaseDateText.setText(MovieDetailRequest.movieInfo.getReleaseNotice());
		}
		detail.refreshActionButtons();
		detail.loadStagePhotos();
	}

	/**
	 * Posts a short status bar notice under a fixed id, first cancelling any earlier one with that
	 * id, then schedules its removal. Any exception is printed and swallowed, so a failed notice
	 * never interrupts the share flow.
	 */
	private void showNotification(String text) {
		try {
			Context appContext = getApplicationContext();
			NotificationManager notificationManager = (NotificationManager) appContext
					.getSystemService("notification");
			notificationManager.cancel(165191050);
			long when = System.currentTimeMillis();
			Notification notification = new Notification(2130837602, text, when);
			notification.setLatestEventInfo(appContext, "", text,
					PendingIntent.getActivity(appContext, 0, new Intent(), 0));
			notification.flags = 16;
			notificationManager.notify(165191050, notification);
			if (2000L > 0L) {
				// removes the notification again after the delay
				Message msg = new Message();
				msg.what = 3;
				msg.obj = notificationManager;
				msg.arg1 = 165191050;
				// UIHandler returns this message to handleMessage case 3 with this activity as
				// callback, which cancels id arg1 through the manager in obj.
				UIHandler.sendMessageDelayed(msg, 2000L, this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Packs movieScores into one string, or returns null when the list is empty. Each record
	 * becomes id|<id>-score|<score>-want_it|<1 if wanted, else 2>, and records are joined by ':'.
	 * For example, records (10, score 8, wanted) and (12, score 0, not wanted) give
	 * "id|10-score|8-want_it|1:id|12-score|0-want_it|2".
	 */
	public static String buildScoreString() {
		String tempScore = null;
		if (movieScores.size() > 0) {
			tempScore = "";

			for (int i = 0; i < movieScores.size(); i++) {
				String want_it = movieScores.get(i).isWant() ? "1" : "2";
				tempScore += "id" + "|" + movieScores.get(i).getMovieId() + "-"
						+ "score" + "|" + movieScores.get(i).getScore() + "-"
						+ "want_it" + "|" + want_it + ":";
			}
			// Drops the trailing ':' left after the last record.
			tempScore = tempScore.substring(0, tempScore.length() - 1);
		}
		return tempScore;
	}

	/**
	 * Clears the per-movie score and heart keys for every movie in movieScores. The list itself
	 * and the SAVE_SCORE_HEART entry are left as they are.
	 */
	public static void clearMovieCache() {
		if (movieScores.size() > 0) {
			for (int i = 0; i < movieScores.size(); i++) {
				String movieId = movieScores.get(i).getMovieId();

				LeyingTicketApp.getInstance().cacheStore.put(
						"score_movie_id" + movieId, null, -1);
				LeyingTicketApp.getInstance().cacheStore.put(
						"heart_movie_id" + movieId, null, -1);
			}
		}
	}

	/**
	 * Acts only when the bar is hidden, so repeated calls do not reset the text.
	 */
	final void showLoading2() {
		if (loadingBar.getVisibility() == View.GONE) {
			loadingBar.setVisibility(View.VISIBLE);
			loadingText.setText("加载中...");
		}
	}

	/**
	 * Opens the share picker as a full-width dialog that closes on an outside touch. Each of its
	 * seven buttons gets a listener holding both this activity and the dialog.
	 */
	static void showShareDialog(MovieDetail detail) {
		Dialog dialog = new Dialog(detail, 2131296304);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.x = -30;
		attributes.y = 20;
		window.setAttributes(attributes);
		window.setFlags(1024, 2048);
		window.setLayout(-1, -2);
		dialog.setContentView(2130903207);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setFeatureDrawableAlpha(0, 0);
		dialog.findViewById(2131362708).setOnClickListener(new MovieDetailShareWechatListener(detail, dialog));
		dialog.findViewById(2131362709).setOnClickListener(new MovieDetailShareMomentsListener(detail, dialog));
		dialog.findViewById(2131362710).setOnClickListener(new MovieDetailShareQQListener(detail, dialog));
		dialog.findViewById(2131362711).setOnClickListener(new MovieDetailShareQZoneListener(detail, dialog));
		dialog.findViewById(2131362712).setOnClickListener(new MovieDetailShareSinaWeiboListener(detail, dialog));
		dialog.findViewById(2131362713).setOnClickListener(new MovieDetailShareTencentWeiboListener(detail, dialog));
		dialog.findViewById(2131362714).setOnClickListener(new MovieDetailShareMessageListener(detail, dialog));
		dialog.show();
	}

	/**
	 * Acts only when the bar is visible, mirroring showLoading2.
	 */
	final void hideLoading2() {
		if (loadingBar.getVisibility() == View.VISIBLE) {
			loadingBar.setVisibility(View.GONE);
			loadingText.setText("");
		}
	}

	static void showScoreTip(MovieDetail detail) {
		detail.showShareTip(1);
	}

	/**
	 * Sets the want button and the score button from the cached marks. In now-showing mode a
	 * cached score turns the want button into a "seen" state. Otherwise the want icon follows the
	 * cached want flag. In coming-soon mode the score button is left as bindMovieInfo set it.
	 */
	final void refreshActionButtons() {
		// Each getCachedScore call reads cacheStore again, so this method can read it up to three
		// times.
		if (getCachedScore(movieId) != 0 && showMode == 0) {
			wantIcon.setBackgroundResource(2130837939);
			wantText.setText("看过");
			LogUtil.logDebug("", "getCacheScore(movieId) != 0");

		} else {

			if (isCachedWant(movieId)) {
				wantIcon.setBackgroundResource(2130837939);
				wantText.setText("想看");
				LogUtil.logDebug("", "getCacheHeart(movieId)");

			} else {
				wantIcon.setBackgroundResource(2130837938);
				wantText.setText("想看");
				LogUtil.logDebug("", "qita!!!");
			}

		}

		if (showMode == 0) {
		
			if (getCachedScore(movieId) != 0) {
				scoreIcon.setBackgroundResource(2130837955);

				TextView textView = scoreLabel;
				String text = "";
				// Scores 1 to 10 each pick their own label string. Any other value leaves the
				// label empty.
				switch (getCachedScore(movieId)) {
				case 1:
					text = getString(2131099804);
					break;
				case 2:
					text = getString(2131099805);
					break;
				case 3:
					text = getString(2131099806);
					break;
				case 4:
					text =  getString(2131099807);
					break;
				case 5:
					text =  getString(2131099808);
					break;
				case 6:
					text =  getString(2131099809);
					break;
				case 7:
					text =  getString(2131099810);
					break;
				case 8:
					text =  getString(2131099811);
					break;
				case 9:
					text =  getString(2131099812);
					break;
				case 10:
					text =  getString(2131099813);
					break;
				default:
					break;
				}
				textView.setText(text);
				LogUtil.logDebug("", "getCacheScore(movieId) != 0");
			} else {
				if (isCachedWant(movieId)) {
					scoreIcon.setBackgroundResource(2130837951);
					scoreLabel.setText("评分");
					LogUtil.logDebug("", "getCacheHeart(movieId)");

				} else {
					scoreIcon.setBackgroundResource(2130837951);
					scoreLabel.setText("评分");
					LogUtil.logDebug("", "qita!!!");
				}
			}

		}
	}

	/**
	 * Fills the stage photo row with up to four 54dp square thumbnails. If there are no posters,
	 * the whole section is hidden instead. The row is cleared first so that a reload does not add
	 * duplicates. For example, six posters give four thumbnails, with ids 20000 to 20003.
	 */
	final void loadStagePhotos() {
		if (MovieDetailRequest.posters.size() == 0) {
			stagePhotoLayout = (RelativeLayout) findViewById(2131362302);
			stagePhotoLayout.setVisibility(View.GONE);
		} else {
			stagePhotoRow.removeAllViews();
			int thumbWidth = (int) DisplayUtils.dpToPx(this, 54.0f);
			int thumbHeight = (int) DisplayUtils.dpToPx(this, 54.0f);

			LogUtil.logDebug("",
					"A2_6_MovieDetail.stagePhotoList.size():"
							+ MovieDetailRequest.posters.size());
			for (int k = 0; k < MovieDetailRequest.posters.size()
					&& k <= 3; k++) {
				StagePhoto photo = MovieDetailRequest.posters.get(k);
				ImageView imageView = new ImageView(appContext);
				imageView.setBackgroundResource(2131165213);
				imageView.setId(stagePhotoIdBase + k);
				f_2.a().a(photo.imageUrl, imageView);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

				LinearLayout.LayoutParams firstParams = new LinearLayout.LayoutParams(
						thumbWidth, thumbHeight);
				// Every thumbnail except the first gets a 10dp left gap.
				if (k != 0) {
					firstParams.leftMargin = (int) DisplayUtils.dpToPx(
							this, 10.0f);
				}

				imageView
						.setOnClickListener(new MovieDetailGalleryClickListener(
								this, imageView));
				stagePhotoRow.addView(imageView, firstParams);

			}
		}
	}

	/**
	 * Rebuilds commentGroups and commentGroupNames from the pages loaded by MovieCommentsTask:
	 * "hot" comes from page 0 and "latest" from page 1. Empty groups are then dropped. It returns
	 * true when at least one group is left. Because it clears and refills shared lists, every call
	 * also changes what the adapter shows.
	 */
	private boolean hasComments() {
		boolean hasData = false;
		commentGroups.clear();
		commentGroupNames.clear();
		commentGroupNames.add("热门评论");
		commentGroupNames.add("最新评论");

		// When commentPages is not empty it must hold at least two pages, since both index 0 and
		// index 1 are read.
		if (MovieCommentsTask.commentPages.size() != 0) {

			for (int k = 0; k < commentGroupNames.size(); k++) {
				ArrayList<Comment> comments = new ArrayList<Comment>();
				// The group is the same list object as the page, not a copy, so setting an item in
				// commentGroups also changes commentPages.
				comments = MovieCommentsTask.commentPages.get(k);

				commentGroups.add(comments);
			}

			// drop the groups without comments
			for (int i = 0; i < commentGroupNames.size(); i++) {

				// i-- re-checks the same index after a removal, so two empty groups in a row are
				// both dropped. For example, if "hot" is empty and "latest" has 5 comments, only
				// "latest" is left.
				if (commentGroups.get(i).size() == 0) {

					commentGroups.remove(i);
					commentGroupNames.remove(i);
					i--;
				}
			}

			if (commentGroupNames.size() != 0) {
				hasData = true;
			}
		}
		return hasData;
	}

	final void showComments() {

		// Builds a new adapter each time and expands every group. The empty layout shows only when
		// hasComments finds nothing.
		if (hasComments()) {
			emptyCommentLayout.setVisibility(View.GONE);
			commentList.setFocusable(false);

			commentAdapter = new MovieDetailAdapter(MovieDetail.this,
					commentGroupNames, commentGroups);
			commentList.setAdapter(commentAdapter);
			commentAdapter.notifyDataSetChanged();

			for (int i = 0; i < commentAdapter.getGroupCount(); i++) {
				commentList.expandGroup(i);
			}

			commentList
					.setOnGroupClickListener(new MovieDetailGroupClickListener(
							this));
			commentList
					.setOnChildClickListener(new MovieDetailChildClickListener(
							this));

			commentList.setVisibility(View.VISIBLE);
			commentList.invalidate();
			scrollView2.invalidate();
			hideLoading2();
		} else {
			emptyCommentLayout.setVisibility(View.VISIBLE);
			commentList.setVisibility(View.GONE);

			if (loadingBar.getVisibility() == View.VISIBLE) {
				loadingBar.setVisibility(View.GONE);
				loadingText.setText("");
			}
		}
	}

	/**
	 * Wraps the current static movie info and posters in a MovieDetailCache and passes it to the
	 * loader's saveCache. This keeps the cached copy in step with local edits such as a new
	 * average score.
	 */
	final void requestMovieUpdate() {
		MovieDetailCache cache = new MovieDetailCache();
		cache.setMovieInfo(MovieDetailRequest.movieInfo);
		cache.setPosters(MovieDetailRequest.posters);
		movieDetailLoader.saveCache(cache);
	}

	/**
	 * Passes the chosen movie and pendingCount on under the same extra names this screen reads in
	 * onCreate.
	 */
	public final void openCinemaList(CinemaMovie movie) {
		Intent cinemaListIntent = new Intent(this, HomeCinemaList.class);
		cinemaListIntent.putExtra("selectCinemaMovie", movie);
		cinemaListIntent.putExtra("OrderForm", pendingCount);
		startActivity(cinemaListIntent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903116);
		initRefreshView();

		// Without the selectCinemaMovie extra, the default movieId and movieName stay in place.
		selectedMovie = (CinemaMovie) getIntent().getSerializableExtra(
				"selectCinemaMovie");
		if (selectedMovie != null) {
			movieId = selectedMovie.movieId;
			movieName = selectedMovie.movieName;
		}
		showBuyBar = getIntent().getBooleanExtra("ShowBuyBar", false);

		loadingBar = (ProgressBar) findViewById(2131362705);
		loadingText = (TextView) findViewById(2131362706);
		// Must come after loadingBar and loadingText are found, because hideLoading2 reads both.
		hideLoading2();
		shareListener = MovieDetail.this;

		scrollView2 = (MyScrollView) refreshScrollView.i();
		bottomBar = (RelativeLayout) findViewById(2131362301);


		floatingBuyBar = (RelativeLayout) findViewById(2131362306);
		if (!showBuyBar) {    // TRUE means FILM ready to sale
			bottomBar.setVisibility(View.GONE);      //If not ready to sale, no buybar
		}
		
		scrollView2.setScrollListener(this);
		// Registered on layout so that the scroll listener code can run once the views have their
		// sizes.
		findViewById(2131362272)
				.getViewTreeObserver()
				.addOnGlobalLayoutListener(
						new MovieDetailScrollListener(this));
		
		backButton = (ImageButton) findViewById(2131362158);
		titleText = (TextView) findViewById(2131362161);
		commentButtonText = (TextView) findViewById(2131361975);
		titleText.setText(movieName);

		watchedLayout = (RelativeLayout) findViewById(2131362222);
		upcomingLayout = (RelativeLayout) findViewById(2131362285);
		scoreText = (TextView) findViewById(2131362287);
		releaseDateText = (TextView) findViewById(2131362286);
		ratingBar = (RatingBar) findViewById(2131362223);
	
		
		genreText = (TextView) findViewById(2131362289);
		countryText = (TextView) findViewById(2131362291);
		durationText = (TextView) findViewById(2131362293);
		releaseInfoText = (TextView) findViewById(2131362295);
		trailerButton = (ImageView) findViewById(2131362277);
		ratingPanel = (RelativeLayout) findViewById(2131362296);
		
		
		panelRatingBar = (RatingBar) findViewById(2131362297); 
		tipPanel = (RelativeLayout) findViewById(2131362298);
		shareHintText = (TextView) findViewById(2131362299);
		movieNameText = (TextView) findViewById(2131361948);
		
		englishNameText = (TextView) findViewById(2131361952);
		cinemaCountText = (TextView) findViewById(2131361954);
		ticketButton = (Button) findViewById(2131362300);
		floatingTicketButton = (Button) findViewById(2131361955);

		tagText = (TextView) findViewById(2131362304);
		wantIcon = (ImageView) findViewById(2131362280);
		wantText = (TextView) findViewById(2131362281);
		scoreIcon = (ImageView) findViewById(2131361974);
		scoreLabel = (TextView) findViewById(2131361913);
		castText = (TextView) findViewById(2131361960);
		directorText = (TextView) findViewById(2131361962);
		synopsisText = (TextView) findViewById(2131361965);
		expandToggle = (RelativeLayout) findViewById(2131361966);
		expandArrow = (ImageView) findViewById(2131361967);
		collapseArrow = (ImageView) findViewById(2131361968);
		expandToggle.setOnClickListener(this);

		
		posterImage = (ImageView) findViewById(2131362276);
		
		backgroundImage = (ImageView) findViewById(2131362274);
		ratingBadge = (ImageView) findViewById(2131362170);

		stagePhotoRow = (LinearLayout) findViewById(2131362303);

		emptyCommentLayout = (RelativeLayout) findViewById(2131361976);
		commentList = (CustomExpandableListView) findViewById(2131361979);

		commentList.setGroupIndicator(null);

		scrollView2
				.setRefreshListener(new MovieDetailDelayedRefreshListener(
						this));

		backButton.setOnClickListener(new MovieDetailReloadClickListener(
				this));
		
		ticketButton.setOnClickListener(new MovieDetailRefreshClickListener(
				this));
		floatingTicketButton.setOnClickListener(new MovieDetailSelectClickListener(
				this));
	
		panelRatingBar
				.setOnRatingBarChangeListener(new MovieDetailRatingBarListener(
						this));
		// Here the load starts from cache. A pull to refresh and result 8 call requestNetwork
		// instead.
		movieDetailLoader.loadMovieDetail(movieId, AppConfig.currentCity.cityId);
		movieDetailLoader.requestCacheFirst();

		// A null record only loads movieScores from the cache; nothing is written.
		saveMovieRecord(null);    // loads the saved score/want records
		
		// The pending count goes on to the cinema list in openCinemaList; it defaults to 0.
		if (getIntent().hasExtra("OrderForm"))
			pendingCount = getIntent().getIntExtra("OrderForm", 0);
		else
			pendingCount = 0;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 7 returns an edited comment, result 6 returns a newly posted comment with the new
		// average score, and result 8 asks for a full reload from the network.
		if (7 == resultCode) {
			Comment updatedComment = (Comment) data
					.getSerializableExtra("comment");

			// If no comments are loaded yet, it fetches from the start ("0"). Otherwise it swaps
			// in the edited comment wherever its id matches, then redraws. Each hasComments call
			// rebuilds the shared groups.
			if (updatedComment != null && !hasComments()) {

				commentLoader.loadComments(movieId, "0");
			} else if (updatedComment != null && hasComments()) {
				try {

					for (int m = 0; m < MovieDetail.commentGroups
							.size(); m++) {
						for (int n = 0; n < MovieDetail.commentGroups
								.get(m).size(); n++) {
							if (updatedComment.getCommentId().equals(
									MovieDetail.commentGroups.get(m)
											.get(n).getCommentId())) {
								MovieDetail.commentGroups.get(m).set(
										n, updatedComment);
							}
						}
					}
					showComments();
				}

				catch (Exception e) {
					e.printStackTrace();

				}
			}
		} else if (6 == resultCode) {

			// The average score from the comment screen replaces the movie's score. It is redrawn
			// with the same star mapping as bindMovieInfo, for example "7.0" gives 3.25 stars.
			String avgScore = data.getStringExtra("current_score");
			String commentId = data.getStringExtra("comment_id");
			
			MovieDetailRequest.movieInfo.setScore(avgScore);

			scoreText.setText(new StringBuilder().append(
					MovieDetailRequest.movieInfo.getScore()).append("分")
					.toString());

			float ratingStars = (float) ((float)(StringUtils.parseDouble(MovieDetailRequest.movieInfo.getScore()) / 2.0) - 0.25);
			ratingBar.setRating(ratingStars);
			// Marks that the user now has a comment. The button text set below sends the next
			// comment-button click to the single comment screen instead of the compose screen.
			MovieDetailRequest.movieInfo.hasMyComment = "1";
			MovieDetailRequest.movieInfo.commentId = commentId;

			commentButtonText.setText("我的评论");

			requestMovieUpdate();
			// Continues from MovieCommentsTask.lastId so that the list picks up the new comment.
			commentLoader.loadComments(movieId,
					MovieCommentsTask.lastId);
		} else if (8 == resultCode) {
			hideLoading2();
			handler2.removeMessages(1);

			movieDetailLoader.loadMovieDetail(movieId, AppConfig.currentCity.cityId);
			movieDetailLoader.requestNetwork();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Always returns false.
		switch (msg.what) {
		case 1: {
			Toast.makeText(MovieDetail.this, String.valueOf(msg.obj), 0)
					.show();
		}
			break;
		case 2:{
			switch (msg.arg1) {
			case 1: { // HINT:ShareSDK is over
				int resId = R.getStringRes(MovieDetail.this,
						"share_completed");
				if (resId > 0) {
					if (msg.obj != null) {
						Platform plat = (Platform) msg.obj;
						if (plat != null) {
							// A Sina Weibo success shows only the toast. Other platforms also get
							// the status bar notice.
							if (!"SinaWeibo".equals(plat
									.getName())) {
								showNotification(getString(resId));
							}
							ToastUtils.show(this, "分享成功");
						}
						
					}
				}
			}
				break;
			case 2: { // HINT:ShareSDK error
				// The error is told apart by the simple class name of the Throwable that onError
				// put in obj. A platform-specific notice shows only if the string resource exists,
				// and the failure toast shows in every case.
				String expName = msg.obj.getClass().getSimpleName();
				if ("WechatClientNotExistException".equals(expName)
						|| "WechatTimelineNotSupportedException"
								.equals(expName)
						|| "WechatFavoriteNotSupportedException"
								.equals(expName)) {
					int resId = R
							.getStringRes(MovieDetail.this,
									"wechat_client_inavailable");
					if (resId > 0) {
						showNotification(getString(resId));
					}
				} else if ("GooglePlusClientNotExistException"
						.equals(expName)) {
					int resId = R.getStringRes(MovieDetail.this,
							"google_plus_client_inavailable");
					if (resId > 0) {
						showNotification(getString(resId));
					}
				} else if ("QQClientNotExistException".equals(expName)) {
					int resId = R.getStringRes(MovieDetail.this,
							"qq_client_inavailable");
					if (resId > 0) {
						showNotification(getString(resId));
					}
				} else if ("YixinClientNotExistException".equals(expName)
						|| "YixinTimelineNotSupportedException"
								.equals(expName)) {
					int resId = R.getStringRes(MovieDetail.this,
							"yixin_client_inavailable");
					if (resId > 0) {
						showNotification(getString(resId));
					}
				} else {
					int resId = R.getStringRes(MovieDetail.this,
							"share_failed");
					if (resId > 0) {
						showNotification(getString(resId));
					}
				}
				ToastUtils.show(this, "分享失败");

			}
				break;
			case 3: { // HINT:ShareSDK canceled
				int resId = R.getStringRes(MovieDetail.this,
						"share_canceled");
				if (resId > 0) {
					showNotification(getString(resId));
				}
				ToastUtils.show(this, "分享取消");
			}
				break;
			}
		}
			break;
		case 3: {
			NotificationManager nm = (NotificationManager) msg.obj;
			if (nm != null) {
				nm.cancel(msg.arg1);
			}
		}
			break;
		}
		return false;
	}

	@Override
	public void onCancel(Platform plat, int action) {   //Cancel Share Action
		// ShareSDK callbacks are not assumed to run on the UI thread, so each outcome is posted
		// through UIHandler: arg1 carries the outcome and arg2 the action.
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 3;   //means share cancel
		msg.arg2 = action;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onComplete(Platform plat, int action,
			HashMap<String, Object> res) {
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 1;   //means share suc
		msg.arg2 = action;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onError(Platform plat, int action, Throwable t) {
		t.printStackTrace();

		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 2;    //means share fail
		msg.arg2 = action;
		// Unlike the other two callbacks, this one passes the Throwable rather than the platform,
		// because handleMessage needs its class name.
		msg.obj = t;
		UIHandler.sendMessage(msg, this);

		ShareSDK.logDemoEvent(4, plat);
	}

	@Override
	public final void onScroll(int scrollPosition) {
		// Does nothing unless the buy bar is enabled for this movie.
		if (showBuyBar) {
			if (buyBarVisible) {
				// Once the scroll reaches the inline bar's top, the floating copy is laid out at
				// the scroll position. For example, with bottomBar.getTop() at 800 and a scroll of
				// 820, the copy is drawn from y 820. Because buyBarVisible then turns false, its
				// texts are filled only once per crossing.
				if (scrollPosition >= bottomBar.getTop()) {
					floatingBuyBar.setVisibility(View.VISIBLE);
					int top = Math.max(scrollPosition, bottomBar.getTop());
					floatingBuyBar.layout(0, top,
							floatingBuyBar.getWidth(),
							top + floatingBuyBar.getHeight());

					buyBarVisible = false;

					if (MovieDetailRequest.movieInfo != null) {						
						TextView movieNameText = (TextView)floatingBuyBar
								.findViewById(2131361948);
						TextView englishNameText = (TextView)floatingBuyBar
								.findViewById(2131361952);
						Button ticketButton = (Button)floatingBuyBar
								.findViewById(2131361955);
						
						movieNameText.setText(MovieDetailRequest.movieInfo.getName());
						RelativeLayout englishLayout = (RelativeLayout) floatingBuyBar.findViewById(2131361950);
						if (MovieDetailRequest.movieInfo.getName() != null && 
						    MovieDetailRequest.movieInfo.getName().equals(MovieDetailRequest.movieInfo.getEnglishName()))
						{
							englishLayout.setVisibility(View.INVISIBLE);
						}
						else
						{
							englishLayout.setVisibility(View.VISIBLE);
						}
						if (MovieDetailRequest.movieInfo.getEnglishName() != null) {
							englishNameText.setText(MovieDetailRequest.movieInfo.getEnglishName());
						}
						if (MovieDetailRequest.movieInfo.getCinemaCount() != null) {
							((TextView) floatingBuyBar.findViewById(2131361954))
									.setText("有"
									+ MovieDetailRequest.movieInfo.getCinemaCount()
									+ "家影院上映"+ MovieDetailRequest.movieInfo.getShowCount() +"场");
						}
						ticketButton
								.setOnClickListener(new MovieDetailClickListener(
										this));
					}
				}
			}
		
			if (!buyBarVisible) {
				// bottom minus height equals the inline bar's top, so scrolling back to 800 or
				// less in the example hides the copy and allows it to show again.
				if (scrollPosition <= bottomBar.getBottom()
						- bottomBar.getHeight()) {
					floatingBuyBar.setVisibility(View.GONE);
					buyBarVisible = true;
				}
			}
			
			
		} 
	}

	@Override
	public final void startRefreshing() {
	}

	@Override
	public final void onRefreshHook() {
		// A pull to refresh always goes to the network, unlike the cache-first load in onCreate.
		movieDetailLoader.loadMovieDetail(movieId, AppConfig.currentCity.cityId);
		movieDetailLoader.requestNetwork();
	}

	@Override
	public void onClick(View v) {
		// Dispatches on view id: back, load more comments, want, score or reminder, synopsis
		// toggle, stage photos, and the comment button.
		switch (v.getId()) {
		case 2131362159: {
			onBackPressed();
		}
			break;
		case 2131361980: {
			if (!commentLoading) {
				showLoading2();
				commentLoader.loadComments(movieId,
						MovieCommentsTask.lastId);
			}
		}
			break;
		case 2131362279: {
			// When the movie is both wanted and rated while now showing, a confirm dialog appears
			// and the mark is not changed here directly.
			if (isCachedWant(movieId) && getCachedScore(movieId) > 0
					&& showMode == 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(getString(2131099854));
				builder.setTitle("提示");
				builder.setNegativeButton("取消",
						new MovieDetailDismissListener(this));
				builder.setPositiveButton("确定",
						new MovieDetailResetListener(this));
				builder.show();
			} else {
				boolean fullHeart = isCachedWant(movieId);
				LogUtil.logDebug("", "fullHeart:" + fullHeart);

				if (!fullHeart) {
					// A logged-in user's change goes to the server ("1" to add, "2" to remove).
					// Without a token, only the local cache changes and the buttons are redrawn at
					// once.
					if (StringUtils.isNotEmpty(UserSession.token)) {
						wantController.requestWantSee(movieId,
								"1");
					} else {
						saveWantState(fullHeart ? false : true, movieId);
						refreshActionButtons();
						showShareTip(0);  //0 means heart
					}
				} else {
					tipPanel.setVisibility(View.GONE);
					if (StringUtils.isNotEmpty(UserSession.token)) {
						wantController.requestWantSee(movieId,
								"2");
					} else {
						saveWantState(fullHeart ? false : true, movieId);
						refreshActionButtons();
						ToastUtils.show(this, "已取消想看");
					}
				}
				// The rating panel is closed after any want toggle.
				ratingPanel.setVisibility(View.GONE);
			}

		}
			break;
		case 2131362282: {
			// The reminder flag flips: a current "1" sends "2", and anything else, including null,
			// sends "1". The saved device id goes with the request.
			if (showMode == 1) {   // coming soon: toggle the release reminder
				String isNotify = MovieDetailRequest.movieInfo.getRemindState();
				String isNotifyStrin = "1".equals(isNotify) ? "2" : "1";					
				String deviceToken = LeyingTicketApp.getLoginPrefs().getString("SHARE_DEVICEID");
				wantSyncController.requestShowingReminder(movieId, isNotifyStrin, deviceToken);
			} else {
				
				if (ratingPanel.getVisibility() == View.GONE) {    //Score
					// Opens the panel showing the cached score as stars. For example, score 8
					// gives 4.0 stars, and an unrated movie gives 0.
					float savedRating = (float) (getCachedScore(movieId) / 2.0);
					panelRatingBar.setRating(savedRating);
					ratingChanged = false;
					refreshActionButtons();
					ratingPanel.setVisibility(View.VISIBLE);
				} else {
					ratingPanel.setVisibility(View.GONE);
				}
				tipPanel.setVisibility(View.GONE);

			}
		}
			break;
		case 2131361965:
		case 2131361966: {

			// Collapses to three lines with an ellipsis, or shows the full synopsis with no line
			// limit, and swaps the two arrows to match. synopsisMode moves between 1 and 2 to
			// record which state is showing.
			if (synopsisMode == 2) {
				synopsisText.setMaxLines(3);
				synopsisText.setEllipsize(TextUtils.TruncateAt.END);
				synopsisText.requestLayout();
				collapseArrow.setVisibility(View.GONE);
				expandArrow.setVisibility(View.VISIBLE);
				synopsisMode = 1;

			} else if (synopsisMode == 1) {
				synopsisText.setText(MovieDetailRequest.movieInfo.getSynopsis());
				synopsisText.setMaxLines(Integer.MAX_VALUE);
				synopsisText.requestLayout();
				collapseArrow.setVisibility(View.VISIBLE);
				expandArrow.setVisibility(View.GONE);
				synopsisMode = 2;

			}

		}
			break;
		case 2131362302: {
			Intent stagePhotoIntent = new Intent(MovieDetail.this,
					MovieStagePhoto.class);
			stagePhotoIntent.putExtra("movieName", movieName);
			stagePhotoIntent.putExtra("movieId", movieId);
			startActivity(stagePhotoIntent);
		}
			break;
		case 2131361972: {
			// Without a token, the login screen opens with request 1 instead of any comment
			// screen.
			if (StringUtils.isNotEmpty(UserSession.token)) {
				// The button text decides the target, so the text set in onActivityResult also
				// routes this click to the user's own comment.
				if (commentButtonText.getText().toString().equals("我的评论")) {
					Intent toMyCommentListIntent = new Intent(MovieDetail.this,
							Comment_SingleComment.class);
					toMyCommentListIntent
							.putExtra("comment_id",
									MovieDetailRequest.movieInfo.commentId);
					toMyCommentListIntent.putExtra("movieName",
							movieName);
					toMyCommentListIntent.putExtra("movie_id", movieId);
					startActivityForResult(toMyCommentListIntent,
							0);
				} else {
					Intent sendMyCommentIntent = new Intent(MovieDetail.this,
							Comment_SendMyComment.class);
					sendMyCommentIntent.putExtra("movieName", movieName);
					sendMyCommentIntent.putExtra("movieId", movieId);
					sendMyCommentIntent.putExtra("score",
							panelRatingBar.getRating());
					
					// Set on the static field before the compose screen starts, so that screen can
					// read it.
					Comment_SendMyComment.openMode = 1;
					startActivityForResult(sendMyCommentIntent,
							1);
				}
				overridePendingTransition(
						2130968590,
						2130968585);
			} else {
				// Message 1 is dropped so that a queued toast does not show over the login screen.
				handler2.removeMessages(1);
				Intent loginIntent = new Intent(MovieDetail.this,
						MyAccountLoginLeying.class);
				startActivityForResult(loginIntent,
						1);
				overridePendingTransition(
						2130968590,
						2130968585);
			}
		}
			break;
		default:
			break;
		}
	}
}
