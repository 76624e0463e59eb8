/**
 * Stand-in for the transactions server (the external Application whose "Server service name" is
 * "transactions"). It answers getObjects with the DeviceMacro of the data file whose folder and
 * name match the request, or with no object.
 * Start: TransactionsServer <port> <data file>, e.g. 18081 stubs/macros.json
 */
package art.stubs;

import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.DeviceMacro;
import art.servers.macroserver.Main;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@JsonRootName("Transactions")
public class TransactionsServer
{
	@JsonProperty("Macros") public List<DeviceMacro> lmacro = new ArrayList<>();

	public static void main(String[] args) throws Exception
	{
		Main.listen(Integer.parseInt(args[0]), Serialization.deserialize(TransactionsServer.class, new File(args[1])));
	}

	public InteropResponse getObjects(InteropParameters parameters)
	{
		Object[] value = lmacro.stream().filter(macro -> macro.folder.equals(parameters.getParameterValue("folder")) && macro.name.equals(parameters.getParameterValue("name"))).toArray();
		return new InteropResponse(value, "application/json", false);
	}
}
