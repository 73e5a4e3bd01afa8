/*
 * Holds the game id, vote category id, vote item id and union id for one vote, set once in the
 * constructor.
 */
package cn.com.beldenor.pro.data;

/**
 *  投票参数
 */
public class VoteParams {

	private long gameId;
	private long voteCateId;
	private long voteItemId;
	private String unionId;

	public VoteParams(long gameId, long voteCateId, long voteItemId, String unionId) {
		this.gameId = gameId;
		this.voteCateId = voteCateId;
		this.voteItemId = voteItemId;
		this.unionId = unionId;
	}
}
