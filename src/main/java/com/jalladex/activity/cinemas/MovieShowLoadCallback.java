/*
 * Drives the movie show list from a CinemaShowRequest. onStart shows a loading view only for a
 * first load. Success and cached data fill or refresh the movie gallery, select the requested
 * movie, set the title and post a delayed message. Error, empty and fallback outcomes stop the
 * refresh and show the matching error view with this request attached. The gallery adapter is
 * created on the first success with showtimes; later successes only notify the existing adapters.
 */
package com.jalladex.activity.cinemas;

import android.os.Message;

import com.jalladex.R;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.adapter.CinemaGalleryAdapter;
import com.jalladex.model.GalleryImage;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.request.CinemaShowRequest;

import java.util.Iterator;

/**
 * Load results for the movie show list. The data is read from the request's cinema.showtimes
 * and cinema.name.
 */
final class MovieShowLoadCallback extends CinemaShowRequest {
    final CinemaMovieShowList list;

    MovieShowLoadCallback(final CinemaMovieShowList cinemaMovieShowList,
                          final HandlerActiviy activity) {
        super(activity);
        this.list = cinemaMovieShowList;
    }

    @Override
    public final void onStart() {
        boolean nilGalleryImages;
        // Loading is shown only when no showtimes are held yet and refreshLayout is not already
        // refreshing, so a refresh keeps the current content on screen.
        if (cinema.showtimes.size() == 0) {
            nilGalleryImages = true;
        } else {
            nilGalleryImages = false;
        }
        if (nilGalleryImages && !this.list.refreshLayout
                                          .isRefreshing()) {
            this.list.showLoading();
        }
    }

    @Override
    public final void onSuccess() {
        boolean nilMovieId;
        LogUtil.logError(tag, "size=" +
                cinema.showtimes.size() +
                " == " + this.list.galleryAdapter);
        if (cinema.showtimes.size() > 0) {
            int index;
            // A null galleryAdapter marks the first successful load, and the adapter is created
            // exactly once.
            if (this.list.galleryAdapter ==
                    null) {
                this.list.galleryAdapter = new CinemaGalleryAdapter(this.list.context,
                        cinema.showtimes);
                this.list.gallery.setAdapter(this.list.galleryAdapter);
                if (this.list.movieId ==
                        null) {
                    nilMovieId = true;
                } else {
                    nilMovieId = false;
                }
                // Without a movieId the first movie is selected. Otherwise the index of the first
                // showtime whose movieId equals it, or equals it with a "0" prefix, is chosen; for
                // example, "123" matches "123" or "0123". When nothing matches, index ends equal
                // to the list size and is reset to 0.
                if (nilMovieId) {
                    index = 0;
                } else {
                    index = 0;
                    Iterator<GalleryImage> it = cinema.showtimes.iterator();
                    while (it.hasNext()) {
                        GalleryImage movie = (GalleryImage) it.next();
                        LogUtil.logError(tag, "movieId  = " +
                                this.list.movieId +
                                " movie.movie_id = " + movie.movieId);
                        if (this.list.movieId.equals(movie.movieId) ||
                                ("0" + this.list.movieId).equals(
                                        movie.movieId)) {
                            break;
                        }
                        index++;
                    }
                    if (index >= cinema.showtimes.size()) {
                        index = 0;
                    }
                }
                LogUtil.logError(tag, "setSelection index" + index);
                // Selection is set only on this first load; later loads leave the gallery's
                // position where the user put it.
                this.list.gallery.setSelection(index);
            } else {
                // Later loads notify the gallery adapter and, when they have been created, the
                // show and day adapters.
                this.list.galleryAdapter.notifyDataSetChanged();
                if (this.list.showAdapter !=
                        null) {
                    this.list.showAdapter
                             .notifyDataSetChanged();
                }
                if (this.list.dayAdapter !=
                        null) {
                    this.list.dayAdapter
                             .notifyDataSetChanged();
                }
            }
            // With callbacks off during a fling, the gallery reports a selection only when the
            // fling settles, not for each item passed.
            this.list.gallery.setCallbackDuringFling(false);
            this.list.gallery.setOnItemSelectedListener(new GalleryItemSelectedListener(
                    this));
            // Message 102 goes to mainHandler 500 ms later, after the gallery's adapter, selection
            // and listener are set.
            Message msg = new Message();
            msg.what = 102;
            this.list.mainHandler.sendMessageDelayed(msg, 500);
        } else {
            // No showtimes shows the empty view with the t2 string and this request attached.
            CinemaMovieShowList.showRequestEmpty(this.list, this.list.getString(
                    R.string.t2),
                    "", this);
        }
        // The title is set from cinema.name in both branches, and stopRefresh runs last.
        this.list.titleView
                 .setText(cinema.name);
        this.list.stopRefresh();
    }

    @Override
    public final void onCacheLoaded() {
        onSuccess();
    }

    @Override
    public final void onError() {
        this.list.stopRefresh();
        this.list.showErrorView(this.tip, this.appId, this);
    }

    @Override
    public final void onEmpty() {
        this.list.stopRefresh();
        // Empty results use showRequestError with the request's message, and fallback uses
        // showRequestFailure with its channel, each with appId.
        CinemaMovieShowList.showRequestError(this.list, this.message, this.appId, this);
    }

    @Override
    public final void onFallback() {
        this.list.stopRefresh();
        CinemaMovieShowList.showRequestFailure(this.list, channel, this.appId, this);
    }
}
