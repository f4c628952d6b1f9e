package com.welrizo.PolicyBroker.WSE;

import com.welrizo.PolicyBroker.IMap;
import com.welrizo.PolicyBroker.INamedObject;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.InvalidOperation;

/**
 * A named set of dispositions by key; a key it doesn't map gets the default.
 */
public interface ISet<K extends IVersionedObject, D extends IVersionedObject>
	extends INamedObject, IVersionedObject
{
	/**
	 * Only the keys set explicitly; other keys get getDefault.
	 */
	IMap<K, D> getMap();

	/**
	 * Sets the disposition of a key; null removes it from the set
	 */
	void setDisposition(K key, D disp) throws InvalidOperation;

	D getDefault();

	/**
	 * The disposition used for every key the map lacks.
	 */
	void setDefault(D disp) throws InvalidOperation;
}
