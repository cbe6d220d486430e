/*
 * Backs the grouped comment list on the MovieDetail screen. groupTitles holds one entry per group,
 * and comments holds that group's MovieComment rows at the same index. Child rows show the comment
 * text, time, zodiac, user and counts, a rating bar at half the score, an avatar loaded through
 * f_2.a().a with a MovieCommentImageListener, and favor and dislike icons chosen by the viewer's
 * recorded action. A star marks the first row of groups 0 and 1, and highlightFirst chooses which
 * image group 0 uses. Group rows only size a spacer, collapsing it for group 0.
 */
package com.jalladex.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b.a.b.f_2;
import com.jalladex.R;
import com.jalladex.activity.movies.MovieDetail;
import com.jalladex.model.MovieComment;
import com.jalladex.utils.AppConfig;
import com.jalladex.utils.DateUtil;
import com.jalladex.utils.DpUtils;
import com.jalladex.utils.ImageOptions;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class MovieCommentExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * Read by favorComment to reach commentVoteRequester and movieId.
     */
    MovieDetail activity;
    List<ArrayList<MovieComment>> comments = new ArrayList<>();
    private Context context;
    private ArrayList<String> groupTitles = new ArrayList<>();
    /**
     * Chooses the star image on group 0's first row; see getChildView.
     */
    public boolean highlightFirst;
    private LayoutInflater inflater;

    public MovieCommentExpandableAdapter(Context context2, ArrayList<String> groupTitles2, List<ArrayList<MovieComment>> list, boolean z) {
        super();
        this.groupTitles = groupTitles2;
        this.comments = list;
        this.context = context2;
        // Requires a MovieDetail context; any other type throws ClassCastException here.
        this.activity = (MovieDetail) context2;
        this.highlightFirst = z;
        this.inflater = LayoutInflater.from(this.activity);
    }

    /**
     * 点赞评论，已赞过的评论不再提交
     */
    static void favorComment(MovieCommentExpandableAdapter adapter, MovieComment comment) {
        LogUtil.logDebug("", "movieInfoComment.getMy_action():" + comment.getMyAction());
        String action = comment.getMyAction();
        // An empty action counts as "2", so only an explicit "1" skips the request. For example,
        // "" becomes "2", fails the "1" test, and a "1" vote is sent for the comment; "0" sends
        // the vote too, while "1" sends nothing.
        if (!(StringUtils.isEmpty(action) ? "2" : action).equals("1")) {
            adapter.activity.commentVoteRequester.requestCommentGoodBad(adapter.activity.movieId, comment.getCommentId(), "1", comment);
        }
    }

    @Override
    public final Object getChild(int i, int i2) {
        return this.comments.get(i)
                            .get(i2);
    }

    @Override
    public final long getChildId(int i, int i2) {
        return (long) i2;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean z, View convertView, ViewGroup viewGroup) {
        MovieCommentHolder2 holder;
        MovieComment child = (MovieComment) getChild(groupPosition, childPosition);
        if (convertView == null) {
            convertView = this.inflater.inflate(2131230773, null);
            holder = new MovieCommentHolder2(this);
            holder.content = (TextView) convertView.findViewById(R.id.movieComment_content);
            holder.time = (TextView) convertView.findViewById(R.id.movieCommentItem_time);
            holder.zodiac = (TextView) convertView.findViewById(R.id.movieCommentItemZodiac);
            holder.userName = (TextView) convertView.findViewById(R.id.movieCommentItemUsername);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.commentItemRatingBar);
            holder.score = (TextView) convertView.findViewById(R.id.commentItem_score);
            holder.avatar = (ImageView) convertView.findViewById(R.id.movieCommentItem_avatar);
            holder.star = (ImageView) convertView.findViewById(R.id.commentItemStar);
            holder.favorButton = (ImageView) convertView.findViewById(R.id.movieCommentItem_favor);
            holder.dislikeButton = (ImageView) convertView.findViewById(R.id.movieCommentItem_dislike);
            holder.favorNum = (TextView) convertView.findViewById(R.id.movieCommentItem_favorNum);
            holder.replyNum = (TextView) convertView.findViewById(R.id.movieCommentItem_commentNum);
            convertView.setTag(holder);
        } else {
            holder = (MovieCommentHolder2) convertView.getTag();
        }
        // For group 0, row 0 shows one star image when highlightFirst is set and the other image
        // otherwise. For group 1, row 0 shows that second image. Other rows in groups 0 and 1 hide
        // the star, and groups 2 and above leave it as the recycled view had it.
        switch (groupPosition) {
            case 0:
                if (childPosition != 0 || !this.highlightFirst) {
                    if (childPosition == 0 && !this.highlightFirst) {
                        holder.star.setVisibility(0);
                        holder.star.setImageResource(2131099823);
                        break;
                    } else {
                        holder.star.setVisibility(8);
                        break;
                    }
                } else {
                    holder.star.setVisibility(0);
                    holder.star.setImageResource(2131099822);
                    break;
                }
            case 1:
                if (childPosition != 0) {
                    holder.star.setVisibility(8);
                    break;
                } else {
                    holder.star.setVisibility(0);
                    holder.star.setImageResource(2131099823);
                    break;
                }
        }
        holder.content.setText(child.getContent());
        holder.time.setText(DateUtil.formatDateTime(child.getTime(), "yyyy.MM.dd HH:mm"));
        holder.favorNum.setText(child.getZanNum());
        holder.zodiac.setText(child.zodiac);
        holder.replyNum.setText(child.getReplyNum());
        holder.userName.setText(child.getUserName());
        // The score is halved for the rating bar, so a score that converts to 8.0 shows a rating
        // of 4.0, while the score text shows the raw string.
        float rating = (float) (StringUtils.toDouble(child.getScore()) / 2.0d);
        holder.ratingBar.setRating(rating);
        // AppConfig.ratingBarHeight is a static cache shared by all rows, where -1 means not yet
        // measured. The first row decodes a drawable to read its height and stores it, and every
        // later row reuses the stored value. If decoding throws or returns null, the exception is
        // printed, the cache stays -1, and the next row tries again.
        if (AppConfig.ratingBarHeight != -1) {
            holder.ratingBar.getLayoutParams().height = AppConfig.ratingBarHeight;
        } else {
            try {
                AppConfig.ratingBarHeight = BitmapFactory.decodeResource(this.context.getResources(), 2131099759).getHeight();
                holder.ratingBar.getLayoutParams().height = AppConfig.ratingBarHeight;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        holder.score.setText(child.getScore());
        f_2.a()
              .a(child.getUserImgUrl(), holder.avatar, ImageOptions.roundedOptions, new MovieCommentImageListener(this, holder));
        holder.avatar.setScaleType(ImageView.ScaleType.FIT_XY);
        // A null, empty, "0" or "2" action shows the same pair of icons; only "1" switches the favor
        // icon. The dislike icon is the same in all three cases. Any other value leaves the
        // recycled row's icons.
        if (StringUtils.isEmpty(child.getMyAction()) || child.getMyAction().equals("0")) {
            holder.favorButton.setImageResource(2131099944);
            holder.dislikeButton.setImageResource(2131099923);
        } else if (child.getMyAction().equals("1")) {
            holder.favorButton.setImageResource(2131099945);
            holder.dislikeButton.setImageResource(2131099923);
        } else if (child.getMyAction().equals("2")) {
            holder.favorButton.setImageResource(2131099944);
            holder.dislikeButton.setImageResource(2131099923);
        }
        // New listeners are set on each bind, so a reused row acts on its current comment and
        // position.
        holder.favorButton.setOnClickListener(new LoginGateListener(this, child));
        holder.dislikeButton.setOnClickListener(new CommentClickListener(this, groupPosition, childPosition));
        return convertView;
    }

    @Override
    public final int getChildrenCount(int i) {
        return this.comments.get(i)
                            .size();
    }

    @Override
    public final Object getGroup(int i) {
        return this.groupTitles.get(i);
    }

    @Override
    public final int getGroupCount() {
        return this.groupTitles.size();
    }

    @Override
    public final long getGroupId(int i) {
        return (long) i;
    }

    @Override
    public final View getGroupView(int i, boolean z, View convertView, ViewGroup viewGroup) {
        RelativeLayout relativeLayout;
        if (convertView == null) {
            convertView = this.inflater.inflate(2131230774, null);
            relativeLayout = (RelativeLayout) convertView.findViewById(R.id.comment_dash_layout);
            // The tag holds the spacer layout itself rather than a holder object.
            convertView.setTag(relativeLayout);
        } else {
            relativeLayout = (RelativeLayout) convertView.getTag();
        }
        // Group 0 gets a zero-height dash layout, so no spacer shows above the first group; later
        // groups get a 24dp spacer. The cast requires the layout's parent to be a LinearLayout.
        if (i == 0) {
            ((LinearLayout.LayoutParams) relativeLayout.getLayoutParams()).height = 0;
        } else {
            ((LinearLayout.LayoutParams) relativeLayout.getLayoutParams()).height = DpUtils.dipToPx(this.context, 24.0f);
        }
        return convertView;
    }

    @Override
    public final boolean hasStableIds() {
        // Ids are positions within a group, so they shift when the data changes.
        return false;
    }

    @Override
    public final boolean isChildSelectable(int i, int i2) {
        return true;
    }
}
