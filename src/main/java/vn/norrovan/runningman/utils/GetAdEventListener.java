/*
 * Callbacks receiving an ad request's result string, on success or failure.
 */
package vn.norrovan.runningman.utils;

public interface GetAdEventListener {
 public void onGetAdEventSuccess(String resultString);
 public void onGetAdEventFailure(String resultString);
}
