/*
 * Runs three background tasks for one cover id, two polling the server for cover images and one
 * for colour palettes, and routes their results to a listener and to callbacks on the UI thread.
 * The primary image task only forwards batches to the LoadListener. The secondary one fills
 * imagesById and answers a pending loadImages request, and the palette task fills palettesById and
 * answers a pending loadPalettes request. loadImages and loadPalettes reply at once from the
 * cache; otherwise they park a single callback for the next matching batch. Nothing is fetched
 * until start, and cancelTasks cancels whatever start created.
 */
package app.util2;

import android.os.AsyncTask;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.AccountProvider;
import api.ApiClient;
import api.ApiException;
import api.PriorityLevel;
import api.ServerResponse;
import app.model.CoverImage;
import app.model.DesignColorPalette;
import app.storage.ItemRepository;

/**
 * Loads cover images and their colour palettes in background tasks and caches them by id.
 */
public class CoverLoader {

    private static final AccountProvider DEFAULT_SOURCE = AccountProvider.HAYSTACK;
    private static final PriorityLevel DEFAULT_PRIORITY = PriorityLevel.HIGH;

    private final CoverImagesTask.Factory imagesTaskFactory;
    private final PaletteTask.Factory paletteTaskFactory;
    private final long coverId;

    /**
     * Both equal the defaults above, so the secondary task sends exactly the same request as the
     * primary one.
     */
    private static final AccountProvider coverSource = DEFAULT_SOURCE;
    private static final PriorityLevel coverPriority = DEFAULT_PRIORITY;

    /**
     * Keyed by the cover id and filled through cacheImages and cachePalettes, which the task
     * callbacks reach on the UI thread.
     */
    private final Map<Long, CoverImage> imagesById;
    private final Map<Long, Collection<DesignColorPalette>> palettesById;


    private CoverImagesTask              primaryTask;
    /**
     * A single pending image request: imageCallback fires once for imageId and is then cleared. A
     * later loadImages call made before that replaces it, and the earlier callback is never
     * called.
     */
    Callback<CoverImage>                 imageCallback;
    long                                 imageId;
    private CoverImagesTask              secondaryTask;

    /**
     * The same single-slot pending request as imageCallback, here for palettes keyed by paletteId.
     */
    Callback<Collection<DesignColorPalette>> paletteCallback;
    long                      paletteId;
    private PaletteTask       paletteTask;
    LoadListener             listener;

    /**
     * Only stores the factories and the id; no task exists until start.
     */
    CoverLoader(CoverImagesTask.Factory imagesTaskFactory, PaletteTask.Factory paletteTaskFactory, long coverId) {
        imagesById = new HashMap<Long, CoverImage>();
        palettesById = new HashMap<Long, Collection<DesignColorPalette>>();
        this.imagesTaskFactory = imagesTaskFactory;
        this.paletteTaskFactory = paletteTaskFactory;
        this.coverId = coverId;
    }

    /**
     * Handles each batch from the primary task. The onLoadStart hook runs on every batch, empty
     * ones included, before the listener gets the batch and its done flag; total is dropped.
     */
    private void onImagesLoaded(boolean ok, Collection<CoverImage> images, boolean done, int total) {
        onLoadStart();

        if (listener != null) {
            listener.onLoaded(ok, images, done);
        }
    }

    /**
     * Caches first so the lookup below sees this batch. If imageId is not in it yet, the callback
     * stays pending for later batches and is never called if that id never arrives.
     */
    private void onImagesFetched(boolean ok, Collection<CoverImage> images, boolean done, int total) {
        cacheImages(images);

        if (imageCallback != null && imagesById.containsKey(imageId)) {
            imageCallback.onResult(ok, imagesById.get(imageId));
            imageCallback = null;
        }
    }

    /**
     * The last call, from PaletteTask.onPostExecute, carries a null map that caches nothing, so a
     * callback whose id never appeared in a snapshot stays pending.
     */
    private void onPalettesFetched(boolean ok,
                                   Map<Long, Collection<DesignColorPalette>> palettes,
                                   boolean done, int total) {
        cachePalettes(palettes);

        if (paletteCallback != null && palettesById.containsKey(paletteId)) {
            paletteCallback.onResult(ok, palettesById.get(paletteId));
            paletteCallback = null;
        }
    }

    /**
     * putAll replaces any entry for an id already present, so the newest snapshot wins; a null map
     * is ignored.
     */
    public void cachePalettes(Map<Long, Collection<DesignColorPalette>> palettesByImage) {
        if (palettesByImage != null) {
            palettesById.putAll(palettesByImage);
        }
    }

    /**
     * A later image with the same cover id replaces the earlier one; a null collection is ignored.
     */
    public void cacheImages(Collection<CoverImage> images) {
        if (images != null) {
            for (CoverImage image : images) {
                imagesById.put(image.getCoverId(), image);
            }
        }
    }

    /**
     * Can be overridden if someone needs to do something here. Executed from the UI thread.
     */
    public void onLoadStart() {

    }

    /**
     * The task fields are null until start, so this does nothing before it. cancel(true) also
     * interrupts the worker: an interrupt during the one-second sleep ends the loop, and otherwise
     * isCancelled stops it after the current request.
     */
    public void cancelTasks() {
        if (primaryTask != null) {
            primaryTask.cancel(true);
        }

        if (secondaryTask != null) {
            secondaryTask.cancel(true);
        }

        if (paletteTask != null) {
            paletteTask.cancel(true);
        }
    }

    /**
     * image must be non-null. A cached id is answered synchronously with ok true; otherwise the
     * callback waits for a palette snapshot holding that id.
     */
    public void loadPalettes(CoverImage image, Callback<Collection<DesignColorPalette>> callback) {
        if (palettesById.containsKey(image.getCoverId())) {
            callback.onResult(true, palettesById.get(image.getCoverId()));
            return;
        }

        this.paletteCallback = callback;
        this.paletteId = image.getCoverId();
    }

    /**
     * Works like loadPalettes, but for images, which only the secondary task's batches put in the
     * cache.
     */
    public void loadImages(CoverImage image, Callback<CoverImage> callback) {
        if (imagesById.containsKey(image.getCoverId())) {
            callback.onResult(true, imagesById.get(image.getCoverId()));
            return;
        }

        this.imageCallback = callback;
        this.imageId = image.getCoverId();
    }

    public void setListener(LoadListener listener) {
        this.listener = listener;
    }

    /**
     * Calling start again replaces the task references. Tasks from the first call keep running,
     * and cancelTasks can no longer reach them.
     */
    public void start() {

        primaryTask = imagesTaskFactory.create(coverId, DEFAULT_SOURCE, DEFAULT_PRIORITY,
                                    (ok, images, done, total) -> onImagesLoaded(ok, images, done, total)

        );

        secondaryTask = imagesTaskFactory.create(coverId, coverSource, coverPriority,
                (ok, images, done, total) -> onImagesFetched(ok, images, done, total)

        );

        paletteTask = paletteTaskFactory.create(coverId,
                (ok, palettes, done, total) -> onPalettesFetched(ok, palettes, done, total)

        );

        // THREAD_POOL_EXECUTOR runs the three tasks in parallel. Plain execute would queue them on
        // AsyncTask's serial executor, so one task's up to ten polls would hold back the others.
        primaryTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        secondaryTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        paletteTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * done is true for the primary task's last batch.
     */
    public interface LoadListener {
        public void onLoaded(boolean ok, Collection<CoverImage> images, boolean done);
    }

    public interface Callback<Result> {
        public void onResult(boolean ok, Result result);
    }

    public interface Factory {
        public CoverLoader create(long coverId);
    }

    /**
     * Polls the image endpoint for one barcode. Each publishProgress call carries one batch as
     * varargs, and the batch's done flag travels separately through doneFlags.
     */
    static class CoverImagesTask extends AsyncTask<Void, CoverImage, Void> {
        interface Factory {

            public CoverImagesTask create(long barcodeId,
                        AccountProvider source,
                        PriorityLevel priority,
                        Listener listener);
        }

        public interface Listener {
            public void onImages(boolean ok, Collection<CoverImage> images, boolean done, int total);
        }

        long barcodeId;
        ApiClient api;
        AccountProvider source;
        PriorityLevel priority;
        Listener listener;
        /**
         * Set on the worker thread. Its value for each batch is queued in doneFlags when the batch
         * is published, and onProgressUpdate reads it from there.
         */
        boolean done = false;
        /**
         * FIFO of done flags, one per published batch. It is locked because the worker adds to it
         * while the UI thread polls it.
         */
        private final ArrayDeque<Boolean> doneFlags = new ArrayDeque<Boolean>();

        public CoverImagesTask(long barcodeId, ApiClient api, AccountProvider source, PriorityLevel priority, Listener listener) {
            this.barcodeId = barcodeId;
            this.api = api;
            this.listener = listener;
            this.source = source;
            this.priority = priority;
        }

        @Override
        protected Void doInBackground(Void... params) {
            AppLogger.debug("Starting");

            int retries = 0;
            done = false;

            while (!done) {
                retries++;

                Collection<CoverImage> batch = new ArrayList<CoverImage>();

                try {
                    ServerResponse response = api.getCoverImages(barcodeId, source, priority);

                    // 206 is parsed like 200 but does not end polling, so partial lists are
                    // published and then requested again. Any other status publishes an empty
                    // batch.
                    if (response.getStatus() == 200 || response.getStatus() == 206) {
                        JSONObject data = response.getDetailsObject();
                        // Images are parsed with the barcode id from the response, which shadows
                        // the field and is 0 if the key is missing.
                        long barcodeId = data.optLong("biBarcodeId");
                        JSONArray array = data.optJSONArray("CoverImages");

                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object;

                                try {
                                    object = array.getJSONObject(i);
                                } catch (JSONException e) {
                                    // Entries that are not JSON objects are skipped.
                                    continue;
                                }

                                CoverImage image = CoverImage.parse(barcodeId, object);

                                // Drops entries that fail to parse, have an empty path or point to
                                // an .svg file.
                                if (image != null &&
                                        image.getPath().length() != 0 &&
                                        !image.getPath().endsWith(".svg")) {
                                    batch.add(image);
                                }
                            }
                        }
                    }

                    if (response.getStatus() == 200) {
                        done = true;
                    } else if (retries >= 10) {
                        done = true;
                    }

                    // Cancellation ends the loop after this attempt.
                    if (isCancelled()) {
                        done = true;
                    }

                    // The flag is queued before publishing, so onProgressUpdate finds the entry
                    // for its batch even though done may change before it runs.
                    synchronized (doneFlags) {
                        doneFlags.add(done);
                    }
                    // Published even when empty, so the listener gets a done flag for every
                    // attempt that received a response.
                    publishProgress(batch.toArray(new CoverImage[0]));

                    if (!done) {
                        try {
                            // An interrupt, such as the one from cancel(true), ends the loop
                            // instead of retrying.
                            ThreadsKt.sleep(1000L);
                        } catch (InterruptedException e) {
                            done = true;
                        }
                    }
                } catch (Exception e) {
                    // The ApiException comes from Kotlin code that declares no checked exceptions.
                    if (!(e instanceof ApiException)) {
                        // Only ApiException is absorbed. It is logged at its own severity and the
                        // request is retried at once, with no batch published and no sleep.
                        throw e;
                    }
                    AppLogger.log(((ApiException) e).getSeverity(), "Error getting cover images", e);
                }

                // This cap also covers the exception path, which skips the retries >= 10 check
                // above, so at most ten requests are made.
                if (retries == 10) {
                    done = true;
                }
            }
            AppLogger.debug("Finished");
            return null;
        }

        @Override
        protected void onProgressUpdate(CoverImage... batches) {
            ArrayList<CoverImage> list = new ArrayList<CoverImage>(Arrays.asList(batches));
            Boolean batchDone;
            synchronized (doneFlags) {
                // An empty queue gives null, which is treated as not done; ok is always true and
                // total is 0.
                batchDone = doneFlags.poll();
            }
            if (listener != null) {
                listener.onImages(true, list, batchDone != null && batchDone, 0);
            }
        }
    }

    /**
     * Polls the palette endpoint for one barcode. Each parsed response is merged into
     * palettesByCover and a copy is published. After the loop, onPostExecute sends a final done
     * call with a null map.
     */
    static class PaletteTask extends AsyncTask<Void, Void, Void> {
        interface Factory {

            public PaletteTask create(long barcodeId, Listener listener);
        }
        public interface Listener {
            public void onPalettes(boolean ok,
                                   Map<Long,Collection<DesignColorPalette>> palettesByImage,
                                   boolean done, int total);
        }

        final long barcodeId;
        final ItemRepository lookup;
        final ApiClient api;
        final Listener listener;
        /**
         * Written by the worker and copied on the UI thread, hence the locks. Entries from earlier
         * attempts stay, and a later entry for the same image id replaces the older one.
         */
        final Map<Long, Collection<DesignColorPalette>> palettesByCover;

        public PaletteTask(long barcodeId, ItemRepository lookup, ApiClient api, Listener listener) {
            this.barcodeId = barcodeId;
            this.lookup = lookup;
            this.api = api;
            this.listener = listener;
            palettesByCover = new HashMap<Long, Collection<DesignColorPalette>>();
        }

        private List<DesignColorPalette> parsePalettes(JSONArray palettes) {
            // The repository map is fetched once per palette array and shared by every parse
            // within it.
            Map<String, Long> hexToColorId = lookup.getColumnValueMap(2L);
            List<DesignColorPalette> result = new ArrayList<DesignColorPalette>();

            for (int j = 0; j < palettes.length(); j++) {
                JSONObject jsonPaletteSet = palettes.optJSONObject(j);

                try {
                    DesignColorPalette item = DesignColorPalette.parse(
                            jsonPaletteSet,
                            hexToColorId
                    );

                    result.add(item);

                } catch (JSONException e) {
                    // A palette that fails to parse is logged and left out; the others in the
                    // array are kept.
                    AppLogger.errorWithException("Couldn't create palette from JSON", e);
                }
            }

            return result;
        }

        @Override
        protected Void doInBackground(Void... params) {
            AppLogger.debug("Starting");

            boolean done = false;
            int retries = 0;

            while (!done) {
                retries++;

                try {
                    ServerResponse response = api.getCoverImageColourPalette(barcodeId);

                    if (response.getStatus() == 200 || response.getStatus() == 206) {
                        try {
                            // Expects a details array whose first object holds
                            // CoverImagesColourPalettes. Any missing piece throws JSONException,
                            // which is logged with the body, and nothing is published for that
                            // attempt.
                            JSONArray array = response
                                    .getDetailsArray()
                                    .getJSONObject(0)
                                    .getJSONArray("CoverImagesColourPalettes");

                            for (int i = 0; i < array.length(); i++) {
                                JSONObject entry = array.getJSONObject(i);
                                long imageId = entry.getLong("biCoverImageId");
                                JSONArray palettes = entry.getJSONArray("ColourPalettes");
                                Collection<DesignColorPalette> paletteList =
                                        parsePalettes(palettes);

                                AppLogger.debug(paletteList.size() +
                                        " palettes for cover " +
                                        imageId
                                );

                                synchronized (palettesByCover) {
                                    palettesByCover.put(imageId, paletteList);
                                }
                            }

                            AppLogger.debug("Parsed " + palettesByCover.size() + " covers");
                            // Publishes no payload; onProgressUpdate reads the shared map instead.
                            publishProgress();

                        } catch (JSONException e) {
                            AppLogger.errorWithException("Problem with response details: " +
                                    response.getBody(), e);
                        }
                    }

                    // Same stop rules as the image task: a 200 status, the tenth attempt,
                    // cancellation or an interrupted sleep.
                    if (response.getStatus() == 200) {
                        done = true;
                    } else if (retries >= 10) {
                        done = true;
                    }

                    if (isCancelled()) {
                        done = true;
                    }

                    if (!done) {
                        try {
                            ThreadsKt.sleep(1000L);
                        } catch (InterruptedException e) {
                            done = true;
                        }
                    }

                } catch (Exception e) {
                    // The ApiException comes from Kotlin code that declares no checked exceptions.
                    if (!(e instanceof ApiException)) {
                        throw e;
                    }
                    AppLogger.log(((ApiException) e).getSeverity(), "Error getting color palettes images", e);
                }

                if (retries == 10) {
                    done = true;
                }
            }

            AppLogger.debug("Finished");
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (listener != null) {
                listener.onPalettes(true, null, true, 0);
            }
        }

        @Override
        protected void onProgressUpdate(Void... batches) {
            if (listener != null) {
                synchronized (palettesByCover) {
                    // The listener keeps the copy taken under the lock, so later worker writes do
                    // not change it. done is always false here; only onPostExecute sends true.
                    listener.onPalettes(true, new HashMap<>(palettesByCover), false, 0);
                }
            }
        }

    }
}
