/*
 * Holds one moment: text, author name and head image, image list, tags, creation time, view, like
 * and reply counts, the isgitLike string and a comment list. Setters exist only for id, content,
 * likeNum, replyNum and isgitLike, so only these can be changed from outside.
 */
package com.peldalia.community.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Neighbourhood moment.
 */
public class MomentDetailModel implements Serializable {

    private String id;
    private String content;
    private String nickName;
    private String headImg;
    private List<String> imgsList;
    private List<MomentTagModel> classifys;
    private String createTimeString;
    private int viewNum;
    /**
     * likeNum and replyNum are public as well as having accessors, so other code can change them
     * without going through the setters.
     */
    public int likeNum;
    public int replyNum;
    private String isgitLike;
    private List<MomentMessageModel> messageList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public List<MomentTagModel> getClassifys() {
        return classifys;
    }

    public String getCreateTimeString() {
        return createTimeString;
    }

    public int getViewNum() {
        return viewNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public String getIsgitLike() {
        return isgitLike;
    }

    public void setIsgitLike(String isgitLike) {
        this.isgitLike = isgitLike;
    }

    /**
     * Unlike getImgsList, this returns null when no comment list was set.
     */
    public List<MomentMessageModel> getMessageList() {
        return messageList;
    }

    /**
     * This never returns null. A missing list yields a fresh empty ArrayList that is not stored,
     * so getImgsList().add(url) on a null field is lost, and the next call again returns an empty
     * list.
     */
    public List<String> getImgsList() {
        return imgsList == null ? new ArrayList<String>() : imgsList;
    }
}
