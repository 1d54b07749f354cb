/*
 * Receives the files chosen in a multi-image pick request.
 */
package app.picker.source;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.List;

public interface FilesCallback {
    void onFilesSelected(@NonNull List<File> files);
}
