/*
 * Binds CinemaSelection movies to list rows for HomeMoviesListActivity in the same way as
 * MovieGridAdapter, but with a star RatingBar and separate rating and want-to-see containers. The
 * constructor measures the default poster drawable once. getView uses that height for each row's
 * rating bar, reuses holders from recycled rows and tags each row with its movie for
 * MovieListItemClickListener.
 */
package com.jalladex.activity.movies;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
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

@TargetApi(16)
public final class MovieListAdapter extends BaseAdapter {

	private List<CinemaSelection> movies;
	HomeMoviesListActivity activity;
	/**
	 * Height in pixels of poster_def_logo, or 0 if decoding failed; with 0 the rating bar keeps
	 * its inflated layout.
	 */
	private int posterHeight = 0;

	public MovieListAdapter(HomeMoviesListActivity activity, ArrayList<CinemaSelection> movies) {
		this.activity = activity;
		this.movies = movies;
		// If decoding yields no bitmap, getWidth throws; the exception is caught so the adapter is
		// still built with a height of 0.
		try {
			Bitmap baseBmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.poster_def_logo);
			LogUtil.logError("===", "bmp w = " + baseBmp.getWidth() + " h = " + baseBmp.getHeight());
			posterHeight = baseBmp.getHeight();
		} catch (Exception e) {
			e.printStackTrace();
		}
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
		MovieListViewHolder holder = null;
		if (convertView == null) {
			holder = new MovieListViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_home_movies_list, null);
			holder.badgeImage = (ImageView) convertView.findViewById(R.id.iv_movies_list_badge);
			holder.itemContainer = (RelativeLayout) convertView.findViewById(R.id.rl_item_home_movie);
			holder.titleText = (TextView) convertView.findViewById(R.id.tv_movies_list_title);
			holder.statusText = (TextView) convertView.findViewById(R.id.tv_movies_list_score);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.rb_star);
			holder.countText = (TextView) convertView.findViewById(R.id.tv_y);
			holder.posterImage = (ImageView) convertView.findViewById(R.id.iv_movie_logo);
			holder.playIcon = (ImageView) convertView.findViewById(R.id.iv_movie_video_play);
			holder.infoLayout = (LinearLayout) convertView.findViewById(R.id.ll_movieInfo);
			holder.ratingContainer = (LinearLayout) convertView.findViewById(R.id.ll_rating);
			holder.wishContainer = (LinearLayout) convertView.findViewById(R.id.ll_people_watch);
			convertView.setTag(holder);
		} else {
			holder = (MovieListViewHolder) convertView.getTag();
		}

		if (posterHeight != 0) {
			// The cast requires the rating bar's parent to be a LinearLayout. The bar's width
			// wraps its content and its height matches the poster drawable.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.ratingBar.getLayoutParams();
			params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
			params.height = posterHeight;

			holder.ratingBar.setLayoutParams(params);
		}

		CinemaSelection movie = movies.get(position);
		f_2.a().a(movie.imgUrl, holder.posterImage, ImageOptions.defaultOptions);
		convertView.setTag(R.id.movie_tag, movie);
		convertView.setOnClickListener(new MovieListItemClickListener(this));

		holder.titleText.setText(movie.movieName);

		// The badge rules match the grid. isNew "1" shows the video_history drawable; otherwise
		// promotionType 3 to 7 picks a drawable, and 1, 2 or any other value hides the badge.
		boolean isNoPromotion = false;
		if (movie.isNew != null && movie.isNew.equals("1")) {
			holder.badgeImage.setVisibility(View.VISIBLE);
			holder.badgeImage.setImageResource(R.drawable.video_history);
			CommonUtils.dip2px(activity, 23F);
		} else {
			isNoPromotion = true;
		}

		if (isNoPromotion) {
			int promotionId = StringUtils.toInt(movie.promotionType);
			holder.badgeImage.setVisibility(View.VISIBLE);
			switch (promotionId) {
			case 1:
			case 2:
				holder.badgeImage.setVisibility(View.GONE);
				break;
			case 3:
				holder.badgeImage.setImageResource(R.drawable.movie_media_class);
				CommonUtils.dip2px(activity, 28F);
				break;
			case 4:
				holder.badgeImage.setImageResource(R.drawable.video_media_class);
				CommonUtils.dip2px(activity, 35F);
				break;
			case 5:
				holder.badgeImage.setImageResource(R.drawable.nearby_media_class);
				CommonUtils.dip2px(activity, 56F);
				break;
			case 6:
				holder.badgeImage.setImageResource(R.drawable.tlqz_media_class);
				CommonUtils.dip2px(activity, 57F);
				break;
			case 7:
				holder.badgeImage.setImageResource(R.drawable.children_media_class);
				CommonUtils.dip2px(activity, 75F);
				break;
			default:
				holder.badgeImage.setVisibility(View.GONE);
				break;
			}

		}

		// With no presale flag, the row shows the want-to-see count with its label and hides the
		// rating container.
		if (movie.presale == null) {
			// 渲染想看
			updateWatchCount(holder, movie);
			holder.statusText.setText("人想看");
			holder.ratingContainer.setVisibility(View.GONE);
			holder.wishContainer.setVisibility(View.VISIBLE);

		} else {
			holder.ratingContainer.setVisibility(View.VISIBLE);
			holder.wishContainer.setVisibility(View.GONE);

			// Presale "1" ends like the null case. The containers set just above are switched back
			// so only the count shows, and the star bar is hidden.
			if (movie.presale.equals("1")) {
				holder.ratingBar.setVisibility(View.GONE);
				holder.statusText.setText("人想看");
				holder.countText.setText(movie.wantSeeNum);
				updateWatchCount(holder, movie);
				holder.ratingContainer.setVisibility(View.GONE);
				holder.wishContainer.setVisibility(View.VISIBLE);

			} else {
				holder.ratingContainer.setVisibility(View.VISIBLE);
				holder.wishContainer.setVisibility(View.GONE);
				// A score of "7.6" gives 3.8 stars and the text "7.6", while "8" shows as "8.0"
				// because the text comes from the Float. A null or non-numeric score throws a
				// RuntimeException, so the row falls back to 0 stars and "0".
				try {
					holder.ratingBar.setRating((float) (Float.valueOf(movie.score) / 2.0));
					holder.statusText.setText(Float.valueOf(movie.score) + "");
				} catch (RuntimeException e) {
					e.printStackTrace();
					holder.ratingBar.setRating(0);
					holder.statusText.setText("0");
				}
			}

		}

		return convertView;
	}

	/**
	 * Like the grid version, this shows "9999+" for counts above 9999. A null or non-numeric
	 * wantSeeNum shows "0" instead of the raw text.
	 */
	private static void updateWatchCount(MovieListViewHolder holder, CinemaSelection movie) {
		holder.countText.setText(movie.wantSeeNum);
		try {
			if (Integer.valueOf(movie.wantSeeNum) > 9999) {
				holder.countText.setText("9999+");
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			holder.countText.setText("0");
		}
	}
}
