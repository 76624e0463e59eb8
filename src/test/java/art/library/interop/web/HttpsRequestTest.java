package art.library.interop.web;

import static org.junit.jupiter.api.Assertions.*;

import art.library.interop.serialization.SerializationException;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.TreeMap;
import java.util.Map;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HttpsRequestTest {
	static HttpsServer server;
	static String url;
	static final Map<String, String> seen = new TreeMap<>();

	@BeforeAll
	static void start() throws Exception {
		File keystore = new File(Files.createTempDirectory("t01").toFile(), "ks.p12");
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "t", "-keyalg", "RSA",
				"-dname", "CN=localhost", "-validity", "1", "-storetype", "PKCS12", "-keystore", keystore.getPath(), "-storepass", "secret").inheritIO().start();
		assertEquals(0, keytool.waitFor());
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(keystore)) { ks.load(in, "secret".toCharArray()); }
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, "secret".toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(context));
		server.createContext("/", exchange -> {
			byte[] body = exchange.getRequestBody().readAllBytes();
			synchronized (seen) {
				seen.clear();
				seen.put("method", exchange.getRequestMethod());
				for (String name : new String[] {"Authorization", "User-Agent", "UserCtx-Token", "Content-Type"})
					seen.put(name, exchange.getRequestHeaders().getFirst(name));
			}
			boolean error = exchange.getRequestURI().getPath().equals("/err");
			byte[] answer = error ? "boom".getBytes() : body;
			exchange.sendResponseHeaders(error ? 500 : 200, answer.length == 0 ? -1 : answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
		url = "https://127.0.0.1:" + server.getAddress().getPort();
	}

	@AfterAll
	static void stop() {
		server.stop(0);
	}

	@Test
	void everyCallSendsItsHeadersAndReturnsTheBody() throws Exception {
		byte[] one = {1};
		assertArrayEquals(one, HttpsRequest.requestBytes(url + "/x", "u", "p", one));
		assertEquals("{Authorization=Basic dTpw, Content-Type=application/octet-stream, User-Agent=ALUVISA, UserCtx-Token=null, method=POST}", seen.toString());
		assertArrayEquals(one, HttpsRequest.request(url, "PUT", "text/plain", "tok", one, 2000, 2000));
		assertEquals("Bearer tok", seen.get("Authorization"));
		assertEquals("text/plain", seen.get("Content-Type"));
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
		assertEquals("boom\n", assertThrows(SerializationException.class, () -> HttpsRequest.requestBytes(err, "u", "p", one)).getMessage());
		assertEquals("500boom\n", assertThrows(SerializationException.class, () -> HttpsRequest.requestBytes(err, "u", "p", new ByteArrayInputStream(one))).getMessage());
		assertEquals("boom\n", assertThrows(SerializationException.class, () -> HttpsRequest.requestBytesToken(err, null, one, -1, -1)).getMessage());
		assertThrows(SerializationException.class, () -> HttpsRequest.request(err, "POST", null, "u", "p", one, 2000, 2000));
		assertThrows(SerializationException.class, () -> HttpsRequest.request(err, "POST", null, "t", one, 2000, 2000));
		assertThrows(SerializationException.class, () -> HttpsRequest.request(err, "POST", null, "u", "p", new ByteArrayInputStream(one), 2000, 2000));
		assertThrows(SerializationException.class, () -> new HttpsRequest().requestBytes(err, "u", "p", one, 2000, 2000, "PUT"));
		HttpResponse response = HttpsRequest.requestResponse(err, "POST", null, "u", "p", one, 2000, 2000);
		assertEquals(500, response.responseCode);
		assertEquals("boom\n", response.errorMessage);
	}
}
