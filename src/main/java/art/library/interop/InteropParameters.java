/*
 * Carries the inputs of one remote call: named parameters, which Serialization.invoke turns into
 * URL query pairs, and an optional body object whose presence makes the call a POST.
 */
package art.library.interop;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import java.util.LinkedHashMap;

public class InteropParameters
{
	/**
	 * Linked, so pairs reach the query string in insertion order; adding a name again replaces its
	 * value but keeps its first position.
	 */
	public LinkedHashMap<String, Object> parameters = new LinkedHashMap<String, Object>();

	@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, include = JsonTypeInfo.As.PROPERTY, property = "@class")
	public Object bodycontent;

	public InteropParameters()
	{
	}

	public void addParameter(String name, Object value)
	{
		parameters.put(name, value);
	}

	public boolean hasParameter(String name)
	{
		return parameters.containsKey(name);
	}

	public Object getParameterValue(String name)
	{
		return parameters.get(name);
	}

	public void addBodycontent(Object body)
	{
		bodycontent = body;
	}
}
