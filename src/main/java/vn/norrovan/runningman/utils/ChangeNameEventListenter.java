/*
 * Callbacks receiving a name-change request's result string, on success or failure.
 */
package vn.norrovan.runningman.utils;

public interface ChangeNameEventListenter {
 public void onChangeNameEventSuccess(String resultString);
 public void onChangeNameEventFailure(String resultString);
}
