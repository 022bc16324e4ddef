package de.landera.dilapp.more.contact;

import java.util.List;

/**
 * A sub-department with its contacts in document order. The list is stored and
 * returned as the same reference.
 */
public class ContactSubDepartment {
	
	private String name;
	private List<ContactItem> contacts;
	
	public synchronized String getName() {
		return name;
	}
	public synchronized void setName(String name) {
		this.name = name;
	}
	public synchronized List<ContactItem> getContacts() {
		return contacts;
	}
	public synchronized void setContacts(List<ContactItem> contacts) {
		this.contacts = contacts;
	}

}
