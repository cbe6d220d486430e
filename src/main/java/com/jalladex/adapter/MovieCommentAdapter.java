/*
 * Lists comments for a Comment_SingleComment screen. getView fills each row from a MovieComment,
 * loads the avatar through f_2.a().a with a CommentImageListener, and shows a delete icon only
 * when the comment allows deletion. Deleting takes two clicks: the icon's DeleteCommentListener
 * opens the dialog built in showDeleteDialog, and the dialog's ConfirmDeleteListener calls the
 * activity's votePresenter with targetId and targetType from this adapter.
 */
package com.jalladex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.b.f_2;
import com.jalladex.R;
import com.jalladex.activity.movies.Comment_SingleComment;
import com.jalladex.model.MovieComment;
import com.jalladex.utils.DateUtil;
import com.jalladex.view.CommonRemindDialog;
import com.jalladex.view.RemindDialogs;

import java.util.List;

/**
 * 电影评论Adapter
 * @class MovieCommentAdapter
 */
public final class MovieCommentAdapter extends ArrayAdapter<MovieComment> {
    /**
     * Read directly by ConfirmDeleteListener, along with targetId and targetType, when a delete is
     * confirmed.
     */
    Comment_SingleComment activity;
    private LayoutInflater inflater;
    String targetId;
    String targetType;

    public MovieCommentAdapter(Comment_SingleComment singleComment, List<MovieComment> list, String targetId2, String targetType2) {
        super(singleComment, 0, list);
        this.inflater = LayoutInflater.from(singleComment);
        this.activity = singleComment;
        this.targetId = targetId2;
        this.targetType = targetType2;
    }

    /**
     * 弹出删除评论确认框
     */
    static void showDeleteDialog(MovieCommentAdapter adapter, int position, MovieComment comment) {
        CommonRemindDialog dialog = RemindDialogs.show(adapter.activity);
        String title = adapter.activity.getString(2131362014);
        dialog.titleView.setText(title);
        // The message text also acts as the confirm button: tapping it triggers the delete.
        dialog.messageView.setText("删除");
        dialog.messageView.setOnClickListener(new ConfirmDeleteListener(adapter, comment, position, dialog));
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        MovieCommentHolder holder;
        MovieComment movieComment = getItem(i);
        if (view == null) {
            view = this.inflater.inflate(2131230779, null);
            holder = new MovieCommentHolder(this);
            holder.avatar = (ImageView) view.findViewById(R.id.movieCommentItem_avatar);
            holder.userName = (TextView) view.findViewById(R.id.movieCommentItemUsername);
            // The view named for zodiac receives the zodiac text, while summary receives the
            // comment body.
            holder.content = (TextView) view.findViewById(R.id.movieCommentItemZodiac);
            holder.time = (TextView) view.findViewById(R.id.movieCommentItem_time);
            holder.summary = (TextView) view.findViewById(R.id.movieComment_content);
            holder.deleteButton = (ImageView) view.findViewById(R.id.movie_comment_delete);
            view.setTag(holder);
        } else {
            holder = (MovieCommentHolder) view.getTag();
        }
        f_2.a().a(movieComment.getUserImgUrl(), holder.avatar, new CommentImageListener(this, holder));
        holder.userName.setText(movieComment.getUserName());
        holder.content.setText(movieComment.zodiac);
        holder.time.setText(DateUtil.reformatDate(movieComment.getTime(), "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd HH:mm"));
        holder.summary.setText(movieComment.getContent());
        // 0 is View.VISIBLE and 8 is View.GONE. A fresh listener is set on each bind, so a
        // recycled row's icon carries this row's position and comment.
        if (movieComment.isCanDel()) {
            holder.deleteButton.setVisibility(0);
            holder.deleteButton.setOnClickListener(new DeleteCommentListener(this, i, movieComment));
        } else {
            holder.deleteButton.setVisibility(8);
        }
        return view;
    }
}
