/*
 * Starts the macro server: reads the configuration from the file named by the first argument,
 * builds the model and the macro controller, then serves HTTP on the configured port. Each request
 * becomes a reflective call on the listener. Its result goes back as JSON, or its error message as
 * plain text with status 500.
 */
package art.servers.macroserver;

import art.library.interop.InteropParameters;
import art.library.interop.serialization.Serialization;
import art.servers.macroserver.configuration.Configuration;
import art.servers.macroserver.controller.ControllerMacros;
import art.servers.macroserver.controller.ListenerImplementation;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

public class Main
{
	public static void main(String[] args) throws Exception
	{
		Shared.configuration = Serialization.deserialize(Configuration.class, new File(args[0]));
		Shared.model = new Model(Shared.configuration);
		Shared.controllerMacros = new ControllerMacros((Configuration) Shared.configuration);
		// update runs once on this thread before start launches the controller thread, and both
		// finish before requests are accepted.
		Shared.controllerMacros.update();
		Shared.controllerMacros.start();
		listen(Shared.configuration.general.port, new ListenerImplementation());
	}

	// Maps the request's "operation" to the public method of that name, with the query as parameters
	// and the request body as body content; answers the InteropResponse as Serialization.invoke reads it
	public static HttpServer listen(int port, Object target) throws Exception
	{
		// Bound to the loopback address, so only clients on the same host can connect.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange ->
		{
			int code = 200;
			String answer = null;
			try
			{
				InteropParameters parameters = new InteropParameters();
				String query = exchange.getRequestURI().getRawQuery();
				// Without a query the raw query is null, so this split throws and the client gets
				// a 500. A pair a=b=c yields name a and value b=c, and a bare name gets an empty
				// value.
				for (String pair : query.split("&"))
				{
					String[] nameValue = pair.split("=", 2);
					parameters.addParameter(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8), (nameValue.length > 1) ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
				}
				String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				if (!body.isEmpty()) parameters.addBodycontent(body);
				String operation = (String) parameters.getParameterValue("operation");
				// getMethod finds only public methods that take exactly one InteropParameters
				// argument.
				answer = Serialization.toString(target.getClass().getMethod(operation, InteropParameters.class).invoke(target, parameters));
			}
			catch (Exception e)
			{
				code = 500;
				// Unwrapping InvocationTargetException passes on the called method's own message,
				// and a null message is sent as the text null.
				answer = String.valueOf(((e instanceof InvocationTargetException) ? e.getCause() : e).getMessage());
			}
			exchange.getResponseHeaders().set("Content-Type", (code == 200) ? "application/json" : "text/plain; charset=utf-8");
			byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(code, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		return server;
	}
}
