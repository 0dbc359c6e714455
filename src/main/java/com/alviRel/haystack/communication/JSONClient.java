/*
 * Sends a Request over HttpURLConnection and turns the reply into a ServerResponse. execute first
 * checks connectivity through the injected ConnectionState. It then builds a connection with fixed
 * headers, the request's own headers, timeouts and, for HTTPS, an optional socket factory from
 * SSLSocketFactoryProvider. It writes the JSON body and reads the status and body through
 * readStream. Timeouts and other I/O failures are retried for up to three attempts with a
 * randomized, doubling delay, and a 301 reply is followed by calling execute again on the Location
 * URL.
 */
package com.alviRel.haystack.communication;

import androidx.core.util.Pair;

import api.ConnectionState;

import com.alviRel.haystack.utils.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.Locale;
import java.util.Random;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import rx.exceptions.Exceptions;

/**
 * This class is used to make requests to the server. A JSON-encoded body may be given, and the
 * {@link #execute(Request)} method returns a {@link ServerResponse} object, which will contain the
 * response from the server. Note that this method may throw various exceptions if the request
 * failed (due to network connectivity issues or timeouts).
 */
public class JSONClient {

    private final UserAgentProvider userAgentProvider;
    /**
     * Its socket factory may be null, and then the connection keeps the platform default.
     */
    private final SSLSocketFactoryProvider sslSocketFactoryProvider;
    private final ConnectionState networkConnectivityManager;

    public JSONClient(
            UserAgentProvider userAgentProvider,
            SSLSocketFactoryProvider sslSocketFactoryProvider,
            ConnectionState networkConnectivityManager) {
        this.userAgentProvider = userAgentProvider;
        this.sslSocketFactoryProvider = sslSocketFactoryProvider;
        this.networkConnectivityManager = networkConnectivityManager;
    }

    /**
     * Reads an entire stream and returns a string containing the data.
     *
     * @param stream The stream to read from
     * @return A string containing the read data
     * @throws IOException If an IO exception occurs
     */
    private String readStream (InputStream stream) throws IOException {
        // InputStreamReader uses the platform default charset here, not one taken from the
        // response headers.
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
        StringBuilder data = new StringBuilder();
        String line;

        try {
            while ((line = reader.readLine()) != null) {
                // Each line gets "\n" appended, so the result always ends with a newline and
                // "\r\n" endings become "\n".
                data.append(line).append("\n");
            }
        } finally {
            try {
                // The stream is closed even when readLine throws. A failure while closing is only
                // logged, so data already read is still returned.
                stream.close();
            } catch (IOException e) {
                Logger.errorWithThrowable("Exception when closing stream", e);
            }
        }
        return data.toString();
    }

    public ServerResponse execute(Request request)
            throws TimeoutException, TransportException, NoConnectionException {
        Logger.info("Request: " + request.getMethod().toString() + " " + request.getUrl().toString());
        if (request.getMethod().getDoesOutput()) {
            Logger.verbose("Request body: " + request.getBody());
        }

        // Don't attempt to make requests when there is no network connectivity.
        if (!isConnected()) {
            // Thrown before any connection is opened, so this case is never retried.
            throw new NoConnectionException();
        }

        // The first wait is 750 plus up to 375 ms, truncated. For example, nextFloat 0.4 gives 900
        // ms, then 1800 ms before the third attempt.
        long initialDelay = 750 + (long)(new Random().nextFloat() * 375);
        long timeout = initialDelay;

        // Attempt to execute the request up to 3 times, waiting longer after each failure. If the
        // third attempt fails, its error is thrown.
        int tryNo = 0;
        // The loop ends only by a return or a throw.
        while (true) {
            tryNo++;
            HttpURLConnection connection = null;
            IOException failure;
            try {
                connection = (HttpURLConnection) request.getUrl().openConnection();
                if (connection instanceof HttpsURLConnection) {
                    // Returns null when pinning is disabled or the factory could not be built.
                    SSLSocketFactory socketFactory = sslSocketFactoryProvider.getSocketFactory();
                    if (socketFactory != null) {
                        ((HttpsURLConnection)connection).setSSLSocketFactory(socketFactory);
                    }
                }

                connection.setDoInput(true);
                connection.setDoOutput(request.getMethod().getDoesOutput());
                connection.setRequestMethod(request.getMethod().toString());
                connection.setRequestProperty("Accept", "application/json");
                connection.setRequestProperty("User-Agent", userAgentProvider.getUserAgent());
                connection.setRequestProperty("Accept-Language", Locale.getDefault().toString());
                // Asks the server to close the socket after this response instead of keeping it
                // alive.
                connection.setRequestProperty("Connection", "close");

                // These run after the defaults, and setRequestProperty replaces earlier values, so
                // a custom header with the same name overrides a default.
                for (Pair<String, String> header : request.getHeaders()) {
                    connection.setRequestProperty(header.first, header.second);
                }

                // Going past either limit raises SocketTimeoutException, which the retry logic
                // below handles.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(15000);

                if (request.getBody() != null) {
                    String json = request.getBody().toString();
                    // Set after the custom headers, so it overrides any Content-Type given there.
                    connection.setRequestProperty("Content-Type", "application/json");
                    byte[] jsonBuffer = json.getBytes("UTF-8");
                    // The length is the UTF-8 byte count, not the character count. For example,
                    // "é" is one char but two bytes.
                    connection.setFixedLengthStreamingMode(jsonBuffer.length);

                    OutputStream outputStream = connection.getOutputStream();
                    outputStream.write(jsonBuffer);
                    outputStream.close();
                }

                int responseCode;
                try {
                    responseCode = connection.getResponseCode();
                } catch (IOException e) {
                    responseCode = connection.getResponseCode();
                }

                // Only the method, URL and body go into the new request. The recursive call does
                // its own connectivity check and has its own three attempts.
                if (responseCode == 301) {
                    String location = connection.getHeaderField("Location");
                    Request newRequest = new Request(request.getMethod(),
                            CommunicationUtils.toUrl(location), request.getBody());
                    return execute(newRequest);
                }

                InputStream stream;
                // Codes of 400 and above are read from the error stream, which can be null, so the
                // body may stay null. ServerResponse accepts a null body.
                if (responseCode < 400) {
                    stream = connection.getInputStream();
                } else {
                    stream = connection.getErrorStream();
                }

                String body = null;
                if (stream != null) {
                    body = readStream(stream);
                }

                ServerResponse response = new ServerResponse(responseCode, body);
                Logger.info("Response: " + response.getStatus());
                Logger.verbose("Response body: " + response.getBody());
                return response;

            } catch (SocketTimeoutException e) {
                Logger.warning("Request timeout out");
                if (tryNo >= 3) {
                    // On the third attempt a timeout is wrapped in the checked TimeoutException
                    // instead of being retried.
                    throw new TimeoutException(e);
                }
                failure = e;
            } catch (InterruptedIOException e) {
                // SocketTimeoutException extends InterruptedIOException, so it must be caught
                // above this clause. Any other interrupted I/O is treated as cancellation and
                // rethrown unchecked without a retry.
                Logger.warning("Request cancelled");
                throw Exceptions.propagate(e);
            } catch (IOException e) {
                if (tryNo >= 3) {
                    // Other I/O errors on the third attempt become TransportException.
                    throw new TransportException(e);
                }
                failure = e;
            } finally {
                if (connection != null) {
                    // It also runs after the return statements above, which is safe because the
                    // body has already been read in full.
                    connection.disconnect();
                }
            }

            // Reached only after a failure on attempt 1 or 2.
            Logger.warningWithThrowable("Request failed on attempt " + tryNo, failure);
            try {
                Thread.sleep(timeout);
            } catch (InterruptedException e) {
                Logger.warning("Request cancelled");
                // An interrupt during the wait is rethrown unchecked, which cancels the remaining
                // attempts.
                throw Exceptions.propagate(e);
            }
            // The delay doubles after each failure.
            timeout *= 2;
        }
    }

    private boolean isConnected() {
        return networkConnectivityManager.isConnected();
    }
}
