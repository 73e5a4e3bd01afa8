/*
 * Holds the ids and the channel needed to give a gift. They are set once through the constructor
 * and read back through getters.
 */
package cn.com.beldenor.pro.data;

/**
 *  赠送礼物
 */
public class GiveGiftParams {
	private long gameId;
	private long voteCateId;
	private long voteItemId;
	private long giftId;
	private long userId;
	private int channel;
	private String extra;

	public GiveGiftParams(long gameId, long voteCateId, long voteItemId, long giftId, long userId, int channel) {
		this.gameId = gameId;
		this.voteCateId = voteCateId;
		this.voteItemId = voteItemId;
		this.giftId = giftId;
		this.userId = userId;
		this.channel = channel;
		// extra starts as an empty string rather than null, and nothing in this class changes it,
		// so getExtra never returns null.
		this.extra = "";
	}


	public long getGameId() {
		return gameId;
	}

	public long getVoteCateId() {
		return voteCateId;
	}

	public long getVoteItemId() {
		return voteItemId;
	}

	public long getGiftId() {
		return giftId;
	}

	public long getUserId() {
		return userId;
	}

	public int getChannel() {
		return channel;
	}

	public String getExtra() {
		return extra;
	}
}
