/*
 * Names the section that the login dialog loads once it is submitted.
 */
package de.landera.dilapp.helper.login;

public enum OpenAfterLoginEnum {

	PROJECTS,
	SERVICES,
	PATENTS,
	PUBLICATIONS
	
}
