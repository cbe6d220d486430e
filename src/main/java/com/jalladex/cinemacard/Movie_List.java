/*
 * Shows one cinema's showing dates in a horizontal grid and, in a list, the movies for the
 * selected date. Loading runs in two steps tracked by state. onCreate starts a CardQueryTask for
 * CinemaConfig.cinemaId with state 0; if that succeeds and online sale is open, a HallRequest
 * follows with state 1. The success of the HallRequest fills dateItems from
 * CardQueryTask.movieItems, sizes the grid and shows the list for selectedIndex. Date clicks go
 * through selectDate, and going back clears the static caches.
 */
package com.jalladex.cinemacard;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalladex.NetworkActiviy;
import com.jalladex.R;
import com.jalladex.cinemacard.model.CinemaConfig;
import com.jalladex.cinemacard.request.CinemaCardData;
import com.jalladex.cinemacard.request.HallRequest;
import com.jalladex.model.CinemaInfo;
import com.jalladex.network.Messages;

import java.util.ArrayList;
import java.util.List;

/**
 * 某一个影院的排期选择列表
 *
 */
public class Movie_List extends NetworkActiviy {

	protected Handler handler = new MovieListHandler(this);
	/**
	 * Index of the selected date; the entry of CinemaMovieCache.movieLists at the same index is
	 * the movie list shown. onCreate resets it to 0.
	 */
	public static int selectedIndex = 0;
	/**
	 * MovieShowItem entries copied from CardQueryTask.movieItems; their positions match the grid
	 * cells.
	 */
	public static ArrayList dateItems = new ArrayList();
	/**
	 * 0 while the schedule query runs, 1 while the hall query runs, -1 once loading has ended. The
	 * callbacks also handle 2, which only hides loading on success.
	 */
	byte state = 0;// 状态标识
	ListView movieListView;
	CinemaInfo cinemaInfo;// 影院对象信息
	private com.jalladex.cinemacard.adapter.MovieListAdapter movieListAdapter;
	static boolean reloadPending;//是否刷新
	private com.jalladex.cinemacard.adapter.DateGridAdapter dateAdapter;
	GridView dateGrid;// 选择时间的gridview
	private LinearLayout.LayoutParams gridLayoutParams;// gridview的参数
	private HorizontalScrollView scrollView;
	LinearLayout networkLayout;

	private Button detailButton;// 影院详细
	private TextView cinemaTitleText;// 影院标题
	private ImageView networkImage;// 网络异常图标
	private TextView networkText;// 网络异常文字
	private TextView networkTip;// 网络异常提示
	
	// 请求数据对象		
	com.jalladex.cinemacard.request.CardQueryTask movieRequest;// 请求影院的影片列表
	private HallRequest detailRequest;// 请求影院的影厅列表

	// 选中某个日期：高亮该日期并显示对应的影片列表
	static void selectDate(Movie_List list, int index) {
		if (((com.jalladex.cinemacard.model.MovieShowItem) dateItems.get(index)).getDate() != null) {
			selectedIndex = index;
			for (int i = 0; i < list.dateGrid.getCount(); i++) {
				View view = list.dateGrid.getChildAt(i);
				if (i == index) {
					view.setBackgroundResource(R.drawable.btn_1004_s);
				} else {
					view.setBackgroundResource(R.drawable.btn_1004);
				}
			}
			list.movieListView.setVisibility(View.VISIBLE);
			list.movieListView.setAdapter(list.buildMovieAdapter());
		}
	}

	/**
	 * Sends the next callback down the state-0 path, which treats it as a schedule query result.
	 */
	static void resetState(Movie_List list) {
		list.state = 0;
	}
	
	/**
	 * Wraps the cached movie list at selectedIndex, so the cache must hold at least selectedIndex
	 * + 1 lists.
	 */
	final com.jalladex.cinemacard.adapter.MovieListAdapter buildMovieAdapter() {//得到列表适配器
		movieListAdapter = new com.jalladex.cinemacard.adapter.MovieListAdapter(
				this, (List) com.jalladex.cinemacard.request.CinemaMovieCache.movieLists
						.get(selectedIndex));
		movieListAdapter.notifyDataSetChanged();
		return movieListAdapter;
	}

	@Override
	protected final void onRequestSuccess() {// 请求返回

		if (state == 0) {// 第一次加载排期状态
			if (!succeeded) {
				networkLayout.setVisibility(View.GONE);
				hideLoading();
				showNetworkState(networkLayout, networkImage, networkText, networkTip);
			} else {
				networkLayout.setVisibility(View.GONE);
				// An online sale flag of "0" means the cinema does not sell online, so the hall
				// query is skipped and a tip is shown in the network panel.
				if (CinemaConfig.onlineSaleFlag.equals("0")) {
					hideLoading();
					Messages.tipMessage = "很抱歉，该影院暂时没用开通网购，请选择其他影院。";
					showNetworkState(networkLayout, networkImage, networkText, networkTip);
				} else {
					detailRequest = new HallRequest(CinemaConfig.cinemaId);
					startRequest(detailRequest);
					// Set after the hall query starts, so the next callback is read as its result.
					state = 1;
				}
			}
		} else if (state == 1) {// 第一次加载详细状态
			networkLayout.setVisibility(View.GONE);
			dateAdapter = null;//设置时间选择的适配器为空
			// Cleared first so that a reload does not append to the old dates.
			dateItems.clear();
			ArrayList items = com.jalladex.cinemacard.request.CardQueryTask.movieItems;
			int length = items.size();
			if (length != 0) {
				for (int i = 0; i < length; i++) {
					dateItems
							.add((com.jalladex.cinemacard.model.MovieShowItem) items
									.get(i));
				}
				dateAdapter = new com.jalladex.cinemacard.adapter.DateGridAdapter(this,
						dateItems);// 得到该影院所包含的日期
				// Widens the grid to hold every date in one row inside the horizontal scroll view,
				// e.g. 7 dates at an item width of 120 give 840.
				gridLayoutParams.width = dateAdapter.getCount()
				* dateAdapter.itemWidth();// 计算出展示所有的时间的控件的总宽度。得到ScrollView的宽度
				dateGrid.setNumColumns(dateAdapter.getCount());// 重新设置gridView的列数（根据总条目个数） 
				dateGrid.setAdapter(dateAdapter);
				dateGrid.setOnItemClickListener(new DateItemClickListener(this));
				// Posts a what=0 message once the date grid has its adapter and listener.
				Message message = new Message();
				message.what = 0;
				handler.sendMessage(message);
			}
			movieListView.setVisibility(View.VISIBLE);
			movieListView.setAdapter(buildMovieAdapter());
			// Loading is done; a later success callback with state -1 matches no branch and
			// changes nothing.
			state = -1;
			hideLoading();
		} else if (state == 2) {
			hideLoading();
		}

	}

	@Override
	protected final void onRequestFailed() {//请求错误
		if (state == 0) {
			movieListView.setVisibility(View.GONE);
			showNetworkState(networkLayout, networkImage,
					networkText, networkTip);
		} else if (state == 1) {
			// Restores the highlight on the selected date cell, but only if that cell is laid out.
			View view = dateGrid.getChildAt(selectedIndex);
			if (view != null) {
				view.setBackgroundResource(R.drawable.btn_1004_s);
			}
			movieListView.setVisibility(View.GONE);
			showNetworkState(networkLayout, networkImage,
					networkText, networkTip);
		} else if (state == 2) {
			movieListView.setVisibility(View.GONE);
			showMessage(Messages.tipMessage);
		}
		// Any failure ends the load sequence.
		state = -1;
		hideLoading();

	}

	/**
	 * Clears the shared static caches so the next cinema opened starts empty.
	 */
	public void onBackPressed() {
		super.onBackPressed();
		com.jalladex.cinemacard.request.CardQueryTask.movieItems.clear();
		com.jalladex.cinemacard.request.CinemaMovieCache.movieLists.clear();
		CinemaCardData.cards.clear();
		dateItems.clear();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.cinemacard_movie_list);
		selectedIndex = 0;
		movieListView = (ListView) findViewById(R.id.list_movie);
		movieListView.setDivider(null);
		detailButton = (Button) findViewById(R.id.btn_cinema_detail);
		cinemaTitleText = (TextView) findViewById(R.id.cinema_list_title);
		scrollView = (HorizontalScrollView) findViewById(R.id.scrollImageView);
		dateGrid = (GridView) findViewById(R.id.gv_movieTime);
		gridLayoutParams = (LinearLayout.LayoutParams) dateGrid.getLayoutParams();
		cinemaTitleText.setText(CinemaConfig.cinemaName);

		networkLayout = (LinearLayout) findViewById(R.id.network_lay);
		networkImage = (ImageView) findViewById(R.id.img_network);
		networkText = (TextView) findViewById(R.id.network);
		networkTip = (TextView) findViewById(R.id.network_tip);

		detailButton.setOnClickListener(new DetailClickListener(this));
		networkLayout.setOnClickListener(new MovieNetworkClickListener(this));
		movieListView.setOnItemClickListener(new MovieItemClickListener(this));
		movieRequest = new com.jalladex.cinemacard.request.CardQueryTask(CinemaConfig.cinemaId);
		// The CinemaInfo passed in under CINEMA_INFO; the query itself is keyed by
		// CinemaConfig.cinemaId.
		cinemaInfo = (CinemaInfo) getIntent().getSerializableExtra("CINEMA_INFO");

		startRequest(movieRequest);
		// Set right after the query starts, so its callback takes the state-0 path.
		state = 0;
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	protected void onResume() {
		// Clears the static reload flag on every resume.
		reloadPending = false;
		super.onResume();
	}

}
