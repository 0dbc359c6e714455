/*
 * Reads, writes, checks and deletes files in the app's private storage. Files are addressed by a
 * slash-separated path, which may arrive as a full http or https url whose host is stripped first.
 * A one-segment path names a file in the app's files area. Otherwise the first segment names an
 * app directory from Context.getDir, the middle segments name subdirectories matched by exact
 * name, and the last segment names the file. Save, delete, exists and open each hold one static
 * lock for their whole lookup, so they run one at a time within the process. The class also copies
 * streams, reads a file fully into bytes, and writes to a content Uri through a caller-supplied
 * writer.
 */
package com.alviRel.haystack.utils;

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

import app.util2.StreamUtils;

public class FileUtils {
    /**
     * Held by saveFile, deleteFile, fileExists and openFileInputStreams; readFileBytes and
     * writeToUri don't take it.
     */
    private static final Object lock = new Object();
    private final Context context;

    public FileUtils(Context context){
        this.context = context;
    }

    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        // A null on either side logs a warning and returns without copying or throwing, so callers
        // can't tell this case from an empty copy.
        if(input == null){
            Logger.warning("Input stream was null. File not copied");
            return;
        }

        if(output == null){
            Logger.warning("Output stream was null. File not copied");
            return;
        }

        // Copies in 1024-byte chunks until read returns -1. Neither stream is flushed or closed
        // here, so the caller owns both.
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }

    }


    // Will copy the InputStream from the third argument to Haystack space under the given path.
    // First argument is just Context
    // The returned value will mean if the process was successful or not.
    public static boolean saveFile(Context context, String url, InputStream input){
        // Once the input is non-null it is closed whether the copy succeeds or fails.
        boolean result = false;
        if (input == null) return result;
        url = stripUrlHost(url);
        OutputStream output = null;
        synchronized (lock) {
            try {

                // Example: dir/sub/a.png splits into three segments. dir comes from getDir, sub is
                // found or created inside it, and a.png is created there. A path of just a.png
                // opens through openFileOutput in private mode, replacing any existing content.
                String[] pathSegments = url.split("/");
                String fileName = pathSegments[pathSegments.length - 1];

                if (pathSegments.length == 1) {
                    output = context.openFileOutput(fileName, Context.MODE_PRIVATE);
                } else {

                    // In case requested copy to a directory inside app space.
                        File file = context.getDir(pathSegments[0], Context.MODE_PRIVATE);
                        // Only the middle segments are walked; each is matched by exact,
                        // case-sensitive name among the current directory's children.
                        for (int i = 1; i < pathSegments.length - 1; i++) {
                            String currentSearchedDir = pathSegments[i];
                            File[] dirChildren = file.listFiles();
                            boolean hasFoundThis = false;
                            for (int childIndex = 0; childIndex < dirChildren.length && !hasFoundThis; childIndex++) {
                                if (currentSearchedDir.equals(dirChildren[childIndex].getName())) {
                                    hasFoundThis = true;
                                    file = dirChildren[childIndex];
                                }
                            }

                            // A missing directory is created; if mkdir fails, the error is only
                            // logged and the walk continues.
                            if (!hasFoundThis) {
                                file = new File(file, currentSearchedDir);
                                if (!file.mkdir()) {
                                    Logger.error("Could not create directory: " + currentSearchedDir);
                                }
                            }
                        }
                    file = new File(file, fileName);
                    // createNewFile does nothing if the file already exists, and the
                    // FileOutputStream then truncates it, so an existing file is overwritten.
                    file.createNewFile();

                    output = new FileOutputStream(file);
                }

                copyStream(input, output);

                // Closing the streams
                input.close();
                // result becomes true only after both streams are closed, so the finally block
                // closes them quietly only when something failed before that point.
                output.flush();
                output.close();
                result=true;
            } catch (IOException e) {
                Logger.errorWithThrowable("An error while trying to copy file " + url, e);
            } finally {
                if (!result) {
                    StreamUtils.closeQuietly(output);
                    StreamUtils.closeQuietly(input);
                }
            }
        }
        return result;
    }

    // Will delete the file stored in Haystack space under the path from the second argument.
    // First argument is just Context
    public static void deleteFile(Context context, String url) {
        // Null or empty paths are ignored without logging.
        if (TextUtils.isEmpty(url)) return;
        url = stripUrlHost(url);
        synchronized (lock) {
            try {
                String[] pathSegments = url.split("/");
                String fileName = pathSegments[pathSegments.length - 1];

                // Starts true, so a file that doesn't exist counts as deleted and is logged as a
                // success.
                boolean deleted = true;
                File file;
                if (pathSegments.length == 1) {
                    file=new File(context.getFilesDir(), fileName);

                } else {
                    // In case the file is in a directory inside app space.
                    File dirFile = context.getDir(pathSegments[0], Context.MODE_PRIVATE);
                    for (int i = 1; i < pathSegments.length - 1; i++) {
                        String currentSearchedDir = pathSegments[i];
                        File[] dirChildren = dirFile.listFiles();
                        boolean hasFoundThis = false;
                        for (int childIndex = 0; childIndex < dirChildren.length && !hasFoundThis; childIndex++) {
                            if (currentSearchedDir.equals(dirChildren[childIndex].getName())) {
                                hasFoundThis = true;
                                dirFile = dirChildren[childIndex];
                            }
                        }

                        // A missing directory means there is nothing to delete. It is logged as a
                        // warning, and the method returns without the success or failure log.
                        if (!hasFoundThis) {
                            Logger.warning("The dir wasn't exist: " + currentSearchedDir + " When tried to delete a file");
                            return;
                        }
                    }
                    file = new File(dirFile,fileName);
                }
                if (file.exists()) {
                    deleted=file.delete();
                }
                if (deleted){
                    Logger.verbose("The deletion of the file: "+url+" succeeded");
                }else{
                    Logger.error("The deletion of the file: "+url+" failed");
                }
            } catch (Exception e) {
                // Any exception, runtime ones included, is logged and swallowed, so callers get no
                // signal of failure.
                Logger.errorWithThrowable("An error while trying to delete file " + url, e);
            }
        }}

    // Returns true if the resource exists, false otherwise.
    public static boolean fileExists(Context context, String url) {
        boolean result = false;
        url = stripUrlHost(url);
        String[] pathSegments = url.split("/");
        String fileName = pathSegments[pathSegments.length - 1];
        synchronized (lock) {
            // A single segment is checked against context.fileList(), the names in the app's files
            // area.
            if (pathSegments.length == 1) {
                String[] files = context.fileList();
                for (String file : files) {
                    result = fileName.equals(file);
                    if (result)
                        break;
                }
            } else {
                // In case the file is in a directory inside app space.
                File dirFile = context.getDir(pathSegments[0], Context.MODE_PRIVATE);
                // Unlike the other lookups, this loop also walks the last segment, which matches a
                // file or a directory of that exact, case-sensitive name. Any segment that isn't
                // found ends the loop with false.
                for (int i = 1; i < pathSegments.length; i++) {
                    String currentSearchedDir = pathSegments[i];
                    File[] dirChildren = dirFile.listFiles();
                    boolean hasBeenFound = false;
                    for (int childIndex = 0; childIndex < dirChildren.length && !hasBeenFound; childIndex++) {
                        if (currentSearchedDir.equals(dirChildren[childIndex].getName())) {
                            hasBeenFound = true;

                            // Example: for dir/sub/a.png, sub becomes the current directory at i =
                            // 1, and finding a.png at i = 2 sets the result to true.
                            if (i == pathSegments.length - 1)
                                result = true;
                            else
                                dirFile = dirChildren[childIndex];
                        }
                    }
                    if (!hasBeenFound) {
                        result = false;
                        break;
                    }
                }

            }
        }
        return result;
    }

    // Will open the file according to url provided
    public static FileInputStream openFileInputStream(Context context, String url) {
        // Opens a single stream and unwraps it; null stands for every failure the array version
        // reports.
        FileInputStream[] fileInputStream = openFileInputStreams(context, url, 1);
        return fileInputStream != null ? fileInputStream[0] : null;
    }

    public static FileInputStream[] openFileInputStreams(Context context, String url, int numberOfInputStreams) {
        // A count of zero or less throws AssertionError from checkArgument before any other check.
        GeneralUtils.checkArgument(numberOfInputStreams > 0, "numberOfInputStreams must be greater than 0");
        FileInputStream[] result = null;
        if (TextUtils.isEmpty(url)) {
            Logger.warning("path was empty");
            return null;
        }

        url = stripUrlHost(url);
        synchronized (lock) {
            try {
                String[] pathSegments = url.split("/");
                String fileName = pathSegments[pathSegments.length - 1];
                if (pathSegments.length == 1) {
                    // A single segment opens through openFileInput; if that throws, the catch
                    // below logs it and null is returned.
                    return openInternalFileStreams(context, numberOfInputStreams, fileName);

                } else {

                    // In case the file is in a directory inside app space.
                    File dirFile = context.getDir(pathSegments[0], Context.MODE_PRIVATE);
                    for (int i = 1; i < pathSegments.length - 1; i++) {
                        String currentSearchedDir = pathSegments[i];
                        File[] dirChildren = dirFile.listFiles();
                        boolean hasBeenFound = false;
                        for (int childIndex = 0; childIndex < dirChildren.length && !hasBeenFound; childIndex++) {
                            if (currentSearchedDir.equals(dirChildren[childIndex].getName())) {
                                hasBeenFound = true;
                                dirFile = dirChildren[childIndex];
                            }
                        }

                        if (!hasBeenFound) {
                            Logger.error("The dir wasn't exist, when it sould: " + currentSearchedDir);
                            return null;
                        }
                    }

                    // Look up the file itself, ignoring case.
                    if (dirFile.listFiles(new CaseInsensitiveFilenameFilter(fileName)).length > 0) {
                        // Each stream is opened separately on the same file, so each reads from
                        // the start on its own, and the caller must close all of them.
                        result = openRepeatedFileStreams(numberOfInputStreams, dirFile.listFiles(new CaseInsensitiveFilenameFilter(fileName))[0]);

                    } else {
                        Logger.warning("There should be match icon, actuall it didn't had any: " + url);
                    }
                }
            } catch (Exception e) {
                Logger.errorWithThrowable("There was an error while trying to get file input stream", e);
            }

        }
        // Null here means an empty path, a missing directory or file, or an exception that was
        // logged.
        return result;
    }

    private static String stripUrlHost(String url)
    {
        if (url != null)
        {
            String lowerCasePath = url.toLowerCase(Locale.ENGLISH);
            // at this point we need to strip the host
            if (lowerCasePath.startsWith("https://") || lowerCasePath.startsWith("http://"))
            {
                url = url.substring(url.indexOf('/', 8) + 1);
            }
        }
        return url;
    }

    private static FileInputStream[] openRepeatedFileStreams(int numberOfInputStreams, File fileToOpen) throws FileNotFoundException {
        FileInputStream[] result;
        result = new FileInputStream[numberOfInputStreams];
        for (int i = 0; i < numberOfInputStreams; i++) {
            result[i] = new FileInputStream(fileToOpen);
        }
        return result;
    }

    private static FileInputStream[] openInternalFileStreams(Context context, int numberOfInputStreams, String fileName) throws FileNotFoundException {
        FileInputStream[] result;
        result = new FileInputStream[numberOfInputStreams];
        for (int i = 0; i < numberOfInputStreams; i++) {
            result[i] = context.openFileInput(fileName);
        }
        return result;
    }

    public static byte[] readFileBytes(String absPath) throws Exception {
		File file = new File(absPath);
        InputStream fis = new FileInputStream(file);

        // The file length is cast to int to size the buffer, so the whole file is held in memory
        // at once.
        int fileLength = (int) file.length();
        byte[] bytes = new byte[fileLength];

        int offset = 0;
        int length = fileLength;

        while(offset < fileLength){
            // read may return fewer bytes than asked, so it is called again for the remaining
            // length - offset bytes.
            int readcount = fis.read(bytes, offset, length-offset);
            if(readcount < 0)
            {
                // Break from the loop if the end of the stream was reached
                break;
            }
            offset += readcount;
        }
        fis.close();

        // Reaching end of stream before fileLength bytes ends in an IOException rather than a
        // partly filled array.
        if(offset < fileLength){
            throw new IOException("Could not completely read file "+file.getName());
        }

        return bytes;
    }

    public static boolean writeToUri(Context context, Uri uri, StreamWriter writer)
    {
        boolean result = false;
        BufferedOutputStream outputStream = null;
        try
        {
            outputStream = new BufferedOutputStream(context.getContentResolver().openOutputStream(uri));
            // The inner handlers cover failures raised by the writer; the outer catch covers
            // openOutputStream failing to open the Uri.
            try
            {
                Logger.debug("Writing to " + uri);
                writer.writeTo(outputStream);
                Logger.debug("Writing finished");
                result = true;
            }
            catch (FileNotFoundException e)
            {
                Logger.errorWithThrowable("Could not open file for writing", e);
            }
            catch (IOException e)
            {
                Logger.errorWithThrowable("Error writing to file", e);
            }
        }
        catch (FileNotFoundException e)
        {
            Logger.errorWithThrowable("Could not open file for writing", e);
        }
        finally
        {
            // Flushing pushes buffered bytes to the Uri, and a failure here turns a successful
            // write into a false result.
            if (outputStream != null)
            {
                // make sure we always close this
                try
                {
                    outputStream.flush();
                    outputStream.close();
                }
                catch (Exception e)
                {
                    Logger.errorWithThrowable("Could not close output stream", e);
                    result = false;
                }
            }
        }
        return result;
    }

    private static class CaseInsensitiveFilenameFilter implements FilenameFilter {
        private final String pattern;


        public CaseInsensitiveFilenameFilter(String pattern) {
            this.pattern = pattern;
        }

        @Override
        public boolean accept(File dir, String name) {
            // Matches names equal to the pattern ignoring case; the directory argument is not
            // used.
            return name.equalsIgnoreCase(pattern);
        }
    }


    //Shortcut of the static alternative.
    public void deleteFile(String url) {
        deleteFile(context, url);
    }

    // Shortcut of the static alternative.
    public FileInputStream openFileInputStream(String url){
        return openFileInputStream(context, url);
    }

    /**
     * Callback for writeToUri. It receives a buffered stream that writeToUri flushes and closes
     * afterwards, and any IOException it throws is logged there and yields false.
     */
    public interface StreamWriter
    {
        void writeTo(OutputStream outputStream) throws IOException;
    }
}
