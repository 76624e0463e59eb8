/*
 * Sends HTTPS requests (and, in one instance method, requests over any URL scheme) and returns the
 * response body. Callers authenticate with Basic credentials, a Bearer token or a custom token
 * header. Each request method opens a connection, sets timeouts, method and headers, writes an
 * optional body, then reads the status. Only 200 counts as success, and other codes become a
 * SerializationException carrying the server's error text, except in requestResponse, which
 * records it in the returned object. The static initializer runs once at class load and replaces
 * the JVM-wide HttpsURLConnection defaults, so it affects every HTTPS connection opened afterward,
 * not only these.
 */
package art.library.interop.web;

import art.library.interop.serialization.SerializationException;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Base64;

/**
 * All helpers are static except the httpMethod overload of requestBytes and the readFullyResponse
 * pair, which need an instance to be called.
 */
public class HttpsRequest
{
	// Every HTTPS connection checks the server certificate against the platform's trust store
	// (javax.net.ssl.trustStore when set), and refuses a certificate that does not match its host name
	static
	{
		// If any step here throws, the exception is swallowed and the JVM's own default socket
		// factory and verifier stay in effect.
		try
		{
			javax.net.ssl.TrustManager[] trustManagers = new javax.net.ssl.TrustManager[]
			{ new MyTrustManager() };
			javax.net.ssl.SSLContext sc = javax.net.ssl.SSLContext.getInstance("SSL");
			// Passing null key managers means no client certificate is offered; server trust is
			// decided only by MyTrustManager.
			sc.init(null, trustManagers, new java.security.SecureRandom());
			javax.net.ssl.HostnameVerifier hostnameVerifier = new javax.net.ssl.HostnameVerifier()
			{
				@Override
				public boolean verify(String hostname, javax.net.ssl.SSLSession session)
				{
					// Asked only when the certificate does not match the host name
					return false;
				}
			};
			javax.net.ssl.HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
			javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
		} catch (Exception ex)
		{
		}
	}

	/**
	 * Delegates with a null output stream, so a successful body is returned in response.body
	 * rather than streamed.
	 */
	public static HttpResponse requestResponse(String url, String method, String contentType, String user, String password, byte[] bodycontent, int connectionTimeout, int readTimeout) throws art.library.interop.serialization.SerializationException, Exception
	{
		return requestResponse(url, method, contentType, user, password, bodycontent, connectionTimeout, readTimeout, null);
	}

	/**
	 * Unlike the request overloads, a non-200 status does not throw here; the caller must inspect
	 * responseCode and errorMessage on the returned HttpResponse.
	 */
	public static HttpResponse requestResponse(String url, String method, String contentType, String user, String password, byte[] bodycontent, int connectionTimeout, int readTimeout, OutputStream output) throws art.library.interop.serialization.SerializationException, Exception
	{
		javax.net.ssl.HttpsURLConnection connection = null;
		ByteArrayOutputStream outputStreamBody = null;
		HttpResponse response = new HttpResponse();
		try
		{
			URL httpsurl = new URL(url);
			// The cast requires an https URL; an http URL yields a plain HttpURLConnection and
			// this line throws ClassCastException.
			connection = (javax.net.ssl.HttpsURLConnection) httpsurl.openConnection();
			// Timeouts are in milliseconds; 0 means wait indefinitely and a negative value makes
			// these setters throw IllegalArgumentException.
			connection.setConnectTimeout(connectionTimeout);
			connection.setReadTimeout(readTimeout);
			connection.setRequestMethod(method);
			// Basic credentials are sent only when both parts are non-null; for example user "a"
			// and password "b" become "a:b", encoded as "YTpi", using the platform default
			// charset.
			if (user != null && password != null)
			{
				String encoding = Base64.getEncoder().encodeToString((user + ":" + password).getBytes());
				connection.addRequestProperty("Authorization", "Basic " + encoding);
			}
			connection.addRequestProperty("User-Agent", "ALUVISA");
			// With no content type given, the request is labelled as raw bytes.
			if (contentType != null)
				connection.addRequestProperty("Content-Type", contentType);
			else
				connection.addRequestProperty("Content-Type", "application/octet-stream");
			connection.setDoOutput(true);
			// A null or empty body skips writing entirely, so nothing is sent after the headers.
			if (bodycontent != null && bodycontent.length > 0)
			{
				connection.getOutputStream().write(bodycontent);
				connection.getOutputStream().flush();
			}
			// Reading the status sends the request if it has not been sent yet and waits for the
			// reply within the read timeout.
			response.responseCode = connection.getResponseCode();
			// Any other success code, such as 201 or 204, takes the error branch.
			if (response.responseCode == 200)
			{
				// When an output stream is supplied, the body is copied into it and response.body
				// is left unset; the caller keeps ownership of that stream and must close it.
				if (output == null)
				{
					response.body = readFully(connection.getInputStream());
				} else
				{
					readFully(connection.getInputStream(), output);
				}
			} else
			{
				// The exception thrown below is caught by the empty handler, so the method returns
				// normally. If the server sent no error body, getErrorStream returns null,
				// constructing the reader throws, and errorMessage is left as it was.
				try
				{
					BufferedReader httpResponseReader = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
					response.errorMessage = "";
					String lineRead = null;
					// readLine strips line terminators, so a body "a\r\nb" is stored as "a\nb\n";
					// bytes are decoded with the default charset.
					while ((lineRead = httpResponseReader.readLine()) != null)
						response.errorMessage = response.errorMessage + lineRead + "\n";
					throw new SerializationException(response.errorMessage);
				} catch (Exception ex)
				{
				}
			}

		} catch (Exception ex)
		{
			// Rethrows unchanged so callers see the original exception while the finally block
			// still disconnects.
			throw ex;
		} finally
		{
			try
			{
				outputStreamBody.close();
			} catch (Exception ex2)
			{
			}
			try
			{
				// When URL parsing or opening failed, connection is still null and the resulting
				// exception is ignored here.
				connection.disconnect();
			} catch (Exception ex3)
			{
			}
		}
		return response;
	}

	/**
	 * Returns the body bytes only for status 200; any other status throws SerializationException.
	 */
	public static byte[] request(String url, String method, String contentType, String user, String password, byte[] bodycontent, int connectionTimeout, int readTimeout) throws art.library.interop.serialization.SerializationException, Exception
	{
		javax.net.ssl.HttpsURLConnection connection = null;
		ByteArrayOutputStream outputStreamBody = null;
		try
		{
			URL httpsurl = new URL(url);
			connection = (javax.net.ssl.HttpsURLConnection) httpsurl.openConnection();
			connection.setConnectTimeout(connectionTimeout);
			connection.setReadTimeout(readTimeout);
			connection.setRequestMethod(method);
			if (user != null && password != null)
			{
				String encoding = Base64.getEncoder().encodeToString((user + ":" + password).getBytes());
				connection.addRequestProperty("Authorization", "Basic " + encoding);
			}
			connection.addRequestProperty("User-Agent", "ALUVISA");
			if (contentType != null)
				connection.addRequestProperty("Content-Type", contentType);
			else
				connection.addRequestProperty("Content-Type", "application/octet-stream");
			connection.setDoOutput(true);
			if (bodycontent != null && bodycontent.length > 0)
			{
				connection.getOutputStream().write(bodycontent);
				connection.getOutputStream().flush();
			}
			int responseCode = connection.getResponseCode();
			if (responseCode != 200)
			{
				// A readable error body becomes the exception message. Otherwise, for example when
				// getErrorStream is null for a 404 with no body, the fallback message is "HTTP
				// Error 404".
				try
				{
					BufferedReader httpResponseReader = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
					String answer = "";
					String lineRead = null;
					while ((lineRead = httpResponseReader.readLine()) != null)
						answer = answer + lineRead + "\n";
					throw new SerializationException(answer);
				} catch (SerializationException ex)
				{
					// Rethrown separately so the generic handler below does not replace the
					// server's message with the fallback.
					throw ex;
				} catch (Exception ex)
				{
					throw new SerializationException("HTTP Error " + responseCode);
				}
			}

			// The body is read fully into memory before the connection is closed in finally.
			return readFully(connection.getInputStream());
		} catch (Exception ex)
		{
			throw ex;
		} finally
		{
			try
			{
				outputStreamBody.close();
			} catch (Exception ex2)
			{
			}
			try
			{
				connection.disconnect();
			} catch (Exception ex3)
			{
			}
		}
	}

	/**
	 * The Authorization header is always added, so a null token is sent as the text "Bearer null".
	 */
	public static byte[] request(String url, String method, String contentType, String token, byte[] bodycontent, int connectionTimeout, int readTimeout) throws art.library.interop.serialization.SerializationException, Exception
	{
		javax.net.ssl.HttpsURLConnection connection = null;
		ByteArrayOutputStream outputStreamBody = null;
		try
		{
			URL httpsurl = new URL(url);
			connection = (javax.net.ssl.HttpsURLConnection) httpsurl.openConnection();
			connection.setConnectTimeout(connectionTimeout);
			connection.setReadTimeout(readTimeout);
			connection.setRequestMethod(method);
			connection.addRequestProperty("Authorization", "Bearer " + token);
			connection.addRequestProperty("User-Agent", "ALUVISA");
			if (contentType != null)
				connection.addRequestProperty("Content-Type", contentType);
			else
				connection.addRequestProperty("Content-Type", "application/octet-stream");
			connection.setDoOutput(true);
			if (bodycontent != null && bodycontent.length > 0)
			{
				connection.getOutputStream().write(bodycontent);
				connection.getOutputStream().flush();
			}
			int responseCode = connection.getResponseCode();
			if (responseCode != 200)
			{
				try
				{
					BufferedReader httpResponseReader = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
					String answer = "";
					String lineRead = null;
					while ((lineRead = httpResponseReader.readLine()) != null)
						answer = answer + lineRead + "\n";
					throw new SerializationException(answer);
				} catch (SerializationException ex)
				{
					throw ex;
				} catch (Exception ex)
				{
					throw new SerializationException("HTTP Error " + responseCode);
				}
			}

			return readFully(connection.getInputStream());
		} catch (Exception ex)
		{
			throw ex;
		} finally
		{
			try
			{
				outputStreamBody.close();
			} catch (Exception ex2)
			{
			}
			try
			{
				connection.disconnect();
			} catch (Exception ex3)
			{
			}
		}
	}

	/**
	 * Streams the body from the caller's InputStream instead of a byte array; the stream is read
	 * to its end but not closed here.
	 */
	public static byte[] request(String url, String method, String contentType, String user, String password, java.io.InputStream bodycontent, int connectionTimeout, int readTimeout) throws art.library.interop.serialization.SerializationException, Exception
	{
		javax.net.ssl.HttpsURLConnection connection = null;
		ByteArrayOutputStream outputStreamBody = null;
		try
		{
			URL httpsurl = new URL(url);
			connection = (javax.net.ssl.HttpsURLConnection) httpsurl.openConnection();
			connection.setConnectTimeout(connectionTimeout);
			connection.setReadTimeout(readTimeout);
			connection.setRequestMethod(method);
			if (user != null && password != null)
			{
				String encoding = Base64.getEncoder().encodeToString((user + ":" + password).getBytes());
				connection.addRequestProperty("Authorization", "Basic " + encoding);
			}
			connection.addRequestProperty("User-Agent", "ALUVISA");
			if (contentType != null)
				connection.addRequestProperty("Content-Type", contentType);
			else
				connection.addRequestProperty("Content-Type", "application/octet-stream");
			connection.setDoOutput(true);
			if (bodycontent != null)
			{
				// Copies in chunks of at most 8192 bytes; for example reads returning 8192, 8192
				// and 3616 bytes write 20000 bytes in total.
				byte[] data = new byte[8192];
				int datalength = 0;
				int total = 0;
				// The loop ends when read returns -1 at end of stream; a non-null but empty stream
				// still opens the output stream and sends an empty body.
				while ((datalength = bodycontent.read(data)) > 0)
				{
					connection.getOutputStream().write(data, 0, datalength);
					total = total + datalength;
				}
				// Prints the URL and the byte count sent to standard output on every streamed
				// request.
				System.out.println("#################################### " + url + " - " + total);
				connection.getOutputStream().flush();
			}
			int responseCode = connection.getResponseCode();
			if (responseCode != 200)
			{
				try
				{
					BufferedReader httpResponseReader = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
					String answer = "";
					String lineRead = null;
					while ((lineRead = httpResponseReader.readLine()) != null)
						answer = answer + lineRead + "\n";
					throw new SerializationException(answer);
				} catch (SerializationException ex)
				{
					throw ex;
				} catch (Exception ex)
				{
					throw new SerializationException("HTTP Error " + responseCode);
				}
			}

			return readFully(connection.getInputStream());
		} catch (Exception ex)
		{
			throw ex;
		} finally
		{
			try
			{
				outputStreamBody.close();
			} catch (Exception ex2)
			{
			}
			try
			{
				connection.disconnect();
			} catch (Exception ex3)
			{
			}
		}
	}

	/**
	 * Passes -1 for both timeouts, which the next overload treats as "leave the connection's
	 * default timeouts unchanged".
	 */
	public static byte[] requestBytes(String url, String user, String password, byte[] bodycontent) throws art.library.interop.serialization.SerializationException, Exception
	{
		return requestBytes(url, user, password, bodycontent, -1, -1);
	}

	/**
	 * Always POSTs with Basic authentication; user and password are not null-checked, so a null
	 * part is concatenated as the text "null".
	 */
	public static byte[] requestBytes(String url, String user, String password, byte[] bodycontent, int connectionTimeout, int readTimeout) throws art.library.interop.serialization.SerializationException, Exception
	{
		javax.net.ssl.HttpsURLConnection connection = null;
		try
		{
			URL httpsurl = new URL(url);
			connection = (javax.net.ssl.HttpsURLConnection) httpsurl.openConnection();
			// Only non-negative values are applied, which lets -1 mean "keep defaults" without
			// tripping the setter's range check.
			if (connectionTimeout >= 0)
				connection.setConnectTimeout(connectionTimeout);
			if (readTimeout >= 0)
				connection.setReadTimeout(readTimeout);

			String encoding = Base64.getEncoder().encodeToString((user + ":" + password).getBytes());
			connection.setRequestMethod("POST");
			connection.addRequestProperty("Authorization", "Basic " + encoding);
			connection.addRequestProperty("User-Agent", "ALUVISA");
			connection.addRequestProperty("Content-Type", "application/octet-stream");
			if (bodycontent != null && bodycontent.length > 0)
			{
				// Output is enabled only when there is a body to write.
				connection.setDoOutput(true);
				connection.getOutputStream().write(bodycontent);
				connection.getOutputStream().flush();
			}

			int responseCode = connection.getResponseCode();
			if (responseCode != 200)
			{
				// There is no fallback here: if getErrorStream is null, the reader construction
				// throws and that exception reaches the caller instead of a
				// SerializationException.
				BufferedReader httpResponseReader = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
				String answer = "";
				String lineRead;
				while ((lineRead = httpResponseReader.readLine()) != null)
					answer = answer + lineRead + "\n";
				throw new SerializationException(answer);
			}

			return readFully(connection.getInputStream());
		} catch (Exception ex)
		{
			throw ex;
		} finally
		{
			try
			{
				connection.disconnect();
			} catch (Exception ex3)
			{
			}
		}
	}

	/**
	 * Casts to HttpURLConnection, so both http and https URLs are accepted. No authentication
	 * header is sent, and the caller chooses the method.
	 */
	public byte[] requestBytes(String url, String user, String password, byte[] bodycontent, int connectionTimeout, int readTimeout, String httpMethod) throws art.library.interop.serialization.SerializationException, Exception
	{
		HttpURLConnection connection = null;
		try
		{
			URL httpsurl = new URL(url);
			connection = (HttpURLConnection) httpsurl.openConnection();
			if (connectionTimeout >= 0)
				connection.setConnectTimeout(connectionTimeout);
			if (readTimeout >= 0)
				connection.setReadTimeout(readTimeout);
			connection.setRequestMethod(httpMethod);
			connection.addRequestProperty("User-Agent", "ALUVISA");
			if (bodycontent != null && bodycontent.length > 0)
			{
				// Content-Type and output are set only when a body is present, so a bodiless
				// request carries no Content-Type header.
				connection.addRequestProperty("Content-Type", "application/octet-stream");
				connection.setDoOutput(true);
				connection.getOutputStream().write(bodycontent);
				connection.getOutputStream().flush();
			}

			int responseCode = connection.getResponseCode();
			if (responseCode != 200)
			{
				BufferedReader httpResponseReader = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
				String answer = "";
				String lineRead;
				while ((lineRead = httpResponseReader.readLine()) != null)
					answer = answer + lineRead + "\n";
				throw new SerializationException(answer);
			}

			// Uses the instance copy of the read helper; its behaviour matches readFully.
			return readFullyResponse(connection.getInputStream());
		} catch (Exception ex)
		{
			throw ex;
		} finally
		{
			try
			{
				connection.disconnect();
			} catch (Exception ex3)
			{
			}
		}
	}

	/**
	 * Always PUTs a JSON body declared as ISO-8859-1; bodycontent must be non-null because it is
	 * written unconditionally.
	 */
	public static byte[] requestBytesToken(String url, String token, byte[] bodycontent, int connectionTimeout, int readTimeout) throws art.library.interop.serialization.SerializationException, Exception
	{
		javax.net.ssl.HttpsURLConnection connection = null;
		ByteArrayOutputStream outputStreamBody = null;
		try
		{
			URL httpsurl = new URL(url);
			connection = (javax.net.ssl.HttpsURLConnection) httpsurl.openConnection();
			if (connectionTimeout >= 0)
				connection.setConnectTimeout(connectionTimeout);
			if (readTimeout >= 0)
				connection.setReadTimeout(readTimeout);

			connection.setRequestMethod("PUT");
			connection.addRequestProperty("User-Agent", "ALUVISA");
			connection.addRequestProperty("Content-Type", "application/json;charset=ISO-8859-1");
			// The token travels in a custom header rather than Authorization, and the header is
			// omitted when the token is null.
			if (token != null)
				connection.addRequestProperty("UserCtx-Token", token);

			connection.setDoOutput(true);
			connection.getOutputStream().write(bodycontent);
			connection.getOutputStream().flush();

			int responseCode = connection.getResponseCode();
			if (responseCode != 200)
			{
				BufferedReader httpResponseReader = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
				String answer = "";
				String lineRead;
				while ((lineRead = httpResponseReader.readLine()) != null)
					answer = answer + lineRead + "\n";
				throw new SerializationException(answer);
			}

			return readFully(connection.getInputStream());
		} catch (Exception ex)
		{
			throw ex;
		} finally
		{
			try
			{
				outputStreamBody.close();
			} catch (Exception ex2)
			{
			}
			try
			{
				connection.disconnect();
			} catch (Exception ex3)
			{
			}
		}
	}

	/**
	 * Applies a 10000 ms connect timeout and a 60000 ms read timeout.
	 */
	public static byte[] requestBytes(String url, String user, String password, java.io.InputStream bodycontent) throws art.library.interop.serialization.SerializationException, Exception
	{
		return requestBytes(url, user, password, bodycontent, 10000, 60000);
	}

	public static byte[] requestBytes(String url, String user, String password, java.io.InputStream bodycontent, int connectionTimeout, int readTimeout) throws art.library.interop.serialization.SerializationException, Exception
	{
		javax.net.ssl.HttpsURLConnection connection = null;
		ByteArrayOutputStream outputStreamBody = null;
		try
		{
			URL httpsurl = new URL(url);
			connection = (javax.net.ssl.HttpsURLConnection) httpsurl.openConnection();
			connection.setConnectTimeout(connectionTimeout);
			connection.setReadTimeout(readTimeout);
			String encoding = Base64.getEncoder().encodeToString((user + ":" + password).getBytes());
			connection.setRequestMethod("POST");
			connection.addRequestProperty("Authorization", "Basic " + encoding);
			connection.addRequestProperty("User-Agent", "ALUVISA");
			// Output is always enabled and the stream is always read, so bodycontent must be
			// non-null; no Content-Type header is set.
			connection.setDoOutput(true);

			byte[] data = new byte[8192];
			int datalength = 0;
			while ((datalength = bodycontent.read(data)) > 0)
			{
				connection.getOutputStream().write(data, 0, datalength);
			}
			connection.getOutputStream().flush();

			int responseCode = connection.getResponseCode();
			if (responseCode != 200)
			{
				BufferedReader httpResponseReader = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
				String answer = "";
				String lineRead;
				while ((lineRead = httpResponseReader.readLine()) != null)
					answer = answer + lineRead + "\n";
				// The status code is prefixed directly to the error text with no separator; for
				// example 500 with body "oops" gives "500oops\n", and an empty body gives just
				// "500".
				if (answer.length() > 0)
					throw new SerializationException(responseCode + "" + answer);
				else
					throw new SerializationException(responseCode + "");
			}

			return readFully(connection.getInputStream());
		} catch (Exception ex)
		{
			throw ex;
		} finally
		{
			try
			{
				outputStreamBody.close();
			} catch (Exception ex2)
			{
			}
			try
			{
				connection.disconnect();
			} catch (Exception ex3)
			{
			}
		}
	}

	/**
	 * Collects the whole stream in memory; the input stream is not closed here and is released
	 * when the caller disconnects.
	 */
	private static byte[] readFully(java.io.InputStream input) throws Exception
	{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		readFully(input, bos);
		try
		{
			bos.close();
		} catch (Exception ex)
		{
		}
		return bos.toByteArray();
	}

	/**
	 * Copies 1024 bytes at a time until read returns -1, writing only the bytes actually read in
	 * each pass.
	 */
	private static void readFully(java.io.InputStream input, OutputStream bos) throws Exception
	{
		try
		{
			int length = 0;
			byte[] buffer = new byte[1024];
			while ((length = input.read(buffer)) != -1)
			{
				bos.write(buffer, 0, length);
			}
		} catch (Exception ex)
		{
			throw ex;
		}
	}

	/**
	 * Same as the static readFully pair, duplicated as instance methods for the non-static
	 * requestBytes.
	 */
	private byte[] readFullyResponse(java.io.InputStream input) throws Exception
	{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		readFullyResponse(input, bos);
		try
		{
			bos.close();
		} catch (Exception ex)
		{
		}
		return bos.toByteArray();
	}

	private void readFullyResponse(java.io.InputStream input, OutputStream bos) throws Exception
	{
		try
		{
			int length = 0;
			byte[] buffer = new byte[1024];
			while ((length = input.read(buffer)) != -1)
			{
				bos.write(buffer, 0, length);
			}
		} catch (Exception ex)
		{
			throw ex;
		}
	}

	/**
	 * Delegates every trust decision to the platform's default X509 trust manager, so certificates
	 * are validated exactly as the JVM would validate them by default.
	 */
	private static class MyTrustManager implements javax.net.ssl.X509TrustManager
	{
		private javax.net.ssl.X509TrustManager platform;

		MyTrustManager() throws Exception
		{
			// Initialising the factory with a null KeyStore loads the default trust store (the
			// javax.net.ssl.trustStore setting when present, otherwise the JRE's cacerts). The
			// first manager it returns is used as the X509 delegate.
			javax.net.ssl.TrustManagerFactory factory = javax.net.ssl.TrustManagerFactory.getInstance(javax.net.ssl.TrustManagerFactory.getDefaultAlgorithm());
			factory.init((java.security.KeyStore) null);
			platform = (javax.net.ssl.X509TrustManager) factory.getTrustManagers()[0];
		}

		@Override
		public java.security.cert.X509Certificate[] getAcceptedIssuers()
		{
			return platform.getAcceptedIssuers();
		}

		@Override
		public void checkClientTrusted(java.security.cert.X509Certificate[] certs, String authType) throws java.security.cert.CertificateException
		{
			platform.checkClientTrusted(certs, authType);
		}

		@Override
		public void checkServerTrusted(java.security.cert.X509Certificate[] certs, String authType) throws java.security.cert.CertificateException
		{
			// Throws CertificateException for an untrusted or invalid server chain, which aborts
			// the TLS handshake.
			platform.checkServerTrusted(certs, authType);
		}

	}

	/**
	 * Each byte becomes two lowercase hex digits; masking with 0xff turns byte -1 into 255, giving
	 * "ff", and byte 10 gives "a", which is padded to "0a".
	 */
	private static String bytesToHex(byte[] hash)
	{
		StringBuilder hexString = new StringBuilder(2 * hash.length);
		for (int i = 0; i < hash.length; i++)
		{
			String hex = Integer.toHexString(0xff & hash[i]);
			if (hex.length() == 1)
			{
				hexString.append('0');
			}
			hexString.append(hex);
		}
		return hexString.toString();
	}
}
