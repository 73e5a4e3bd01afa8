/*
 * An unchanging bundle of the values a new comment is posted with. Every field is set once in the
 * constructor and only read after that.
 */
package cn.com.beldenor.pro.data;

/**
 * 发表评论的参数 (/comment/addComment). userId -1 stands for a guest.
 */
public class CommentInfo {
    private long objectId;
    private long userId;
    private String commentDetail;
    private int commentType;

    /**
     * The first two parameters are both longs, objectId then userId, so passing them in swapped
     * order still compiles.
     */
    public CommentInfo(long objectId, long userId, String commentDetail, int commentType) {
        this.objectId = objectId;
        this.userId = userId;
        this.commentDetail = commentDetail;
        this.commentType = commentType;
    }

    public long getObjectId() {
        return objectId;
    }

    public long getUserId() {
        return userId;
    }

    public String getCommentDetail() {
        return commentDetail;
    }

    public int getCommentType() {
        return commentType;
    }
}
