/*
 * Checked exception with no fields; only its type carries meaning.
 */
package de.landera.dilapp.helper.login;

public class LoginException extends Exception {

	private static final long serialVersionUID = 1L;

}
