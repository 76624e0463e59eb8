/*
 * Tests the HTTPS client helpers against local HttpsServer instances with one-day self-signed
 * certificates. One server's keystore is also the JVM trust store, so calls to it succeed, while a
 * second server with its own key pair stays untrusted. The shared handler records the latest
 * request's method and selected headers, echoes the body, answers 500 on /err and stalls on /slow.
 */
package art.library.interop.web;

import static org.junit.jupiter.api.Assertions.*;

import art.library.interop.serialization.SerializationException;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.TreeMap;
import java.util.Map;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HttpsRequestTest {
	/**
	 * server presents the trusted certificate, and stranger presents one the trust store does not
	 * hold.
	 */
	static HttpsServer server, stranger;
	static String url;
	/**
	 * Holds only the latest request, since the handler clears it each time. The TreeMap sorts the
	 * keys, so toString has a fixed order.
	 */
	static final Map<String, String> seen = new TreeMap<>();

	// A certificate for localhost only; the one of alias "t" is the trust store too
	static File keystore(String alias) throws Exception {
		File keystore = new File(Files.createTempDirectory("https").toFile(), "ks.p12");
		// keytool from the running JDK writes a PKCS12 key pair whose certificate names localhost
		// as subject and as DNS alternative name.
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", alias, "-keyalg", "RSA",
				"-dname", "CN=localhost", "-ext", "SAN=dns:localhost", "-validity", "1", "-storetype", "PKCS12", "-keystore", keystore.getPath(), "-storepass", "secret").inheritIO().start();
		assertEquals(0, keytool.waitFor());
		return keystore;
	}

	@BeforeAll
	static void start() throws Exception {
		File keystore = keystore("t");
		// Set before any HTTPS call, because the default SSL context reads these properties when
		// it is first built.
		System.setProperty("javax.net.ssl.trustStore", keystore.getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", "secret");
		server = serve(keystore);
		// Uses a separate alias and keystore, so this certificate is not in the trust store.
		stranger = serve(keystore("s"));
		url = "https://localhost:" + server.getAddress().getPort();
	}

	static HttpsServer serve(File keystore) throws Exception {
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(keystore)) { ks.load(in, "secret".toCharArray()); }
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, "secret".toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		// Only key managers are given, so the server proves its identity but asks no certificate
		// from the client.
		context.init(kmf.getKeyManagers(), null, null);
		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(context));
		server.createContext("/", exchange -> {
			byte[] body = exchange.getRequestBody().readAllBytes();
			// Locked because the handler thread writes the map while the test thread reads it.
			// Absent headers are stored as null.
			synchronized (seen) {
				seen.clear();
				seen.put("method", exchange.getRequestMethod());
				for (String name : new String[] {"Authorization", "User-Agent", "UserCtx-Token", "Content-Type"})
					seen.put(name, exchange.getRequestHeaders().getFirst(name));
			}
			if (exchange.getRequestURI().getPath().equals("/slow")) {
				// One byte of two, then nothing until the client has timed out
				exchange.sendResponseHeaders(200, 2);
				exchange.getResponseBody().write(1);
				exchange.getResponseBody().flush();
				// The one-second pause outlasts the 200 ms read timeout used in bodyCutShortFails.
				try { Thread.sleep(1000); } catch (InterruptedException e) {}
				exchange.close();
				return;
			}
			boolean error = exchange.getRequestURI().getPath().equals("/err");
			byte[] answer = error ? "boom".getBytes() : body;
			// A length of -1 tells HttpServer that no body follows, which is used for an empty
			// echo.
			exchange.sendResponseHeaders(error ? 500 : 200, answer.length == 0 ? -1 : answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
		return server;
	}

	@AfterAll
	static void stop() {
		server.stop(0);
		stranger.stop(0);
	}

	@Test
	void everyCallSendsItsHeadersAndReturnsTheBody() throws Exception {
		byte[] one = {1};
		assertArrayEquals(one, HttpsRequest.requestBytes(url + "/x", "u", "p", one));
		assertEquals("{Authorization=Basic dTpw, Content-Type=application/octet-stream, User-Agent=ALUVISA, UserCtx-Token=null, method=POST}", seen.toString());
		// With a single credential string, the token goes out as a Bearer authorization.
		assertArrayEquals(one, HttpsRequest.request(url, "PUT", "text/plain", "tok", one, 2000, 2000));
		assertEquals("Bearer tok", seen.get("Authorization"));
		assertEquals("text/plain", seen.get("Content-Type"));
		// Timeouts of -1 are accepted here. This call sends the token in its own UserCtx-Token
		// header and uses PUT.
		assertArrayEquals(one, HttpsRequest.requestBytesToken(url, "tok", one, -1, -1));
		assertEquals("tok", seen.get("UserCtx-Token"));
		assertEquals("PUT", seen.get("method"));
		assertArrayEquals(one, HttpsRequest.request(url, "POST", null, "u", "p", one, 2000, 2000));
		assertArrayEquals(one, HttpsRequest.request(url, "POST", null, "u", "p", new ByteArrayInputStream(one), 2000, 2000));
		assertArrayEquals(one, HttpsRequest.requestBytes(url, "u", "p", new ByteArrayInputStream(one)));
		assertEquals("Basic dTpw", seen.get("Authorization"));
		assertArrayEquals(one, new HttpsRequest().requestBytes(url, "u", "p", one, 2000, 2000, "PUT"));
		HttpResponse response = HttpsRequest.requestResponse(url, "POST", null, "u", "p", one, 2000, 2000);
		assertEquals(200, response.responseCode);
		assertArrayEquals(one, response.body);
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		HttpsRequest.requestResponse(url, "POST", null, "u", "p", one, 2000, 2000, output);
		assertArrayEquals(one, output.toByteArray());
	}

	@Test
	void errorAnswers() throws Exception {
		byte[] one = {1};
		String err = url + "/err";
		// Error bodies are expected back as the message with a trailing newline. The stream-body
		// overload below also puts the status code in front of it.
		assertEquals("boom\n", assertThrows(SerializationException.class, () -> HttpsRequest.requestBytes(err, "u", "p", one)).getMessage());
		assertEquals("500boom\n", assertThrows(SerializationException.class, () -> HttpsRequest.requestBytes(err, "u", "p", new ByteArrayInputStream(one))).getMessage());
		assertEquals("boom\n", assertThrows(SerializationException.class, () -> HttpsRequest.requestBytesToken(err, null, one, -1, -1)).getMessage());
		assertThrows(SerializationException.class, () -> HttpsRequest.request(err, "POST", null, "u", "p", one, 2000, 2000));
		assertThrows(SerializationException.class, () -> HttpsRequest.request(err, "POST", null, "t", one, 2000, 2000));
		assertThrows(SerializationException.class, () -> HttpsRequest.request(err, "POST", null, "u", "p", new ByteArrayInputStream(one), 2000, 2000));
		assertThrows(SerializationException.class, () -> new HttpsRequest().requestBytes(err, "u", "p", one, 2000, 2000, "PUT"));
		// Unlike the other calls, requestResponse does not throw on status 500 but reports the
		// code and the error text.
		HttpResponse response = HttpsRequest.requestResponse(err, "POST", null, "u", "p", one, 2000, 2000);
		assertEquals(500, response.responseCode);
		assertEquals("boom\n", response.errorMessage);
	}

	@Test
	void bodyCutShortFails() {
		byte[] one = {1};
		// The connect timeout is 2000 ms and the read timeout 200 ms, so the missing second byte
		// makes the read time out.
		assertThrows(SocketTimeoutException.class, () -> HttpsRequest.request(url + "/slow", "POST", null, "u", "p", one, 2000, 200));
		assertThrows(SocketTimeoutException.class, () -> new HttpsRequest().requestBytes(url + "/slow", "u", "p", one, 2000, 200, "PUT"));
	}

	@Test
	void untrustedCertificateAndWrongHostAreRefused() {
		byte[] one = {1};
		// The handshake fails because the stranger's certificate is not in the trust store.
		assertThrows(SSLHandshakeException.class, () -> HttpsRequest.requestBytes("https://localhost:" + stranger.getAddress().getPort(), "u", "p", one));
		// The certificate names only localhost, so connecting by IP address fails the host name
		// check, which surfaces as an IOException.
		assertThrows(IOException.class, () -> HttpsRequest.requestBytes("https://127.0.0.1:" + server.getAddress().getPort(), "u", "p", one));
	}
}
