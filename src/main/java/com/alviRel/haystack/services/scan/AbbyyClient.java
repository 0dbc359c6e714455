/*
 * Wraps HTTP calls to a remote OCR web service: uploading a card image to start a processing task,
 * polling a task's status, and downloading a result from a URL. Requests that go through
 * openConnection get Basic authentication from the stored credentials and the default timeouts.
 * The upload then replaces those timeouts with its own pair. Every public call first asks
 * ConnectionState whether the device is online and throws NoConnectionException if not. Low-level
 * failures become the communication package's exceptions: timeouts, other I/O errors, unparsable
 * task replies and non-200 status codes each map to their own ClientException subtype.
 */
package com.alviRel.haystack.services.scan;

import android.util.Base64;

import com.alviRel.haystack.communication.ClientException;
import api.HttpMethod;
import api.ConnectionState;
import com.alviRel.haystack.communication.NoConnectionException;
import com.alviRel.haystack.communication.ParsingException;
import com.alviRel.haystack.communication.ServerErrorException;
import com.alviRel.haystack.communication.TimeoutException;
import com.alviRel.haystack.communication.TransportException;
import com.alviRel.haystack.communication.UnauthorisedException;
import com.alviRel.haystack.utils.ExceptionUtils;
import app.util2.StreamUtils;
import com.alviRel.haystack.utils.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * this class has methods for working with the Abbyy REST api
 */
public class AbbyyClient {

    private final String username;
    private final String password;
    /**
     * Checked before every request; when it reports no connectivity, no network I/O is attempted.
     */
    private final ConnectionState connectivity;

    /**
     * Defaults in milliseconds that openConnection applies to every request it builds;
     * uploadBusinessCard replaces them with the two upload values once its connection is open.
     */
    private int connectTimeout      = 10000;
    private int readTimeout         = 15000;
    private int uploadConnectTimeout= 5000;
    private int uploadReadTimeout   = 25000;


    public AbbyyClient(ConnectionState connectivity, String username, String password){
        this.connectivity   = connectivity;
        this.username       = username;
        this.password       = password;
    }

    /**
     * synchronously get the status of a task
     */
    public Abbyy.Task getTaskStatus(String taskId) throws AbbyyException, ClientException {
        // Fails fast with NoConnectionException before any socket is opened.
        checkConnection();
        HttpURLConnection connection = null;
        try {
            URL url                         = new URL("https://cloud.ocrsdk.com/getTaskStatus?taskId=" + taskId);
            connection                      = openConnection(url, HttpMethod.GET);
            // getResponseCode sends the GET and blocks until the status line arrives, within the
            // default connect and read timeouts.
            int responseCode                = connection.getResponseCode();
            if(responseCode == HttpURLConnection.HTTP_OK){
                InputStream stream          = connection.getInputStream();
                BufferedReader inReader     = new BufferedReader(new InputStreamReader(stream));
                // The Task is built from the reader before the finally block runs, so the body is
                // consumed before disconnect closes the connection.
                return new Abbyy.Task(inReader);
            } else {
                throw toResponseException(responseCode, connection);
            }
        } catch (InterruptedIOException e){
            throw new TimeoutException(e);
        } catch (IOException e){
            throw new TransportException(e);
        } catch (Abbyy.Task.ParseTaskException e){
            throw new ParsingException(e);
        } finally {
            if(connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Fetches the URL directly instead of through openConnection, so no Authorization header and
     * none of this client's timeouts are set; only the connectivity check applies, and the body is
     * returned as the string StreamUtils.readString builds from it.
     */
    public String download(URL url) throws ClientException {
        checkConnection();
        try {
            return StreamUtils.readString(url.openConnection().getInputStream());
        } catch (InterruptedIOException e){
            throw new TimeoutException(e);
        } catch (IOException e) {
            throw new TransportException(e);
        }
    }

    /**
     * synchronously upload the business card
     */
    public Abbyy.Task uploadBusinessCard(byte[] img, String language) throws AbbyyException, ClientException {
        checkConnection();
        HttpURLConnection connection = null;
        InputStream stream           = null;
        try {
            // The image bytes are sent raw as the request body, and the language travels as a
            // query parameter.
            URL url                  = new URL("https://cloud.ocrsdk.com/processBusinessCard?language=" + language);
            Logger.debug("uploading to " + url.toString());
            connection               = openConnection(url, HttpMethod.POST);
            // Set after openConnection so these upload timeouts replace the defaults it applied;
            // with the initial field values, connecting may take up to 5 s and each read up to 25
            // s.
            connection.setConnectTimeout(uploadConnectTimeout);
            connection.setReadTimeout(uploadReadTimeout);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            connection.setRequestProperty("Connection", "close");
            // Content-Length matches the byte array, so a 48000-byte image declares 48000;
            // Connection: close asks for the socket not to be reused after this response.
            connection.setRequestProperty("Content-Length", Integer.toString(img.length));
            // Writing to the output stream connects, so every request property must already be set
            // before this line.
            connection.getOutputStream().write(img);
            int responseCode         = connection.getResponseCode();
            if(responseCode == HttpURLConnection.HTTP_OK){
                stream               = connection.getInputStream();
                BufferedReader inReader         = new BufferedReader(new InputStreamReader(stream));
                return new Abbyy.Task(inReader);
            } else {
                throw toResponseException(responseCode, connection);
            }
        } catch (InterruptedIOException e){
            throw new TimeoutException(e);
        } catch (IOException e){
            throw new TransportException(e);
        } catch (Abbyy.Task.ParseTaskException e){
            throw new ParsingException(e);
        } finally {
            // The response stream and the connection are released whether the task was parsed or
            // an exception was thrown; a close failure is ignored so it cannot replace the outcome
            // already decided.
            if(stream != null){
                try { stream.close(); } catch(IOException ignore){}
            }
            if(connection != null){
                connection.disconnect();
            }
        }
    }

    /**
     * Replaces the timeout values used by later uploadBusinessCard calls, which pass them to
     * setConnectTimeout and setReadTimeout unchanged; connections already opened keep the timeouts
     * they were given.
     */
    public void setUploadTimeouts(int connectTimeoutSeconds, int readTimeoutSeconds){
        uploadConnectTimeout = connectTimeoutSeconds;
        uploadReadTimeout    = readTimeoutSeconds;
    }

    private boolean isConnected(){
        return this.connectivity.isConnected();
    }

    private void checkConnection() throws NoConnectionException {
        if(!isConnected()){
            // The cast back on the throw cannot fail because the object was constructed as a
            // NoConnectionException.
            Exception e  = new NoConnectionException();
            ExceptionUtils.trimStackTrace(e, 1);
            throw (NoConnectionException) e;
        }
    }

    /**
     * Maps a non-200 status to an exception for the caller to throw. A 401 gives
     * UnauthorisedException and a 407 gives a ServerErrorException with a fixed message. Any other
     * code gives a ServerErrorException whose message is the code plus the service's error text: a
     * 500 whose error element reads Busy yields "500 Busy", and with no readable error text "500
     * null".
     */
    private ClientException toResponseException(int responseCode, HttpURLConnection connection){
        final ClientException result;
        switch(responseCode){
            case HttpURLConnection.HTTP_UNAUTHORIZED:
                result = new UnauthorisedException("HTTP 401 Unauthorized. Please check your application id and password");
                break;
            case HttpURLConnection.HTTP_PROXY_AUTH:
                result  = new ServerErrorException(HttpURLConnection.HTTP_PROXY_AUTH, "HTTP 407. Proxy authentication error");
                break;
            default:
                result  = new ServerErrorException(responseCode, Integer.toString(responseCode) + " " + readErrorMessage(connection));
                break;
        }
        return result;
    }

    /**
     * Returns the text of the first error element in the XML error body. It returns null when
     * there is no error stream, no such element, or the body cannot be parsed. It never throws, so
     * building the response exception cannot fail here.
     */
    private String readErrorMessage(HttpURLConnection connection) {
        try {
            InputStream errorStream = connection.getErrorStream();
            if (errorStream == null) {
                return null;
            }
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // refuse DTDs so the error body cannot pull in external entities
            try {
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignore) {
                // feature not supported by this parser
            }
            DocumentBuilder builder = factory.newDocumentBuilder();
            BufferedReader br = new BufferedReader(new InputStreamReader(errorStream));
            InputSource is = new InputSource();
            is.setCharacterStream(br);
            Document doc = builder.parse(is);
            NodeList errorElements = doc.getElementsByTagName("error");
            // item(0) returns null on an empty NodeList, which the next check turns into a null
            // message.
            Element errorElement = (Element) errorElements.item(0);
            if (errorElement == null) {
                return null;
            }
            return errorElement.getTextContent();
        } catch (ParserConfigurationException | SAXException | IOException e) {
            return null;
        }
    }

    /**
     * Shared setup for authenticated requests: output is enabled only for POST and PUT, so only
     * those methods can write a body, and the default timeouts and the Authorization header are
     * applied before the caller uses the connection.
     */
    private HttpURLConnection openConnection(URL url, HttpMethod method) throws IOException {
        HttpURLConnection connection    = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod(method.toString());
        connection.setDoInput(true);
        connection.setDoOutput((method == HttpMethod.POST || method == HttpMethod.PUT));
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
        addAuthorization(connection);
        return connection;
    }

    /**
     * Builds a Basic credential from username:password, for example user and pass give "Basic
     * dXNlcjpwYXNz". NO_WRAP keeps the Base64 on one line as a header value requires, and getBytes
     * uses the platform default charset.
     */
    private void addAuthorization(HttpURLConnection connection){
        String usernameAndPassword = username + ":" + password;
        String authorizationString = "Basic " + Base64.encodeToString(usernameAndPassword.getBytes(), Base64.NO_WRAP);
        connection.addRequestProperty("Authorization", authorizationString);
    }

    /**
     * Checked base for failures about a task's processing rather than transport, kept apart from
     * ClientException so callers can catch the two separately.
     */
    public static class AbbyyException extends Exception {
        private static final long serialVersionUID = 1L;
        public AbbyyException(String detailMessage) {
            super(detailMessage);
        }
        public AbbyyException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }
    }

    /**
     * Thrown when polling gives up on a task that is still unfinished after the time limit; it
     * keeps that last Task so a caller can read its state.
     */
    public static class WaitedException extends AbbyyException {
        private static final long serialVersionUID = 1L;
        public WaitedException(Abbyy.Task task){
            super("The time limit waiting for the task to process was exceeded. " + task.toString());
            this.task   = task;
        }
        public Abbyy.Task getTask(){
            return task;
        }
        private Abbyy.Task task;
    }

    /**
     * Thrown when a task finishes with any status other than COMPLETED; the Task is kept for
     * inspection.
     */
    public static class TaskFailedException extends AbbyyException {
        private static final long serialVersionUID = 1L;
        public TaskFailedException(Abbyy.Task task){
            super("Abbyy could not finishing processing the task. " + task.toString());
            this.task    = task;
        }
        public Abbyy.Task getTask(){
            return task;
        }
        private Abbyy.Task task;
    }
}
