/*
 * Fetches the seat map of one show and lays its seats out in the static SeatMapActivity.seatArray,
 * one cell per grid position. requestSeatMap builds the /play/seat URL, clears the shared seatList
 * and records showId. parseData then fills the show details, the lianchangMovies text and the grid
 * size, and stops early when the reply carries an external seat-map URL. Grid size, seatList and
 * seatArray are static, so they are shared by every instance and the latest reply wins.
 */
package com.jalladex.utils.request;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.activity.seatmap.SeatMapActivity;
import com.jalladex.model.SeatInfo;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.http.BaseRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：获取场次座位信息
 */
public abstract class ShowSeatMapRequest extends BaseRequest {
	/**
	 * Static list replaced by each constructor and cleared by requestSeatMap; nothing in this file
	 * adds to it.
	 */
	public static ArrayList<SeatInfo> seatList = new ArrayList<SeatInfo>();

	/**
	 * Grid dimensions from max_x and max_y; they start at 1 and keep the last parsed values across
	 * instances.
	 */
	public static int maxX = 1;
	public static int maxY = 1;

	public String playType;
	public String movieName;
	public String media;
	public String language;
	public String playDate;
	public String startTime;
	public String endTime;
	public String cinemaName;
	public String hallName;
	public String price;
	public String handleFee;
	public String haveGoods;
	public String isMemberOnly;
	public String moviePosterUrl;
	public int totalSeat;

	public String showId;
	public String lianchangMovies;
	public String externalSeatUrl;

	public ShowSeatMapRequest(HandlerActiviy h) {
		super(h);
		seatList = new ArrayList<SeatInfo>();
	}

	/**
	 * Returns 1 on success or on the early exit for an external seat map, 2 with errorCode "001"
	 * when data is missing or "002" for a bad grid or seat position, and 3 on any JSONException.
	 */
	@Override
	public final int parseData(JSONObject jsonSeatMap) { // 返回数据解析
		try {
			if (jsonSeatMap.has("data")
					&& !jsonSeatMap.getString("data").equalsIgnoreCase("null")) {
				String data = jsonSeatMap.getString("data");
				JSONObject seatMapData = new JSONObject(data);
				JSONObject playData = new JSONObject
						(seatMapData.getString("play_data"));
				playType = playData.getString("play_type");
				movieName = playData.getString("movie_name");
				playDate = playData.getString("play_date");
				startTime = playData.getString("start_time");
				endTime = playData.getString("end_time");
				language = playData.getString("language");
				media = playData.getString("media");
				cinemaName = playData.getString("cinema_name");
				hallName = playData.getString("hall_name");
				price = playData.getString("price");
				handleFee = playData.getString("handle_fee");
				haveGoods = playData.getString("have_goods");

				if(playData.has("is_member_only")) {
					isMemberOnly = playData.getString("is_member_only");
				}

				moviePosterUrl = playData.getString("movie_img_url");
				// With a non-empty wanda_seat_url the method returns before the lianchang, seat
				// count and grid fields are read, so they and seatArray keep their earlier values.
				if(playData.has("wanda_seat_url")) {
					externalSeatUrl = playData.getString("wanda_seat_url");
					if(StringUtils.isNotEmpty(externalSeatUrl)) { // 有外部座位图地址时不再解析座位数据
						return 1;
					}
				}
			
				JSONArray lianChangArray = playData
						.getJSONArray("lianchang_movie");
				// For two movies this builds "，包含2部影片《A》、《B》"; with an empty array lianchangMovies
				// is left unchanged.
				if (lianChangArray.length() > 0) {
					lianchangMovies = "，包含" + lianChangArray.length() + "部影片";
				}
				for (int i = 0; i < lianChangArray.length(); i++) {

					JSONObject lianChangData = lianChangArray.getJSONObject(i);

					if (i!=0) {
						lianchangMovies += "、";
					}
					String movieName = lianChangData.getString("movie_name");
					lianchangMovies += "《"+movieName+"》";
				}

				totalSeat = playData.getInt("total_seat");
				maxX = playData.getInt("max_x");
				maxY = playData.getInt("max_y");

				// Negative sizes and products above Integer.MAX_VALUE are rejected before
				// allocation, with the product taken in long so it cannot wrap. A zero size gives
				// an empty array, and then any seat fails the index check below.
				if (maxX < 0 || maxY < 0
						|| (long) maxX * maxY > Integer.MAX_VALUE) {
					message = "座位信息错误";
					errorCode = "002";
					return 2;
				}

				SeatMapActivity.seatArray = new SeatInfo[maxX * maxY];

				SeatInfo seat;
				SeatInfo temp = new SeatInfo();
				temp.setSection("-1");
				temp.setStatus("");

				JSONArray seatData = playData.getJSONArray("seat_data");
				for (int i = 0; i < seatData.length(); i++) {
					JSONArray tempSeat = seatData.getJSONArray(i);
					seat = new SeatInfo();
					// Elements past position 6 are ignored, and a shorter row leaves the remaining
					// setters uncalled.
					for (int j = 0; j < tempSeat.length(); j++) {
						// 按照 id、name、section、price、area、info、status 顺序存储

						String tempString = tempSeat.get(j).toString();
						LogUtil.logError(tag, "temp=================" + tempString);

						switch (j) {
						case 0: // id
							seat.setId(tempString);
							break;

						case 1:
							seat.setName(tempString);
							break;

						case 2:
							seat.setSection(tempString);
							break;

						case 3:
							seat.setPrice(tempString);
							break;

						case 4:
							seat.setArea(tempString);
							break;

						case 5:
							seat.setSeatInfo(tempString);
							break;

						case 6:
							seat.setStatus(tempString);
							break;
						}
					}

					// 存入座位数组对应的位置
					int indexOfArray = StringUtils.toInt(seat.getArea()) - 1
							+ (StringUtils.toInt(seat.getPrice()) - 1) * maxY;

					// The cell is (area - 1) + (price - 1) * maxY, using the row's elements at
					// positions 4 and 3; e.g. maxY 10, price "3" and area "5" give 4 + 20 = 24. An
					// index outside the array stops the parse with 2, leaving the seats stored so
					// far in seatArray.
					if (indexOfArray >= 0
							&& indexOfArray < SeatMapActivity.seatArray.length) {

						SeatMapActivity.seatArray[indexOfArray] = seat;
					}
					else {
						message = "座位信息错误";
						errorCode = "002";
						return 2;
					}
				}
				// Every cell without a seat gets the same placeholder object with section "-1" and
				// empty status, so changing it changes all empty cells.
				for (int i=0; i<SeatMapActivity.seatArray.length; i++) {
					if(SeatMapActivity.seatArray[i]==null) {
						SeatMapActivity.seatArray[i]=temp;
					}
				}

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
	 * 功能：选座，获取场次中的座位信息
	 * @param showId 场次ID
	 */
	public final void requestSeatMap(String showId) {
		tag = "A3_20_ShowSeatMap";

		HashMap<String, String> paramList = new HashMap<String, String>();
		paramList.put("show_id", showId);
		paramList.put("width", "270");
		paramList.put("pver", apiVersion);
		paramList.put("type", "1");

		buildUrl(paramList, baseUrl+"/play/seat");
 
		// seatList is cleared and showId saved when the request is set up, before any reply
		// arrives.
		seatList.clear();

		this.showId = showId;
	}
}
