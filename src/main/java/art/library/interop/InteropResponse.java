/*
 * Holds the answer of a remote call: an array of result values, each written with its concrete
 * class in "@class" so it reads back as that class, plus a content type and a compression flag.
 */
package art.library.interop;

import art.library.interop.serialization.Serialization;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

public class InteropResponse
{
	@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, include = JsonTypeInfo.As.PROPERTY, property = "@class")
	public Object[] value;

	public String contentType;

	public boolean compressed;

	public InteropResponse()
	{
	}

	public InteropResponse(Object[] value, String contentType, boolean compressed)
	{
		this.value = value;
		this.contentType = contentType;
		this.compressed = compressed;
	}

	public Object[] getValue()
	{
		return value;
	}

	@JsonIgnore
	public Object getResponse()
	{
		// Null when there is no array or it is empty, so callers expecting one result need not
		// check the length.
		return (value == null || value.length == 0) ? null : value[0];
	}

	@Override
	public String toString()
	{
		try
		{
			return Serialization.toString(this);
		} catch (Exception e)
		{
			return super.toString();
		}
	}
}
