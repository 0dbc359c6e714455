package api;

import app.util2.AppLogger;

import kotlin.Pair;

import rx.exceptions.Exceptions;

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

import lombok.SneakyThrows;

/**
 * A client for making HTTP requests.  Each request will be retried in the case of timeouts and
 * failures.
 */
public class HttpRequestExecutor {
  /**
   * Each request gets up to 3 attempts; a timeout or I/O failure on the third is rethrown as an
   * exception.
   */
  private final UserAgentProvider userAgentProvider;
  private final ConnectionState networkChecker;

  public HttpRequestExecutor(UserAgentProvider userAgentProvider, ConnectionState networkChecker) {
    this.userAgentProvider = userAgentProvider;
    this.networkChecker = networkChecker;
  }

  /**
   * Reads all the contents of an input stream to a string and closes the stream.
   *
   * @param source The stream to read.
   * @return The string.
   * @throws IOException
   */
  private String readStream(InputStream source) throws IOException {
    final BufferedReader reader = new BufferedReader(new InputStreamReader(source));
    StringBuilder builder = new StringBuilder();
    try {
      String line;
      // Line breaks are normalised to "\n" and one follows every line, so a non-empty body always
      // ends with "\n"; an empty stream gives "".
      while ((line = reader.readLine()) != null) {
        builder.append(line);
        builder.append("\n");
      }
    } finally {
      // Always close the stream
      try {
        source.close();
      } catch (IOException e) {
        AppLogger.errorWithException("Exception when closing stream", e);
      }
    }

    return builder.toString();
  }

  /**
   * Checks if there is access to the network.
   *
   * @return True if there is a connected network, otherwise false.
   */
  private boolean isNetworkAvailable() {
    return networkChecker.isConnected();
  }

  /**
   * Executes a request and returns the response.  This will both execute the request and log the
   * request and response.
   *
   * @param req The request.
   * @return The server response.
   */
  @SneakyThrows
  public ServerResponse execute(Request req) {
    AppLogger.info("Request: " + req.getMethod().toString() + " " + req.getUrl().toString());

    // Only methods that send output can carry a body, so only they get the body log line.
    if (req.getMethod().getDoesOutput()) {
      // Bodies may hold credentials or tokens, so their content is not logged
      AppLogger.verbose("Request body: " + (req.getBody() == null ? "null" : "<redacted>"));
    }

    // Check we have internet access
    if (!isNetworkAvailable()) {
      throw new NoInternetException();
    }

    // Use exponential backoff with a random start time
    long delayMillis = (long) (new Random().nextFloat() * 375.0f) + 750L;

    for (int i = 1; ; i++) {
      HttpURLConnection connection = null;
      IOException failure;

      try {
        // Open the connection
        connection = (HttpURLConnection) req.getUrl().openConnection();
        connection.setDoInput(true);
        // Must be set before the connection is used; sending a body fails otherwise.
        connection.setDoOutput(req.getMethod().getDoesOutput());
        connection.setRequestMethod(req.getMethod().toString());
        connection.setRequestProperty("Accept", "application/json");
        connection.setRequestProperty("User-Agent", userAgentProvider.getUserAgent());
        connection.setRequestProperty("Accept-Language", Locale.getDefault().toString());
        connection.setRequestProperty("Connection", "close");

        // Add headers
        for (Pair<String, String> header : req.getHeaders()) {
          connection.setRequestProperty(header.getFirst(), header.getSecond());
        }

        // Set timeouts
        connection.setConnectTimeout(10 * 1000); // 10 secs
        connection.setReadTimeout(15 * 1000); // 15 secs

        // Add the body if required
        if (req.getBody() != null) {
          String bodyJson = req.getBody().toString();
          connection.setRequestProperty("Content-Type", "application/json");
          // The fixed length must be the UTF-8 byte count, not the character count; "é" is one
          // character but two bytes.
          byte[] postData = bodyJson.getBytes("UTF-8");

          connection.setFixedLengthStreamingMode(postData.length);

          OutputStream stream = connection.getOutputStream();
          stream.write(postData);
          stream.close();
        }

        // Get the response code
        int responseCode;
        try {
          responseCode = connection.getResponseCode();
        } catch (IOException e) {
          // Try again
          responseCode = connection.getResponseCode();
        }

        // Follow a HTTP 301 redirect
        if (responseCode == HttpURLConnection.HTTP_MOVED_PERM) {
          // The redirect is sent through execute again with the same method and body, so it gets
          // its own network check and retries.
          String url = connection.getHeaderField("Location");
          return execute(new Request(req.getMethod(),
              RequestUtils.toUrl(url),
              req.getBody()));
        } else {
          // Read the body
          String body = null;
          InputStream stream = null;
          // For statuses of 400 and above getInputStream throws, so the error stream is read; it
          // may be null, leaving the body null.
          if (responseCode >= HttpURLConnection.HTTP_BAD_REQUEST) {
            stream = connection.getErrorStream();
          } else {
            stream = connection.getInputStream();
          }
          if (stream != null) {
            body = readStream(stream);
          }
          ServerResponse response = new ServerResponse(responseCode, body);
          AppLogger.info("Response: " + response.getStatus() + " " + req.getUrl().toString());
          AppLogger.verbose("Response body: " + (response.getBody() == null ? "null" : "<redacted>"));
          return response;
        }
      } catch (SocketTimeoutException e) {
        AppLogger.warn("Request timeout out");
        if (i >= 3)
          throw new NetworkWarningException(e);
        failure = e;
      } catch (InterruptedIOException e) {
        AppLogger.warn("Request cancelled");
        // A cancellation is not retried and propagates at once.
        throw Exceptions.propagate(e);
      } catch (IOException e) {
        if (i >= 3) {
          throw new UnexpectedErrorException(e);
        }
        failure = e;
      } finally {
        // Always release the connection
        if (connection != null) {
          // The connection is released before the wait, and also on every return or throw.
          connection.disconnect();
        }
      }

      AppLogger.warnWithException("Request failed on attempt " + i, failure);

      // Wait and retry
      try {
        Thread.sleep(delayMillis);
        // The doubling happens after the sleep, so the first wait uses the random start value
        // unchanged.
        delayMillis *= 2;
      } catch (InterruptedException e) {
        AppLogger.warn("Request cancelled");
        throw Exceptions.propagate(e);
      }
    }
  }
}
