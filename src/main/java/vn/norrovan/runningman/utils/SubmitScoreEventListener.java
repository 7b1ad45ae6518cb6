/*
 * Callbacks receiving a score submission's result string, on success or failure.
 */
package vn.norrovan.runningman.utils;

public interface SubmitScoreEventListener {
 public void onSubmitScoreSucess(String resultString);
 public void onSubmitScoreFailure(String resultString);
}
