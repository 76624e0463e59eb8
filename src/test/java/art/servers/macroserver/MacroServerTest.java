/*
 * End-to-end tests of the macroserver. Stub transactions and device servers plus Main are started
 * once on free ports from a copy of the shipped configuration, and executeMacro is called over
 * HTTP with the JSON answer inspected. A few tests check the Shared procedure registry and
 * DeviceActionBean directly. Shared.model is state shared by every test: one test points devices
 * at other ports and restores them in finally, so later tests see the original setup.
 */
package art.servers.macroserver;

import static org.junit.jupiter.api.Assertions.*;

import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.DeviceAction;
import art.library.model.devices.DeviceCommands;
import art.library.model.transactions.tutor.Procedure;
import art.servers.macroserver.controller.execute.DeviceActionBean;
import art.stubs.DeviceServer;
import art.stubs.TransactionsServer;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class MacroServerTest
{
	static int port, portTransactions;

	// Started from the shipped configuration and data file, on free ports
	@BeforeAll
	static void start() throws Exception
	{
		port = free();
		portTransactions = free();
		int portDevice = free();
		Path file = Files.createTempFile("macroserver", ".json");
		// Each literal port string anywhere in the file is replaced, so Main and the device stub
		// read the same rewritten ports.
		Files.writeString(file, Files.readString(Path.of("config/macroserver.json")).replace("18080", "" + port).replace("18081", "" + portTransactions).replace("18082", "" + portDevice));
		TransactionsServer.main(new String[]{"" + portTransactions, "stubs/macros.json"});
		DeviceServer.main(new String[]{"" + portDevice, file.toString()});
		Main.main(new String[]{file.toString()});
	}

	static int free() throws Exception
	{
		try (ServerSocket socket = new ServerSocket(0)) { return socket.getLocalPort(); }
	}

	static String get(String query) throws Exception
	{
		// folder=test is fixed, and callers append the rest of the query. For a non-200 status the
		// error stream is read instead. The result is "<status> <body>".
		HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/?operation=executeMacro&language=en&folder=test" + query).openConnection();
		InputStream input = (connection.getResponseCode() == 200) ? connection.getInputStream() : connection.getErrorStream();
		return connection.getResponseCode() + " " + new String(input.readAllBytes());
	}

	static JsonNode beans(String name) throws Exception
	{
		// substring(4) drops the "200 " prefix; the per-command results sit under
		// InteropResponse.value.
		return new ObjectMapper().readTree(get("&name=" + name).substring(4)).get("InteropResponse").get("value");
	}

	@Test
	void executeMacroAnswersOneResultPerCommand() throws Exception
	{
		// Macro m1 is expected to hold two commands, for VMS-1 and VMS-2. Both succeed, and the
		// device stub reports the action name "Turn on" as each message.
		JsonNode beans = beans("m1");
		assertEquals(2, beans.size());
		for (int i = 0; i < 2; i++)
		{
			assertEquals(0, beans.get(i).get("resultCode").asInt());
			assertEquals("Turn on", beans.get(i).get("deviceAction").get("Result message").asText());
			assertEquals("VMS-" + (i + 1), beans.get(i).get("deviceInformation").get("Name").asText());
		}
	}

	@Test
	void unknownDeviceAndRefusedCommand() throws Exception
	{
		// In m2, VMS-9 is not configured, giving code -1 and no actions. The second command is
		// refused by the device stub's cloneCommands check, giving code 1 with its error text.
		JsonNode beans = beans("m2");
		assertEquals(-1, beans.get(0).get("resultCode").asInt());
		assertEquals("VMS-9 not found", beans.get(0).get("deviceInformation").get("Name").asText());
		assertEquals(0, beans.get(0).get("deviceActions").size());
		assertEquals(1, beans.get(1).get("resultCode").asInt());
		assertEquals("Different vms size", beans.get(1).get("resultMessage").asText());
	}

	public static class Failing
	{
		/**
		 * Bodies are recorded as they arrive while the test reads them afterwards.
		 */
		public List<String> lbody = new CopyOnWriteArrayList<>();

		public InteropResponse sendCommands(InteropParameters parameters) throws SerializationException
		{
			lbody.add((String) parameters.bodycontent);
			throw new SerializationException("Busy");
		}
	}

	// VMS-1 has no server, VMS-2's server fails: code 2 after 5 tries; VMS-2's empty text goes as one blank
	@Test
	void deviceServerNotAnsweringGivesCode2AndEmptyTextIsSentBlank() throws Exception
	{
		Failing failing = new Failing();
		// Port 0 lets the system pick the port for the failing stub.
		int portFailing = Main.listen(0, failing).getAddress().getPort();
		// The original port is saved, and both devices are set back to it in finally.
		int portDevice = Shared.model.getDeviceExternal("VMS-1").information.serverPort;
		try
		{
			// A port with nothing listening makes VMS-1 unreachable.
			Shared.model.getDeviceExternal("VMS-1").information.serverPort = free();
			Shared.model.getDeviceExternal("VMS-2").information.serverPort = portFailing;
			JsonNode beans = beans("m1");
			assertEquals(2, beans.get(0).get("resultCode").asInt());
			assertEquals(2, beans.get(1).get("resultCode").asInt());
			// Five recorded bodies show that VMS-2's command was attempted five times.
			assertEquals(5, failing.lbody.size());
			assertTrue(failing.lbody.get(0).contains("\"Text\":\" \""));
			assertTrue(beans.get(1).get("deviceCommands").toString().contains("\"Text\":\"\""));
		}
		finally
		{
			Shared.model.getDeviceExternal("VMS-1").information.serverPort = portDevice;
			Shared.model.getDeviceExternal("VMS-2").information.serverPort = portDevice;
		}
	}

	@Test
	void macroNameIsRequired() throws Exception
	{
		// A missing name and an empty name both give status 500 with this message.
		assertEquals("500 Macro name cannot be null", get(""));
		assertEquals("500 Macro name cannot be null", get("&name="));
	}

	@Test
	void transactionsServerIsFoundAndUnknownMacroGivesNoResult() throws Exception
	{
		// The controller is expected to have found the transactions server at the stub's address
		// and port from the configuration.
		assertEquals("127.0.0.1", Shared.controllerMacros.ipTransactions);
		assertEquals(portTransactions, Shared.controllerMacros.portTransactions);
		assertEquals(0, beans("unknown").size());
	}

	@Test
	void proceduresAreKeptUntilTheirExpiry()
	{
		Procedure p = new Procedure(), q = new Procedure();
		p.folder = "f"; p.name = "n"; q.folder = "f"; q.name = "old";
		// The second procedure expires 1 ms in the past, so lookup by "folder-name" drops it while
		// the first is kept.
		Shared.addProcedureExecuting(p, System.currentTimeMillis() + 60000);
		Shared.addProcedureExecuting(q, System.currentTimeMillis() - 1);
		assertSame(p, Shared.getProcedureExecuting("f-n"));
		assertNull(Shared.getProcedureExecuting("f-old"));
		Shared.clearProcedures();
		assertNull(Shared.getProcedureExecuting("f-n"));
	}

	static DeviceAction action(int code, String message)
	{
		DeviceAction action = new DeviceAction();
		action.resultCode = (byte) code;
		action.resultMessage = message;
		return action;
	}

	@Test
	void beanKeepsTheWorstResult()
	{
		// Codes 0, 3 and 1 give 3, the highest, and its message "Timeout", while all messages stay
		// in order. Codes -3 and -1 give 0, so negative codes never count as worse than 0.
		DeviceActionBean bean = new DeviceActionBean(new DeviceCommands(), new Object[]{action(0, "OK"), action(3, "Timeout"), action(1, "Bad")});
		assertEquals(3, bean.getResultCode());
		assertEquals("Timeout", bean.getResultMessage());
		assertEquals(List.of("OK", "Timeout", "Bad"), bean.getResultMessages());
		assertEquals(0, new DeviceActionBean(new DeviceCommands(), new Object[]{action(-3, "a"), action(-1, "b")}).getResultCode());
	}
}
