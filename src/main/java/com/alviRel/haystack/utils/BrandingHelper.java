/*
 * Loads a barcode's branding from the server: logo images, alternate cover images and color
 * palettes per cover image. fetchBranding runs three tasks in parallel, and each publishes batches
 * on the UI thread to the callbacks defined here. Cover images and palettes are cached in maps
 * keyed by cover image id. fetchCoverImage and fetchColorPalettes answer at once on a cache hit;
 * otherwise they remember a single pending callback and id, which the matching task callback fires
 * when a batch holding that id arrives. Logo batches go to the LogoCallBack without being cached.
 * Factory builds helpers that share a DbAdapter and Client.
 */
package com.alviRel.haystack.utils;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.alviRel.haystack.communication.Client;
import com.alviRel.haystack.communication.ClientException;
import com.alviRel.haystack.communication.CoverImageProvider;
import com.alviRel.haystack.communication.CoverImageSize;
import com.alviRel.haystack.communication.ServerResponse;
import com.alviRel.haystack.database.DbAdapter;
import com.alviRel.haystack.model.ColorPalette;
import com.alviRel.haystack.model.CoverImage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrandingHelper {


    /**
     * The logo task uses this provider and size, and the cover task uses the ALT pair below.
     */
    private static final CoverImageProvider DEFAULT_PROVIDER = CoverImageProvider.HAYSTACK;
    private static final CoverImageSize DEFAULT_SIZE = CoverImageSize.HIGH;

    private static final CoverImageProvider ALT_PROVIDER = CoverImageProvider.HAYSTACK;
    private static final CoverImageSize ALT_SIZE = CoverImageSize.HIGH;

    private final DbAdapter dbAdapter;
    private final Client client;
    private long barcodeId;

    private FetchCoverImageTask logoTask;
    private FetchCoverImageTask coverTask;
    private FetchColorPaletteTask paletteTask;

    /**
     * Cover images keyed by id, filled by putCoverImages both from callers and from the cover
     * task's batches.
     */
    private Map<Long, CoverImage> coverImages;
    private Map<Long, Collection<ColorPalette>> colorPalettes;

    /**
     * Only one cover request can wait at a time: a later cache miss replaces the earlier callback
     * and id. The callback is cleared after it fires.
     */
    FetchCallback coverCallback;
    long coverImageId;
    /**
     * Pending palette request, kept under the same one-at-a-time rule as the cover request above.
     */
    FetchCallback paletteCallback;
    long paletteCoverId;
    LogoCallBack logoCallback;

    public interface FetchCallback {
        void onFetched(boolean success, Object result);
    }

    public BrandingHelper(DbAdapter dbAdapter, Client client, long barcodeId) {
        this.dbAdapter = dbAdapter;
        this.client = client;
        this.barcodeId = barcodeId;

        // Android lint's SparseArray suggestion is suppressed, so the cache stays a HashMap with
        // boxed Long keys.
        @SuppressLint("UseSparseArrays")
        Map<Long, CoverImage> coverImages = new HashMap<Long, CoverImage>();
        this.coverImages = coverImages;
        this.colorPalettes = new HashMap<Long, Collection<ColorPalette>>();
    }

    /*
     ================================================ Public Methods ================================================
     */

    public void putColorPalettes(Map<Long, Collection<ColorPalette>> colorPalettes) {
        // Null is ignored, which also absorbs the null map the palette task sends when it
        // completes. Existing ids are overwritten.
        if(colorPalettes == null)
            return;

        this.colorPalettes.putAll(colorPalettes);
    }

    public void putCoverImages(Collection<CoverImage> coverImages) {
        if(coverImages == null)
            return;

        // Entries are keyed by getId, so a later image with the same id replaces an earlier one.
        for(CoverImage image : coverImages) {
            this.coverImages.put(image.getId(), image);
        }
    }

    public void fetchColorPalettes(CoverImage logo, FetchCallback callback){
        // A hit calls back synchronously with success true. A miss only fires later if some
        // palette batch contains this id, so the callback is never called when no batch does, or
        // when fetchBranding never runs.
        if (this.colorPalettes.containsKey(logo.getId())){
            callback.onFetched(true, this.colorPalettes.get(logo.getId()));
        } else {
            this.paletteCallback = callback;
            this.paletteCoverId = logo.getId();
        }
    }

    public void fetchCoverImage(CoverImage placeholder, FetchCallback callback) {
        // A hit calls back synchronously. A miss waits until a cover batch contains the id, on the
        // same terms as palettes.
        if(this.coverImages.containsKey(placeholder.getId())) {
            callback.onFetched(true, this.coverImages.get(placeholder.getId()));
        } else {
            this.coverCallback = callback;
            this.coverImageId = placeholder.getId();
        }
    }

    public void setLogoCallback(LogoCallBack callback) {
        this.logoCallback = callback;
    }

    public void fetchBranding() {
        this.logoTask = new FetchCoverImageTask(this.barcodeId, this.client,
                DEFAULT_PROVIDER, DEFAULT_SIZE, new FetchCoverImageTask.CallBack() {
            @Override
            public void onCoversLoaded(boolean success, Collection<CoverImage> covers, boolean last, int progress) {
                // The hook runs before the logo callback for every batch, including empty ones, on
                // the UI thread.
                onCoverImagesLoaded();

                if(logoCallback != null) {
                    logoCallback.onLogoLoaded(success, covers, last);
                }
            }
        });

        this.coverTask = new FetchCoverImageTask(this.barcodeId, this.client,
                ALT_PROVIDER, ALT_SIZE, new FetchCoverImageTask.CallBack() {
            @Override
            public void onCoversLoaded(boolean success, Collection<CoverImage> result, boolean finished, int progress) {
                // Caches the batch first, so the lookup below can find an image that has just
                // arrived.
                putCoverImages(result);

                // Fires at most once per request, then clears the callback so later batches don't
                // repeat it.
                if (coverCallback != null && coverImages.containsKey(coverImageId)){
                    coverCallback.onFetched(success, coverImages.get(coverImageId));
                    coverCallback = null;
                }
            }
        });

        this.paletteTask = new FetchColorPaletteTask(this.barcodeId, this.dbAdapter, this.client,
                new FetchColorPaletteTask.CallBack(){
            @Override
            public void onPalettesLoaded(boolean success, HashMap<Long, Collection<ColorPalette>> palettes, boolean complete, int progress) {
                // Each palette batch is a snapshot of everything parsed so far, so putAll merges
                // it and refreshes cover ids already seen.
                putColorPalettes(palettes);

                if (paletteCallback != null && colorPalettes.containsKey(paletteCoverId)) {
                    paletteCallback.onFetched(success, colorPalettes.get(paletteCoverId));
                    paletteCallback = null;
                }
            }
        });

        // Run all at once
        this.logoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // The shared thread pool lets the three tasks overlap, whereas plain execute() would queue
        // them on AsyncTask's serial executor.
        this.coverTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        this.paletteTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Custom implementations of this class can use this to do extra stuff ASAP if they have to
     */
    public void onCoverImagesLoaded() {
    }

    /*
    ================================================ Loaders ================================================
     */

    static class FetchColorPaletteTask extends AsyncTask<Void, Void, Void> {

        final long barcodeId;
        final DbAdapter dbAdapter;
        final Client client;
        final CallBack callback;
        /**
         * Accumulates across attempts. Access is synchronized on the map because the worker thread
         * writes it while onProgressUpdate copies it on the UI thread.
         */
        final HashMap<Long, Collection<ColorPalette>> palettes;

        public FetchColorPaletteTask(long barcodeId, DbAdapter dbAdapter, Client client, CallBack callback) {
            this.barcodeId = barcodeId;
            this.dbAdapter = dbAdapter;
            this.client = client;
            this.callback = callback;
            @SuppressLint("UseSparseArrays")
            HashMap<Long, Collection<ColorPalette>> map = new HashMap<Long, Collection<ColorPalette>>();
            this.palettes = map;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            boolean finished = false;

            Logger.debug("", "Starting");

            int attempts = 0;
            // The loop ends after a 200 status, after cancellation, or after 10 attempts.
            while (!finished) {
                attempts++;

                try {
                    ServerResponse response = client.getItemResponse(barcodeId);
                    if(response.isSuccess()) {
                        try {
                            // Expects the details array's first object to hold
                            // "CoverImagesColourPalettes". A missing piece anywhere makes a null
                            // dereference that the catch below logs with the response body, and
                            // the status check still runs.
                            JSONArray coverImages = response.getDetailsArray().optJSONObject(0).optJSONArray("CoverImagesColourPalettes");

                            for (int i = 0; i < coverImages.length(); i++) {
                                JSONObject coverInfo = coverImages.optJSONObject(i);

                                // optLong yields 0 when the id key is absent.
                                long id = coverInfo.optLong("biCoverImageId");
                                JSONArray jsonPalettes = coverInfo.optJSONArray("ColourPalettes");
                                Collection<ColorPalette> palettes = dbAdapter.parseColorPalettes(jsonPalettes);

                                Logger.debug("", palettes.size() + " palettes for cover " + id);

                                synchronized (this.palettes) {
                                    this.palettes.put(id, palettes);
                                }
                            }

                            // Outside the loop, palettes refers to the field, so this logs the
                            // number of covers held so far.
                            Logger.debug("", "Parsed " + palettes.size() + " covers");

                            // No values are passed; onProgressUpdate sends a copy of the whole map
                            // instead.
                            publishProgress();

                        } catch (NullPointerException e) {
                            Logger.log(Logger.LogLevel.Failure, "Problem with response details: " + response.getBody(), e);
                        }
                    }

                    // Any 200 status ends polling even if the body was unusable; other statuses
                    // retry one second later.
                    if (response.getStatus() == 200) {
                        finished = true;
                    } else if (attempts >= 10) {
                        finished = true;
                    }

                    if (isCancelled()) {
                        finished = true;
                    }

                    if (!finished) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException ignore) {
                        }
                    }
                } catch (ClientException ex) {
                    // A client exception skips the sleep, so the next attempt starts at once while
                    // the count still advances.
                    Logger.log(ex.getLogLevel(), "Error getting color palettes images", ex);
                }
                // This caps the attempts even when every call throws, because the status checks
                // above are skipped in that case.
                if (attempts == 10) {
                    finished = true;
                }
            }

            Logger.debug("", "Finished");

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (this.callback != null) {
                // The final call carries a null map and last set to true; it adds nothing to the
                // cache.
                this.callback.onPalettesLoaded(true, null, true, 0);
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            if (this.callback != null) {
                synchronized (this.palettes) {
                    // Copying under the lock gives the callback a snapshot that the worker cannot
                    // change afterwards.
                    this.callback.onPalettesLoaded(true, new HashMap<>(palettes), false, 0);
                }
            }
        }

        public interface CallBack {
            void onPalettesLoaded(boolean success, HashMap<Long, Collection<ColorPalette>> palettes, boolean last, int progress);
        }

    }

    static class FetchCoverImageTask extends AsyncTask<Void, CoverImage, Void> {
        long barcodeId;
        Client client;
        boolean finished = false;
        /**
         * Each published batch takes its finished flag through this FIFO queue. onProgressUpdate
         * runs later on the UI thread, by which time the finished field may already have changed.
         */
        final ConcurrentLinkedQueue<Boolean> lastFlags = new ConcurrentLinkedQueue<Boolean>();
        CallBack callback;
        CoverImageProvider provider;
        CoverImageSize size;

        public FetchCoverImageTask(long barcodeId, Client client, CoverImageProvider provider, CoverImageSize size, CallBack callback) {
            this.barcodeId = barcodeId;
            this.client = client;
            this.callback = callback;
            this.provider = provider;
            this.size = size;
        }

        @Override
        protected Void doInBackground(Void... params) {
            Logger.log(Logger.LogLevel.Debug, "Starting");

            // finished is queued in lastFlags with each batch as the last flag reported to the
            // callback. It is set before publishProgress, so the batch from the final attempt
            // reports last = true.
            finished = false;

            int attempts = 0;
            while (!finished) {
                attempts++;

                ArrayList<CoverImage> coverImages = new ArrayList<CoverImage>();

                try {
                    ServerResponse response = client.getCoverImage(barcodeId, provider, size);
                    if (response.isSuccess()) {
                        // The barcode id from the response details is passed into every CoverImage
                        // built from this response.
                        long id = response.getDetailsObject().optLong("biBarcodeId");

                        JSONArray jsonCoverImages = response.getDetailsObject().optJSONArray("CoverImages");

                        // A missing CoverImages array still leads to an empty batch being
                        // published below.
                        if (jsonCoverImages != null) {
                            for (int i = 0; i < jsonCoverImages.length(); i++) {
                                try {
                                    JSONObject img = jsonCoverImages.optJSONObject(i);
                                    CoverImage coverImage = new CoverImage(id, img);

                                    // Images with an empty path or an ".svg" path are dropped from
                                    // the batch.
                                    if (coverImage.getPath().length() != 0 && !coverImage.getPath().endsWith(".svg")) {
                                        coverImages.add(coverImage);
                                    }
                                } catch (JSONException ex) {
                                    // Continue loading the images that are ok
                                }
                            }
                        }
                    }

                    // Same stop rule as the palette task: a 200 status, 10 attempts, or
                    // cancellation.
                    if (response.getStatus() == 200) {
                        finished = true;
                    } else if (attempts >= 10) {
                        finished = true;
                    }

                    if (isCancelled()) {
                        finished = true;
                    }

                    // The flag is queued before publishing, so each batch polls its own flag; an
                    // empty final batch still reports last as true.
                    lastFlags.add(finished);
                    publishProgress(coverImages.toArray(new CoverImage[coverImages.size()]));

                    if (!finished) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException ignore) {
                        }
                    }
                } catch (ClientException ex) {
                    // An exception publishes no batch and queues no flag, so the flags stay paired
                    // with their batches.
                    Logger.log(ex.getLogLevel(), "Error getting cover images", ex);
                }
                // Caps attempts when every call throws, since the checks above are skipped in that
                // case.
                if (attempts == 10) {
                    finished = true;
                }
            }

            Logger.log(Logger.LogLevel.Debug, "Finished");

            return null;
        }

        @Override
        protected void onProgressUpdate(CoverImage... values) {
            ArrayList<CoverImage> coverImages = new ArrayList<CoverImage>(Arrays.asList(values));

            // An empty queue gives null, which is reported as not last.
            Boolean last = lastFlags.poll();
            // success is always reported as true; failed attempts show up only as empty batches.
            if (this.callback != null)
                this.callback.onCoversLoaded(true, coverImages, last != null && last, 0);
        }

        public interface CallBack {
            void onCoversLoaded(boolean success, Collection<CoverImage> coverImages, boolean last, int progress);
        }
    }

    public interface LogoCallBack {
        /**
         * Receives every logo batch as it arrives; last is true only for the batch from the final
         * attempt.
         */
        void onLogoLoaded(boolean success, Collection<CoverImage> logos, boolean last);
    }

    /*
    ================================================ Factory ================================================
     */
    public static class Factory {
        private final DbAdapter dbAdapter;
        private final Client client;

        public Factory(DbAdapter dbAdapter, Client client) {
            this.dbAdapter = dbAdapter;
            this.client = client;
        }

        /**
         * Each helper gets its own caches and tasks but shares the factory's DbAdapter and Client.
         */
        public BrandingHelper create(long barcodeId) {
            return new BrandingHelper(this.dbAdapter, this.client, barcodeId);
        }
    }

}
