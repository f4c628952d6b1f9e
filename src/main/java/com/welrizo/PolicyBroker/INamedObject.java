package com.welrizo.PolicyBroker;

/**
 * An object with a name and a description, each also held per language.
 */
public interface INamedObject
{
	public abstract String getName();

	public abstract void setName(String name);

	/**
	 * The per-language form of the name; setName sets the plain one.
	 */
	public abstract LocString getLocName();

	public abstract void setLocName(LocString name);

	public abstract String getDescription();

	public abstract void setDescription(String description);

	public abstract LocString getLocDescription();

	public abstract void setLocDescription(LocString description);
}
