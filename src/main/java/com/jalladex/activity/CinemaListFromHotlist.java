/*
 * Lists the cinemas showing a chosen movie, with a today tab and a future tab whose dates sit in a
 * scrollable one-row grid. switchDate picks the request from AppState.todayMode, and dateState
 * records which request is pending so onSubmit knows what to rebuild. Results are read from static
 * lists on MovieCinemaRequest: dates fills the date grid, and cinemasByDate holds one CinemaInfo
 * list per date. loadCinemaGroups splits the selected date's list by area into the expandable list
 * and also copies it into NaviMapView.cinemas for the map. Picking a date stores its index and
 * regroups from the data already loaded, without a new request.
 */
package com.jalladex.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalladex.NetworkActiviy;
import com.jalladex.R;
import com.jalladex.adapter.CinemaAdapter;
import com.jalladex.adapter.CinemaGroupAdapter;
import com.jalladex.amap.NaviMapView;
import com.jalladex.cinemacard.request.CinemaListRequest;
import com.jalladex.common.AppState;
import com.jalladex.config.ThemeColors;
import com.jalladex.model.CinemaInfo;
import com.jalladex.net.request.MovieCinemaRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class CinemaListFromHotlist extends NetworkActiviy
{
    /**
     * Static, so it outlives the activity; onCreate resets it to 0. It indexes both dateList and
     * MovieCinemaRequest.cinemasByDate.
     */
    public static int selectedCinemaIndex = 0;
    private LinearLayout timeLayout;
    private HorizontalScrollView timeScroll;
    GridView timeGrid;
    private LinearLayout.LayoutParams timeGridParams;
    LinearLayout todayLayout;
    Button currentButton;
    Button futureButton;

    ExpandableListView cinemaList;
    List cinemaGroups;

    private Button cityMapButton;

    private LinearLayout networkLayout;
    private ImageView networkIcon;
    private TextView networkText;
    private TextView networkTip;

    ArrayList dateList = new ArrayList<>();
    private CinemaAdapter timeAdapter;
    private MovieCinemaRequest cinemaSession;
    private CinemaListRequest cinemaCardFragment;
    /**
     * 0 means the today request is pending, 1 the future request; 0xFFFFFFFF is the int -1 and
     * means none is pending. onSubmit and onFailure set it back to -1, so a later callback
     * rebuilds nothing.
     */
    private int dateState;
    /**
     * Holds the todayMode value used by the last switchDate; onRestart compares it with the
     * current mode to decide whether to reload.
     */
    boolean lastDirectFlag;
    private String[] groupNames = null;
    private TextView movieNameText;
    private RelativeLayout movieNameLayout;
    private String tag = "CinemaListFromHotlist";
    private Handler handler = new CinemaListHandler(this);

    // Highlights the chosen date in the date grid and reloads its cinemas.
    void selectDate(int position)
    {
        // Acts only when dates are loaded and the tapped entry carries a date; with an empty list
        // a tap does nothing.
        if (dateList.size() > 0 && ((CinemaInfo) dateList.get(position)).getDate() != null)
        {
            selectedCinemaIndex = position;
            AppState.selectedDateIndex = position;
            log("22222", String.valueOf(selectedCinemaIndex));
            // Exactly one cell, the tapped one, gets the selected background; all others are set
            // back to the normal one.
            for (int i = 0; i < timeGrid.getCount(); i++)
            {
                View child = timeGrid.getChildAt(i);
                if (i == position)
                    child.setBackgroundResource(R.drawable.btn_1004_s);
                else
                    child.setBackgroundResource(R.drawable.btn_1004);
            }
            // Hidden until loadCinemaGroups shows it again; if the chosen date has no cinema list,
            // it stays hidden.
            cinemaList.setVisibility(View.INVISIBLE);
            loadCinemaGroups();
        }
    }

    private void resetDateToToday()
    {
        AppState.dateTab = 0;
        switchDate();
    }

    final void switchDate()
    {
        if (AppState.todayMode)
        {
            timeLayout.setVisibility(View.GONE);
            todayLayout.setBackgroundResource(R.drawable.btn_1001);
            currentButton.setTextColor(Color.BLACK);
            futureButton.setTextColor(Color.GRAY);
            // Records which request is pending so onSubmit takes the today branch. showLoading is
            // set before each request, and the error panel is hidden so a new attempt starts
            // clean.
            dateState = 0;
            showLoading = true;
            networkLayout.setVisibility(View.GONE);
            cinemaCardFragment = new CinemaListRequest(false, AppState.currentCity.getId());
            startRequest(cinemaCardFragment);
        }
        else
        {
            timeLayout.setVisibility(View.VISIBLE);
            todayLayout.setBackgroundResource(R.drawable.btn_1002);
            currentButton.setTextColor(Color.GRAY);
            futureButton.setTextColor(Color.BLACK);
            dateState = 1;
            showLoading = true;
            networkLayout.setVisibility(View.GONE);
            cinemaSession = new MovieCinemaRequest(SelectSeatActivity.pageId, AppState.currentCity.getId(), "0");
            startRequest(cinemaSession);
        }

        // Stored after the request is started, so onRestart can tell whether the tab mode changed
        // while this screen was away.
        lastDirectFlag = AppState.todayMode;
    }

    private void loadDates()
    {
        // The adapter is dropped and the list refilled from MovieCinemaRequest.dates, so the grid
        // never shows entries left over from an earlier load.
        dateList.clear();
        timeAdapter = null;
        int i = MovieCinemaRequest.dates.size();
        log("cfh", "size:" + i);
        for (int j = 0; j < i; j++)
            dateList.add((CinemaInfo) MovieCinemaRequest.dates.get(j));

        timeAdapter = new CinemaAdapter(this, dateList);
        // The grid is widened to count × item width, for example 7 dates × 120 px = 840 px, and
        // given that many columns, so all dates sit in one row inside the horizontal scroll view.
        timeGridParams.width = (timeAdapter.getCount() * timeAdapter.getItemWidth());
        timeGrid.setNumColumns(timeAdapter.getCount());
        timeGrid.setAdapter(timeAdapter);
        timeGrid.setOnItemClickListener(new CinemaItemClickListener(this));
        Message localMessage = new Message();
        // A what-0 message goes to the handler once the grid is set up.
        localMessage.what = 0;
        handler.sendMessage(localMessage);
    }

    // Groups the cinemas of the selected date by area.
    final void loadCinemaGroups()
    {
        int selectIndex = 0;
        // Today mode always reads the first entry of cinemasByDate; future mode reads the entry
        // for the selected date.
        if (AppState.todayMode)
        {
            selectIndex = 0;
        }
        else
        {
            selectIndex = selectedCinemaIndex;
        }
        cinemaGroups = new ArrayList<>();

        Vector groupNameVector = new Vector<>();
        // Cleared before the check below, so when no data is found the map list is left empty
        // rather than holding an earlier date's cinemas.
        NaviMapView.cinemas.clear();
        if((MovieCinemaRequest.cinemasByDate.size()!=0) && (MovieCinemaRequest.cinemasByDate.get(selectIndex)!=null))
        {
            for(int i=0; i<((ArrayList) MovieCinemaRequest.cinemasByDate.get(selectIndex)).size();i++){
                NaviMapView.cinemas.add((CinemaInfo) ((ArrayList) MovieCinemaRequest.cinemasByDate.get(selectIndex)).get(i));
            }
            // The first cinema's area seeds the names, and the loop adds each area not yet
            // present, keeping first-seen order: areas A, B, A, C give the groups A, B, C.
            groupNameVector.addElement(((CinemaInfo) ((ArrayList) MovieCinemaRequest.cinemasByDate.get(selectIndex)).get(0)).getArea());
            for(int i=1; i<((ArrayList) MovieCinemaRequest.cinemasByDate.get(selectIndex)).size(); i++){
                boolean putArea = true;
                for(int j=0; j<groupNameVector.size(); j++){
                    if(((String)groupNameVector.elementAt(j)).equals(((CinemaInfo) ((ArrayList) MovieCinemaRequest.cinemasByDate.get(selectIndex)).get(i)).getArea()))
                        putArea = false;
                }
                if(putArea){
                    groupNameVector.addElement(((CinemaInfo) ((ArrayList) MovieCinemaRequest.cinemasByDate.get(selectIndex)).get(i)).getArea());
                }
            }
            groupNames = new String[groupNameVector.size()];
            for(int i=0; i<groupNames.length; i++){
                groupNames[i] = String.valueOf(groupNameVector.elementAt(i));
            }
            // For each area, the whole date list is scanned again, so the groups follow the order
            // of groupNames: for A, B, A, C, group A holds the first and third cinemas.
            for(String groupName : groupNames){
                // This local ArrayList shadows the ExpandableListView field of the same name
                // inside the loop; after the loop, cinemaList refers to the field again.
                ArrayList cinemaList= new ArrayList();
                for(int i=0;i<((ArrayList) MovieCinemaRequest.cinemasByDate.get(selectIndex)).size();i++){
                    if(groupName.equals(((CinemaInfo) ((ArrayList) MovieCinemaRequest.cinemasByDate.get(selectIndex)).get(i)).getArea())){
                        cinemaList.add((CinemaInfo) ((ArrayList) MovieCinemaRequest.cinemasByDate.get(selectIndex)).get(i));
                    }
                }
                cinemaGroups.add(cinemaList);
            }
            cinemaList.setVisibility(View.VISIBLE);
            CinemaGroupAdapter cinemaAdapter = new CinemaGroupAdapter(this, groupNames, cinemaGroups);
            cinemaList.setAdapter(cinemaAdapter);
            // Every group is expanded so all cinemas are visible without tapping an area.
            if(cinemaGroups.size() > 0){
                for(int i=0; i<cinemaGroups.size(); i++){
                    cinemaList.expandGroup(i);
                }
            }
            cinemaList.setOnChildClickListener(new CinemaChildClickListener(this));
        }
    }

    @Override
    public final void onSubmit()
    {
        if (dateState == 0)
        {
            // onSubmit also handles unsuccessful requests: requestSucceeded picks between
            // rebuilding the list and showing the network error panel.
            if (requestSucceeded)
            {
                networkLayout.setVisibility(View.GONE);
                loadCinemaGroups();
                dateList.clear();
                // Here dateList is refilled with the CinemaInfo entries of the first cinema list,
                // not with date entries. If cinemasByDate is empty, the count is 0 and dateList
                // stays empty.
                int cinemaCount = MovieCinemaRequest.cinemasByDate.size() == 0 ? 0 : ((ArrayList) MovieCinemaRequest.cinemasByDate.get(0)).size();
                for (int j = 0; j < cinemaCount; j++)
                {
                    dateList.add((CinemaInfo) ((ArrayList) MovieCinemaRequest.cinemasByDate.get(0)).get(j));
                }

                log(tag, "selectDateList:" + dateList.size());

            }
            else
            {
                showNetworkError(networkLayout, networkIcon, networkText, networkTip);
            }
            dateState = 0xFFFFFFFF;
        }
        else if (dateState == 1)
        {
            if (!requestSucceeded)
                showNetworkError(networkLayout, networkIcon, networkText, networkTip);
            else
            {
                networkLayout.setVisibility(View.GONE);
                // Both the date grid and the grouped list are rebuilt from the same response; the
                // groups use the current selectedCinemaIndex.
                loadDates();
                loadCinemaGroups();
            }
            dateState = 0xFFFFFFFF;
        }
        // The base handling runs last, after this screen has updated its views.
        super.onSubmit();
    }

    @Override
    protected final void onFailure()
    {
        super.onFailure();

        // Uses GONE here rather than the INVISIBLE used by selectDate, so the list gives up its
        // space to the error panel.
        cinemaList.setVisibility(View.GONE);

        dateState = 0xFFFFFFFF;

        showNetworkError(networkLayout, networkIcon, networkText, networkTip);
    }

    public void onBackPressed()
    {
        super.onBackPressed();
        AppState.trackEvent(this, "LYEventMovieCinema", "LYEventCinemaMovieBack");
        // The back event is recorded and then flushed straight away, because the screen is
        // closing.
        AppState.flushEvents();
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectcinema);
        // Reset because the static index would otherwise carry a previous visit's date selection
        // into this instance.
        selectedCinemaIndex = 0;
        this.todayLayout = ((LinearLayout)this.findViewById(R.id.btn_today_layout));
        this.currentButton = ((Button)this.findViewById(R.id.btn_current));
        this.futureButton = ((Button)this.findViewById(R.id.btn_future));
        this.futureButton.setText(ThemeColors.futureTabText);
        this.timeScroll = ((HorizontalScrollView)this.findViewById(R.id.scrollImageView));
        this.timeGrid = ((GridView)this.findViewById(R.id.gv_movieTime));
        timeGridParams = (LinearLayout.LayoutParams) timeGrid.getLayoutParams();
        this.timeLayout = ((LinearLayout)this.findViewById(R.id.ll_movieTime));
        this.networkLayout = ((LinearLayout)this.findViewById(R.id.network_lay));
        this.networkIcon = ((ImageView)this.findViewById(R.id.img_network));
        this.networkText = ((TextView)this.findViewById(R.id.network));
        this.networkTip = ((TextView)this.findViewById(R.id.network_tip));
        this.movieNameText = ((TextView)this.findViewById(R.id.tv_moviename));
        // Without a movie name, the label keeps the text from the layout.
        if (SelectSeatActivity.movieName != null)
            movieNameText.setText(SelectSeatActivity.movieName);
        this.movieNameLayout = ((RelativeLayout)this.findViewById(R.id.ll_movie_name));
        this.movieNameLayout.setOnClickListener(new MovieNameClickListener(this));
        this.cityMapButton = ((Button)this.findViewById(R.id.buttoncitymap));
        this.networkIcon.setOnClickListener(new CityMapClickListener(this));
        this.cinemaList = ((ExpandableListView)this.findViewById(R.id.expandableListView));
        // Passing null removes the default expand arrow from the area headers.
        this.cinemaList.setGroupIndicator(null);
        this.cinemaList.setOnGroupClickListener(new GroupClickListener(this));
        this.currentButton.setOnClickListener(new CurrentDateClickListener(this));
        this.futureButton.setOnClickListener(new FutureDateClickListener(this));
        this.cityMapButton.setOnClickListener(new CityMapButtonListener(this));
        // Each creation starts by switching to today, and this issues the first request.
        resetDateToToday();
        log(tag, "oncreat");
    }

    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    protected void onRestart()
    {
        // The list is reloaded only if todayMode was changed elsewhere while this screen was
        // stopped; otherwise the loaded data is kept.
        if (lastDirectFlag != AppState.todayMode)
            resetDateToToday();

        super.onRestart();
    }

    protected void onResume()
    {
        super.onResume();
    }
}
