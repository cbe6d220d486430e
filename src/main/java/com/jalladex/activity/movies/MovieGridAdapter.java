/*
 * Binds a list of CinemaSelection movies to grid cells for HomeMoviesListActivity. getView
 * inflates a cell only when no recycled view is offered, and keeps the cell's child views in a
 * MovieGridViewHolder stored as the view's tag. It then fills the title, date, badge, and the
 * rating or want-to-see count. Each cell also carries its movie under R.id.movie_tag, which
 * MovieGridItemClickListener reads to call openMovieDetail.
 */
package com.jalladex.activity.movies;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b.a.b.f_2;
import com.jalladex.R;
import com.jalladex.model.CinemaSelection;
import com.jalladex.utils.CommonUtils;
import com.jalladex.utils.ImageOptions;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class MovieGridAdapter extends BaseAdapter {

	/**
	 * Holds the caller's list itself, not a copy, so later changes to that list show once the grid
	 * redraws.
	 */
	private List<CinemaSelection> movies;
	HomeMoviesListActivity activity;

	public MovieGridAdapter(HomeMoviesListActivity activity, ArrayList<CinemaSelection> movies) {
		this.activity = activity;
		this.movies = movies;

	}

	@Override
	public int getCount() {
		return this.movies.size();
	}

	@Override
	public Object getItem(int position) {
		return movies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MovieGridViewHolder holder = null;
		// A recycled view brings its previous holder in the plain tag, so findViewById runs only
		// once per inflated cell.
		if (convertView == null) {
			holder = new MovieGridViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_home_movies_gridview, null);
			holder.posterBadge = (ImageView) convertView.findViewById(R.id.iv_movies_list_badge);
			holder.itemContainer = (RelativeLayout) convertView.findViewById(R.id.rl_item_home_movie);
			holder.titleText = (TextView) convertView.findViewById(R.id.tv_movies_list_title);
			holder.ratingText = (TextView) convertView.findViewById(R.id.tv_movies_list_score);
			holder.countText = (TextView) convertView.findViewById(R.id.tv_y);
			holder.dateText = (TextView) convertView.findViewById(R.id.tv_movies_list_time);
			holder.posterImage = (ImageView) convertView.findViewById(R.id.iv_movie_logo);
			holder.playIcon = (ImageView) convertView.findViewById(R.id.iv_movie_video_play);
			holder.infoLayout = (LinearLayout) convertView.findViewById(R.id.ll_movieInfo);
			convertView.setTag(holder);
		} else {
			holder = (MovieGridViewHolder) convertView.getTag();
		}
		CinemaSelection movie = movies.get(position);

		f_2.a().a(movie.imgUrl, holder.posterImage, ImageOptions.defaultOptions);

		// The keyed tag sits beside the holder tag. It and the click listener are set again on
		// every call because a recycled cell may now show another movie.
		convertView.setTag(R.id.movie_tag, movie);
		convertView.setOnClickListener(new MovieGridItemClickListener(this));

		holder.titleText.setText(movie.movieName);
		holder.dateText.setText(CommonUtils.formatDate(movie.showDate));

		// isNoPromotion stays false only when isNew is "1"; in every other case the promotionType
		// badge rules below apply.
		boolean isNoPromotion = false;
		if (movie.isNew != null) {
			LogUtil.logError("========", "isnew = " + movie.isNew);
			if (movie.isNew.equals("1")) {
				holder.posterBadge.setVisibility(View.VISIBLE);
				holder.posterBadge.setImageResource(R.drawable.video_history);
				CommonUtils.dip2px(activity, 23F);
			} else {
				isNoPromotion = true;
			}
		} else {
			isNoPromotion = true;
		}

		// Every branch sets the badge's visibility, which a recycled cell needs because it may
		// still show the last movie's badge. StringUtils.toInt turns promotionType into a number:
		// 3 to 7 each pick a badge drawable, while 1, 2 and any other value hide the badge.
		if (isNoPromotion) {
			int promotionId = StringUtils.toInt(movie.promotionType);
			holder.posterBadge.setVisibility(View.VISIBLE);
			switch (promotionId) {
			case 1:
			case 2:
				holder.posterBadge.setVisibility(View.GONE);
				break;
			case 3:
				holder.posterBadge.setImageResource(R.drawable.movie_media_class);
				CommonUtils.dip2px(activity, 28F);
				break;
			case 4:
				holder.posterBadge.setImageResource(R.drawable.video_media_class);
				CommonUtils.dip2px(activity, 35F);
				break;
			case 5:
				holder.posterBadge.setImageResource(R.drawable.nearby_media_class);
				CommonUtils.dip2px(activity, 56F);
				break;
			case 6:
				holder.posterBadge.setImageResource(R.drawable.tlqz_media_class);
				CommonUtils.dip2px(activity, 57F);
				break;
			case 7:
				holder.posterBadge.setImageResource(R.drawable.children_media_class);
				CommonUtils.dip2px(activity, 75F);
				break;
			default:
				holder.posterBadge.setVisibility(View.GONE);
				break;
			}

		}

		// A null presale only updates the count. "1" puts wantSeeNum in ratingText and also
		// updates the count. Any other value shows the score in ratingText.
		if (movie.presale == null) {
			updateWatchCount(holder, movie);
		} else {
			if (movie.presale.equals("1")) {
				holder.ratingText.setText(movie.wantSeeNum);
				updateWatchCount(holder, movie);
			} else {
				holder.ratingText.setText(movie.score);
			}
		}

		return convertView;
	}

	/**
	 * Shows wantSeeNum as given and replaces it with "9999+" when it is above 9999, so "12000"
	 * becomes "9999+". A null or non-numeric value makes Integer.valueOf throw
	 * NumberFormatException, which is logged, and the raw text stays.
	 */
	private static void updateWatchCount(MovieGridViewHolder holder, CinemaSelection movie) {
		holder.countText.setText(movie.wantSeeNum);
		try {
			if (Integer.valueOf(movie.wantSeeNum) > 9999) {
				holder.countText.setText("9999+");
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
}
