/*
 * Callbacks receiving an existence check's result string, on success or failure.
 */
package vn.norrovan.runningman.utils;

public interface CheckExistEventListener {
 public void onCheckExistEventSuccess(String resultString);
 public void onCheckExistEventFailure(String resultString);
}
