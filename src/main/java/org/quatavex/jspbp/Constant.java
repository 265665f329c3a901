/*
 * Holds the request parameter name that lists a form's checkbox fields.
 */
package org.quatavex.jspbp;

public class Constant {

	public static final String CHECKBOX_NAME_QN = "checkboxName";
}
