/*
 * Holds one contact as plain strings behind setters and getters that all lock the instance, so
 * values set on one thread are seen by a thread that reads them through the getters.
 * ContactActivity reads every field into one row.
 */
package de.landera.dilapp.more.contact;

/**
 * One person of a sub-department, as ContactParser reads it.
 */
public class ContactItem {
	
	private String responsibility;
	/**
	 * May be empty; ContactActivity puts it before the name with a space and trims the joined
	 * text.
	 */
	private String degree;
	private String name;
	private String phone;
	private String fax;
	private String eMail;
	/**
	 * Free text shown in its own view of the row; no format is enforced here.
	 */
	private String extra;
	
	public synchronized String getResponsibility() {
		return responsibility;
	}
	public synchronized void setResponsibility(String responsibility) {
		this.responsibility = responsibility;
	}
	public synchronized String getDegree() {
		return degree;
	}
	public synchronized void setDegree(String degree) {
		this.degree = degree;
	}
	public synchronized String getName() {
		return name;
	}
	public synchronized void setName(String name) {
		this.name = name;
	}
	public synchronized String getPhone() {
		return phone;
	}
	public synchronized void setPhone(String phone) {
		this.phone = phone;
	}
	public synchronized String getFax() {
		return fax;
	}
	public synchronized void setFax(String fax) {
		this.fax = fax;
	}
	public synchronized String geteMail() {
		return eMail;
	}
	public synchronized void seteMail(String eMail) {
		this.eMail = eMail;
	}
	public synchronized String getExtra() {
		return extra;
	}
	public synchronized void setExtra(String extra) {
		this.extra = extra;
	}

}
