/*
 * Static state shared by the whole process: configuration, model and permission controller.
 * configuration must be assigned before getLanguage, getApplicationName or the one-argument
 * getMessage run, since they dereference it directly. getMessage returns null for a null text and
 * otherwise asks the library model for the translation. println prefixes each line with a
 * millisecond timestamp and the bracketed source, and printstack writes to standard error.
 */
package art.servers;

import art.servers.configuration.Configuration;
import art.servers.controller.ControllerUserPermissions;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Shared
{
	public static Configuration configuration = null;
	public static Model model = null;
	public static ControllerUserPermissions controllerUserPermissions = null;

	public static String getLanguage()
	{
		return configuration.general.language;
	}

	public static String getApplicationName()
	{
		return configuration.general.name;
	}

	public static String getMessage(String text)
	{
		return getMessage(getLanguage(), text);
	}

	public static String getMessage(String language, String text)
	{
		if (text == null) return null;
		return art.library.model.Model.getMessage(language, text);
	}

	public static void println(String source, String text)
	{
		System.out.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " [" + source + "] " + text);
	}

	public static void printstack(String source, Exception exception)
	{
		System.err.println("[" + source + "]");
		exception.printStackTrace();
	}
}
