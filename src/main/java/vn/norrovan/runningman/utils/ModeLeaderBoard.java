/*
 * Holds one mode's board as read from a libGDX JsonValue. parseData fills every field in one pass,
 * and the getters hand out the stored arrays themselves.
 */
package vn.norrovan.runningman.utils;

import com.badlogic.gdx.utils.JsonValue;

/**
 * One mode's leaderboard: the top names and scores, best first, and this device's own entry. rank
 * is 1-based, -1 when the device has no score.
 */
public class ModeLeaderBoard {
	private int modeID;
	private String[] names;
	private int[] scores;
	private int rank;
	private String name;
	private int score;

	public ModeLeaderBoard(int modeID) {
		this.modeID = modeID;
	}

	/**
	 * Reads a board object: {"top":[{"name":..,"score":..},..],"rank":..,"name":..,"score":..}.
	 */
	public void parseData(JsonValue board) {
		JsonValue top = board.get("top");
		// Both arrays take their length from the number of entries in top, so a board with seven
		// entries gives arrays of 7, not 10.
		names = new String[top.size];
		scores = new int[top.size];
		int i = 0;
		// Walks the sibling links of top's children, and i moves forward with entry, so names[i]
		// and scores[i] always belong to the same entry.
		for (JsonValue entry = top.child; entry != null; entry = entry.next, i++) {
			names[i] = entry.getString("name");
			scores[i] = entry.getInt("score");
		}
		rank = board.getInt("rank");
		name = board.getString("name");
		score = board.getInt("score");
	}

	public String[] getNames() {
		return names;
	}

	public int[] getScores() {
		return scores;
	}

	public int getRank() {
		return rank;
	}

	public String getName() {
		return name;
	}

	public int getScore() {
		return score;
	}
}
