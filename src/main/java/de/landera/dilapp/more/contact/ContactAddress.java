/*
 * A mutable holder filled field by field; every setter locks the instance, so a value written on
 * one thread is seen by another thread that also locks it.
 */
package de.landera.dilapp.more.contact;

/**
 * The postal and phone address of a department, as ContactParser reads it.
 */
public class ContactAddress {
	
	/**
	 * Every field starts null and keeps its value until its setter is called again; no setter
	 * checks, trims or copies what it gets.
	 */
	private String name;
	private String street;
	private String streetNumber;
	private String country;
	private String postalCode;
	private String town;
	private String phone;
	private String fax;
	/**
	 * Its setter is seteMail, spelled as the field is.
	 */
	private String eMail;
	
	public synchronized void setName(String name) {
		this.name = name;
	}
	public synchronized void setStreet(String street) {
		this.street = street;
	}
	public synchronized void setStreetNumber(String streetNumber) {
		this.streetNumber = streetNumber;
	}
	public synchronized void setCountry(String country) {
		this.country = country;
	}
	public synchronized void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}
	public synchronized void setTown(String town) {
		this.town = town;
	}
	public synchronized void setPhone(String phone) {
		this.phone = phone;
	}
	public synchronized void setFax(String fax) {
		this.fax = fax;
	}
	public synchronized void seteMail(String eMail) {
		this.eMail = eMail;
	}

}
