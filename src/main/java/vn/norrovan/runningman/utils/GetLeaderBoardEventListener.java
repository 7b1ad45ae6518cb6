/*
 * Callbacks receiving a leaderboard request's result string, on success or failure.
 */
package vn.norrovan.runningman.utils;

public interface GetLeaderBoardEventListener {
 public void onGetLeaderBoardSuccess(String resultString);
 public void onGetLeaderBoardFailure(String resultString);
}
