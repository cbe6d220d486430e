/*
 * Lists a cinema's showings, one CinemaMovieShow per row, from the list handed to ArrayAdapter.
 * Rows are recycled through a MovieItemHolder kept as the view's tag, so child views are looked up
 * only when a row is first inflated. Each bind sets the title, description, time range, language
 * and media, and price, then passes the poster url, the poster view and
 * ImageOptions.defaultOptions to f_2.a().a.
 */
package com.jalladex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.b.f_2;
import com.jalladex.R;
import com.jalladex.model.CinemaMovieShow;
import com.jalladex.utils.ImageOptions;

import java.util.List;

public final class MovieItemAdapter extends ArrayAdapter<CinemaMovieShow> {
    private LayoutInflater inflater;

    public MovieItemAdapter(Context ctx, List<CinemaMovieShow> resource) {
        // Unlike the other ArrayAdapters in this package, the list goes to ArrayAdapter itself, so
        // the count and getItem come from the base class.
        super(ctx, 0, resource);
        this.inflater = LayoutInflater.from(ctx);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        MovieItemHolder holder;
        CinemaMovieShow items = getItem(position);
        // Only a fresh row is inflated and wired; a recycled row reuses its tagged holder, so
        // every field below must be set again on each bind.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_cinemamovies, null);
            holder = new MovieItemHolder(this);
            holder.posterView = (ImageView) convertView.findViewById(R.id.poster);
            holder.titleView = (TextView) convertView.findViewById(R.id.movie_title);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.movie_subtitle);
            holder.timeView = (TextView) convertView.findViewById(R.id.show_time);
            holder.seatsView = (TextView) convertView.findViewById(R.id.seats_left);
            holder.priceView = (TextView) convertView.findViewById(R.id.movie_price);
            convertView.setTag(holder);
        } else {
            holder = (MovieItemHolder) convertView.getTag();
        }
        holder.titleView.setText(items.movieName);
        holder.subtitleView.setText(items.movieDesc);
        // Formats times as "start-end" and language and media as "language/media", and appends 元 to the price,
        // so a price of 35 shows as "35元".
        holder.timeView.setText(items.startTime + "-" + items.endTime);
        holder.seatsView.setText(items.language + "/" + items.media);
        holder.priceView.setText(items.price + "元");
        f_2.a().a(items.movieImgUrl, holder.posterView, ImageOptions.defaultOptions);
        return convertView;
    }
}
