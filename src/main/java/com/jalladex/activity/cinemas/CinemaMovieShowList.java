/*
 * Shows one cinema's schedule for a film: a header, a scrollable row of days and the shows for the
 * selected day, with links to cinema detail, movie detail and seat selection. onCreate reads the
 * intent extras, binds views with the header controls hidden, and asks the MovieShowLoadCallback
 * presenter for the cinema's shows. Display runs through onMessage. Message 100 carries a
 * GalleryImage that fills the header and day grid, then posts 101 for day 0; 101 selects a day by
 * index; 102 reveals the content and top-bar controls. Favorites are a comma-separated list of
 * cinema ids in login preferences, read on each resume and rewritten by toggleFavorite.
 */
package com.jalladex.activity.cinemas;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalladex.activity.LeyingTicketApp;
import com.jalladex.activity.R;
import com.jalladex.activity.base.PullToRefreshActivity;
import com.jalladex.activity.movies.MovieDetail;
import com.jalladex.activity.seatmap.SeatMapActivity;
import com.jalladex.adapter.CinemaDaysAdapter;
import com.jalladex.adapter.CinemaGalleryAdapter;
import com.jalladex.adapter.MovieShowAdapter;
import com.jalladex.model.Cinema;
import com.jalladex.model.CinemaMovieShow;
import com.jalladex.model.CinemaSelection;
import com.jalladex.model.GalleryImage;
import com.jalladex.model.OrderDetail;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.http.BaseRequest;
import com.jalladex.utils.request.CinemaShowRequest;
import com.jalladex.widget.ListViewForScrollView;
import com.jalladex.widget.MovieShowGallery;

public class CinemaMovieShowList extends PullToRefreshActivity implements View.OnClickListener {
	
	/* fields */
	public static final String extraKeyFirst = "showNum";
	public static final String extraKeySecond = "remainNum";
	String movieId;
	/**
	 * Copied from the intent under extraKeyFirst and passed on as the cinema's showNum when cinema
	 * detail opens; it stays null if the extra is absent.
	 */
	private String extraValueFirst;
	/**
	 * Likewise read from extraKeySecond and forwarded as the cinema's remainNum.
	 */
	private String extraValueSecond;
	String cinemaId;
	private GalleryImage movieInfo;
	/**
	 * Stays empty when no brand_code extra arrives, and is forwarded unchanged to the seat map.
	 */
	private String brandCode = "";
	
	/**
	 * Built at field init with this activity passed twice, so it exists before onCreate issues the
	 * first request; its cinema field backs the cinema-detail link.
	 */
	private CinemaShowRequest presenter = new MovieShowLoadCallback(this, this);
	
	//******************* view ********************//

	private RelativeLayout leftLayout;
	private RelativeLayout rightLayout;
	private RelativeLayout centerLayout;
	
	TextView titleView;			

	private ImageView cinemaDetailIcon;
	ImageButton favoriteButton;
	
	private TextView nameView;
	private TextView subtitleView;
	private ImageView ratingIcon;
	private TextView priceView;
	
	MovieShowGallery gallery;
	CinemaGalleryAdapter galleryAdapter;
	private GridView dayGrid;
	CinemaDaysAdapter dayAdapter;
	HorizontalScrollView dayScroll;
	
	private ListViewForScrollView showList;
	MovieShowAdapter showAdapter;
	private LinearLayout emptyLayout;
	private TextView emptyText;
	private Button viewShowsButton;
	
	private RelativeLayout buyLayout;
	private RelativeLayout movieDetailLayout;
	private RelativeLayout seatLayout;
	
	ImageButton leftButton;
	ImageButton rightButton;
	
	/**
	 * Comma-separated favorite cinema ids as last read from preferences.
	 */
	String favoriteCinemas;
	/**
	 * Set on resume from whether cinemaId is in the list; toggleFavorite treats it as the state to
	 * save, adding the id when true and removing it when false.
	 */
	boolean isFavorite;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cinema_movieshow);	
		bindRefreshViews();
		
		TAG = "CinemaMovieShowList";
		if (getIntent().hasExtra("movieId")) {
			movieId = getIntent().getStringExtra("movieId");
		}
		if (getIntent().hasExtra(extraKeyFirst)) {
			extraValueFirst = getIntent().getStringExtra(extraKeyFirst);
		}
		if (getIntent().hasExtra(extraKeySecond)) {
			extraValueSecond = getIntent().getStringExtra(extraKeySecond);
		}
		if (getIntent().hasExtra("brand_code")) {
			brandCode = getIntent().getStringExtra("brand_code");
		}
		LogUtil.logError(TAG, " brand_code = " + brandCode);
		// Read without a hasExtra check, so it is null when the extra is absent.
		cinemaId = getIntent().getStringExtra("cinemaId");
		// Defaults to 0 and is forwarded to both seat map and cinema detail.
		if (getIntent().hasExtra("OrderForm")) {
			state = getIntent().getIntExtra("OrderForm", 0);
		} else {
			state = 0;
		}
		
		titleView = (TextView) findViewById(R.id.txv_act_top_bar_subtile);

		cinemaDetailIcon = (ImageView) findViewById(R.id.iv_act_top_bar_icon);
		// The detail icon and favorite button stay invisible until message 102; the left and right
		// buttons stay gone throughout this class.
		cinemaDetailIcon.setVisibility(View.INVISIBLE);
		cinemaDetailIcon.setOnClickListener(this);
		
		favoriteButton = (ImageButton) findViewById(R.id.ib_favorite);
		leftButton = (ImageButton) findViewById(R.id.ib_left);
		rightButton = (ImageButton) findViewById(R.id.ib_right);
		
		favoriteButton.setVisibility(View.INVISIBLE);
		leftButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);
		
		nameView = (TextView) findViewById(R.id.txv_cinema_name);
		subtitleView = (TextView) findViewById(R.id.txv_cinema_subtitle);
		ratingIcon = (ImageView) findViewById(R.id.iv_cinema_rating_icon);
		priceView = (TextView) findViewById(R.id.txv_cinema_price);
		
		gallery = (MovieShowGallery) findViewById(R.id.gly_cinema_show);
		dayGrid = (GridView) findViewById(R.id.gdv_show_time);
		dayScroll = (HorizontalScrollView) findViewById(R.id.lyt_selected_order);

		showList = (ListViewForScrollView) findViewById(R.id.lsv_cinema_shows);
		emptyLayout = (LinearLayout) findViewById(R.id.lyt_cinema_no_shows);
		emptyText = (TextView) findViewById(R.id.txv_no_shows_title);
		viewShowsButton = (Button) findViewById(R.id.btn_view_show);
		
		favoriteButton.setOnClickListener(new MovieShowFavoriteListener(this));
		// Content stays hidden until message 102 makes it visible.
		refreshLayout.setVisibility(View.GONE);
		buyLayout = (RelativeLayout) findViewById(R.id.lyt_buy);
		movieDetailLayout = (RelativeLayout) findViewById(R.id.lyt_movie_detail);
		seatLayout = (RelativeLayout) findViewById(R.id.lyt_seat);
		
		bindViews();
		
		presenter.requestCinemaShows(cinemaId);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Recomputed on every resume so changes saved elsewhere show up. Ids are matched exactly
		// after splitting on commas: with "12,7", cinemaId "7" is a favorite but "1" is not.
		favoriteCinemas = LeyingTicketApp.getLoginPrefs().getValue("SHARE_FAVORITES_CINEMAS");
		if (!StringUtils.isEmpty(favoriteCinemas)) {
			isFavorite = false;
			String[] favoriteCinemaArray = favoriteCinemas.split(",");
			for (int i = 0; i < favoriteCinemaArray.length; i++) {
				if (favoriteCinemaArray[i].equals(cinemaId)) {
					isFavorite = true;
					break;
				}
			}
		} else {
			isFavorite = false;
		}
		if (isFavorite) {
			favoriteButton.setImageResource(R.drawable.favorite_cinema_fill_selector);
		} else {
			favoriteButton.setImageResource(R.drawable.favorite_cinema_selector);
		}
		// Further reloads run only when shouldRefresh allows it; the first load comes from
		// onCreate.
		if (shouldRefresh())
			presenter.requestNetworkThenCache();
	}
	
	
	@Override
	public final void onPullRefresh() {
		// A pull asks for network data only.
		presenter.requestNetwork();
	}
	
	@Override
	public final void onMessage(Message msg) {
		switch (msg.what) {
		case 100:
			// Kept in movieInfo because the movie-detail click later reads its id and name from
			// it.
			movieInfo = (GalleryImage) msg.obj;
			GalleryImage info = movieInfo;
			initCinemaInfo(info);
			initDayGrid(info);
			// Posting 101 with day 0, rather than calling selectMovieDay here, defers the first
			// selection until this message has finished and the new day adapter is set.
			Message day100 = new Message();
			day100.what = 101;
			day100.obj = 0;
			mainHandler.sendMessage(day100);
			break;
		case 101:
			// toString then parseInt accepts both the Integer posted above and a numeric string; a
			// non-numeric value throws.
			int position = Integer.parseInt(msg.obj.toString());
			selectMovieDay(position);
			break;
		case 102:
			refreshLayout.setVisibility(View.VISIBLE);
			favoriteButton.setVisibility(View.VISIBLE);
			cinemaDetailIcon.setVisibility(View.VISIBLE);
			hideLoading();
			break;
		}
	}
	
	/**
	 * Fills the header texts, picks a screen-type badge, then sizes the name so that name, badge
	 * and price fit across the screen.
	 */
	private void initCinemaInfo(GalleryImage info) {
		nameView.setText(info.movieName);
		subtitleView.setText(info.movieDesc);
		priceView.setText(info.movieScore);

		// isNew "1" forces the 2D badge at 23dp and skips the screen-type badge.
		boolean show3DICon = true;
		// Badge width in px. It stays 0 when no badge applies, so the hidden icon gets width 0.
		int showWidth = 0;
		if (info.isNew != null && info.isNew.equals("1")) {
			show3DICon = false;
			ratingIcon.setVisibility(View.VISIBLE);
			ratingIcon
					.setImageResource(R.drawable._2d_fill_selector);
			showWidth = ToastUtils.dip2px(context, 23.0F);
		}
		
		if (show3DICon) {
			// Types 1 and 2, and any value outside 3 to 7, hide the badge; 3 to 7 each pick a
			// badge image and its dp width.
			int iconFlag = StringUtils.parseScreenType(info.movieFormat);
			ratingIcon.setVisibility(View.VISIBLE);
			switch (iconFlag) {
			case 1:
			case 2:
				ratingIcon.setVisibility(View.GONE);
				break;
			case 3:
				ratingIcon.setImageResource(R.drawable._3d_fill_selector);
				showWidth = ToastUtils.dip2px(context, 28.0F);
				break;
			case 4:
				ratingIcon.setImageResource(R.drawable.giant_imax_fill_selector);
				showWidth = ToastUtils.dip2px(context, 35.0F);
				break;
			case 5:
				ratingIcon.setImageResource(R.drawable.giant_fill_selector);
				showWidth = ToastUtils.dip2px(context, 56.0F);
				break;
			case 6:
				ratingIcon.setImageResource(R.drawable.hg_fill_selector);
				showWidth = ToastUtils.dip2px(context, 57.0F);
				break;
			case 7:
				ratingIcon.setImageResource(R.drawable.dolby_fill_selector);
				showWidth = ToastUtils.dip2px(context, 75.0F);
				break;
			default:
				ratingIcon.setVisibility(View.GONE);
				break;
			}
		}
		
		// UNSPECIFIED specs measure the name and price at their natural widths, unconstrained by
		// the layout.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);

		android.widget.RelativeLayout.LayoutParams nameLP = (android.widget.RelativeLayout.LayoutParams) nameView
				.getLayoutParams();
		android.widget.RelativeLayout.LayoutParams iconLP = (android.widget.RelativeLayout.LayoutParams) ratingIcon
				.getLayoutParams();
		
		nameView.measure(w, h);
		priceView.measure(w, h);
		int wn = nameView.getMeasuredWidth();
		int wp = priceView.getMeasuredWidth();
		int wl = ToastUtils.dip2px(context, 52.0F);
		// Room for name and badge is the screen width minus a fixed 52dp and the price width. For
		// example, at density 2 with screenWidth 720 and a 100px price, this gives 720 - 104 - 100
		// = 516.
		int wPercent = screenWidth - wl - wp;
		if (ratingIcon.getVisibility() == View.VISIBLE) {
			int wtmp = ToastUtils.dip2px(context, 10.0F);
			// With a badge, the name is narrowed to wPercent - showWidth when name, badge and a
			// 10dp gap don't fit. Example: wPercent 516, 3D badge 56px, name 480, gap 20 gives 556
			// > 516, so the width becomes 460 with no margin.
			if (wPercent < wn + showWidth + wtmp) {
				nameLP.width = wPercent - showWidth;
				nameLP.rightMargin = 0;
			} else {
				nameLP.width = wn;
				nameLP.rightMargin = wtmp;
			}
			nameView.setLayoutParams(nameLP);
		} else {
			// Without a badge only the name is clipped, and rightMargin keeps its previous value
			// when the name fits.
			if (wn > wPercent) {
				nameLP.width = wPercent;
				nameLP.rightMargin = 0;
			} else {
				nameLP.width = wn;
			}
			nameView.setLayoutParams(nameLP);
		}
		iconLP.width = showWidth;
		ratingIcon.setLayoutParams(iconLP);
	}
	
	private void initDayGrid(GalleryImage info) {
		// A new day adapter is built each time message 100 arrives, over that message's dayList.
		dayAdapter = new CinemaDaysAdapter(context, info.dayList);						
		dayGrid.setAdapter(dayAdapter);
		dayGrid.setFocusable(true);
		dayGrid.setFocusableInTouchMode(true);

		dayGrid.setNumColumns(info.dayList.size());
		LinearLayout.LayoutParams gridParams = (LinearLayout.LayoutParams) dayGrid
				.getLayoutParams();
		// Each day column gets 120dp plus 34dp, so at density 2 three days make the grid (240 +
		// 68) * 3 = 924px wide inside the horizontal scroll.
		gridParams.width = ToastUtils.dip2px(context, 120.0F)
				* info.dayList.size()
				+ ToastUtils.dip2px(context,
						34.0F) * info.dayList.size();
		dayGrid.setLayoutParams(gridParams);

		dayGrid.setOnItemClickListener(new MovieShowItemClickListener(this));
	}
	
	/**
	 * Marks the chosen day through each day's refundable flag, then shows that day's tickets or an
	 * empty message.
	 */
	private void selectMovieDay(int position) {
		
		OrderDetail movieDay = dayAdapter.getDay(position);
		
		// for selected view
		int count = dayGrid.getChildCount();
		LogUtil.logError(movieDay.orderNo, "gridView_day_select -- selectMovieDay position=：" + position);
		// Clears the flag on the first count entries, where count is the grid's current child view
		// count, and sets it only at position.
		for (int i = 0; i < count; i++) {
			dayAdapter.getDay(i).refundable = false;
			if (i == position) {
				dayAdapter.getDay(i).refundable = true;
			}
		}
		dayAdapter.notifyDataSetChanged();
		
		LogUtil.logError(movieDay.orderNo, "movieDay.dayShowList："
				+ movieDay.tickets.size()
				+ " dayadapter size ="
				+ dayAdapter.getCount());
				
		if (movieDay.tickets.size() == 0) {
			showList.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
			
			if (dayAdapter.getCount() > 0) {
				OrderDetail dayCheck = dayAdapter.getDay(position);	
				LogUtil.logError(movieDay.orderNo, "is_online：" + dayCheck.payMode);
				// payMode "1", "0" or "2" each pick one of three fixed messages; any other value
				// leaves the previous text in place.
				if (dayCheck.payMode.equals("1")) {
					emptyText.setText("今日场次放映结束");
				} else if (dayCheck.payMode.equals("0")) {
					emptyText.setText("影片尚未上映");
				} else if (dayCheck.payMode.equals("2")) {
					emptyText.setText("今日暂无排片");
				}
			}
			// When a later day exists, the button names it and its listener gets the current
			// position; on the last day the button is hidden.
			if (dayAdapter.getCount() > position+1) {
				viewShowsButton.setVisibility(View.VISIBLE);
				OrderDetail dayNextDay = dayAdapter.getDay(position+1);
				viewShowsButton.setText("点击查看" + dayNextDay.movieName + dayNextDay.cinemaName + "的场次");
				viewShowsButton.setOnClickListener(new ShowPageClickListener(this, position));
			} else {
				viewShowsButton.setVisibility(View.GONE);
			}
			
		} else {
			LogUtil.logDebug("selectMovieDay", "movieDay.dayShowList:" + movieDay.tickets.size());
			showList.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			
			// A new adapter is built on each selection over that day's tickets list.
			showAdapter = new MovieShowAdapter(this, movieDay.tickets);
			showList.setAdapter(showAdapter);
		}
	}

	/**
	 * Opens seat selection for the given show, passing brand code and order state along.
	 */
	public final void gotoSeatMap(CinemaMovieShow show) {
		Intent intent= null;
	
		LogUtil.logError(TAG, "gotoSeatMap->>" + show.showId);
		LogUtil.logError(TAG, " brand_code = " + brandCode);
		intent = new Intent(this, SeatMapActivity.class);
		intent.putExtra("CinemaMovieShow", show);
		intent.putExtra("brand_code", brandCode);
		intent.putExtra("OrderForm", state);
		startActivity(intent);
	}
	
	@Override
	public void onClick(View view) {
		LogUtil.logDebug(TAG, "" + view.getId());
		Intent intent = null;
		switch(view.getId()) {
		case R.id.iv_act_top_bar_icon:
			// cinema detail
			Cinema cinema = presenter.cinema;
			LogUtil.logError(TAG, "gotoCinemaDedtail->>" + cinema);
			intent = new Intent(this, CinemaDetail.class);
			
			// The intent's show and remain counts are written onto the cinema before it is sent to
			// cinema detail.
			cinema.showNum = extraValueFirst;
			cinema.remainNum = extraValueSecond;
			intent.putExtra("cinema", cinema);
			intent.putExtra("OrderForm", state);
			this.startActivity(intent);
			break;
		case R.id.lyt_movie_detail:
			CinemaSelection movie = new CinemaSelection();
			// movieInfo is set by message 100.
			movie.movieId = movieInfo.movieId;
			movie.movieName = movieInfo.movieName;
			boolean has2DKey = false;
			if (movie.format != null) {
				has2DKey = movie.format.equals("1") ? true : false;	
			}
			
			LogUtil.logDebug(TAG, "gotoMovieDedtail->>" + movie.movieName);
			intent = new Intent(this, MovieDetail.class);
			intent.putExtra("selectCinemaMovie", movie);
			// Opens movie detail as a hot movie with its buy bar hidden.
			intent.putExtra("IsHotMovie", true);
			intent.putExtra("ShowBuyBar", false);
			startActivity(intent);
			break;
		case R.id.lyt_act_top_bar_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}
	
	// slides the first view up and the second one down, then both away
	static void playSwitchAnimation(CinemaMovieShowList list, View view, View otherView) {
		view.setVisibility(View.VISIBLE);
		otherView.setVisibility(View.VISIBLE);
		AnimationSet set = new AnimationSet(true);
		// X deltas are in pixels (ABSOLUTE) and Y deltas are multiples of the view's own height
		// (RELATIVE_TO_SELF). otherView shifts 50px in x over 1000 ms, and leaveAnimation later
		// moves it 100 heights in y.
		TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, 50.0F,
				Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
		animation.setDuration(1000L);
		animation.setFillAfter(true);
		otherView.startAnimation(animation);
		set.addAnimation(animation);
		TranslateAnimation leaveAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 100.0F);
		leaveAnimation.setDuration(1000L);
		// leaveAnimation waits 1000 ms, so it starts once the first shift has ended.
		leaveAnimation.setStartOffset(1000L);
		set.addAnimation(leaveAnimation);
		otherView.startAnimation(set);
		AnimationSet upSet = new AnimationSet(true);
		TranslateAnimation upAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, -50.0F,
				Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
		// view shifts -50px in x over 1000 ms, and then shares the same delayed leaveAnimation.
		upAnimation.setDuration(1000L);
		upSet.addAnimation(upAnimation);
		upSet.addAnimation(leaveAnimation);
		view.startAnimation(upSet);
		// SwitchAnimationListener receives the events of view's animation set, together with both
		// views.
		upSet.setAnimationListener(new SwitchAnimationListener(list, view, otherView));
	}
	
	// error layouts with retry for the request callbacks
	static void showRequestError(CinemaMovieShowList list, String title, String message, BaseRequest callback) {
		// All three helpers pass the same icon resource to showErrorViewWithIcon and differ only in the
		// caller.
		list.showErrorViewWithIcon(title, message, 2131100046, callback);
	}
	
	static void showRequestEmpty(CinemaMovieShowList list, String title, String message, BaseRequest callback) {
		list.showErrorViewWithIcon(title, message, 2131100046, callback);
	}
	
	static void showRequestFailure(CinemaMovieShowList list, String title, String message, BaseRequest callback) {
		list.showErrorViewWithIcon(title, message, 2131100046, callback);
	}
	
	// adds or removes this cinema in the saved favorites
	static void toggleFavorite(CinemaMovieShowList list) {
		// Reloads the saved list first, so the change applies to the latest stored value rather
		// than the one read on resume.
		list.favoriteCinemas = LeyingTicketApp.getLoginPrefs().getValue("SHARE_FAVORITES_CINEMAS");
		if (list.isFavorite) {
			// Adding appends the id with no duplicate check.
			if (StringUtils.isEmpty(list.favoriteCinemas)) {
				list.favoriteCinemas = list.cinemaId;
			} else {
				list.favoriteCinemas = list.favoriteCinemas + "," + list.cinemaId;
			}
		} else {
			// Removal rebuilds the list without any entry equal to cinemaId; for example, "3,7,9"
			// minus "7" gives "3,9".
			String[] favoriteCinemaArray = list.favoriteCinemas.split(",");
			list.favoriteCinemas = "";
			for (int i = 0; i < favoriteCinemaArray.length; i++) {
				if (!favoriteCinemaArray[i].equals(list.cinemaId)) {
					if (StringUtils.isEmpty(list.favoriteCinemas)) {
						list.favoriteCinemas = favoriteCinemaArray[i];
					} else {
						list.favoriteCinemas = list.favoriteCinemas + "," + favoriteCinemaArray[i];
					}
				}
			}
		}
		// The new list is saved before the icon is updated to match isFavorite.
		LeyingTicketApp.getLoginPrefs().putValue("SHARE_FAVORITES_CINEMAS", list.favoriteCinemas);
		if (list.isFavorite) {
			list.favoriteButton.setImageResource(R.drawable.favorite_cinema_fill_selector);
		} else {
			list.favoriteButton.setImageResource(R.drawable.favorite_cinema_selector);
		}
	}
	
}
