/*
 * Lets the user switch to another showtime of the current movie, with a one-row grid of show dates
 * above a list of matching halls. With the "FROMCLFHL" extra true, the first window focus starts a
 * CardQueryTask and then, if online sales are enabled, a HallRequest; the grid is built only after
 * both succeed. Otherwise the grid is built at once from the already loaded
 * CardQueryTask.showDates. Building the grid posts message 0 to ChangeCiHandler. selectDate, given
 * this activity and an index, highlights that date, filters and sorts the halls, and publishes the
 * chosen date to static fields of CinemaCard_SelectSeatActivity.
 */
package com.jalladex.cinemacard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalladex.MainActivity;
import com.jalladex.NetworkActiviy;
import com.jalladex.R;
import com.jalladex.activity.Login;
import com.jalladex.activity.SelectSeatActivity;
import com.jalladex.common.AppState;
import com.jalladex.cinemacard.adapter.DateGridAdapter;
import com.jalladex.cinemacard.adapter.ShowtimeListAdapter;
import com.jalladex.cinemacard.bean.CardInfo;
import com.jalladex.cinemacard.bean.CinemaCardHall;
import com.jalladex.cinemacard.bean.CinemaConfig;
import com.jalladex.cinemacard.bean.MovieInfo;
import com.jalladex.cinemacard.bean.MovieShowItem;
import com.jalladex.cinemacard.task.CardQueryTask;
import com.jalladex.cinemacard.task.CinemaCardData;
import com.jalladex.cinemacard.task.HallRequest;
import com.jalladex.message.Messages;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 换场次
 */
public class ChangeCi_List extends NetworkActiviy {
    private DateGridAdapter timeSlotAdapter;
    public static String cinemaId = "";
    private CardQueryTask timeRequest;
    private HallRequest hallRequest;
    private LinearLayout.LayoutParams gridLayoutParams;
    private boolean firstFocus;
    /**
     * 0 while the date query runs, 1 while the hall request runs, and -1 once loading has ended or
     * failed; handleTaskResult ignores results in state -1.
     */
    private byte loadState = 0;
    // 从影厅页面过来
    private boolean fromCardHall;
    private boolean lastLoginState;

    int selectedIndex;
    /**
     * Static flag captured in onCreate and compared in onResume; a change made while another
     * screen was in front opens the seat map.
     */
    public static boolean loginRequested;

    GridView timeGrid;
    ArrayList timeSlots = new ArrayList();

    ListView showtimeList;
    ShowtimeListAdapter showtimeAdapter;

    public static ArrayList selectedShowtimes = new ArrayList();

    LinearLayout networkLayout;
    ImageView networkImage;
    TextView networkText;
    TextView networkTip;
    protected Handler handler = new ChangeCiHandler(this);

    // 选中日期并刷新场次列表
    static void selectDate(ChangeCi_List list, int position) {
        // Selection and highlight change only for a non-empty grid whose item at that position has
        // a date; otherwise filtering and the label update still run with the previous
        // selectedIndex.
        if (list.timeSlots.size() > 0 && ((MovieShowItem) list.timeSlots.get(position)).getDate() != null) {
            list.selectedIndex = position;
            // Cells with no attached view come back null and are skipped; the chosen cell gets the
            // selected background and every other cell the normal one.
            for (int i = 0; i < list.timeGrid.getCount(); i++) {
                log("ttttttt", "333:" + list.timeGrid.getChildAt(i));
                View childAt = list.timeGrid.getChildAt(i);
                if (childAt != null) {
                    if (i == position) {
                        childAt.setBackgroundResource(R.drawable.btn_1004_s);
                    } else {
                        childAt.setBackgroundResource(R.drawable.btn_1004);
                    }
                }
            }
        }
        list.filterAndSortShowtimes();
        log("", "movie.size():" + selectedShowtimes.size());
        // With matches, a fresh adapter shows them and the error panel is hidden; with none,
        // Messages.errorMessage is set to a no-showtimes text before showNetworkError is called.
        if (selectedShowtimes != null && selectedShowtimes.size() > 0) {
            log("", "cccccccccccccccccccc");
            list.networkLayout.setVisibility(View.GONE);
            list.showtimeList.setVisibility(View.VISIBLE);
            ListView view = list.showtimeList;
            list.showtimeAdapter = new ShowtimeListAdapter(list, selectedShowtimes);
            view.setAdapter(list.showtimeAdapter);
            list.showtimeAdapter.notifyDataSetChanged();
        } else {
            list.showtimeList.setVisibility(View.GONE);
            Messages.errorMessage = "暂无场次";
            showNetworkError(list.networkLayout, list.networkImage, list.networkText, list.networkTip);
        }
        // Day type "1" gives the 今 prefix, "2" gives 明, and anything else gives four spaces; the
        // prefix plus the item's date text becomes showDateLabel, and the raw date becomes
        // showDate.
        String dayPrefix = ((MovieShowItem) list.timeSlots.get(list.selectedIndex)).getDayType().equals("1") ? "今 "
                : ((MovieShowItem) list.timeSlots.get(list.selectedIndex)).getDayType().equals("2") ? "明 " : "    ";
        CinemaCard_SelectSeatActivity.showDateLabel = dayPrefix
                + ((MovieShowItem) list.timeSlots.get(list.selectedIndex)).getDateText();
        CinemaCard_SelectSeatActivity.showDate = ((MovieShowItem) list.timeSlots.get(list.selectedIndex)).getDate();
    }

    final void filterAndSortShowtimes() {
        // The previous result is cleared first, so with an empty hallList the list stays empty and
        // nothing is sorted.
        selectedShowtimes.clear();
        if (CinemaCardData.hallList.size() != 0) {
        	CinemaCardData.movieList.clear();
        	// The filter key is the date of the selected entry in CardQueryTask.showDates;
        	// loadTimeGrid copies that list into timeSlots in the same order, so a grid index
        	// addresses the same date in both.
        	cinemaId = ((MovieShowItem) CardQueryTask.showDates.get(selectedIndex)).getDate();
        	if (fromCardHall) {
        		for (int i = 0; i < CinemaCardData.hallList.size(); i++) {
        			// A hall matches when its show date equals the key and its movie id equals
        			// SelectSeatActivity.pageId; each match also adds a MovieInfo to
        			// CinemaCardData.movieList, so movieList lines up with selectedShowtimes
        			// before sorting.
        			if (((CinemaCardHall) CinemaCardData.hallList.get(i)).getShowDate().equals(cinemaId) && ((CinemaCardHall) CinemaCardData.hallList.get(i)).getMovieId().equals(SelectSeatActivity.pageId)){
        				MovieInfo movie = new MovieInfo();
        				movie.setFilmId(((CinemaCardHall) CinemaCardData.hallList.get(i)).getFilmId());
						movie.setFilmName(((CinemaCardHall) CinemaCardData.hallList.get(i)).getFilmName());
						CinemaCardData.movieList.add(movie);
						selectedShowtimes.add((CinemaCardHall) CinemaCardData.hallList.get(i));
        			}
        		}
			}else {
				for (int i = 0; i < CinemaCardData.hallList.size(); i++) {
        			if (((CinemaCardHall) CinemaCardData.hallList.get(i)).getShowDate().equals(cinemaId) && ((CinemaCardHall) CinemaCardData.hallList.get(i)).getMovieId().equals(SelectSeatActivity.pageId)){
        				MovieInfo movie = new MovieInfo();
        				movie.setFilmId(((CinemaCardHall) CinemaCardData.hallList.get(i)).getFilmId());
						movie.setFilmName(((CinemaCardHall) CinemaCardData.hallList.get(i)).getFilmName());
						CinemaCardData.movieList.add(movie);
						selectedShowtimes.add((CinemaCardHall) CinemaCardData.hallList.get(i));
        			}
        		}
			}
        	
            // 按放映时间冒泡排序
            ArrayList arrayList = selectedShowtimes;
            SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Bubble sort by parsed show time: each pass walks from the end toward i and swaps any
            // pair whose earlier entry is later, and the method returns as soon as a pass makes no
            // swap. For example, [20:00, 18:00, 19:00] becomes [18:00, 20:00, 19:00] in pass 0 and
            // [18:00, 19:00, 20:00] in pass 1.
            int j6 = arrayList.size() - 1;
            for (int i = 0; i < j6; i++) {
                Boolean flag = false;
                for (int k6 = j6 - 1; k6 >= i; k6--) {
                    long l = 0L;
                    long l1;
                    try {
                        Date date = simpledateformat.parse(((CinemaCardHall) arrayList.get(k6)).getShowTime());
                        Date date1 = simpledateformat.parse(((CinemaCardHall) arrayList.get(k6 + 1)).getShowTime());
                        l = date.getTime();
                        l1 = date1.getTime();
                    } catch (ParseException parseexception) {
                        parseexception.printStackTrace();
                        l1 = 0L;
                    }
                    if (l > l1) {
                        new CinemaCardHall();
                        CinemaCardHall movieshowitem2 = (CinemaCardHall) arrayList.get(k6 + 1);
                        arrayList.set(k6 + 1, (CinemaCardHall) arrayList.get(k6));
                        arrayList.set(k6, movieshowitem2);
                        flag = true;
                    }
                }
                if (!flag) {
                    return;
                }
            }
        }
    }

    @Override
    protected final void handleTaskResult() {
        if (loadState == 0) {
        	if (!networkConnected){
        		hideLoading();
    			 showNetworkError(networkLayout, networkImage, networkText, networkTip);
			}else{
				networkLayout.setVisibility(View.GONE);
				// A cinema whose online-sale flag is "0" stops here with an explanatory message
				// instead of requesting halls.
				if (CinemaConfig.onlineSaleEnabled.equals("0")) {
		        	hideLoading();
					Messages.errorMessage = "很抱歉，该影院暂时没用开通网购，请选择其他影院。";
	   				showNetworkError(networkLayout, networkImage, networkText, networkTip);
		        }else{
		        	 hallRequest = new HallRequest(CinemaConfig.cinemaCode);
		             startTask(hallRequest);
		             // The state advances only after the hall request has started, so its result
		             // lands in the branch below.
		             loadState = 1;
				}
			}
        } else if (loadState == 1) {
        	networkLayout.setVisibility(View.GONE);
            loadTimeGrid();
            // Setting -1 keeps any later result from building the grid again, which would
            // duplicate timeSlots.
            loadState = -1;
            hideLoading();
        }
    }

    @Override
    protected final void handleTaskFinished() {
        super.handleTaskFinished();
        if (loadState == 0) {
        	showNetworkError(networkLayout, networkImage, networkText, networkTip);
		} else if (loadState == 1) {
			// On a hall failure, the previously selected date cell is re-highlighted before the
			// error panel shows.
			View view = timeGrid.getChildAt(selectedIndex);
			if (view != null) {
				view.setBackgroundResource(R.drawable.btn_1004_s);
			}
			showNetworkError(networkLayout, networkImage, networkText, networkTip);
		}
        loadState = -1;
    }

    public final void logout() {
        AppState.addActivity(this);
        AppState.loggedIn = false;
        ChangeCi_List.loginRequested = true;
        // Because the snapshot takes the new flag here, onResume opens the seat map only if
        // loginRequested changes again while Login is in front.
        lastLoginState = loginRequested;
        Intent intent = new Intent(this, Login.class);
        startActivity(intent);
    }

    public final void openSeatMap() {
        CinemaCard_SelectSeatActivity.cinemaCode = CinemaConfig.cinemaCode;
        MainActivity.sharedPrefs.putString("SHARE_CINEMA_CARDNUM", CardInfo.cardNumber);
        MainActivity.sharedPrefs.putString("SHARE_CINEMA_CARD_PASSWORD", CardInfo.cardPassword);
        AppState.addActivity(this);
        Intent intent = new Intent(this, CinemaCard_SelectSeat_Smallmap.class);
        startActivity(intent);
    }
    
	@Override
	public void onBackPressed() {
		 super.onBackPressed();
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cinemacard_changci_list);
        
        firstFocus = true;
        if (getIntent() != null) {
            fromCardHall = getIntent().getBooleanExtra("FROMCLFHL", false);
            selectedIndex = getIntent().getIntExtra("MOVIETIMEINDEX", 0);
            lastLoginState = loginRequested;
            timeGrid = (GridView) findViewById(R.id.gv_movieTime);
            gridLayoutParams = (LinearLayout.LayoutParams) timeGrid.getLayoutParams();
            Button goBackButton = (Button)findViewById(R.id.btn_play_list_top_right);
            showtimeList = (ListView) findViewById(R.id.list_changci);
            showtimeList.setDivider(null);
            TextView filmNameText = (TextView) findViewById(R.id.changci_name);
            filmNameText.setText(SelectSeatActivity.promoCode);
            
            networkLayout = (LinearLayout) findViewById(R.id.network_lay);
            networkImage = (ImageView) findViewById(R.id.img_network);
            networkText = (TextView) findViewById(R.id.network);
            networkTip = (TextView) findViewById(R.id.network_tip);
            
           goBackButton.setOnClickListener(new ChangeCiBackListener(this));
            
        }
    }
	
	@Override
    protected void onResume() {
        super.onResume();
        // The snapshot is updated before opening, so the seat map opens once per change of the
        // flag.
        if (lastLoginState != loginRequested) {
            lastLoginState = loginRequested ;
            openSeatMap();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    	// Loading runs only on the first focus gain; loadTimeGrid appends to timeSlots without
    	// clearing it, so a repeat would duplicate the dates.
    	if (hasFocus && firstFocus){
            firstFocus = false;
        	if (fromCardHall){
                loadState = 0;
                timeRequest = new CardQueryTask(CinemaConfig.cinemaCode);
                startTask(timeRequest);
        	}else {
				loadTimeGrid();
			}
        }
        super.onWindowFocusChanged(hasFocus);
    }
    
    private void loadTimeGrid() {
        for (MovieShowItem movieshowitem : (ArrayList<MovieShowItem>) CardQueryTask.showDates) {
            timeSlots.add(movieshowitem);
        }
        timeSlotAdapter = new DateGridAdapter(this, timeSlots);
        // Grid width is item count times item width, so 7 dates of 100 px give 700 px, and one
        // column per date keeps them in a single row.
        gridLayoutParams.width = timeSlotAdapter.getCount() * timeSlotAdapter.getItemWidth();
        timeGrid.setNumColumns(timeSlotAdapter.getCount());
        timeGrid.setAdapter(timeSlotAdapter);
        timeGrid.setOnItemClickListener(new ChangeCiDateClickListener(this));
        // Message 0 goes to ChangeCiHandler only after the grid has its adapter and click
        // listener.
        Message message = new Message();
        message.what = 0;
        handler.sendMessage(message);
    }

    @Override
    public boolean onTrackballEvent(MotionEvent motionevent) {
        return true;
    }

}
