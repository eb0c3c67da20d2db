/*
 * Checks that HttpClient ends idle and unsuccessful, with an empty response, both when the URL
 * cannot be fetched and when a local server answers 404.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpServer;

import org.junit.BeforeClass;
import org.junit.Test;

public class HttpClientTest {

    @BeforeClass
    public static void boot() throws Exception {
        Game.boot();
    }

    /** Queues the request after the thread runs, as the screens do, and waits for the result. */
    static HttpClient fetch(String url) throws Exception {
        HttpClient client = new HttpClient();
        new Thread(client).start();
        // Gives the client's thread time to start before the request is queued.
        Thread.sleep(50);
        client.get(url);
        Game.waitFor(client::isIdle, 5000);
        return client;
    }

    @Test
    public void failedRequestsEndIdleAndUnsuccessful() throws Exception {
        // the score server's address as the game holds it
        HttpClient client = fetch(" ");
        assertFalse(client.isSuccess());
        assertEquals("", client.getResponse());
        // Port 0 lets the system choose a free port, which is read back from the server below.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        try {
            client = fetch("http://localhost:" + server.getAddress().getPort() + "/scores");
            assertFalse(client.isSuccess());
            assertEquals("", client.getResponse());
        } finally {
            // Stopped even when an assertion fails, so the port is released.
            server.stop(0);
        }
    }
}
