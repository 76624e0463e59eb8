/*
 * Macro-server model, built from the configuration alone; the base's other three arguments are
 * null.
 */
package art.servers.macroserver;

import art.servers.configuration.Configuration;

public class Model extends art.servers.Model
{
	public Model(Configuration configuration) throws Exception 
	{
		super(configuration, null, null, null);
	}
}
