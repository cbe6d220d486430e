/*
 * Fetches one cinema's showtimes and turns the reply into a Cinema holding, per movie, a list of
 * days and each day's shows. requestCinemaShows sets cache times, builds the /cinema/play-info URL
 * with the cinema id and clears the previous showtimes. shouldUseCache can then swap in a cached
 * Cinema; otherwise parseData rebuilds cinema.showtimes and hands the result to saveCache. Each
 * show copies its movie's and cinema's details, gets an absolute start time, and may be marked as
 * the first of its time period or the first after midnight.
 */
package com.jalladex.utils.request;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.model.Cinema;
import com.jalladex.model.CinemaMovieShow;
import com.jalladex.model.GalleryImage;
import com.jalladex.model.OrderDetail;
import com.jalladex.utils.AppTheme;
import com.jalladex.utils.DateUtil;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.http.BaseRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：影院排片相关
 */
public abstract class CinemaShowRequest extends BaseRequest {
    /**
     * Created in the constructor with an empty showtimes list and replaced by the cached object in
     * shouldUseCache, so code should read this field after the request rather than keep an earlier
     * reference.
     */
    public Cinema cinema;

    /**
     * Server date from the reply's today field; it is copied into every day entry and show and
     * compared with the first listed day.
     */
    public String today;

    public CinemaShowRequest(HandlerActiviy h) {
        super(h);
        cinema = new Cinema();
        cinema.showtimes = new ArrayList<GalleryImage>();
    }

    /**
     * Returns 1 after a full rebuild, 2 with errorCode "001" when data is missing, "null" or "[]",
     * and 3 on any JSONException. showtimes is cleared before reading, so a parse that fails
     * midway leaves only the movies read so far, and saveCache runs only when every movie was
     * read.
     */
    @Override
    public final int parseData(JSONObject jsonMovie) {
        try {
            if (jsonMovie.has("data")
                    && !jsonMovie.getString("data").equalsIgnoreCase("null")
                    && !jsonMovie.getString("data").equalsIgnoreCase("[]")) {
                cinema.showtimes.clear();
                String data = jsonMovie.getString("data");
                JSONObject jsonMovies = new JSONObject(data);
                this.today = jsonMovies.getString("today");

                // 解析影院信息
                JSONObject cinemaObj = new JSONObject(
                        jsonMovies.getString("cinema_data"));
                cinema.id = cinemaObj.getString("id");
                cinema.name = cinemaObj.getString("name");
                cinema.address = cinemaObj.getString("address");
                // can_sell_minutes is kept in cinema.canSellMinutes and read back as an int into each
                // show's canSellMinutes.
                cinema.canSellMinutes = cinemaObj.getString("can_sell_minutes");

                // 获取影院下所有影片列表
                JSONArray list = jsonMovies.getJSONArray("movie_data");

                JSONObject tempImage;
                GalleryImage imageList;

                JSONArray dayJsonArray, ticketJsonArray;
                JSONObject ticketObj, ticketsObj;
                OrderDetail ticketDate;
                CinemaMovieShow tickets;

                for (int j = 0; j < list.length(); j++) {
                    tempImage = list.getJSONObject(j);

                    imageList = new GalleryImage();

                    imageList.movieId = tempImage.getString("movie_id");
                    LogUtil.logError(tag, " movie_id ==== " + imageList.movieId);
                    imageList.movieName = tempImage.getString("movie_name");
                    imageList.movieDesc = tempImage.getString("movie_desc");
                    imageList.movieScore = tempImage.getString("movie_score");
                    imageList.movieImgUrl = tempImage.getString("movie_img_url");
                    imageList.movieFormat = tempImage.getString("movie_format");
                    // An empty movie_format defaults to "1", and that default is what each show
                    // copies.
                    if (StringUtils.isEmpty(imageList.movieFormat)) {
                        imageList.movieFormat = "1";
                    }
                    imageList.isNew = tempImage.getString("is_new");
                    imageList.isOnline = tempImage.getString("is_online");

                    dayJsonArray = tempImage.getJSONArray("days");
                    ticketsObj = tempImage.getJSONObject("shows");
                    // days lists the dates in order, and shows maps each date string to that
                    // date's show array, so a day string must match its key exactly.
                    imageList.dayList = new ArrayList<OrderDetail>();
                    LogUtil.logError(tag, imageList.movieName + "："
                            + "该影片排片有多少天" + "   size = "
                            + dayJsonArray.length() + " is_online"
                            + imageList.isOnline);
                    for (int m = 0; m < dayJsonArray.length(); m++) {
                        ticketDate = new OrderDetail();
                        String day = dayJsonArray.getString(m);
                        // Each day entry keeps is_online in payMode, today in seatInfo, the date
                        // in orderNo, the weekday in cinemaName and the display label in
                        // movieName.
                        ticketDate.payMode = imageList.isOnline;
                        ticketDate.seatInfo = today;
                        ticketDate.orderNo = day;
                        ticketDate.cinemaName = DateUtil.getChineseWeekDay(day, "yyyy-MM-dd");
                        ticketDate.movieName = DateUtil.getRelativeDayName(day, today);
                        // When getRelativeDayName gives nothing, the date formatted as yyyy-MM-dd is used
                        // as the label.
                        if (StringUtils.isEmpty(ticketDate.movieName)) {
                            ticketDate.movieName = DateUtil.formatDateTime(day, "yyyy-MM-dd");
                        }

                        // A first day with no shows key is logged and left out of dayList. For any
                        // later day the key must exist, because getJSONArray then throws and the
                        // whole parse returns 3.
                        if (!ticketsObj.has(day) && m == 0) {
                            LogUtil.logError(tag, "该天没有排片" + " = " + day);
                        } else {

                            ticketJsonArray = ticketsObj.getJSONArray(day);

                            ticketDate.tickets = new ArrayList<CinemaMovieShow>();
                            LogUtil.logError(tag, "哪天的排片" + " day = " + day
                                    + "该天有多少场次" + " = " + ticketJsonArray.length());

                            // 每天各时段的第一场只标记一次
                            boolean first = true;
                            boolean second = true;
                            boolean third = true;
                            // firstNextDay marks only the first past-midnight show of the day; all
                            // four flags are reset for each day, so each day gets its own markers.
                            boolean firstNextDay = true;

                            for (int k = 0; k < ticketJsonArray.length(); k++) {

                                ticketObj = ticketJsonArray.getJSONObject(k);

                                tickets = new CinemaMovieShow();
                                tickets.showId = ticketObj.getString("show_id");
                                // A missing service_price becomes "0"; every other show field is
                                // required, and a missing one ends the parse with 3.
                                tickets.servicePrice = ticketObj.optString(
                                        "service_price", "0");
                                LogUtil.logError(tag, "-------------"
                                        + tickets.servicePrice);
                                tickets.startTime = ticketObj
                                        .getString("start_time");
                                tickets.endTime = ticketObj.getString("end_time");
                                tickets.language = ticketObj.getString("language");
                                tickets.media = ticketObj.getString("media");
                                tickets.hallName = ticketObj
                                        .getString("hall_name");
                                tickets.price = ticketObj.getString("price");
                                tickets.origiPrice = ticketObj
                                        .getString("origi_price");
                                tickets.remainSeatType = ticketObj
                                        .getString("remain_seat_type");
                                tickets.promotionType = ticketObj
                                        .getString("promotion_type");
                                tickets.isLianchang = ticketObj
                                        .getString("is_lianchang");
                                tickets.isSale = ticketObj.getString("is_sale");
                                tickets.isAllSold = ticketObj
                                        .getString("is_all_sold");
                                tickets.memberOnly = ticketObj
                                        .getString("is_member_only");
                                tickets.playDate = day;
                                // start_time is joined to the play date with ":00" appended, so it
                                // is expected without seconds; e.g. start "19:30" gives "<day>
                                // 19:30:00".
                                tickets.startMillis = DateUtil.getTimeInMillis(tickets.playDate
                                        + " " + tickets.startTime + ":00");
                                // A show that isPastMidnight reports as after midnight is listed under
                                // the previous day. It gets 24 h (86,400,000 ms) added so that
                                // startMillis falls on the following date.
                                if (DateUtil.isPastMidnight(tickets.startTime)) {
                                    tickets.startMillis += 24L * 60L * 60L * 1000L;
                                }
                                tickets.today = today;

                                // Movie and cinema details are copied into each show, so a
                                // CinemaMovieShow can be used on its own without its GalleryImage
                                // or Cinema.
                                tickets.movieId = imageList.movieId;
                                tickets.movieName = imageList.movieName;
                                tickets.movieDesc = imageList.movieDesc;
                                tickets.movieScore = imageList.movieScore;
                                tickets.movieImgUrl = imageList.movieImgUrl;
                                tickets.movieFormat = imageList.movieFormat;
                                tickets.isNew = imageList.isNew;

                                tickets.cinemaId = cinema.id;
                                tickets.cinemaName = cinema.name;
                                tickets.cinemaAddress = cinema.address;
                                tickets.canSellMinutes = StringUtils.toInt(cinema.canSellMinutes);

                                // Priority goes to the first entry of each period in array order;
                                // e.g. two period-1 shows give the first periodPriority 1 and
                                // leave the second at its default. Every period value other than 1
                                // and 2 shares priority 3.
                                switch (DateUtil.getTimePeriod(tickets.startTime)) {

                                    case 1:
                                        if (first) {
                                            tickets.periodPriority = 1;
                                            first = false;
                                        }
                                        break;
                                    case 2:
                                        if (second) {
                                            tickets.periodPriority = 2;
                                            second = false;
                                        }
                                        break;
                                    default:
                                        if (third) {
                                            tickets.periodPriority = 3;
                                            third = false;

                                        }

                                        // Only the default branch checks for past-midnight shows,
                                        // so a show returned as period 1 or 2 is never marked
                                        // firstLateShow.
                                        if (firstNextDay && DateUtil.isPastMidnight(tickets.startTime)) {
                                            tickets.firstLateShow = true;
                                            firstNextDay = false;
                                        }
                                        break;
                                }

                                ticketDate.tickets.add(tickets);

                            }

                            // When the first day with shows is not today, an empty 今天 entry is put
                            // in front so dayList starts with today; e.g. with shows only from
                            // tomorrow, dayList becomes [今天 with no shows, tomorrow, ...].
                            if (m == 0) {
                                LogUtil.logError(tag, "d = " + m + " today = "
                                        + today + " day=" + day);
                                if (!day.equals(today)) {
                                    OrderDetail ticketDayToday = new OrderDetail();
                                    ticketDayToday.orderNo = today;
                                    ticketDayToday.cinemaName = DateUtil.getChineseWeekDay(today, "yyyy-MM-dd");
                                    ticketDayToday.movieName = "今天";
                                    ticketDayToday.payMode = imageList.isOnline;
                                    ticketDayToday.tickets = new ArrayList<CinemaMovieShow>();
                                    imageList.dayList.add(ticketDayToday);
                                }
                            }

                            imageList.dayList.add(ticketDate);
                        }

                    }
                    cinema.showtimes.add(imageList);
                }
                // The whole Cinema is cached only after every movie was parsed; shouldUseCache
                // later returns this object in place of a network reply.
                saveCache(cinema);

            } else {
                message = "没有数据";
                errorCode = "001";
                return 2;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return 3;
        }
        return 1;
    }

    /**
     * 功能：查询此影院的排片
     * @param cinemaId 影院ID
     */
    public final void requestCinemaShows(String cinemaId) {
        // Cache times come from row 0 of AppTheme.presetIntervals, valid time first and refresh
        // time second, as filled by AppInitRequest from cache_data.
        setCacheTime(AppTheme.presetIntervals[0][1],
                AppTheme.presetIntervals[0][0]);
        setCacheTime(30, 10);
        tag = "A3_20_CinemaMovieShow";
        HashMap<String, String> paramList = new HashMap<String, String>();
        paramList.put("cinema_id", cinemaId);
        paramList.put("pver", protocolVersion);
        paramList.put("width", "270");
        buildUrl(paramList, baseUrl + "/cinema/play-info");
        // showtimes is cleared when the request is set up, so the old list is empty until a reply
        // or the cache supplies a new one.
        cinema.showtimes.clear();
    }

    /**
     * 功能：Cache中是否存在需要的Cinema对象数据，存在则取出
     */
    @Override
    public final boolean shouldUseCache() {
        // A cached object replaces cinema itself, so the cached showtimes list is used directly
        // rather than copied into the current one; the cast expects the cache to hold a Cinema.
        // With no cache, false is returned and the current cinema stays.
        Object obj = this.getCache();
        if (obj == null) {
            LogUtil.logDebug("getRequestCache", "getCache == null");
            return false;
        } else {
            this.cinema = (Cinema) obj;
            LogUtil.logDebug("getRequestCache", "getCache: cinema cache is ok");
            return true;
        }
    }
}
