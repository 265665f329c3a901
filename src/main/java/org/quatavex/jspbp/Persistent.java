/*
 * Declares accessors for a string persistent identifier held by the implementing object.
 */
package org.quatavex.jspbp;

public interface Persistent {
	public void setPersistentId(String persistentId);
	public String getPersistentId();
}
