/*
 * Receives the single image file from a photo or single-image request.
 */
package app.picker.source;

import androidx.annotation.NonNull;

import java.io.File;

public interface FileCallback {
   void onFileSelected(@NonNull File file);
}
