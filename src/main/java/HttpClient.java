/*
 * Runs HTTP requests on a background thread, driven by a mode flag. A caller queues a request with
 * get or post, which store the URL and body and then set mode. run, executing on its own thread,
 * polls mode, performs the request through request, stores the text in response and sets success.
 * reset then returns mode to idle and ends the loop, so each run serves one request. Callers poll
 * isIdle, then read isSuccess and getResponse.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class HttpClient implements Runnable {

    private boolean running = false;
    private volatile int mode = 0; // 0 - idle, 1 - GET, 2 - POST; volatile so the polling thread sees a queued request
    private String response = "";
    private String url = "";
    private String postBody = "";
    private boolean success = false;

    public HttpClient() {
    }

    public void run() {
        running = true;
        // The loop spins without sleeping until a request is queued; the success path and the
        // failure path both call reset, which ends it.
        while (running) {
            try {
                // not idle
                if (mode != 0) {
                    response = request(mode);

                    // A POST is followed by a GET to the same URL, and the GET's body replaces the
                    // POST's in response.
                    if (mode == 2) { // after POST, request again with GET
                        mode = 1;
                        response = request(mode);
                    }
                    // success is written before reset writes the volatile mode, so a caller that
                    // sees isIdle return true reads this request's outcome.
                    success = true;
                    reset();
                }
            } catch (Exception ex) {
                System.out.println("error at run() in HTTP\n" + ex.toString());
                success = false;
                reset();
            }
        }
    }

    private void reset() {
        mode = 0;
        running = false;
    }

    public void get(String url) {
        // The url is set before mode, whose write hands it to the request thread.
        this.url = url;
        mode = 1; // GET
    }

    public void post(String url, String data) {
        this.url = url;
        this.postBody = data;
        // mode is written last so the request thread sees both the URL and the body.
        mode = 2; // POST
    }

    // get raw text response
    public String getResponse() {
        return response;
    }

    public boolean isIdle() {
        if (mode == 0) {
            return true;
        }
        return false;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Opens url, sends the body for mode 2, and throws IOException for any status other than 200;
     * the finally block closes the streams and the connection on every path.
     */
    private String request(int mode) throws IOException {
        HttpConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            conn = (HttpConnection) Connector.open(url,
                    Connector.READ_WRITE);
            // Set the request method and headers
            if (mode == 1) {
                conn.setRequestMethod(HttpConnection.GET);
            } else {
                conn.setRequestMethod(HttpConnection.POST);
            }
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (mode == 2) {
                conn.setRequestProperty("Content-Length", String.valueOf(postBody.length()));
                conn.setRequestProperty("User-Agent", "Profile/MIDP-2.0 Configuration/CLDC-1.1");
                out = conn.openOutputStream();
                byte[] byteString = postBody.getBytes();
                out.write(byteString, 0, postBody.length());
                out.flush();
            }
            int status = conn.getResponseCode();
            if (status != HttpConnection.HTTP_OK) {
                throw new IOException("HTTP response code: " + status);
            }
            in = conn.openInputStream();
            // getLength gives the Content-Length header, or -1 when the server sends none. A
            // positive length reads exactly that many bytes; otherwise the stream is read one byte
            // at a time to its end.
            int responseLength = (int) conn.getLength();

            String raw = "";
            if (responseLength > 0) {
                byte[] serverData = new byte[responseLength];
                int actual = 0;
                // read may return fewer bytes than asked, so the loop repeats until length reaches
                // responseLength or read signals end of stream.
                for (int length = 0; (length != responseLength) && (actual != -1);) {
                    actual = in.read(serverData, length, responseLength - length);
                    length += actual;
                }

                // The bytes are decoded with the platform default charset.
                raw = new String(serverData);
            } else {
                int ch;
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                while ((ch = in.read()) != -1) {
                    baos.write(ch);
                }
                raw = new String(baos.toByteArray());
                baos.close();
            }
            return raw;
        } catch (ClassCastException e) {
            // Connector.open gives a non-HTTP connection for other URL schemes; the failed cast is
            // reported as IllegalArgumentException, which the catch in run turns into a failure.
            throw new IllegalArgumentException("Not an HTTP URL");
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
            if (conn != null) {
                conn.close();
            }
        }
    }
}
