/*
 * Immutable record of one user id and whether that user is followed; both values are fixed by the
 * constructor.
 */
package cn.com.beldenor.pro.follow;

public class FollowState {
	private long userId;
	private boolean follow;

	public FollowState(long userId, boolean isFollow) {
		this.userId = userId;
		follow = isFollow;
	}

	public long getUserId() {
		return userId;
	}

	public boolean isFollow() {
		return follow;
	}

}
