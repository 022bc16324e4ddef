/*
 * Holds one department's address and its sub-departments. Every accessor is synchronized on the
 * instance, and the list is stored and returned as given.
 */
package de.landera.dilapp.more.contact;

import java.util.List;

public class ContactDepartment {
	
	private ContactAddress contactAddress;
	private List<ContactSubDepartment> subDepartments;
	
	public synchronized ContactAddress getContactAddress() {
		return contactAddress;
	}
	public synchronized void setContactAddress(ContactAddress contactAddress) {
		this.contactAddress = contactAddress;
	}
	public synchronized List<ContactSubDepartment> getSubDepartments() {
		return subDepartments;
	}
	public synchronized void setSubDepartments(
			List<ContactSubDepartment> subDepartments) {
		this.subDepartments = subDepartments;
	}

}
