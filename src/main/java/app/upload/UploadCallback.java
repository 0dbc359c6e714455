/*
 * Receives UploadItem notifications; UploadTask calls only handleEvent, passing status 1.
 */
package app.upload;

import model.UploadItem;

public interface UploadCallback {
  void handleResult(UploadItem record, int status, boolean success);
  void handleEvent(UploadItem record, int status);
}
