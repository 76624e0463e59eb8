package art.library.interop.serialization;

import static org.junit.jupiter.api.Assertions.*;

import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class SerializationTest {

	public static class Item {
		public int n;
		public List<Item> children = new ArrayList<>();
		public int getTwice() { return n * 2; }
	}

	@Test
	void invokeSendsQueryAndBodyAndDecodesTheAnswer() throws Exception {
		List<String> seen = new ArrayList<>();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + " " + new String(exchange.getRequestBody().readAllBytes()));
			Item item = new Item();
			item.n = 7;
			byte[] answer = exchange.getRequestURI().getPath().equals("/get") ? new InteropResponse(new Object[] {item}, "application/json", false).toString().getBytes() : "bad".getBytes();
			exchange.sendResponseHeaders(answer.length == 3 ? 500 : 200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
		int port = server.getAddress().getPort();
		try {
			InteropParameters parameters = new InteropParameters();
			parameters.addParameter("operation", "x");
			parameters.addParameter("name", "a b&c");
			parameters.addParameter("operation", "getMacro");
			InteropResponse response = Serialization.invoke("get", parameters, "127.0.0.1", port, 2000);
			assertEquals(7, ((Item) response.getResponse()).n);
			parameters.addBodycontent(new Item());
			Serialization.invoke("get", parameters, "127.0.0.1", port, 2000);
			assertEquals(List.of("GET operation=getMacro&name=a+b%26c ", "POST operation=getMacro&name=a+b%26c {\"Item\":{\"n\":0,\"children\":[],\"twice\":0}}"), seen);
			assertEquals("bad", assertThrows(SerializationException.class, () -> Serialization.invoke("set", parameters, "127.0.0.1", port, 2000)).getMessage());
		} finally {
			server.stop(0);
		}
		assertThrows(SerializationException.class, () -> Serialization.invoke("get", new InteropParameters(), "127.0.0.1", port, 2000));
	}

	@Test
	void cloneAndEqualsGoThroughJson() throws Exception {
		Item item = new Item();
		item.children.add(new Item());
		Item copy = Serialization.clone(item);
		assertNotSame(item.children.get(0), copy.children.get(0));
		assertTrue(Serialization.equals(item, copy));
		copy.children.get(0).n = 1;
		assertFalse(Serialization.equals(item, copy));
		assertFalse(Serialization.equals(item, null));
		assertTrue(Serialization.equals(null, null));
		assertEquals(1, Serialization.deserialize(Item.class, Serialization.toString(copy)).children.get(0).n);
		assertThrows(SerializationException.class, () -> Serialization.deserialize(Item.class, "{\"Other\":{}}"));
	}
}
