/*
 * Runs business-card OCR through an AbbyyClient and extracts an email address from vCard text.
 * PerformOCRThread builds an Abbyy and calls scanItem, which derives image paths from the item and
 * calls performOcr. performOcr stitches the images, uploads one JPEG, polls the task status until
 * the task finishes or the wait runs out, and downloads the result. Task parses the XML status
 * replies, and TaskStatus marks which states end polling. Each caught failure becomes a ScanError
 * on the AbbyyCallback, which is then posted with the item to the caller's Handler.
 */
package com.alviRel.haystack.services.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.alviRel.haystack.HaystackApplication;
import com.alviRel.haystack.communication.ClientException;
import com.alviRel.haystack.communication.NoConnectionException;
import com.alviRel.haystack.communication.UnauthorisedException;
import com.alviRel.haystack.model.CandidateItem;
import com.alviRel.haystack.utils.ImageUtils;
import com.alviRel.haystack.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class Abbyy {

	/**
	 * The defaults are 5 s connect and 25 s read timeouts for the upload and 40 s for polling. A
	 * maxWaitSeconds of zero or less removes the polling limit.
	 */
	static public class Options {
		public int connectTimeoutMs = 5000;
		public int readTimeoutMs = 25000;
		public int maxWaitSeconds = 40;
	}

	static public class Task {
        public class ParseTaskException extends AbbyyClient.AbbyyException {
            private static final long serialVersionUID = 1L;
            public ParseTaskException(Throwable t) { super("Could not contruct task from reader", t); }
        }

        static TaskStatus statusOf(Task t) { return t.status; }

        public String getTaskId() { return taskId; }
        public URL getResultUrl() { return resultUrl; }
        public TaskStatus getStatus() { return status; }

        /**
         * Reads only the first task element of the reply, and its status decides whether resultUrl
         * is read at all.
         */
        public Task(Reader r) throws ParseTaskException {
            final InputSource inputSource = new InputSource();
            inputSource.setCharacterStream(r);

            Document xmlDoc;
            try {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                try {
                    // Refuse DTDs so the response cannot pull in external entities
                    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                } catch (ParserConfigurationException e) {
                    // Feature not supported by this parser
                }
                xmlDoc = factory.newDocumentBuilder().parse(inputSource);
            } catch (ParserConfigurationException e) {
                throw new ParseTaskException(e);
            } catch (SAXException e) {
                throw new ParseTaskException(e);
            } catch (IOException e) {
                throw new ParseTaskException(e);
            }

            // item(0) is null when the reply holds no task element, and the getAttribute call
            // below then throws NullPointerException rather than ParseTaskException.
            final Element taskEl = (Element) xmlDoc.getElementsByTagName("task").item(0);

            this.taskId = taskEl.getAttribute("id");

            this.status = TaskStatus.fromString(taskEl.getAttribute("status"));

            URL url = null;
            // resultUrl stays null unless the status is COMPLETED. It also stays null when the
            // attribute is not a valid URL, because MalformedURLException is swallowed.
            if (this.status == TaskStatus.COMPLETED) {
                try {
                    url = new URL(taskEl.getAttribute("resultUrl"));
                } catch (MalformedURLException e) {}
            }
            this.resultUrl = url;
        }

        public boolean isFinished() {
            return status.isTerminal();
        }

        @Override
        public String toString() {
            return "Abbyy.Task "+"id="+taskId+", "+status.name();
        }

        final private String taskId;
        final private URL resultUrl;
        final private TaskStatus status;
    }
	
	public enum TaskStatus {
        /**
         * The flag marks the states that end polling in performOcr. COMPLETED leads to a download,
         * and the other three terminal states lead to TaskFailedException.
         */
        UNKNOWN(false),  SUBMITTED(false), QUEUED(false), IN_PROGRESS(false), COMPLETED(true), PROCESSING_FAILED(true),
		DELETED(true), NOT_ENOUGH_CREDITS(true);

        boolean terminal;

        TaskStatus(boolean terminal) {
            this.terminal = terminal;
        }

        public boolean isTerminal() {
            return terminal;
        }

        /**
         * Matching is exact and case-sensitive. Any other text, including a missing attribute,
         * gives UNKNOWN, which is not terminal, so polling continues.
         */
        static public TaskStatus fromString(final String asString) {
            if (asString.equals("Submitted")) {
                return SUBMITTED;
            } else if (asString.equals("Queued")) {
                return QUEUED;
            } else if (asString.equals("InProgress")) {
                return IN_PROGRESS;
            } else if (asString.equals("Completed")) {
                return COMPLETED;
            } else if (asString.equals("ProcessingFailed")) {
                return PROCESSING_FAILED;
            } else if (asString.equals("Deleted")) {
                return DELETED;
            } else if (asString.equals("NotEnoughCredits")) {
                return NOT_ENOUGH_CREDITS;
            } else {
                return UNKNOWN;
            }
        }
	}
	
	public enum ScanError {
		TOOK_TO_LONG,
		ABBYY_FAILURE,
		PROCESSING_FAILURE,
		CONNECTION,
        CANCELLED
	}
	
	/**
	 * PerformOCRThread fills this Runnable with the item, any ScanError and, on a timeout, the
	 * last Task before posting it to a Handler. hasError is false after a successful scan.
	 */
	public static abstract class AbbyyCallback implements Runnable {
		protected CandidateItem item;
		protected ScanError error = null;
		protected Task task = null;
        protected boolean cancelled = false;

        public void cancel() { cancelled = true; }
		public ScanError getError() { return error; }
		public Task getTask() { return task; }
		public boolean hasError() { return error != null; }
		public void setItem(CandidateItem i) { this.item = i; }
		public void setError(ScanError e) { error = e; }
		public void setTask(Task t) { this.task = t; }
	}

	public static class PerformOCRThread extends Thread {
	    public PerformOCRThread(final Context context, CandidateItem item, Handler handler, AbbyyCallback callback, Options options) {
	        this.item = item;
	        this.handler = handler;
	        this.callback = callback;
	        this.options = options;
	        this.context = context;
	    }

	    @Override
	    public void run() {
	    	// A new Abbyy is built for each run, and null options fall back to the defaults set in
	    	// the Abbyy constructor.
	    	final Abbyy abbyy = new Abbyy(context, options);
			try {
				abbyy.scanItem(item);
			} catch (AbbyyClient.WaitedException e) {
                Logger.errorWithThrowable("Scan took too long", e);
				callback.setError(ScanError.TOOK_TO_LONG);
				callback.setTask(e.getTask());
			} catch (AbbyyClient.TaskFailedException e) {
				if (e.getTask().getStatus() == TaskStatus.PROCESSING_FAILED) {
                    Logger.errorWithThrowable("Processing failed", e);
					callback.setError(ScanError.PROCESSING_FAILURE);
				} else {
                    Logger.errorWithThrowable("Task failed: " + e.getTask().getStatus().name(), e);
					callback.setError(ScanError.ABBYY_FAILURE);
				}
			} catch (AbbyyClient.AbbyyException e) {
                Logger.errorWithThrowable("Scan failed", e);
				callback.setError(ScanError.ABBYY_FAILURE);
			} catch (UnauthorisedException e) {
                Logger.errorWithThrowable("Scan failed", e);
                callback.setError(ScanError.ABBYY_FAILURE);
            } catch (ClientException e) {
                Logger.errorWithThrowable("Scan failed", e);
				callback.setError(ScanError.CONNECTION);
			} catch (InterruptedException e2) {
                callback.setError(ScanError.CANCELLED);
            }
			// The callback is posted after success and after every caught failure, so the
			// Handler's thread always runs it in those cases.
			callback.setItem(item);
			handler.post(callback);
	    }
	
	    private CandidateItem item;
	    private Handler handler;
	    private AbbyyCallback callback;
	    private Options options;
	    private final Context context;
	}
	
	public Abbyy(Context context, Options options) {
		this.context = context;
		this.options = options != null ? options : new Options();
	}

	protected boolean isWithinTimeout(long startTime) {
		if (options.maxWaitSeconds <= 0) return true;
		// The elapsed time is truncated to whole seconds. With the default 40, 39.9 s gives 39 and
		// is still within the limit, while 40.2 s gives 40 and is not.
		long duration = TimeUnit.SECONDS.convert(System.nanoTime() - startTime, TimeUnit.NANOSECONDS);
		return duration < options.maxWaitSeconds; 
	}
	
	public static String extractEmail(final String vCard) {
		String email = null;
		final int len = vCard.length();
		
		int i = 0;

		while (i < len) {
			i = vCard.indexOf("EMAIL", i);
			if (i < 0) break;

			// Must be at the start of a line
			if (i > 0 && vCard.charAt(i-1) != '\n') {
				// A match preceded by anything other than a newline is skipped by moving one
				// character on and searching again.
				i++;
				continue;
			}

			// Followed by a semicolon or a colon
			i += 5;
			// i already points past EMAIL, so a rejected match is not found again on the next
			// search.
			if (vCard.charAt(i) != ':' && vCard.charAt(i) != ';') {
				// Not valid; keep on trying
				continue;
			}

			final int pInfoStart = i;
			// pInfoEnd stops at the first colon, and the parameter text before it is split on ';'
			// below. For 'EMAIL:', pInfoEnd equals pInfoStart and no parameters are read.
			int pInfoEnd = pInfoStart;
            while(vCard.charAt(pInfoEnd) != ':') pInfoEnd++;

			boolean quotedPrintable = false;
			String charset = null;

            if (pInfoEnd > pInfoStart) {
                int nameStart = pInfoStart + 1;
                // Runs up to and including the colon so that the last parameter is also closed
                // off. Only ENCODING=QUOTED-PRINTABLE and CHARSET change decoding, with names and
                // the encoding compared ignoring case. Parameters without '=' are ignored.
                for (int p = nameStart; p <= pInfoEnd; p++) {
                    if (vCard.charAt(p) == ';' || vCard.charAt(p) == ':') {
                        String attr_nvPair = vCard.substring(nameStart, p);
                        int nameValueSep = attr_nvPair.indexOf('=');
                        if (nameValueSep >= 0) {
                            String name = attr_nvPair.substring(0, nameValueSep);
                            String value = attr_nvPair.substring(nameValueSep+1);
                            if ("ENCODING".equalsIgnoreCase(name)) {
                                if ("QUOTED-PRINTABLE".equalsIgnoreCase(value)) {
                                    quotedPrintable = true;
                                }
                            } else if ("CHARSET".equalsIgnoreCase(name)) {
                                charset = value;
                            }
                        }
                        nameStart = p + 1;
                    }
                }
            }
			
			// Find the endline of this property value
			i = pInfoEnd+1;
			for (;;) {
				i = vCard.indexOf('\n', i);

				if (i < 0) {
					break;
				}
				
				// If wrapped line carry on looking
				if (vCard.length() > i+1 && (vCard.charAt(i+1) == ' ' || vCard.charAt(i+1) == '\t')) {
					// A newline followed by a space or tab is a folded continuation, so the search
					// resumes after the fold character.
					i += 2;
					continue;
				}
				
				// For quoted-printable, a line ending after '=' is a soft break; carry on looking
				if (!quotedPrintable || (vCard.charAt(i-1) != '=' && vCard.charAt(i-2) != '=')) {
					break;
				}
				// Reached only for quoted-printable values whose newline has '=' one or two
				// characters before it, the second case covering '=\r\n'. The search continues
				// after this newline.
				i++;
			}

			// No line end found, stop searching
			if (i < 0) {
				// A value with no terminating newline is not recorded, and setting i to len ends
				// the outer loop.
				i = len;
				continue;
			}

			// An empty value, with the newline straight after the colon, leaves email unchanged.
			// Otherwise a trailing '\r' is excluded and the trimmed text is decoded, replacing any
			// earlier match.
			if (i > pInfoEnd+1) {
				if (vCard.charAt(i-1) == '\r') {
					i--;
				}
				
				String propertyStr = vCard.substring(pInfoEnd+1, i).trim();
				if (quotedPrintable) {
					email = HelperFunctions.decodeQuotedPrintable(propertyStr, charset);
				} else {
					// Plain values drop each CR, and each LF together with the fold character
					// after it, which rejoins folded lines.
					email = HelperFunctions.unwrapLines(propertyStr);
				}
				i++;
			} else {
				i++;
			}			

		}
		
		return email;
	}

    /**
     * Upload the given image files, and attempt to get a recognised vCard
     *
     * @param imageFullPaths Absolute paths to the image yo upload and recognise
     * @param language code for the document language.
     * @return The string data from the downloaded vCard result.
     */
    public String performOcr(String[] imageFullPaths, String language) throws AbbyyClient.AbbyyException, ClientException, InterruptedException {

        AbbyyClient client = ((HaystackApplication) context.getApplicationContext())
                .getBaseComponent().getAbbyyClient();
        // The timeouts from Options go to setUploadTimeouts, while the polling below is bounded
        // separately by maxWaitSeconds.
        client.setUploadTimeouts(options.connectTimeoutMs, options.readTimeoutMs);

        // The start time is taken before stitching and upload, so both count towards
        // maxWaitSeconds.
        long st = System.nanoTime();

        Bitmap bitmap = ImageUtils.stitchImages(imageFullPaths);

        ByteArrayOutputStream bitmapStream = new ByteArrayOutputStream();
        // All images are stitched into one bitmap and sent as a single JPEG at quality 80. The
        // size in kB, from integer division by 1024, is logged and stored as a Crashlytics custom
        // key, along with the task id after upload.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bitmapStream);
        byte[] bitmapByteArray = bitmapStream.toByteArray();

        Logger.info("Uploading files " + imageFullPaths);
        Logger.warning("Image size is: " + bitmapByteArray.length / 1024 + "kB");
        FirebaseCrashlytics.getInstance().setCustomKey("scanImageSize", bitmapByteArray.length / 1024 + "kB");

        Task task = client.uploadBusinessCard(bitmapByteArray, language);

        FirebaseCrashlytics.getInstance().setCustomKey("scanTaskId", task.getTaskId());

        Logger.info("Upload complete");

        // getTaskStatus is called with this task id on every poll.
        String taskUrl = task.getTaskId();
        int retryCount = 0;

        // The upload reply may already be terminal, so it is checked before the first sleep.
        do {
            if (task != null && task.isFinished()) {
                if (Task.statusOf(task) != TaskStatus.COMPLETED) {
                    throw new AbbyyClient.TaskFailedException(task);
                }
                String vCards = client.download(task.getResultUrl());
                Logger.info("scan result:\n" + vCards);
                return vCards;
            }

            // Polls every 2 s. An interrupt here surfaces as InterruptedException, which
            // PerformOCRThread reports as CANCELLED.
            Thread.sleep(2000);

            try {
                task = client.getTaskStatus(taskUrl);
                Logger.info(task.toString());
            } catch (NoConnectionException e) {
                // retryCount is never reset, so the fourth NoConnectionException across the whole
                // poll is rethrown. Earlier ones set task to null and poll again.
                retryCount++;
                if (retryCount > 3) {
                    throw e;
                }
                task = null;
            }
        } while (task == null || task.isFinished() || isWithinTimeout(st));

        // Reached only when the last polled task is unfinished and the wait has passed. A null or
        // finished task always loops back to the top, where a finished task returns or throws.
        throw new AbbyyClient.WaitedException(task);
    }

    public void scanItem(CandidateItem item) throws AbbyyClient.AbbyyException, ClientException, InterruptedException {
        String[] languages = item.getLanguages();
        String[] fullpaths = new String[item.getLanguages().length];
        for (int i = 0; i < languages.length; i++) {
            // Each path is the absolute path from getDir("") joined directly, with no separator,
            // to one entry of getLanguages(). The language passed to performOcr comes from
            // getLanguage() instead.
            fullpaths[i] = context.getDir("", Context.MODE_PRIVATE).getAbsolutePath() + languages[i];
        }
        String vCard = performOcr(fullpaths, item.getLanguage());
        // The raw vCard text is stored on the item, and no email is extracted here.
        item.setVCard(vCard);
    }

	protected final Options options;
	protected final Context context;

	static private class HelperFunctions {
		/**
		 * Decodes '=XX' hex pairs into bytes and turns each run of bytes into text with the
		 * charset when a plain character or the end is reached. For example, 'A=42C' appends 'A',
		 * collects byte 4*16+2=66, then flushes that byte as text before appending 'C'.
		 */
		static private String decodeQuotedPrintableBytes(final String str, final String charset) {
			final int srcLen = str.length();
			final StringBuffer dst = new StringBuffer(srcLen);
			final ByteArrayOutputStream dstBytes = new ByteArrayOutputStream();
			for (int i = 0; i < srcLen; i++) {
				final char ch = str.charAt(i);
				
				if (ch == '=') {
					// Is it soft line end
					if (i < srcLen - 2) {
						final char ch2 = str.charAt(i+1);
						if (ch2 == '\r' || ch2 == '\n') {
							// Skip both characters
							i++;
							continue;
						} else {
							i+=2;
							final char ch3 = str.charAt(i);
							try {
								// A pair that is not two hex digits writes nothing, but both
								// characters are still consumed.
								dstBytes.write(HelperFunctions.hexDigitValue(ch2)*16 + HelperFunctions.hexDigitValue(ch3));
							} catch (IllegalArgumentException e) {
								// Was not a valid hex byte
							}
							continue;
						}
					} else {
						// Not followed by two characters, bad encoding, just ignore
						continue;
					}
				} else if (ch != '\n' && ch != '\r') {
					// Flush the pending bytes as a string,
					// then append the current character as is
					flushBytes(dstBytes, charset, dst);
					dst.append(ch);
				}
				
			}
			
			// Bytes left at the end of the string are flushed here.
			flushBytes(dstBytes, charset, dst);
			
			return dst.toString();
		}

		private static void flushBytes(ByteArrayOutputStream dstBytes, String charset, StringBuffer dst) {
			// Without a charset, or with one the platform does not support, the bytes are decoded
			// with the platform default charset. reset keeps the same bytes from being appended
			// twice.
			if (dstBytes.size() > 0) {
				final byte[] bytes = dstBytes.toByteArray();
				String newContent = null;
				if (charset == null) {
					newContent = new String(bytes);
				} else {
					try {
						newContent = new String(bytes, charset);
					} catch (UnsupportedEncodingException e) {
						newContent = new String(bytes);	
					}
				}
				dstBytes.reset();
				
				dst.append(newContent);
			}
		}

		static String decodeQuotedPrintable(String str, final String charset) {
			return decodeQuotedPrintableBytes(str, charset);
		}
		
		static String unwrapLines(final String str) {
			return removeSoftLineBreaks(str);
		}
		
		static private String removeSoftLineBreaks(final String str) {
			// Remove every \r, and every \n together with the character following it
			final int srcLen = str.length();
			final StringBuffer dst = new StringBuffer(srcLen);
			boolean skipChar = false;
			for (int i = 0; i < srcLen; i++) {
				if (skipChar) { skipChar = false; continue; }
				final char ch = str.charAt(i);
				if (ch == '\r') {
					continue;
				} else if (ch == '\n') {
					skipChar = true;
					continue;
				} else {
					dst.append(ch);
				}
			}
			
			return dst.toString();
		}

		/**
		 * Throws IllegalArgumentException for a non-hex character, and decodeQuotedPrintableBytes
		 * catches it and skips the pair.
		 */
		static private int hexDigitValue(final char c) {
			if (c >= '0' && c <= '9')
				return c - '0';
			else if (c >= 'A' && c <= 'F')
				return 10 + c - 'A';
			else if (c >= 'a' && c <= 'f')
				return 10 + c - 'a';
			else
				throw new IllegalArgumentException();
		}
	}
}
