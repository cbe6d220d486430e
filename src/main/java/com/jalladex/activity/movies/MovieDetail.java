/*
 * Shows one movie's details, its comments and the user's own "want" mark and score, and lets the
 * user change them. onCreate reads the intent extras, binds the views and asks movieDetailLoader
 * for the movie, first from cache and then from the network. The static helpers here take the
 * activity as a parameter and fill the views from the shared static MovieDetailApi.movieDetail and
 * MovieDetailApi.posters. Comments come from the static MovieCommentsRequest.commentPages and are
 * copied by reference into the static commentGroups. The user's want and score marks are kept in
 * LeyingTicketApp's dataCache under keys made from movieId, and in the static movieScoreList,
 * which is saved as "SAVE_SCORE_HEART".
 */
package com.jalladex.activity.movies;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.b.a.b.f_2;
import com.jalladex.R;
import com.jalladex.activity.LeyingTicketApp;
import com.jalladex.activity.base.PullToRefreshActivity;
import com.jalladex.activity.cinemas.HomeCinemaList;
import com.jalladex.activity.login.MyAccountLoginLeying;
import com.jalladex.model.CinemaSelection;
import com.jalladex.model.FlagState;
import com.jalladex.model.MovieComment;
import com.jalladex.model.MovieDetail2;
import com.jalladex.model.BookingInfo;
import com.jalladex.model.MovieList;
import com.jalladex.utils.AboutHelper;
import com.jalladex.utils.AppConfig;
import com.jalladex.utils.ExitApplication;
import com.jalladex.utils.ImageOptions;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.ToastUtil;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.CommentGoodBadRequest;
import com.jalladex.utils.request.MovieCommentsRequest;
import com.jalladex.utils.request.MovieDetailApi;
import com.jalladex.utils.request.MovieDetailAsyncRequest;
import com.jalladex.utils.request.MovieReminderRequest;
import com.jalladex.utils.request.MovieScoreRequest;
import com.jalladex.utils.request.MovieWantSeeRequest;
import com.jalladex.view.CommonRemindDialog;
import com.jalladex.view.MyScrollView;
import com.jalladex.view.OnScrollListener;
import com.jalladex.view.RemindDialogs;
import com.jalladex.view.ScrollViewEdit;
import com.jalladex.widget.CustomExpandableListView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Pull-to-refresh detail screen that is its own click listener and its own scroll listener. Its
 * network callbacks are all built with this activity passed twice.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MovieDetail extends PullToRefreshActivity implements View.OnClickListener , OnScrollListener {
    private RelativeLayout bottomLayout2;
    TextView wantText;
    ImageView wantIcon;
    /**
     * Starts from the "ShowBuyBar" intent extra. It is cleared when the movie id is "0" and set
     * when getTitle() is "1".
     */
    boolean showBuyBar = false;
    private MyScrollView scrollView2;
    private CustomExpandableListView commentList;
    RelativeLayout remindLayout;
    private ProgressBar loadingBar;
    private TextView loadingText;
    /**
     * Passed to the comment adapter. loadCommentGroups only ever sets it to false, when the
     * hot-comment group turns out empty.
     */
    public boolean showHotTab = true;
    private RelativeLayout commentEmptyLayout;

    AboutHelper helper;
    private ImageView closeImage;
    private ScrollViewEdit scrollEdit;

    CinemaSelection selectedCinemaMovie;
    private ImageButton backButton;
    TextView titleText;
    RelativeLayout titleBarLayout;
    RelativeLayout wantLayout;
    RelativeLayout scorePanel;
    RelativeLayout scoreTipLayout;

    TextView titleBarText;
    ImageView leftAnimImage;
    ImageView rightAnimImage;
    TextView commentButtonText;
    private TextView releaseDateText;
    RatingBar ratingBar;
    RatingBar userRatingBar;
    private TextView tipText;
    TextView scoreText;
    TextView scoreLabelText;
    ImageView scoreIcon;

    /**
     * Static, so it outlives this activity. It holds one MovieDetail2 per movie, using the title
     * as the movie id, status as the score and vip as the want flag. The static
     * buildMovieScoreParam and clearMovieCache read it without an instance.
     */
    public static ArrayList<MovieDetail2> movieScoreList = new ArrayList<MovieDetail2>();
    TextView cinemaCountText;
    TextView durationText;
    TextView yearText;
    TextView typeText;
    private RelativeLayout bottomLayout;
    ImageView labelImage;
    ImageView posterImage;
    ImageView backdropImage;
    TextView nameText;
    /**
     * Static and shared by all instances. The code only tests it against 0: a value of 0 selects
     * the want/score layout and the "seen" logic, and any other value selects the release-reminder
     * layout.
     */
    static int movieStatus = 1;
    TextView originalTitleText;
    TextView castText;
    private Button firstButton;
    private Button secondButton;
    TextView synopsisText;
    TextView awardText;
    RelativeLayout buyBarLayout;

    TextView castNamesText;
    /**
     * One reused object that both saveScore and saveHeart write into before passing it to
     * updateMovieList. A score and a want flag set for the same movie therefore end up on one
     * entry.
     */
    private MovieDetail2 currentMovie = new MovieDetail2();
    private int timeoutMillis = 20000;

    ImageView playIconImage;
    /**
     * Fallback id, used only when the intent carries no "selectCinemaMovie" extra.
     */
    public String movieId = "1"; // 影片ID
    public String movieName = "";


    com.jalladex.adapter.MovieCommentExpandableAdapter commentAdapter = null;

    private ArrayList<String> commentTabTitles = new ArrayList<String>();
    /**
     * Intent extra key for a boolean. When it is true, back navigation goes through exitToHome
     * instead of the normal back handling.
     */
    public static String fromPushKey = "fromPush";
    private boolean isFromPush = false;
    Handler handler = new MovieDetailHandler(this);
    /**
     * Static list of comment groups given to the adapter. loadCommentGroups rebuilds it from
     * MovieCommentsRequest.commentPages and stores the same list objects, so edits made through it
     * also change the page lists.
     */
    public static ArrayList<ArrayList<MovieComment>> commentGroups = new ArrayList<ArrayList<MovieComment>>();

    private static int defaultLimit = 3;
    boolean autoRefresh = true;
    /**
     * Cached height of backdropImage. -1 and 0 both mean "not measured yet", which makes onScroll
     * read the height again.
     */
    int cachedHeight = -1;
    boolean hasRated = false;
    int pendingCount = 0;
    boolean isLoadingComments = false;
    /**
     * Each request object is a callback subclass built with this activity twice. Calls such as
     * requestMovieDetail, requestWantSee and requestReminder on them start the network work.
     */
    MovieCommentsRequest commentLoader = new MovieDetailTaskCallback(this, this);
    private MovieDetailApi movieDetailLoader = new MovieInfoLoadCallback(this,
            this);
    MovieWantSeeRequest heartRequester = new FavoriteToggleCallback(this, this);
    MovieScoreRequest scoreRequester = new MovieRatingCallback(this, this);
    MovieDetailAsyncRequest shareRequester = new RatingSubmitCallback(this, this);
    public CommentGoodBadRequest commentVoteRequester = new CommentSubmitCallback(this,
            this);
    private MovieReminderRequest shareRemindRequester = new ReminderToggleCallback(this,
            this);
    /**
     * Stays -1 until a result code of 6 or 7 copies the integer tag of wantText into it. That tag
     * is 0 when marked and 1 when not.
     */
    public int originalWantState = -1;
    public boolean wantChanged = false;

    /**
     * Deliberately empty; nothing extra happens when the pull-to-refresh stops.
     */
    @Override
    public final void stopRefresh()

    {

    }

    /**
     * Pull-to-refresh reloads the detail for the current user straight from the network. onCreate,
     * by contrast, reads the cache first.
     */
    @Override
    public final void onPullRefresh()

    {
        movieDetailLoader.requestMovieDetail(movieId, com.jalladex.utils.AppState.currentUser.id);
        movieDetailLoader.requestNetwork();
    }

    /**
     * Fades the title bar in as the page scrolls over the backdrop. Example: a backdrop 400 px
     * tall scrolled by y = 200 gives alpha 0.5, so the bar is half transparent, the title stays
     * hidden and the first icon pair is used. At y = 400 or more the alpha reaches 1 and the
     * title, the full bar and the second icon pair appear.
     */
    @Override
    public final void onScroll(int y)

    {
        // getHeight returns 0 until the view has been laid out, so the value is read again until
        // it is non-zero.
        if (cachedHeight == -1 || cachedHeight == 0) {
            cachedHeight = backdropImage.getHeight();
        }
        // If the height is still 0, float division gives Infinity, or NaN when y is also 0.
        // Neither is less than 1, so both take the fully visible branch.
        float alpha = (float) y / (float) cachedHeight;
        if (alpha < 1) {
            titleText.setScaleX(0f);
            titleText.setAlpha(0);
            titleBarLayout.setAlpha(alpha);
            setTopIcon(2131099733);
            showIcon(2131099770);
        } else {
            titleText.setAlpha(1f);
            titleText.setScaleX(1f);
            titleBarLayout.setAlpha(1f);
            setTopIcon(2131099732);
            showIcon(2131099769);
        }
    }

    /**
     * Opens the cinema list for the chosen movie. The inherited state value is passed on as the
     * "OrderForm" extra, which is the same extra onCreate reads back into state.
     */
    public final void openCinemaList(CinemaSelection movie)

    {
        Intent intent = new Intent(MovieDetail.this, HomeCinemaList.class);
        intent.putExtra("selectCinemaMovie", movie);
        intent.putExtra("OrderForm", state);
        startActivity(intent);
    }

    // 显示影片详情
    static void refreshCommentState(MovieDetail detail) {
        // Passes the getCinemaName value, posterImage and ImageOptions.defaultOptions to
        // f_2.a().a.
        f_2.a().a(MovieDetailApi.movieDetail.getCinemaName(), detail.posterImage, ImageOptions.defaultOptions);
        detail.titleText.setText(detail.movieName);
        // Title text and bar both start fully transparent; onScroll raises their alpha later.
        detail.titleText.setAlpha(0.0F);
        detail.titleBarLayout.setAlpha(0.0F);
        detail.titleBarText.setText(detail.movieName);
        detail.scoreText.setText(MovieDetailApi.movieDetail.getShowTime());
        if (StringUtils.isEmpty(MovieDetailApi.movieDetail.getShowTime())) {
            detail.ratingBar.setVisibility(View.INVISIBLE);
        } else {
            // Turns a 10-point score into stars, with a quarter star taken off. Example: a parsed
            // score of 8 gives 8 / 2.0 - 0.25 = 3.75.
            float finalRating = (float) ((float) (StringUtils.parseScore(MovieDetailApi.movieDetail.getShowTime()) / 2.0)
                    - 0.25);
            detail.ratingBar.setRating(finalRating);
        }
        // A movie id of "0" turns the buy bar flag off. The flag is turned back on further down if
        // getTitle() is "1".
        if (MovieDetailApi.movieDetail.movieId.equals("0")) {
            detail.showBuyBar = false;
        }
        detail.typeText.setText(MovieDetailApi.movieDetail.getRegion());
        detail.yearText.setText("(" + MovieDetailApi.movieDetail.getRating() + "上映)");
        detail.durationText.setText(MovieDetailApi.movieDetail.getLanguage() + "分钟");
        detail.nameText.setText(MovieDetailApi.movieDetail.getDuration());
        // Names longer than 10 characters after trimming are cut to their first 8 characters plus
        // "...". Example: a 12-character name is shown as 8 characters followed by "...".
        if (detail.nameText.getText().toString().trim().length() > 10) {
            detail.nameText.setText(detail.nameText.getText().toString().trim().substring(0, 8) + "...");
        }
        StringUtils.isNotEmpty(MovieDetailApi.movieDetail.getShootDate());
        detail.labelImage.setVisibility(View.VISIBLE);
        if (MovieDetailApi.movieDetail.getAddress() == null) {
            detail.playIconImage.setVisibility(View.GONE);
        }
        detail.castText.setText(MovieDetailApi.movieDetail.getSeatCount());
        RelativeLayout layout = (RelativeLayout) detail.findViewById(2131165542);
        // The row that holds the second text is hidden when getSeatCount and getCinemaId are
        // equal, so the same text is not shown twice.
        if (MovieDetailApi.movieDetail.getSeatCount().equals(MovieDetailApi.movieDetail.getCinemaId())) {
            layout.setVisibility(View.INVISIBLE);
        } else {
            layout.setVisibility(View.VISIBLE);
        }
        detail.originalTitleText.setText(MovieDetailApi.movieDetail.getCinemaId());
        detail.cinemaCountText.setText("有" + MovieDetailApi.movieDetail.getHall() + "家影院上映"
                + MovieDetailApi.movieDetail.getPrice() + "场");
        detail.castNamesText.setText(MovieDetailApi.movieDetail.getCast().trim());
        detail.synopsisText.setText(MovieDetailApi.movieDetail.getGenre());
        detail.awardText.setText(MovieDetailApi.movieDetail.getPoster());
        // With movieStatus 0 the want layout is shown; with any other value the reminder layout is
        // shown. Either way, a getTitle() of "1" then forces the reminder layout and shows the buy
        // bar.
        if (movieStatus == 0) {
            detail.remindLayout.setVisibility(View.GONE);
            detail.wantLayout.setVisibility(View.VISIBLE);
        } else {
            detail.showReminderState();
        }
        if (MovieDetailApi.movieDetail.getTitle().equals("1")) {
            detail.remindLayout.setVisibility(View.VISIBLE);
            detail.wantLayout.setVisibility(View.GONE);
            detail.showReminderState();
            detail.showBuyBar = true;
            detail.buyBarLayout.setVisibility(View.VISIBLE);
        }
        detail.refreshStatus();
        if (MovieDetailApi.posters.size() > 0) {
            f_2.a().a(MovieDetailApi.posters.get(0).key, detail.backdropImage, ImageOptions.secondaryOptions);
        } else {
            f_2.a().a("drawable://2131099687", detail.backdropImage);
        }
    }

    /**
     * Saves the current static movieDetail and posters through the loader's saveCache. A later
     * cache read then returns the values this activity has edited locally, such as the score after
     * a new comment.
     */
    final void postSelectedMovie() {
        BookingInfo result = new BookingInfo();
        result.movie = MovieDetailApi.movieDetail;
        result.extras = MovieDetailApi.posters;
        movieDetailLoader.saveCache(result);
    }

    /**
     * Saves a score locally in two places: in movieScoreList through updateMovieList, and in
     * dataCache under "score_movie_id" plus the id. The want flag on currentMovie is written back
     * unchanged.
     */
    private void saveScore(int score, String movieId) {
        currentMovie.setStatus(String.valueOf(score));
        currentMovie.setTitle(movieId);
        currentMovie.setVip(currentMovie.isVip());
        updateMovieList(currentMovie);
        // A score of 0 writes null with a lifetime of -1 instead of an IntValue. Any other score
        // is stored as an IntValue.
        if (score == 0) {
            LeyingTicketApp.getInstance().dataCache.put("score_movie_id" + movieId, null, -1);
        } else {
            com.jalladex.model.IntValue movieScore = new com.jalladex.model.IntValue();
            movieScore.count = score;
            LeyingTicketApp.getInstance().dataCache.put("score_movie_id" + movieId, movieScore, 604800);
        }
    }

    /**
     * Static entry point that lets other classes of this package reach the private saveScore.
     */
    static void setScoreState(MovieDetail detail, int score, String movieId) {
        detail.saveScore(score, movieId);
    }

    // 分享弹窗
    static void setDetailVisible(MovieDetail detail, boolean want) {
        Dialog dialog = new Dialog(detail, 2131427337);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.x = -30;
        attributes.y = 20;
        window.setAttributes(attributes);
        window.setFlags(1024, 1024 | 2048);
        window.setLayout(-1, -2);
        dialog.setContentView(2131230853);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setFeatureDrawableAlpha(0, 0);
        dialog.findViewById(2131165607).setOnClickListener(new ShareCloseListener(detail, dialog));
        dialog.findViewById(2131165608).setOnClickListener(new ShareWechatListener(detail, want, dialog));
        dialog.findViewById(2131165568).setOnClickListener(new ShareMomentsListener(detail, want, dialog));
        dialog.findViewById(2131165573).setOnClickListener(new ShareWeiboListener(detail, want, dialog));
        dialog.findViewById(2131165606).setOnClickListener(new ShareQqListener(detail, want, dialog));
        dialog.findViewById(2131165569).setOnClickListener(new ShareQzoneListener(detail, want, dialog));
        dialog.findViewById(2131165592).setOnClickListener(new ShareSmsListener(detail, want, dialog));
        dialog.show();
    }

    /**
     * Static entry point for the private saveHeart.
     */
    static void setHeartState(MovieDetail detail, boolean want, String movieId) {
        detail.saveHeart(want, movieId);
    }

    /**
     * Static entry point that shows the rating-success tip (type 1).
     */
    static void showRateTip(MovieDetail detail) {
        detail.showShareTip(1);
    }

    static void resetMovieState(MovieDetail detail) {
        detail.hasRated = false;
    }

    /**
     * Sets hasRated and always returns true.
     */
    static boolean markRated(MovieDetail detail) {
        detail.hasRated = true;
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)

    {
        LogUtil.logError(TAG, "resultCode=" + resultCode + "data = " + data);

        // Cancelled results are ignored. Codes 6, 7 and 8 are handled here; any other code is
        // passed to the superclass.
        if (resultCode != Activity.RESULT_CANCELED) {
            // 6 and 7 both first record the old want tag, apply the returned comment's score and
            // want mark, and reload the detail from the network. The code-specific handling below
            // then runs as well.
            if (resultCode == 6 || resultCode == 7) {
              // The cast assumes updateWantButton has already set the tag to an Integer, 0 or 1.
              originalWantState = (Integer) wantText.getTag();
                wantChanged = true;
                MovieComment myMovieComment = null;
                // The returned comment can come under "comment" or under "myMovieComment";
                // "comment" is checked first.
                if(data.hasExtra("comment")){
                	myMovieComment = (MovieComment) data.getSerializableExtra("comment");
                }else if(data.hasExtra("myMovieComment")){
                	myMovieComment = (MovieComment) data.getSerializableExtra("myMovieComment");
                }
                LogUtil.logError(TAG, "---------------------------originalWant = " +originalWantState +" = "  +myMovieComment);
                applyMyComment(myMovieComment);
                movieDetailLoader.requestMovieDetail(movieId, com.jalladex.utils.AppState.currentUser.id);
                movieDetailLoader.requestNetwork();
            }
            // Code 7 is an edited comment. If there are no comment groups yet, comments are
            // requested again from id "0". Otherwise the user's comment replaces the old one in
            // place.
            if (7 == resultCode) {
                MovieComment myMovieComment = (MovieComment) data.getSerializableExtra("comment");
                if (myMovieComment != null && !loadCommentGroups()) {
                    commentLoader.requestMovieComments(movieId, "0");
                    applyMyComment(myMovieComment);
                } else if (myMovieComment != null && loadCommentGroups()) {
                    try {
                        for (int i = 0; i < commentGroups.size(); i++) {

                            // The break only leaves the inner loop. Each group therefore has at
                            // most its first comment by this user replaced.
                            for (int j = 0; j < commentGroups.get(i).size(); j++) {
                                if (myMovieComment.getUserId().equals(commentGroups.get(i).get(j).getUserId())) {
                                    commentGroups.get(i).set(j, myMovieComment);
                                    break;
                                }
                            }
                        }
                        applyMyComment(myMovieComment);
                        showComments();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // 写评论返回得到数据
            else if (6 == resultCode) {
                boolean haveMyComment = false;
                MovieComment myMovieComment = new MovieComment();
                myMovieComment = (MovieComment) data.getSerializableExtra("myMovieComment");
                if (myMovieComment != null && !loadCommentGroups() && MovieCommentsRequest.commentPages.size() == 2) {
                    // Page 0 is set again to the hot list and page 1 to the latest list with the
                    // new comment added.
                    MovieCommentsRequest.commentPages.set(0,
                            MovieCommentsRequest.hotComments);
                    MovieCommentsRequest.comments.add(myMovieComment);
                    MovieCommentsRequest.commentPages.set(1,
                            MovieCommentsRequest.comments);

                    applyMyComment(myMovieComment);
                } else if (myMovieComment != null && loadCommentGroups()) {
                    try {
                        for (int i = 0; i < commentGroups.size(); i++) {

                            for (int j = 0; j < commentGroups.get(i).size(); j++) {
                                if (myMovieComment.getUserId().equals(commentGroups.get(i).get(j).getUserId())) {
                                    commentGroups.get(i).set(j, myMovieComment);
                                    haveMyComment = true;
                                    break;
                                }
                            }
                        }
                        if (!haveMyComment) {
                            // With two tabs the latest comments are at index 1. With one tab the
                            // only remaining group is at index 0.
                            if (commentTabTitles.size() == 2) {
                                commentGroups.get(1).add(0, myMovieComment);

                            } else if (commentTabTitles.size() == 1) {
                                commentGroups.get(0).add(0, myMovieComment);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Called here no matter which branch ran; it does nothing when the comment is
                // null.
                applyMyComment(myMovieComment);
                showComments();

                String score = data.getStringExtra("current_score");
                String comment_id = data.getStringExtra("comment_id");
                MovieDetailApi.movieDetail.setShowTime(score);
                scoreText.setText(MovieDetailApi.movieDetail.getShowTime() + "分");
                // Same conversion as in refreshCommentState. Example: a score of "7" gives 7 / 2.0
                // - 0.25 = 3.25 stars.
                float finalRating = (float) ((float) (StringUtils
                        .parseScore(MovieDetailApi.movieDetail.getShowTime()) / 2.0) - 0.25);
                ratingBar.setRating(finalRating);

                // The returned comment id is stored in releaseYear. The comment button on click
                // reads it back as the "comment_id" of the user's own comment.
                MovieDetailApi.movieDetail.imageUrl = "1";
                MovieDetailApi.movieDetail.releaseYear = comment_id;
                // onClick compares the button text with this exact string to decide between
                // opening the user's comment and writing a new one.
                commentButtonText.setText("我的评论");
                postSelectedMovie();

            }
            // 评论登录完成的处理
            else if (8 == resultCode) {
                ToastUtil.showToast("登陆成功");
                for (int i = 0; i < commentGroups.size(); i++) {
                    for (int j = 0; j < commentGroups.get(i).size(); j++) {
                        if (com.jalladex.model.LocationInfo.lastCityId
                                .equals(commentGroups.get(i).get(j).getUserId())) {

                            Intent intent = new Intent(MovieDetail.this, Comment_SingleComment.class);
                            intent.putExtra("comment_id", commentGroups.get(i).get(j).getCommentId());
                            intent.putExtra("movieName", movieName); // 影片名称
                            intent.putExtra("movie_id", movieId); // 某一部影片
                            startActivityForResult(intent, 0);
                            overridePendingTransition(R.anim.loading, R.anim.empty);
                            return;
                        }
                    }
                }
                Intent intent = new Intent(MovieDetail.this, Comment_SendMyComment.class);
                intent.putExtra("movieName", movieName); // 影片名称
                intent.putExtra("movieId", movieId); // 某一部影片
                intent.putExtra("comment_id", ""); // comment_id
                intent.putExtra("score", userRatingBar.getRating()); // 分数
                // The static mode is set to 1 and then used as the request code.
                Comment_SendMyComment.mode = 1;
                startActivityForResult(intent, Comment_SendMyComment.mode);
                overridePendingTransition(R.anim.loading, R.anim.empty);

            } else {
                super.onActivityResult(requestCode, resultCode, data);

            }
        }
    }

    /**
     * Redraws the comment section from commentPages. When nothing is left after empty groups are
     * dropped, the list and the empty layout are hidden and the loading text changes, but only if
     * the spinner was showing.
     */
    final void showComments()

    {

        if (!loadCommentGroups()) {
            commentEmptyLayout.setVisibility(View.GONE);
            commentList.setVisibility(View.GONE);

            if (loadingBar.getVisibility() == View.VISIBLE) {
                loadingBar.setVisibility(View.GONE);
                loadingText.setText("该影片暂无评论");
            }
        } else {
            // haveMore equal to "2" sets the footer text through updateCommentFooter before the
            // list is rebuilt.
            if (MovieCommentsRequest.haveMore.equals("2")) {
                commentEmptyLayout.setVisibility(View.GONE);
                commentList.setVisibility(View.VISIBLE);
                updateCommentFooter();
            }
            commentEmptyLayout.setVisibility(View.GONE);
            commentList.setFocusable(false);
            // A new adapter is built on every call over the static titles and groups, and every
            // group is expanded, so neither tab can be collapsed by default.
            commentAdapter = new com.jalladex.adapter.MovieCommentExpandableAdapter(this, commentTabTitles,
                    commentGroups, showHotTab);

            commentList.setAdapter(commentAdapter);
            for (int i = 0; i < commentAdapter.getGroupCount(); i++) {
                commentList.expandGroup(i);
            }

            commentList.setOnGroupClickListener(new BlockGroupClickListener(this));

            commentList.setOnChildClickListener(new CommentChildClickListener(this));
            commentList.setVisibility(View.VISIBLE);
            hideLoading2();
        }
    }

    /**
     * Merges one entry into movieScoreList and saves the list, using the title as the key. A
     * matching entry is removed and the new object is added to the end; otherwise the new object
     * is simply added. With null it only loads the saved list into movieScoreList and writes
     * nothing; onCreate uses this form.
     */
    private void updateMovieList(MovieDetail2 movie)

    {

        boolean have = false;
        Type type = new DetailInfoTypeToken(this).b();
        MovieList movielist = (MovieList) LeyingTicketApp.getInstance().dataCache
                .get("SAVE_SCORE_HEART", type);
        if (movielist != null) {
            movieScoreList = movielist.movies;
            if (movie != null) {
                for (int i = 0; i < movieScoreList.size(); i++) {
                    if (movieScoreList.get(i).getTitle().equals(movie.getTitle())) {
                        have = true;
                        movieScoreList.remove(i);
                        movieScoreList.add(movie);
                    }
                }
                if (have == false) {
                    movieScoreList.add(movie);
                }
            }
        } else {
            if (movie != null) {
                movieScoreList.add(movie);
            }
        }

        // The list is written back only when an entry was given, so a null call never changes the
        // cache.
        if (movie != null) {
            MovieList movieListTmp = new MovieList();
            movieListTmp.movies = movieScoreList;
            LeyingTicketApp.getInstance().dataCache.put("SAVE_SCORE_HEART", movieListTmp, 604800);
        }
    }

    /**
     * Applies the score of the user's own comment: stars are set to half the score, the label text
     * is set, the movie is marked as wanted, the score is saved, and both buttons are redrawn.
     * Example: "8" gives 4 stars and the text for 8.
     */
    private void applyMyComment(MovieComment myMovieComment)

    {
        if (myMovieComment != null) {
            String myScore = myMovieComment.getScore();
            try {
                userRatingBar.setRating(Float.valueOf(myScore) / 2);
                // A score such as "8.5" passes Float.valueOf but makes Integer.valueOf throw. The
                // stars are then already set, but the label, the want mark and the saved score are
                // skipped.
                scoreLabelText.setText(scoreToText(Integer.valueOf(myScore)));
                LogUtil.logError("写评论", "myMovieComment=" +myMovieComment
                        + "rating = " + userRatingBar.getRating());
                saveHeart(true, movieId); 
                saveScore(Integer.valueOf(myScore), movieId); 
                updateWantButton();
                updateScoreButton();


            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Saves the want flag locally: in movieScoreList through updateMovieList and as a FlagState
     * under "heart_movie_id" plus the id.
     */
    private void saveHeart(boolean want, String movieId)

    {
        currentMovie.setVip(want);
        currentMovie.setTitle(movieId);

        updateMovieList(currentMovie);

        FlagState movieHeart = new FlagState();

        movieHeart.enabled = want;

        LeyingTicketApp.getInstance().dataCache.put("heart_movie_id" + movieId, movieHeart,
                604800);

    }

    /**
     * Builds one string from movieScoreList and reloads the list from the cache if it is empty.
     * Each entry becomes "id|<id>-score|<status>-want_it|<1 if wanted, else 2>:", and the final
     * colon is removed. Example: id 12 scored 8 and wanted, plus id 30 not wanted with status "0",
     * gives "id|12-score|8-want_it|1:id|30-score|0-want_it|2". An empty list returns null.
     */
    public static String buildMovieScoreParam()

    {
        LogUtil.logError("LoginMovieInfo", "LoginMovieInfo=" + movieScoreList.size());
        String param = null;
        if (movieScoreList.size() == 0) {
            Type type = new MovieDetailTypeToken().b();
            MovieList movielist = (MovieList) LeyingTicketApp.getInstance().dataCache
                    .get("SAVE_SCORE_HEART", type);
            if (movielist != null) {
                movieScoreList = movielist.movies;
            }
        }
        if (movieScoreList.size() > 0) {
            for (int i = 0; i < movieScoreList.size(); i++) {
                String value;
                if (movieScoreList.get(i).isVip()) {
                    value = "1";
                } else {
                    value = "2";
                }
                param = (param != null ? param : "") + "id|" + movieScoreList.get(i).getTitle() + "-score|"
                        + movieScoreList.get(i).getStatus() + "-want_it|" + value + ":";
            }
            param = param.substring(0, param.length() - 1);
        }

        return param;

    }

    /**
     * Runs only when movieScoreList has entries. It writes null for both keys of each movie, then
     * clears the whole dataCache and the list. An IOException from clear is caught and printed.
     */
    public static void clearMovieCache()

    {

        LogUtil.logError("clearMovieHeartScore", "clearMovieHeartScore=" + movieScoreList.size());
        if (movieScoreList.size() > 0) {
            for (int i = 0; i < movieScoreList.size(); i++) {
                String temp_id = movieScoreList.get(i).getTitle();
                LeyingTicketApp.getInstance().dataCache.put("score_movie_id" + temp_id, null, -1);
                LeyingTicketApp.getInstance().dataCache.put("heart_movie_id" + temp_id, null, -1);
            }
            try {
                LogUtil.logError("clearMovieHeartScore", "clear===========");
                LeyingTicketApp.getInstance().dataCache.clear();
                movieScoreList.clear();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns the stored score for the movie, or 0 when the cache returns no IntValue.
     */
    private int getCachedScore(String movieId)

    {
        int score = 0;

        Type type = new CommentTypeToken(this).b();
        com.jalladex.model.IntValue movieScore = (com.jalladex.model.IntValue) LeyingTicketApp.getInstance().dataCache
                .get("score_movie_id" + movieId, type);
        if (movieScore != null) {
            LogUtil.logError(TAG, "getCacheScore not null:" + movieScore.count);
            score = movieScore.count;
        } else {
            LogUtil.logError(TAG, "getCacheScore  null");

        }
        return score;

    }

    /**
     * Returns the stored want flag, or false when the cache returns no FlagState.
     */
    private boolean isCachedHeart(String movieId)

    {
        boolean score = false;

        Type type = new ShowTimeTypeToken(this).b();
        FlagState movieScore = (FlagState) LeyingTicketApp.getInstance().dataCache
                .get("heart_movie_id" + movieId, type);
        if (movieScore != null) {
            LogUtil.logError(TAG, "getCacheHeart not null:" + movieScore.enabled);
            score = movieScore.enabled;
        }
        return score;

    }

    /**
     * Type 0 shows the want-success text; any other value shows the rating-success text.
     */
    final void showShareTip(int type)

    {
        if (type == 0)
            tipText.setText("想看标记成功，告诉朋友吧");
        else
            tipText.setText("评分成功，告诉朋友吧");

        scoreTipLayout.setVisibility(View.VISIBLE);


    }

    /**
     * Maps scores 1 to 10 to string resources. Any other value, including 0, gives "".
     */
    private String scoreToText(int score)

    {
        String text = "";
        switch (score) {
            case 1:
                text = getString(2131361904);
                break;
            case 2:
                text = getString(2131362023);
                break;
            case 3:
                text = getString(2131362010);
                break;
            case 4:
                text = getString(2131361843);
                break;
            case 5:
                text = getString(2131361839);
                break;
            case 6:
                text = getString(2131361954);
                break;
            case 7:
                text = getString(2131361942);
                break;
            case 8:
                text = getString(2131361828);
                break;
            case 9:
                text = getString(2131361900);
                break;
            case 10:
                text = getString(2131361975);
                break;

        }

        return text;
    }

    /**
     * Only changes things when the spinner is hidden, so a second call does not reset the text.
     */
    final void showLoading2()

    {
        if (loadingBar.getVisibility() == View.GONE) {
            loadingBar.setVisibility(View.VISIBLE);
            loadingText.setText("加载中...");
        }
    }

    final void hideLoading2()

    {
        if (loadingBar.getVisibility() == View.VISIBLE) {
            loadingBar.setVisibility(View.GONE);
            loadingText.setText("");
        }
    }
    /**
     * Hides the spinner and sets the footer text. It is "no comments" when commentPages is empty
     * and "no more" otherwise.
     */
    final void updateCommentFooter()

    {
        if (loadingBar.getVisibility() == View.VISIBLE) {
            loadingBar.setVisibility(View.GONE);
        }

        if (MovieCommentsRequest.commentPages.size() == 0) {
            loadingText.setText("该影片暂无评论");
        } else {
            loadingText.setText("没有更多了");
        }
    }

    // 刷新想看和评分缓存状态
    final void refreshStatus()

    {
        updateWantButton();
        updateScoreButton();
    }

    // 刷新想看按钮
    private void updateWantButton()

    {
        if (getCachedScore(movieId) != 0 && movieStatus == 0
                && MovieDetailApi.movieDetail.getTitle().equals("0")) {
            // 下映的时候
            wantIcon.setImageResource(2131099927);
            wantText.setText("看过");
            wantText.setTag(0);

        } else if (isCachedHeart(movieId)) {

            wantIcon.setImageResource(2131099927);
            wantText.setText("想看");
            wantText.setTag(0);
        } else {
            wantIcon.setImageResource(2131099926);
            wantText.setText("想看");
            wantText.setTag(1);
        }
    }

    /**
     * Only acts when movieStatus is 0 and getTitle() is "0". It shows the rated icon and the score
     * text when a score is saved, and otherwise the plain "评分" label.
     */
    private void updateScoreButton()

    {
        if (movieStatus == 0 && MovieDetailApi.movieDetail.getTitle().equals("0")) {

            if (getCachedScore(movieId) != 0) {
                scoreIcon.setImageResource(2131099949);
                scoreLabelText.setText(scoreToText(getCachedScore(movieId)));
            } else {
                isCachedHeart(movieId);
                scoreIcon.setImageResource(2131099948);
                scoreLabelText.setText("评分");
            }

        }
    }

    /**
     * Shows the reminder layout in place of the want layout, plus the release date. A null token
     * or a token of "2" shows the icon for "no reminder"; any other token shows the other icon
     * with the "取消提醒" label.
     */
    final void showReminderState()

    {
        if (MovieDetailApi.movieDetail.getToken() != null) {
            scoreLabelText.setText("上映提醒");
            if (!MovieDetailApi.movieDetail.getToken().equals("2")) {
                scoreIcon.setImageResource(2131099921);
                scoreLabelText.setText("取消提醒");
            } else {
                scoreIcon.setImageResource(2131099920);
            }
        } else {
            scoreIcon.setImageResource(2131099920);

        }
        wantLayout.setVisibility(View.GONE);
        remindLayout.setVisibility(View.VISIBLE);
        releaseDateText.setText(MovieDetailApi.movieDetail.getShowDate());
    }

    /**
     * With more than one activity tracked by ExitApplication it just finishes. When this is the
     * only one, it opens the home movie list first, so the user is not left without a screen.
     */
    private void exitToHome()

    {
        int size = ExitApplication.getInstance().getActivityCount();
        LogUtil.logError("isFromPush", "size = " + size);
        if (size > 1) {
            finish();
        } else {
            startActivity(new Intent(MovieDetail.this, HomeMoviesListActivity.class));
            overridePendingTransition(0, 0);
            finish();
        }
    }

    @Override
    public void onClick(View v)

    {
        switch (v.getId()) {
            // Back button: screens opened from a push notification go through exitToHome.
            case 2131165717:
                if (isFromPush) {
                    exitToHome();
                } else {
                    onBackPressed();
                }
                break;
            // Same id as bottomLayout2, the want button. If the movie is already wanted, scored
            // and movieStatus is 0, a reminder dialog opens. Otherwise the want mark is toggled.
            case 2131165604:
                if (isCachedHeart(movieId)
                        && (getCachedScore(movieId)) > 0
                        && movieStatus == 0) {
                    CommonRemindDialog dialog = RemindDialogs.show(this).setTitle(getString(2131361937));
                    dialog.messageView.setOnClickListener(new DialogRefreshListener(this, dialog));
                } else {
                    boolean fullHeart = isCachedHeart(movieId);
                    LogUtil.logError("", "fullHeart:" + fullHeart);
                    if (!fullHeart) {
                        // When LocationInfo.sessionId is set, the change goes through
                        // heartRequester. Otherwise it is only kept in the local cache and shown
                        // right away.
                        if (StringUtils
                                .isNotEmpty(com.jalladex.model.LocationInfo.sessionId)) {
                            heartRequester.requestWantSee(movieId, "1");
                        } else {
                            // On this branch fullHeart is false, so true is saved. Without a
                            // session the change is stored only locally.
                            saveHeart(fullHeart ? false : true, movieId);
                            refreshStatus();
                            showShareTip(0);
                            Animation rotateAnimation = AnimationUtils.loadAnimation(this,
                                    R.anim.want_heart);
                            AnimationSet as = (AnimationSet) rotateAnimation;
                            wantIcon.startAnimation(as);
                        }
                    } else {

                        scoreTipLayout.setVisibility(View.GONE);

                        if (StringUtils
                                .isNotEmpty(com.jalladex.model.LocationInfo.sessionId)) {
                            // The tag is set to 1 (not marked) before the server request returns.
                            wantText.setTag(1);
                            heartRequester.requestWantSee(movieId, "2");
                        } else {
                            // On this branch fullHeart is true, so false is saved.
                            saveHeart(fullHeart ? false : true, movieId);
                            refreshStatus();
                            ToastUtils.showToast(this, "已取消想看");
                            playHeartAnimation();
                        }
                    }
                    scorePanel.setVisibility(View.GONE);
                }
                break;
            // Write-comment or my-comment button. What it opens depends on the session and on the
            // button text.
            case 2131165532:
                if (StringUtils.isNotEmpty(com.jalladex.model.LocationInfo.sessionId)) {
                    if (commentButtonText.getText().toString().equals("我的评论")) {
                        Intent intent = new Intent(MovieDetail.this, Comment_SingleComment.class);
                        intent.putExtra("comment_id",
                                MovieDetailApi.movieDetail.releaseYear);
                        intent.putExtra("movieName", movieName); // 影片名称
                        intent.putExtra("movie_id", movieId); // 某一部影片
                        startActivityForResult(intent, 0);
                    } else {
                        Intent intent = new Intent(MovieDetail.this, Comment_SendMyComment.class);
                        intent.putExtra("movieName", movieName); // 影片名称
                        intent.putExtra("movieId", movieId); // 某一部影片
                        intent.putExtra("comment_id", ""); // comment_id
                        intent.putExtra("score", userRatingBar.getRating()); // 分数
                        Comment_SendMyComment.mode = 1;
                        startActivityForResult(intent, Comment_SendMyComment.mode);
                    }
                    overridePendingTransition(R.anim.loading, R.anim.empty);
                } else {
                    // With no sessionId the login screen opens with request code 1, and pending
                    // message 1 on the handler is dropped first.
                    handler.removeMessages(1);
                    startActivityForResult(new Intent(MovieDetail.this,
                            MyAccountLoginLeying.class), 1);
                    overridePendingTransition(R.anim.loading, R.anim.empty);
                }
                break;

            case 2131165533:
                // isLoadingComments keeps a second tap from starting another request. Loading
                // continues from MovieCommentsRequest.lastId.
                if (!isLoadingComments) {
                    showLoading2();
                    commentLoader.requestMovieComments(movieId,
                            MovieCommentsRequest.lastId);

                }
                break;
            case 2131165578:
                // For movieStatus 1, or a getTitle() of "1", this button is the release reminder;
                // otherwise it opens and closes the score panel.
                if (movieStatus == 1 || MovieDetailApi.movieDetail.getTitle().equals("1")) {
                    String preferencePushOn1 = LeyingTicketApp.getLoginPrefs()
                            .getValue("SHARE_NOTIFICATION");
                    // A missing or "0" "SHARE_NOTIFICATION" preference opens the hint dialog
                    // instead of sending the request.
                    if (StringUtils.isEmpty(preferencePushOn1)) {
                        RemindDialogs.showWithHints(this)
                                .setButtonTexts(getString(2131361902), getString(2131361903));
                    } else {
                        if (preferencePushOn1.equals("0")) {
                            RemindDialogs.showWithHints(this).setButtonTexts(getString(2131361902), getString(2131361903));
                        } else {
                            String status = "0";
                            // Toggles the reminder: a token of "1" sends status "2" and anything
                            // else sends "1". The stored "SHARE_DEVICEID" goes with it.
                            if ("1".equals(MovieDetailApi.movieDetail
                                    .getToken())) {
                                status = "2";
                            } else {
                                status = "1";
                            }
                            String deviceId = LeyingTicketApp.getLoginPrefs()
                                    .getValue("SHARE_DEVICEID");
                            shareRemindRequester.requestReminder(movieId, status, deviceId);
                        }
                    }
                } else {
                    LogUtil.logError("", "View.GONE:");

                    if (scorePanel.getVisibility() == View.GONE) {
                        // Opening the panel shows the saved score as stars minus a quarter.
                        // Example: a saved 8 gives 8 / 2.0 = 4.0 and then 3.75. A saved 0 gives
                        // -0.25.
                        float value = (float) (getCachedScore(movieId) / 2.0);
                        hasRated = false;
                        userRatingBar.setRating(value - 0.25f);
                        refreshStatus();
                        scorePanel.setVisibility(View.VISIBLE);
                    } else {
                        scorePanel.setVisibility(View.GONE);
                    }
                    scoreTipLayout.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The order matters here. Intent extras fill movieId, movieName, state and isFromPush before
     * the views are bound. bindRefreshViews is called before refreshLayout is used. The detail
     * request goes out only after every listener is in place.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)

    {
        super.onCreate(savedInstanceState);
        setContentView(2131230796);
        selectedCinemaMovie = (CinemaSelection) getIntent().getSerializableExtra("selectCinemaMovie");
        if (selectedCinemaMovie != null) {
            movieId = selectedCinemaMovie.movieId;
            movieName = selectedCinemaMovie.movieName;
        }

        if (getIntent().hasExtra("OrderForm")) {
            // Defaults to 0 when the extra is missing. openCinemaList sends this value on again.
            state = getIntent().getIntExtra("OrderForm", 0);
        } else {
            state = 0;
        }
        if (getIntent().hasExtra(fromPushKey)) {
            isFromPush = getIntent().getBooleanExtra(fromPushKey, false);
        } else {
            isFromPush = false;
        }

        titleBarText = (TextView) findViewById(2131166003);
        titleBarLayout = (RelativeLayout) findViewById(2131165656);
        bottomLayout2 = (RelativeLayout) findViewById(2131165604);
        closeImage = (ImageView) findViewById(2131165497);

        helper = new AboutHelper(this);

        bindRefreshViews();
        scrollEdit = (ScrollViewEdit) findViewById(2131165824);
        scrollEdit.setScrollView((ScrollView) refreshLayout.getRefreshableView());
        showBuyBar = getIntent().getBooleanExtra("ShowBuyBar", false);
        loadingBar = (ProgressBar) findViewById(2131165750);
        loadingText = (TextView) findViewById(2131165974);
        hideLoading2();
        scrollView2 = (MyScrollView) refreshLayout.getRefreshableView();
        buyBarLayout = (RelativeLayout) findViewById(2131165919);
        bottomLayout = (RelativeLayout) findViewById(2131165777);
        // Without the "ShowBuyBar" extra, the buy bar and a second view are hidden from the start.
        if (!showBuyBar) {
            buyBarLayout.setVisibility(View.GONE);
            findViewById(2131166065).setVisibility(View.GONE);
        }
        scrollView2.setOnScrollListener(this);
        backButton = (ImageButton) findViewById(2131165360);
        titleText = (TextView) findViewById(2131165906);
        commentButtonText = (TextView) findViewById(2131165989); // 写评论/我的评论
        wantLayout = (RelativeLayout) findViewById(2131165577);
        remindLayout = (RelativeLayout) findViewById(2131165605);
        scoreText = (TextView) findViewById(2131166004);
        releaseDateText = (TextView) findViewById(2131166014);
        ratingBar = (RatingBar) findViewById(2131165768);
        // The rating bar height is taken from a bitmap decoded once and kept in the static
        // AppConfig.scoreBarHeight. Later instances reuse it. If decoding fails, the height stays
        // -1 and the layout value is left as it is.
        if (AppConfig.scoreBarHeight != -1) {
            ratingBar.getLayoutParams().height = AppConfig.scoreBarHeight;
        } else {
        	 try{

                Bitmap b = BitmapFactory
                        .decodeResource(getResources(), 2131099759);
                AppConfig.scoreBarHeight = b.getHeight();
                ratingBar.getLayoutParams().height = AppConfig.scoreBarHeight;
            }catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        nameText = (TextView) findViewById(2131165735);
        typeText = (TextView) findViewById(2131165725);
        durationText = (TextView) findViewById(2131165729);
        yearText = (TextView) findViewById(2131165730);
        labelImage = (ImageView) findViewById(2131165405);

        scorePanel = (RelativeLayout) findViewById(2131165593);
        userRatingBar = (RatingBar) findViewById(2131165767);
        // Same caching for the user rating bar, kept in AppConfig.userBarHeight.
        if (AppConfig.userBarHeight != -1) {
            userRatingBar.getLayoutParams().height = AppConfig.userBarHeight;
        } else {
        	 try{
                 
                 	Bitmap b = BitmapFactory.decodeResource(getResources(),2131099940);
                 	AppConfig.userBarHeight = b.getHeight();
                 userRatingBar.getLayoutParams().height = AppConfig.userBarHeight;         	

             }catch(Exception e)
             {
             	e.printStackTrace();
             }
        }

        scoreTipLayout = (RelativeLayout) findViewById(2131165579);
        tipText = (TextView) findViewById(2131166033);
        castText = (TextView) findViewById(2131166022);
        originalTitleText = (TextView) findViewById(2131166021);
        cinemaCountText = (TextView) findViewById(2131165969);
        firstButton = (Button) findViewById(2131165254);
        secondButton = (Button) findViewById(2131165221);
        wantIcon = (ImageView) findViewById(2131165450);
        leftAnimImage = (ImageView) findViewById(2131165451);
        rightAnimImage = (ImageView) findViewById(2131165452);
        wantText = (TextView) findViewById(2131166061);
        scoreIcon = (ImageView) findViewById(2131165431);
        scoreLabelText = (TextView) findViewById(2131166032);
        castNamesText = (TextView) findViewById(2131165727);
        synopsisText = (TextView) findViewById(2131165726);

        awardText = (TextView) findViewById(2131165732);
        posterImage = (ImageView) findViewById(2131165733);
        backdropImage = (ImageView) findViewById(2131165367);
        playIconImage = (ImageView) findViewById(2131165427);
        commentEmptyLayout = (RelativeLayout) findViewById(2131165557);
        commentList = (CustomExpandableListView) findViewById(2131165323);
        commentList.setGroupIndicator(null);


        scrollView2.setOnScrollBottomListener(new DelayedRefreshCallback(this));
        // On KitKat and newer, the top margin of the top bar is increased by the status bar height
        // when the system dimension exists; otherwise the previous AppConfig.statusBarHeight value
        // is added. The margin grows by that amount each time onCreate runs.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            int isRes = getResources().getIdentifier(
                    "status_bar_height", "dimen", "android");
            if (isRes > 0) {
                AppConfig.statusBarHeight = getResources().getDimensionPixelSize(isRes);
            }

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) findViewById(2131165657).getLayoutParams();
            LogUtil.logError("defaultTopMargin", "" + layoutParams.topMargin);
            layoutParams.setMargins(0, layoutParams.topMargin+AppConfig.statusBarHeight, 0, 0);
            LogUtil.logError("TopMargin", "" + layoutParams.topMargin);
            findViewById(2131165657).setLayoutParams(layoutParams);
        	findViewById(2131165657).getViewTreeObserver().addOnGlobalLayoutListener(new TopBarAlphaLayoutListener(this));
        }
        bottomLayout2.setOnClickListener(this);
        backdropImage.setOnClickListener(new OpenStagePhotoListener(this));
        closeImage.setOnClickListener(new OpenMoviePhotosListener(this));
        backButton.setOnClickListener(new HideDetailClickListener(this));
        firstButton.setOnClickListener(new ShowDetailClickListener(this));
        secondButton.setOnClickListener(new MovieDetailClickListener(this));
        bottomLayout.setOnClickListener(new MovieDetailTapListener(this));
        userRatingBar.setOnRatingBarChangeListener(new MovieRatingChangeListener(this));
        labelImage.setOnClickListener(new TrailerClickListener(this));
        // The movie id must be set before requestCacheThenNetwork, which reads from the cache
        // before going to the network.
        movieDetailLoader.requestMovieDetail(movieId, com.jalladex.utils.AppState.currentUser.id);
        movieDetailLoader.requestCacheThenNetwork();

        // Passing null only loads the saved "SAVE_SCORE_HEART" list into movieScoreList.
        updateMovieList((MovieDetail2) null);
    }

    /**
     * Plays the animation for removing the want mark. The right image moves 50 px right over 800
     * ms and then, starting at 800 ms, moves down 100 times its own height. The left image moves
     * 50 px left over 1000 ms, using the same downward animation object. The listener is attached
     * to the left image's set.
     */
    final void playHeartAnimation()

    {
        leftAnimImage.setVisibility(View.VISIBLE);
        rightAnimImage.setVisibility(View.VISIBLE);
        AnimationSet as = new AnimationSet(true);

        TranslateAnimation animTop = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 50,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animTop.setDuration(800);
        animTop.setFillAfter(true);
        // This start is replaced at once by the combined set below, so the right image plays as.
        rightAnimImage.startAnimation(animTop);
        as.addAnimation(animTop);
        TranslateAnimation animBottom = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 100);
        animBottom.setDuration(800);
        animBottom.setStartOffset(800);
        as.addAnimation(animBottom);
        rightAnimImage.startAnimation(as);
        AnimationSet as2 = new AnimationSet(true);
        TranslateAnimation animLeft = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -50,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animLeft.setDuration(1000);
        as2.addAnimation(animLeft);
        as2.addAnimation(animBottom);
        leftAnimImage.startAnimation(as2);
        as2.setAnimationListener(new HideViewsAnimationListener(this));
    }

    /**
     * Rebuilds the titles and groups from the first two comment pages, drops the empty ones and
     * returns whether any are left. It expects at least two pages whenever commentPages is not
     * empty. Example: hot empty and latest with 5 comments leaves one tab, "最新评论", and sets
     * showHotTab to false.
     */
    private boolean loadCommentGroups()

    {
        boolean hasComments = false;
        commentGroups.clear();
        commentTabTitles.clear();
        commentTabTitles.add("热门评论");

        commentTabTitles.add("最新评论");

        if (MovieCommentsRequest.commentPages.size() == 0) {
            hasComments = false;
        } else {
            for (int i = 0; i < commentTabTitles.size(); i++) {
                ArrayList<MovieComment> comments = new ArrayList<MovieComment>();
                // The page list itself is stored, not a copy, so changes made through
                // commentGroups also change commentPages.
                comments = MovieCommentsRequest.commentPages.get(i);
                commentGroups.add(comments);
            }
            for (int i = 0; i < commentTabTitles.size(); i++) {
                if (commentGroups.get(i).size() == 0) {
                    commentGroups.remove(i);
                    commentTabTitles.remove(i);
                    if (i == 0 && showHotTab == true) {
                        showHotTab = false;
                    }
                    // Stepping back one index checks the item that has just moved into this
                    // position. When both groups are empty, both are removed at index 0.
                    i--;
                }
            }
            if (commentTabTitles.size() == 0) {
                hasComments = false;
            } else {
                hasComments = true;
            }
        }


        return hasComments;
    }

    @Override
    public void onDestroy()

    {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)

    {
        boolean toReturn = true;
        switch (keyCode) {
            // Back from a push notification goes through exitToHome and the key is reported as
            // handled. Every other key goes to the superclass.
            case KeyEvent.KEYCODE_BACK:
                if (isFromPush) {
                    exitToHome();
                } else {
                    toReturn = super.onKeyDown(keyCode, event);
                }
                break;
            default:
                toReturn = super.onKeyDown(keyCode, event);
                break;
        }
        return toReturn;
    }

    @Override
    public void onResume()

    {
        super.onResume();

    }
}
