/*
 * Converts objects to and from JSON through one shared Jackson mapper, and sends remote calls over
 * HTTP. Every method wraps any failure in SerializationException, so callers handle one checked
 * type. invoke builds the request from InteropParameters, writes the body with toString and reads
 * the answer with deserialize, so both ends of a call follow the same root-wrapping rules.
 */
package art.library.interop.serialization;

import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class Serialization
{
	/**
	 * Root wrapping on write and read means the JSON is an object keyed by the root name (the
	 * simple class name by default), e.g. {"InteropResponse":{...}}, and reading must name that
	 * class. Empty beans write as {} and unknown properties are skipped instead of failing.
	 */
	private static final ObjectMapper mapper = new ObjectMapper()
			.enable(SerializationFeature.WRAP_ROOT_VALUE)
			.enable(DeserializationFeature.UNWRAP_ROOT_VALUE)
			.disable(SerializationFeature.FAIL_ON_EMPTY_BEANS)
			.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

	public static String toString(Object object) throws SerializationException
	{
		try
		{
			return mapper.writeValueAsString(object);
		} catch (Exception e)
		{
			throw new SerializationException(e.getMessage(), e);
		}
	}

	@SuppressWarnings("unchecked")
	public static <T> T clone(T object) throws SerializationException
	{
		try
		{
			// Deep copy by writing bytes and reading them back as the runtime class; fields
			// Jackson skips come back at their defaults. A null object fails on getClass and
			// leaves as SerializationException.
			return (T) mapper.readValue(mapper.writeValueAsBytes(object), object.getClass());
		} catch (Exception e)
		{
			throw new SerializationException(e.getMessage(), e);
		}
	}

	public static boolean equals(Object a, Object b) throws SerializationException
	{
		// Two nulls are equal and one null is not; otherwise the JSON texts are compared, so
		// objects of different classes differ by root name and fields the mapper skips are not
		// compared.
		if (a == null || b == null)
			return a == b;
		return toString(a).equals(toString(b));
	}

	public static <T> T deserialize(Class<T> clase, File file) throws SerializationException
	{
		try
		{
			return mapper.readValue(file, clase);
		} catch (Exception e)
		{
			throw new SerializationException(e.getMessage(), e);
		}
	}

	public static <T> T deserialize(Class<T> clase, String json) throws SerializationException
	{
		try
		{
			return mapper.readValue(json, clase);
		} catch (Exception e)
		{
			throw new SerializationException(e.getMessage(), e);
		}
	}

	public static InteropResponse invoke(String method, InteropParameters parameters, String address, int port, int timeout) throws SerializationException
	{
		// Wire form (the HTTP listener must match it):
		// - request: http://<address>:<port>/<method>?<name>=<value>&... , each name and String.valueOf(value)
		//   URL-encoded in UTF-8. Without body content a GET; with it a POST whose body is
		//   toString(bodycontent) with Content-Type application/json (root-wrapped, so the reader
		//   reads it with the class it was written from: deserialize(<that class>, body)).
		// - answer: 200 with body toString(InteropResponse), read back with deserialize(InteropResponse.class, body).
		//   Any other code throws SerializationException(<body text>, or "HTTP Error <code>" when empty).
		// Connect and read timeouts are both timeout (ms).
		HttpURLConnection connection = null;
		try
		{
			// The method goes into the path as given; only parameter names and values are
			// URL-encoded.
			StringBuilder url = new StringBuilder("http://" + address + ":" + port + "/" + method);
			// The first pair follows '?' and each later one '&'; e.g. {a=1, b="x y"} gives
			// /m?a=1&b=x+y, and a null value is sent as the text null.
			char separator = '?';
			for (Map.Entry<String, Object> entry : parameters.parameters.entrySet())
			{
				url.append(separator).append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8)).append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), StandardCharsets.UTF_8));
				separator = '&';
			}
			connection = (HttpURLConnection) new URL(url.toString()).openConnection();
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			if (parameters.bodycontent != null)
			{
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Content-Type", "application/json");
				connection.setDoOutput(true);
				try (OutputStream output = connection.getOutputStream())
				{
					output.write(toString(parameters.bodycontent).getBytes(StandardCharsets.UTF_8));
				}
			}
			else
				connection.setRequestMethod("GET");
			// Asking for the code sends the request, with any body written above, and waits for
			// the answer within the read timeout.
			int responseCode = connection.getResponseCode();
			// A non-200 answer has its text on the error stream, which can be null when there is
			// no body; that case is read as empty text.
			InputStream input = responseCode == 200 ? connection.getInputStream() : connection.getErrorStream();
			String body = input == null ? "" : new String(input.readAllBytes(), StandardCharsets.UTF_8);
			if (responseCode != 200)
				throw new SerializationException(body.length() > 0 ? body : "HTTP Error " + responseCode);
			return deserialize(InteropResponse.class, body);
		} catch (SerializationException e)
		{
			throw e;
		} catch (Exception e)
		{
			throw new SerializationException(e.getMessage(), e);
		} finally
		{
			// Runs on success and failure alike, so each call releases its connection.
			if (connection != null)
				connection.disconnect();
		}
	}
}
