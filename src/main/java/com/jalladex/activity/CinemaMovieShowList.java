/*
 * Shows one cinema's schedule for one movie: a header with the movie's name, a clear or rating
 * label and extra info, a row of upcoming days, and the show list for the selected day. onCreate
 * binds the views and asks the presenter for the cinema's data. handleMessage then acts on three
 * codes: 100 fills the header and day grid and queues code 101 to select the first day, and 102
 * reveals the buy bar and favorite button. Favorite cinemas live in one comma-separated preference
 * string that onResume reads and updateFavoriteCinemas rewrites. gotoSeatMap opens the seat map
 * with the chosen show and the order-form type.
 */
package com.jalladex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalladex.R;
import com.jalladex.activity.seatmap.SeatMapActivity;
import com.jalladex.entity.Cinema;
import com.jalladex.entity.CinemaMovie;
import com.jalladex.entity.CinemaMovieShow;
import com.jalladex.entity.MovieDay;
import com.jalladex.entity.MovieShowInfo;
import com.jalladex.adapter.DayAdapter;
import com.jalladex.adapter.GalleryAdapter;
import com.jalladex.adapter.ShowListAdapter;
import com.jalladex.adapter.DayViewHolder;
import com.jalladex.utils.AppSettings;
import com.jalladex.utils.CommonUtils;
import com.jalladex.utils.LogUtils;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.net.request.CinemaShowPresenter;
import com.jalladex.widget.ListViewForScrollView;
import com.jalladex.widget.MovieShowGallery;

/**
 * 放映版本列表activity(影片档期)
 * 放映版本列表分为三部分：头部、动画海报、档期
 */
public class CinemaMovieShowList extends PullToRefreshActivity implements
		View.OnClickListener {

	/**
	 * Read from the intent only when the movieId extra exists, so otherwise it stays null.
	 */
	String movieId;//电影id

	String cinemaId;// 影院id

	/**
	 * Set when message 100 arrives; onClick on the movie title bar reads it, so that click needs
	 * the data to have loaded first.
	 */
	private MovieShowInfo cinemaMovieShowInfo;// 影院影片场次信息

	// 头部标题区域
	TextView headerTitleText;// 头部标题
	TextView headerLeftText;// 左侧按钮
	TextView headerRightText;// 右侧按钮

	private TextView movieNameText;// 电影名

	private TextView titleText;// 标题
	private ImageView ratingIcon;// 评级
	private TextView tagText; // 标签文字(全景...)
	private TextView extraText;// 电影额外信息(片长/导演...)

	// 电影动画海报区域
	MovieShowGallery movieGallery;
	GalleryAdapter galleryAdapter;

	private GridView dayGrid;// 近几日网格列表
	DayAdapter dayAdapter;
	HorizontalScrollView dayScroll;

	private ListViewForScrollView showList;// 按日期显示场次列表
	ShowListAdapter showAdapter;
	private LinearLayout emptyLayout;// 无场次布局
	private TextView emptyText;// 无场次文字
	private Button viewShowsButton;// 查看其它场次

	RelativeLayout galleryLayout;// 动画海报布局(可影藏)
	RelativeLayout movieDetailLayout;// 电影详情布局(可影藏)
	RelativeLayout extraLayout;// 右侧额外电影信息区域

	ImageButton favoriteButton;// 添加到收藏button
	/**
	 * Derived in onResume from the saved favorites list; updateFavoriteCinemas expects it to
	 * already hold the new state when it is called.
	 */
	boolean isFavorite;// 当前影院是否加入候场收藏
	/**
	 * Comma-separated cinema ids, for example "12,40,7", mirrored from the SHARE_FAVORITES_CINEMAS
	 * preference.
	 */
	String favoriteCinemas;

	/**
	 * Receives this activity for both constructor arguments; the initial request, onRefresh, the
	 * reload in onResume and the cinema lookup in onClick all go through this one instance.
	 */
	private CinemaShowPresenter presenter = new CinemaMovieShowPresenterImpl(
			this, this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_moviedetail);
		initPullToRefresh();

		logTag = "CinemaMovieShowList";

		if (getIntent().hasExtra("movieId")) {
			movieId = getIntent().getStringExtra("movieId");
		}
		cinemaId = getIntent().getStringExtra("cinemaId");

		// 来自OrderForm页面
		if (getIntent().hasExtra("OrderForm")) {

			// The OrderForm value is only forwarded to the seat map and cinema detail screens;
			// without the extra it is 0.
			orderFormType = getIntent().getIntExtra("OrderForm", 0);
		} else {

			orderFormType = 0;
		}

		headerTitleText = (TextView) findViewById(R.id.title_text);
		headerLeftText = (TextView) findViewById(R.id.left_text);
		headerRightText = (TextView) findViewById(R.id.rightbutton);
		movieNameText = (TextView) findViewById(R.id.itemtitletext);
		titleText = (TextView) findViewById(R.id.text_title);
		ratingIcon = (ImageView) findViewById(R.id.icon_rating);
		tagText = (TextView) findViewById(R.id.text_tag);
		extraText = (TextView) findViewById(R.id.text_extra);
		movieGallery = (MovieShowGallery) findViewById(R.id.movie_gallery);
		dayGrid = (GridView) findViewById(R.id.gridView_day);
		dayScroll = (HorizontalScrollView) findViewById(R.id.dayshow_scroll);
		showList = (ListViewForScrollView) findViewById(R.id.shows_list);
		emptyLayout = (LinearLayout) findViewById(R.id.layout_movieshow_empty);
		emptyText = (TextView) findViewById(R.id.text_empty);
		viewShowsButton = (Button) findViewById(R.id.button_viewshows);
		favoriteButton = (ImageButton) findViewById(R.id.favorite_button);
		// The favorite button and the buy bar start hidden and are shown only when message 102 is
		// handled.
		favoriteButton.setVisibility(View.GONE);
		favoriteButton.setOnClickListener(new FavoriteClickListener(this));
		buyBarLayout.setVisibility(View.GONE);

		// 影片海报、影片信息、列表布局
		galleryLayout = (RelativeLayout) findViewById(R.id.layout_gallery);
		movieDetailLayout = (RelativeLayout) findViewById(R.id.itemtitlebar);
		extraLayout = (RelativeLayout) findViewById(R.id.layout_extra_movieinfo);

		// Requested last, after every view is bound, because handleMessage writes the results into
		// these views.
		presenter.request(cinemaId);
	}

	@Override
	public final void handleMessage(Message msg) {
		// Codes: 100 carries a MovieShowInfo in obj, 101 carries a day index, and 102 uses no
		// payload.
		switch (msg.what) {
		case 100:// 影院电影排期数据就绪
			cinemaMovieShowInfo = (MovieShowInfo) msg.obj;
			MovieShowInfo info = cinemaMovieShowInfo;
			//顶部电影区域
			movieNameText.setText(info.movieName);// 设置电影名
			titleText.setText(info.title);// 影片标题
			extraText.setVisibility(View.VISIBLE);// 显示额外信息
			tagText.setText(info.tag);// 设置放映标签(全景声)
			// flagIsEmpty stays true unless the clear label is shown, and only then is the rating
			// switch consulted, so the clear label wins over any rating. ratingWidth holds the
			// label's pixel width for narrowing the name below and stays 0 whenever the icon ends
			// up hidden.
			boolean flagIsEmpty = true;
			int ratingWidth = 0;// 评级标签宽度
			int clearFilmIconId = R.drawable.label_rating_clear;// 清场电影标签的资源标识
			if(info.clearFlag != null && info.clearFlag.equals("1")){//根据判断是否为清场电影设置清场标签
				ratingIcon.setVisibility(View.VISIBLE);
				ratingIcon.setImageResource(clearFilmIconId);
				ratingWidth = CommonUtils.dipToPx(appContext,
						23.0f);// 评级标签长度
				flagIsEmpty = false;
			}
			if(flagIsEmpty){//如果不是清场电影，则判断根据场景不同的评级标签进行显示
				// Rating index 1, 2 or any value outside 3 to 7 hides the icon; 3 to 7 each pick a
				// label image with its own width of 28, 35, 56, 57 or 75 dp.
				int iRatingIndex = StringUtils.toInt(info.rating);
				// 电影评级规范
				ratingIcon.setVisibility(View.VISIBLE);
				switch (iRatingIndex) {
				case 1:
					ratingIcon.setVisibility(View.GONE);// 可以不显示标签
					break;
				case 2:
					ratingIcon.setVisibility(View.GONE);
					break;
				case 3:
					ratingIcon.setImageResource(R.drawable.label_rating_pg13);
					ratingWidth = CommonUtils.dipToPx(appContext,
							28.0f);
					break;
				case 4:
					ratingIcon.setImageResource(R.drawable.label_rating_r);
					ratingWidth = CommonUtils.dipToPx(appContext,
							35.0f);
					break;
				case 5:
					ratingIcon
							.setImageResource(R.drawable.label_rating_nc17);
					ratingWidth = CommonUtils.dipToPx(appContext,
							56.0f);
					break;
				case 6:
					ratingIcon
							.setImageResource(R.drawable.label_rating_nc18);
					ratingWidth = CommonUtils
							.dipToPx(appContext, 57.0f);
					break;
				case 7:
					ratingIcon
							.setImageResource(R.drawable.label_rating_nc21);
					ratingWidth = CommonUtils.dipToPx(
							appContext, 75.0f);
					break;
				default:
					ratingIcon.setVisibility(View.GONE);// 可以不显示标签
					break;
				}
			}

			// 文字居中显示，但因为是动态的，所以文字会居中显示，需要进行设置
			// 宽度计算
			int measureSpec = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			int measureHeight = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) movieNameText
					.getLayoutParams();
			android.widget.RelativeLayout.LayoutParams ratingParams = (android.widget.RelativeLayout.LayoutParams) ratingIcon
					.getLayoutParams();
			// measure后才能取值
			movieNameText.measure(measureSpec, measureHeight);
			tagText.measure(measureSpec, measureHeight);
			extraText.measure(measureSpec, measureHeight);
			// 片名实际的宽度
			int txtTitleWidth = movieNameText.getMeasuredWidth();
			// 电影次要信息的宽度
			int txtExtraWidth = tagText.getMeasuredWidth()
					+ extraText.getMeasuredWidth();
			// 可供计算的值(父容器)
			int comWidth = CommonUtils
							.dipToPx(appContext, 52.0f) + txtExtraWidth;
			// 屏幕分辨率 -容器宽度 计算出可供文字呈现的区域
			int unreserved = screenWidth - comWidth;
			// Free space for the name is the screen width minus 52dp and the tag and extra widths.
			// With the icon shown, the name also needs room for the icon plus a 10dp gap. For
			// example, with 680px free, a 600px name, an 84px icon and a 30px gap, 714 exceeds
			// 680, so the name is clamped to 680 - 84 = 596px with no margin, while a 500px name
			// keeps 500px and the 30px margin.
			if (ratingIcon.getVisibility() == View.VISIBLE) {
				// 可供使用的空间区域小于文本实际宽度(减去评级宽度)
				int iMarginR = CommonUtils.dipToPx(
						appContext, 10.0f);
				if (unreserved < txtTitleWidth
						+ ratingWidth + iMarginR) {
					layoutParams.width = unreserved - ratingWidth;
					layoutParams.rightMargin = 0;
				} else {
					layoutParams.width = txtTitleWidth;
					layoutParams.rightMargin = iMarginR;
				}
				movieNameText.setLayoutParams(layoutParams);
			} else {
				// 可供使用的空间区域小于文本实际宽度
				if (txtTitleWidth > unreserved) {
					// Without the icon the name is only clamped to the free space; the unclamped
					// branch leaves rightMargin unchanged.
					layoutParams.width = unreserved;
					layoutParams.rightMargin = 0;
				} else {
					layoutParams.width = txtTitleWidth;
				}
				movieNameText.setLayoutParams(layoutParams);
			}
			// Applied in both branches, so a hidden icon gets width 0.
			ratingParams.width = ratingWidth;
			ratingIcon.setLayoutParams(ratingParams);
			

			// 设置电影显示的近几日档期
			dayAdapter = new DayAdapter(appContext, info.dayList);
			dayGrid.setAdapter(dayAdapter);
			// One column per day keeps all days in a single row inside the horizontal scroll view.
			dayGrid.setNumColumns(info.dayList.size());
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dayGrid
					.getLayoutParams();
			int gridEdge = CommonUtils.dipToPx(
					appContext, 18.0f);
			// The width is 120dp per day plus 18dp between neighbours; 3 days give 3×120 + 2×18 =
			// 396dp, converted to px.
			params.width = info.dayList.size()
					* CommonUtils.dipToPx(appContext,
							120.0f) + (info.dayList.size() - 1)
					* gridEdge;
			dayGrid.setLayoutParams(params);
			dayGrid.setFocusable(true);
			dayGrid.setFocusableInTouchMode(true);
			dayGrid.setOnItemClickListener(new DayItemClickListener(this));
			// The first day (index 0) is selected by queueing message 101 rather than calling
			// selectMovieDay directly, so the selection runs on a later handler pass after this
			// one returns.
			Message msg1 = new Message();
			msg1.what = 101;
			msg1.obj = 0;
			handler.sendMessage(msg1);
			break;
		case 101:// 选中了某天

			// obj is the boxed day index, converted back to an int through its string form.
			String position = msg.obj.toString();
			selectMovieDay(Integer.parseInt(position));
			break;
		case 102:
			buyBarLayout.setVisibility(View.VISIBLE);
			favoriteButton.setVisibility(View.VISIBLE);
			hideLoadingView();
			break;
		}
	}

	private void selectMovieDay(int position) {
		// Cells are found through the grid's current children, and child i is matched against
		// position, so child indexes must line up with adapter positions and each child's tag must
		// be a DayViewHolder.
		MovieDay selected = dayAdapter.getMovieDay(position);
		int count = dayGrid.getChildCount();
		LogUtils.log(selected.dateKey, "gridView_day_select -- selectMovieDay：" + position);
		for (int i = 0; i < count; i++) {
			View view = dayGrid.getChildAt(i);
			DayViewHolder holder = (DayViewHolder) view.getTag();
			if (i == position) {
				holder.dayText
						.setBackgroundResource(R.drawable.btn_white_choose);
				holder.dayText.setTextColor(AppSettings.selectedTextColor);
			} else {
				holder.dayText
						.setBackgroundResource(R.color.transparent);
				holder.dayText.setTextColor(AppSettings.normalTextColor);
			}
		}
		// With no shows, the empty text comes from showState: "1" means today's shows have ended,
		// "0" not yet released, "2" nothing scheduled, and any other value keeps the previous
		// text.
		if (selected.dayShowList.size() == 0) {
			// 没有数据
			showList.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
			MovieDay current = null;
			if (dayAdapter.getCount() > 0) {
				current = dayAdapter.getMovieDay(position);
				if (current.showState.equals("1")) {
					emptyText.setText("今日场次放映结束");
				} else if (current.showState.equals("0")) {
					emptyText.setText("影片尚未上映");
				} else if (current.showState.equals("2")) {
					emptyText.setText("今日暂无排片");
				}
			}
			// When a later day exists the button offers it; for example, at position 0 of 3 days
			// it names day 1's labels and its listener receives position 0.
			if (dayAdapter.getCount() > position + 1) {
				viewShowsButton.setVisibility(View.VISIBLE);

				MovieDay dd = dayAdapter.getMovieDay(position + 1);
				viewShowsButton.setText("点击查看" + dd.dayLabel + dd.dateLabel
						+ "的场次");
				viewShowsButton
						.setOnClickListener(new DayMoreClickListener(this,
								position));
			} else {
				viewShowsButton.setVisibility(View.GONE);
			}
		} else {
			// 有数据
			LogUtils.log("selectMovieDay", "movieDay.dayShowList:"
					+ selected.dayShowList.size());
			showList.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);

			// A new adapter is built for each selection rather than refilling the old one.
			showAdapter = new ShowListAdapter(this, selected.dayShowList);
			showList.setAdapter(showAdapter);
		}
	}

	// 影院无数据时显示空页面并隐藏影片区域
	void showNoDataView() {
		// Stops the pull-to-refresh state and the loading animation, then swaps in the empty-data
		// panel with its own title and a blank subtitle.
		buyBarLayout.onRefreshComplete();
		loadingLayout.setVisibility(View.GONE);
		emptyDataLayout.setVisibility(View.VISIBLE);
		emptyIcon.setBackgroundResource(R.drawable.icon_no_data);
		loadingImage.clearAnimation();
		emptyTitleText.setText("该影院暂无数据");
		emptySubText.setText("");
		buyBarLayout.setVisibility(View.VISIBLE);
		galleryLayout.setVisibility(View.GONE);
		movieDetailLayout.setVisibility(View.GONE);
		extraLayout.setVisibility(View.GONE);
	}

	/**
	 * Passes the whole show object as an extra, which this putExtra call only accepts for a
	 * Serializable or Parcelable type.
	 */
	public final void gotoSeatMap(CinemaMovieShow show) {
		LogUtils.log(logTag, "gotoSeatMap->>" + show.showId);
		Intent intent = new Intent(this, SeatMapActivity.class);
		intent.putExtra("CinemaMovieShow", show);
		intent.putExtra("OrderForm", orderFormType);
		startActivity(intent);
	}

	@Override
	public final void onRefresh() {
		// Pull-to-refresh hands the whole reload to the presenter.
		presenter.refresh();
	}

	@Override
	public void onClick(View view) {
		LogUtils.log(logTag, "" + view.getId());
		switch (view.getId()) {
		case R.id.leftbutton:
			onBackPressed();
			break;
		case R.id.itemtitlebar:
			// Builds a minimal CinemaMovie carrying only id and name for the detail screen, with
			// IsHotMovie true and ShowBuyBar false as flags.
			CinemaMovie movie = new CinemaMovie();
			movie.movieId = cinemaMovieShowInfo.movieId;
			movie.movieName = cinemaMovieShowInfo.movieName;
			if (movie.advanceFlag != null) {
				boolean isAdvanced = movie.advanceFlag
						.equals("1") ? true : false;
			}
			LogUtils.log(logTag, "gotoMovieDedtail->>"
					+ movie.movieName);
			Intent intent = new Intent(this, MovieDetail.class);
			intent.putExtra("selectCinemaMovie", movie);
			intent.putExtra("IsHotMovie", true);
			intent.putExtra("ShowBuyBar", false);
			startActivity(intent);
			break;
		case R.id.layout_cinema_info:
			// 跳转到影院详情界面
			Cinema poi = presenter.cinema;
			LogUtils.log(logTag, "gotoCinemaDedtail->>" + poi.id);
			Intent in = new Intent(this, CinemaDetail.class);
			in.putExtra("cinema", poi);
			in.putExtra("OrderForm", orderFormType);
			startActivity(in);
			break;
		}
	}

	// 根据收藏状态更新已收藏影院列表和收藏按钮
	void updateFavoriteCinemas() {
		// Re-reads the preference instead of trusting the field, then rebuilds the list. Adding
		// appends this cinema's id, and removing keeps every other id in order, so "3,8,5" minus
		// "8" becomes "3,5". The result is written back and the button icon updated to match.
		favoriteCinemas = LeyingTicketApp.getInstance().getPreference(
				"SHARE_FAVORITES_CINEMAS");
		if (isFavorite) {
			if (StringUtils.isEmpty(favoriteCinemas)) {
				favoriteCinemas = cinemaId;
			} else {
				favoriteCinemas = favoriteCinemas + "," + cinemaId;
			}
		} else {
			// Removal drops every entry equal to cinemaId, not just the first.
			String[] favoriteStrings = favoriteCinemas.split(",");
			favoriteCinemas = "";
			for (int i = 0; i < favoriteStrings.length; i++) {
				if (!favoriteStrings[i].equals(cinemaId)) {
					if (StringUtils.isEmpty(favoriteCinemas)) {
						favoriteCinemas = favoriteStrings[i];
					} else {
						favoriteCinemas = favoriteCinemas + "," + favoriteStrings[i];
					}
				}
			}
		}
		LeyingTicketApp.getInstance().putPreference("SHARE_FAVORITES_CINEMAS",
				favoriteCinemas);
		if (isFavorite) {// 已加入收藏
			favoriteButton
					.setBackgroundResource(R.drawable.icon_favorites_round_white);
		} else {
			favoriteButton
					.setBackgroundResource(R.drawable.icon_favorites_round_white_bg);
		}
	}
        
        @Override
	public void onResume() {
		super.onResume();

		// 刷新收藏
		favoriteCinemas = LeyingTicketApp.getInstance().getPreference(
				"SHARE_FAVORITES_CINEMAS");
		// An empty or missing list means not a favorite; otherwise an entry must equal cinemaId
		// exactly.
		if (!StringUtils.isEmpty(favoriteCinemas)) {
			String[] favoriteStrings = favoriteCinemas.split(",");

			isFavorite = false;
			for (int i = 0; i < favoriteStrings.length; i++) {
				// Only an exact id match sets isFavorite. A non-empty list without this id leaves
				// isFavorite false.
				if (favoriteStrings[i].equals(cinemaId)) {
					isFavorite = true;
					break;
				}
			}
		} else {
			isFavorite = false;
		}

		if (isFavorite) {// 已加入收藏
			favoriteButton
					.setBackgroundResource(R.drawable.icon_favorites_round_white);
		} else {
			favoriteButton
					.setBackgroundResource(R.drawable.icon_favorites_round_white_bg);
		}

		// 刷新显示数据
		if (shouldRefreshData()) {
			// Reloads only when the base class reports that data should be refreshed.
			presenter.reload();
		}
	}
}
