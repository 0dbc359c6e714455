/*
 * Lets Picasso load images from local paths. URIs with neither a scheme nor a host are accepted by
 * canHandleRequest, and load opens them through FileUtils and reports the source as disk.
 */
package com.alviRel.haystack.communication;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestHandler;
import com.alviRel.haystack.utils.FileUtils;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Picasso {@link com.squareup.picasso.RequestHandler} implementation that loads Uris without a
 * scheme or host as local files through {@link FileUtils}.
 */
public class LocalFileRequestHandler extends RequestHandler {

    private final FileUtils fileUtils;

    public LocalFileRequestHandler(FileUtils fileUtils) {
        this.fileUtils = fileUtils;
    }

    @Override
    public boolean canHandleRequest(com.squareup.picasso.Request data) {
        return data.uri.getScheme() == null && data.uri.getHost() == null;
    }

    @Override
    public Result load(com.squareup.picasso.Request request, int networkPolicy) throws IOException {
        // The whole URI string, not only its path component, is used as the file path.
        String path = request.uri.toString();
        FileInputStream fis = fileUtils.openFileInputStream(path);
        // When openFileInputStream returns null, load returns a null Result instead of throwing.
        return fis == null ? null : new Result(fis, Picasso.LoadedFrom.DISK);
    }
}
