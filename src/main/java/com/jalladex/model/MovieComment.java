/*
 * Holds one movie comment in private strings (ids, text, time, counts, score, the viewer's action,
 * avatar URL) behind plain getters and setters, plus a public zodiac field and a delete flag.
 * Counts such as zanNum, caiNum and replyNum are kept as strings, not numbers, so callers must
 * parse them before doing arithmetic.
 */
package com.jalladex.model;

import java.io.Serializable;

/**
 * 电影评论
 */
public final class MovieComment implements Serializable {
	/**
	 * Public and without accessors, unlike the other fields; toString still prints it, last.
	 */
	public String zodiac;
	private String commentId;
	private String content;
	private String time;
	private String zanNum;
	private String caiNum;
	private String userId;
	private String replyNum;
	private String userName;
	private String score;
	private String myAction;
	private String userImgUrl;
	private boolean canDel;

	public final void setUserImgUrl(String userImgUrl) {
		this.userImgUrl = userImgUrl;
	}

	public final boolean isCanDel() {
		return canDel;
	}

	/**
	 * Takes no argument and only sets canDel to true; canDel starts false.
	 */
	public final void enableDelete() {
		this.canDel = true;
	}

	public final void setMyAction(String myAction) {
		this.myAction = myAction;
	}

	public final String getUserImgUrl() {
		return userImgUrl;
	}

	public final void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public final String getMyAction() {
		return myAction;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final String getCommentId() {
		return commentId;
	}

	public final void setTime(String time) {
		this.time = time;
	}

	public final String getContent() {
		return content;
	}

	public final void setZanNum(String zanNum) {
		this.zanNum = zanNum;
	}

	public final String getTime() {
		return time;
	}

	public final void setCaiNum(String caiNum) {
		this.caiNum = caiNum;
	}

	public final String getZanNum() {
		return zanNum;
	}

	public final void setUserId(String userId) {
		this.userId = userId;
	}

	public final String getCaiNum() {
		return caiNum;
	}

	public final void setReplyNum(String replyNum) {
		this.replyNum = replyNum;
	}

	public final String getUserId() {
		return userId;
	}

	public final void setUserName(String userName) {
		this.userName = userName;
	}

	public final String getReplyNum() {
		return replyNum;
	}

	public final void setScore(String score) {
		this.score = score;
	}

	public final String getUserName() {
		return userName;
	}

	public final String getScore() {
		return score;
	}

	@Override
	public final String toString() {
		// Labels each field with a snake_case key, e.g. zanNum as zan_num and zodiac as
		// user_xingzuo, under the prefix MovieInfoComment.
		return "MovieInfoComment [comment_id=" + commentId + ", content="
				+ content + ", time=" + time + ", zan_num=" + zanNum
				+ ", cai_num=" + caiNum + ", user_id=" + userId
				+ ", reply_num=" + replyNum + ", user_name=" + userName
				+ ", score=" + score + ", my_action=" + myAction
				+ ", user_img_url=" + userImgUrl + ", canDel=" + canDel
				+ ", user_xingzuo=" + zodiac + "]";
	}
}
