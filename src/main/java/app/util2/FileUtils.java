package app.util2;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public class FileUtils {
  /** Used for synchronizing file read/writes. */
  private static final Object LOCK = new Object();

  private final Context context;

  public FileUtils(Context context) {
    this.context = context;
  }

  /**
   * Nested paths are matched by name at each level, so the last segment may also match a
   * directory.
   */
  public static boolean exists(Context context, String path) {
    path = stripUrlPrefix(path);
    String[] pathArray = path.split("/");
    String fileName = pathArray[pathArray.length - 1];
    synchronized (LOCK) {
      if (pathArray.length == 1) {
        for (String f : context.fileList()) {
          if (fileName.equals(f)) {
            return true;
          }
        }
      } else {
        // getDir creates the top directory if it is absent, even when the lookup then fails.
        File currentDir = context.getDir(pathArray[0], Context.MODE_PRIVATE);
        for (int i = 1; i < pathArray.length; i++) {
          String pathDir = pathArray[i];
          boolean dirExists = false;
          File[] dirs = currentDir.listFiles();
          for (int j = 0; j < dirs.length && !dirExists; j++) {
            if (pathDir.equals(dirs[j].getName())) {
              if (i == pathArray.length - 1) {
                return true;
              }
              currentDir = dirs[j];
              dirExists = true;
            }
          }
          if (!dirExists) {
            return false;
          }
        }
      }
      return false;
    }
  }

  public static void deleteFileFromContext(Context context, String path) {
    // Null or empty paths return without logging anything.
    if (TextUtils.isEmpty(path)) {
      return;
    }
    path = stripUrlPrefix(path);
    synchronized (LOCK) {
      try {
        String[] pathArray = path.split("/");
        String fileName = pathArray[pathArray.length - 1];
        // Starts true so a file that is already absent counts as deleted.
        boolean fileDeleted = true;
        File fileToDelete;
        if (pathArray.length == 1) {
          fileToDelete = new File(context.getFilesDir(), fileName);
        } else {
          File currentDir = context.getDir(pathArray[0], Context.MODE_PRIVATE);
          // Stops before the last segment, the file name; a missing directory ends the call with a
          // warning and nothing deleted.
          for (int i = 1; i < pathArray.length - 1; i++) {
            String pathDir = pathArray[i];
            boolean dirExists = false;
            File[] dirs = currentDir.listFiles();
            for (int j = 0; j < dirs.length && !dirExists; j++) {
              if (pathDir.equals(dirs[j].getName())) {
                currentDir = dirs[j];
                dirExists = true;
              }
            }
            if (!dirExists) {
              AppLogger.warn("The dir wasn't exist: " + pathDir + " When tried to delete a file");
              return;
            }
          }
          fileToDelete = new File(currentDir, fileName);
        }
        if (fileToDelete.exists()) {
          fileDeleted = fileToDelete.delete();
        }
        if (fileDeleted) {
          AppLogger.verbose("The deletion of the file: " + path + " succeeded");
        } else {
          AppLogger.error("The deletion of the file: " + path + " failed");
        }
      } catch (Exception e) {
        AppLogger.errorWithException("An error while trying to delete file " + path, e);
      }
    }
  }

  /**
   * Copy everything from an input stream to an output stream
   *
   * @param input input stream to copy from
   * @param output output stream to copy to
   * @throws IOException if some problem occurs while reading from, or writing to, the streams,
   *         including if some I/O operation was interrupted or canceled.
   */
  public static void copyStream(InputStream input, OutputStream output) throws IOException {
    // A null stream is logged and skipped instead of throwing; nothing is written.
    if (input == null) {
      AppLogger.warn("Input stream was null. File not copied");
      return;
    }
    if (output == null) {
      AppLogger.warn("Output stream was null. File not copied");
      return;
    }
    int size;
    // Copies in 1 KB chunks until end of stream; neither stream is closed here.
    byte[] b = new byte[1024];

    while ((size = input.read(b)) != -1) {
      output.write(b, 0, size);
    }
  }

  /**
   * Attempt to write the contents of a stream to the app's internal storage
   *
   * @param path File path
   * @param stream The stream that contains the contents of the file. It is closed after a
   *        successful copy.
   * @return TRUE iff able to write file contents to storage, FALSE if otherwise
   */
  public static boolean writeFile(Context context, String path, InputStream stream) {
    boolean success = false;
    if (stream == null) {
      return false;
    }
    path = stripUrlPrefix(path);
    synchronized (LOCK) {
      try {
        String[] pathArray = path.split("/");
        String fileName = pathArray[pathArray.length - 1];
        OutputStream outputStream;
        if (pathArray.length == 1) {
          // openFileOutput writes into the app's files directory and replaces any earlier content.
          outputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
        } else {
          File currentDir = context.getDir(pathArray[0], Context.MODE_PRIVATE);
          for (int i = 1; i < pathArray.length - 1; i++) {
            String pathDir = pathArray[i];
            boolean dirExists = false;
            File[] dirs = currentDir.listFiles();
            for (int j = 0; j < dirs.length && !dirExists; j++) {
              if (pathDir.equals(dirs[j].getName())) {
                currentDir = dirs[j];
                dirExists = true;
              }
            }
            // Missing directories are created. A failed mkdir is only logged, and the write then
            // fails when the file is created.
            if (!dirExists) {
              if (!new File(currentDir, pathDir).mkdir()) {
                AppLogger.error("Could not create directory: " + pathDir);
              }
              currentDir = new File(currentDir, pathDir);
            }
          }
          File iconFile = new File(currentDir, fileName);
          // An existing file is kept here and truncated when the output stream opens.
          iconFile.createNewFile();
          // Wrapped so that Sentry's file instrumentation records the write.
          outputStream = io.sentry.instrumentation.file.SentryFileOutputStream.Factory.create(new FileOutputStream(iconFile), iconFile);
        }
        try {
          copyStream(stream, outputStream);
          outputStream.flush();
        } finally {
          try {
            stream.close();
          } finally {
            outputStream.close();
          }
        }
        success = true;
      } catch (IOException e) {
        AppLogger.errorWithException("An error while trying to copy file " + path, e);
      }
    }

    return success;
  }

  public interface ContentWriter {
    void write(OutputStream outputStream);
  }

  /**
   * Writes data from a {@link ContentWriter} to a {@link Uri}
   * 
   * @param context the context to get access to the ContentResolver
   * @param uri the Uri to write to
   * @param writer the ContentWriter to get data from
   * @return true if writing was completed successfully, false otherwise.
   */
  public static boolean writeUriContent(Context context, Uri uri, ContentWriter writer) {
    boolean success = false;

    BufferedOutputStream os = null;

    try {
      os = new BufferedOutputStream(context.getContentResolver().openOutputStream(uri));

      AppLogger.debug("Writing to " + uri);

      // The writer cannot throw checked exceptions; an unchecked one leaves this method after the
      // stream is closed in finally.
      writer.write(os);

      AppLogger.debug("Writing finished");

      success = true;
    } catch (FileNotFoundException e) {
      AppLogger.errorWithException("Could not open file for writing", e);
    } catch (IOException e) {
      AppLogger.errorWithException("Error writing to file", e);
    } finally {
      // A failed flush or close makes the result false even after a complete write.
      if (os != null) {
        try {
          os.flush();
          os.close();
        } catch (Exception e) {
          AppLogger.errorWithException("Could not close output stream", e);
          success = false;
        }
      }
    }

    return success;
  }

  /**
   * Remove the protocol/hostname portion of a url.
   *
   * @param url A url string to remove the protocol/hostname
   * @return the relative url removed of it's protocol/hostname
   */
  private static String stripUrlPrefix(String url) {
    if (url == null) {
      return url;
    }

    // A fixed locale keeps the scheme check case-insensitive whatever the default locale is.
    String lowercaseUrl = url.toLowerCase(Locale.ENGLISH);

    if (lowercaseUrl.startsWith("https://") || lowercaseUrl.startsWith("http://")) {
      return url.substring(url.indexOf('/', 8) + 1);
    }

    return url;
  }

  /**
   * Attempt to read an {@link InputStream} to a relative file
   *
   * @param context Context
   * @param path File path
   * @param numberOfInputStreams If a path is provided, how many {@link InputStream} will need to be
   *        consumed
   * @return Connected {@link InputStream} extracted from storage, NULL if otherwise
   */
  public static FileInputStream[] openInputStreams(Context context, String path,
      int numberOfInputStreams) {
    FileInputStream inputStreams[] = null;
    // Checked before the path, so a count of 0 or less throws even when the path is empty.
    Preconditions.checkArgument(numberOfInputStreams > 0,
        "numberOfInputStreams must be greater than 0");

    if (TextUtils.isEmpty(path)) {
      AppLogger.warn("path was empty");
      return null;
    }

    path = stripUrlPrefix(path);

    synchronized (LOCK) {
      try {
        String[] pathArray = path.split("/");
        String fileName = pathArray[pathArray.length - 1];
        if (pathArray.length == 1) {
          // Each stream is opened separately on the same file, and the caller must close every
          // one.
          return openInternalInputStreams(context, numberOfInputStreams, fileName);
        } else {
          File currentDir = context.getDir(pathArray[0], Context.MODE_PRIVATE);
          for (int i = 1; i < pathArray.length - 1; i++) {
            String pathDir = pathArray[i];
            boolean dirExists = false;
            File[] dirs = currentDir.listFiles();
            for (int j = 0; j < dirs.length && !dirExists; j++) {
              if (pathDir.equals(dirs[j].getName())) {
                currentDir = dirs[j];
                dirExists = true;
              }
            }
            if (!dirExists) {
              AppLogger.error("The dir wasn't exist, when it sould: " + pathDir);
              return null;
            }
          }
          // Names match without regard to case; if several match, the first one listed is used.
          if (currentDir.listFiles(new NameFilter(fileName)).length > 0) {
            File currentFile = currentDir.listFiles(new NameFilter(fileName))[0];
            return openFileInputStreams(numberOfInputStreams, currentFile);
          } else {
            AppLogger
                .warn("There should be match icon, actuall it didn't had any: "
                    + path);
            return inputStreams;
          }
        }
      } catch (Exception e) {
        AppLogger.errorWithException("There was an error while trying to get file input stream", e);
        return inputStreams;
      }
    }
  }

  
  /**
   * A convenience method for reading the entire contents of a file. It is up to the caller to
   * clean up the bytes if necessary.
   * 
   * @param filePath path of the file to read
   */
  public static byte[] readFileBytes(String filePath) throws IOException {
    Preconditions.requireNonNull(filePath, "filePath was null");
    
    File file = new File(filePath);
    
    try (InputStream stream = io.sentry.instrumentation.file.SentryFileInputStream.Factory.create(new FileInputStream(file), file)) {
      // The buffer holds the reported file length. Reading continues until it is full or the
      // stream ends, and a shorter file throws.
      byte[] bytes = new byte[(int) file.length()];
      
      int totalBytesRead = 0;
      
      int bytesToRead = bytes.length;
      while (totalBytesRead < bytes.length && bytesToRead >= 0) {
        int bytesRead = stream.read(bytes, totalBytesRead, bytesToRead);
        
        if (bytesRead >= 0) {
          totalBytesRead += bytesRead;
          bytesToRead -= bytesRead;
        } else {
          break;
        }
      }
      
      if (totalBytesRead >= bytes.length) {
        return bytes;
      } else {
        throw new IOException("Could not completely read file " + file.getName());
      }
    }
  }

  /**
   * Attempt to open an {@link InputStream} to a relative file
   *
   * @param context Context
   * @param path File path
   * @return Connected {@link InputStream} extracted from storage, NULL if otherwise
   */
  public static FileInputStream openFirstInputStream(Context context, String path) {
    FileInputStream[] inputStreams = openInputStreams(context, path, 1);
    // Null when nothing could be opened; otherwise the single stream, which the caller must close.
    return inputStreams != null ? inputStreams[0] : null;
  }

  public void deleteFile(String path) {
    FileUtils.deleteFileFromContext(context, path);
  }

  public FileInputStream openInputStream(String path) {
    return FileUtils.openFirstInputStream(context, path);
  }

  private static FileInputStream[] openInternalInputStreams(Context context,
      int numberOfInputStreams, String fileName)
      throws FileNotFoundException {
    FileInputStream[] inputStreams;
    inputStreams = new FileInputStream[numberOfInputStreams];

    for (int i = 0; i < numberOfInputStreams; i++) {
      inputStreams[i] = context.openFileInput(fileName);
    }
    return inputStreams;
  }

  private static FileInputStream[] openFileInputStreams(int numberOfInputStreams,
      File currentFile) throws FileNotFoundException {
    FileInputStream[] inputStreams;
    inputStreams = new FileInputStream[numberOfInputStreams];
    for (int i = 0; i < numberOfInputStreams; i++) {
      inputStreams[i] = io.sentry.instrumentation.file.SentryFileInputStream.Factory.create(new FileInputStream(currentFile), currentFile);
    }
    return inputStreams;
  }

  private static class NameFilter implements FilenameFilter {

    private final String name;

    public NameFilter(String name) {
      this.name = name;
    }

    @Override
    public boolean accept(File dir, String filename) {
      // Case-insensitive, so "A.PNG" matches "a.png".
      return filename.equalsIgnoreCase(name);
    }
  }
}
