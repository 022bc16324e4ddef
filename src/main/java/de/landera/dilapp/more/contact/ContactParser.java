/*
 * Turns a contact XML document into a ContactDepartment tree by recursive descent over a pull
 * parser. parse sets the parser up on the stream, moves to the root element and passes it to
 * readDepartment. That method dispatches on child tag names to the readers for the address, the
 * sub-departments and their contacts. Each reader loops until the end tag of its own element and
 * skips children it does not know. Tag names are compared ignoring case, and the stream is closed
 * whether parsing succeeds or throws.
 */
package de.landera.dilapp.more.contact;

import android.util.Xml;

import de.landera.dilapp.helper.AbstractXMLParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ContactParser extends AbstractXMLParser {
	
	public ContactDepartment parse(InputStream in) throws XmlPullParserException, IOException {
		 try {
			 XmlPullParser parser=Xml.newPullParser();
			 // Namespace processing is off, so element names come back as written, prefixes
			 // included.
			 parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			 // A null encoding lets the parser detect the encoding from the document itself.
			 parser.setInput(in, null);
			 // Moves to the root element's start tag, which readDepartment then requires to be
			 // department.
			 parser.nextTag();
			 return readDepartment(parser);
	     } finally {
	        in.close();
	     }
	}
	private ContactDepartment readDepartment(XmlPullParser parser) throws XmlPullParserException, IOException{
		ContactDepartment contactDepartment = new ContactDepartment();
		List<ContactSubDepartment> subdepartments = new ArrayList<>();
		
		// Throws XmlPullParserException unless the current event is a department start tag.
		parser.require(XmlPullParser.START_TAG, NAME_SPACE, "department");
		// The loop stops at the first END_TAG it sees, so each nested reader, readTag and skip
		// must leave the parser on the end tag of the element it consumed, or this loop would end
		// at a child's end tag.
		while(parser.next() != XmlPullParser.END_TAG){
			if(parser.getEventType() != XmlPullParser.START_TAG){
				continue;
			}
			String name = parser.getName();
			
			if("address".equalsIgnoreCase(name)){
				// If several address elements appear, the last one wins.
				contactDepartment.setContactAddress(readContactAddress(parser));
			} else if("sub_department".equalsIgnoreCase(name)){
				subdepartments.add(readSubDepartment(parser));
			}else{
				skip(parser);
			}
		}
		// With no sub_department children the list is empty rather than null, while the address
		// stays null if it is absent.
		contactDepartment.setSubDepartments(subdepartments);
		return contactDepartment;
	}
	
	private ContactAddress readContactAddress(XmlPullParser parser) throws XmlPullParserException, IOException{
		ContactAddress contactAddress = new ContactAddress();
		parser.require(XmlPullParser.START_TAG, NAME_SPACE, "address");

		// Same pattern as readDepartment: each known child sets one field, and any other child is
		// skipped.
		while(parser.next() != XmlPullParser.END_TAG){
			if(parser.getEventType() != XmlPullParser.START_TAG){
				continue;
			}
			String name = parser.getName();
			
			if("name".equalsIgnoreCase(name)){
				contactAddress.setName(readTag(parser, "name"));
			} else if("street".equalsIgnoreCase(name)){
				contactAddress.setStreet(readTag(parser, "street"));
			} else if("street-number".equalsIgnoreCase(name)){
				contactAddress.setStreetNumber(readTag(parser, "street-number"));
			} else if("country".equalsIgnoreCase(name)){
				contactAddress.setCountry(readTag(parser, "country"));
			} else if("postal_code".equalsIgnoreCase(name)){
				contactAddress.setPostalCode(readTag(parser, "postal_code"));
			} else if("town".equalsIgnoreCase(name)){
				contactAddress.setTown(readTag(parser, "town"));
			} else if("phone".equalsIgnoreCase(name)){
				contactAddress.setPhone(readTag(parser, "phone"));
			} else if("fax".equalsIgnoreCase(name)){
				contactAddress.setFax(readTag(parser, "fax"));
			} else if("e_mail".equalsIgnoreCase(name)){
				contactAddress.seteMail(readTag(parser, "e_mail"));
			} else{
				skip(parser);
			}
		}
		return contactAddress;
	}
	private ContactSubDepartment readSubDepartment(XmlPullParser parser) throws XmlPullParserException, IOException{
		parser.require(XmlPullParser.START_TAG, NAME_SPACE, "sub_department");
		ContactSubDepartment contactSubDepartment = new ContactSubDepartment();
		List<ContactItem> contactItems = new ArrayList<>();

		// Stops at this sub_department's own end tag once the name and all contact children have
		// been consumed.
		while(parser.next() != XmlPullParser.END_TAG){

			if(parser.getEventType() != XmlPullParser.START_TAG){
				continue;
			}
			String name = parser.getName();

			if("name".equalsIgnoreCase(name)){
				contactSubDepartment.setName(readTag(parser, "name"));
			} else if("contact".equalsIgnoreCase(name)){
				// Contacts are kept in document order; for example, two contact elements give a
				// two-item list.
				contactItems.add(readContact(parser));
			} else{
				skip(parser);
			}
		}
		contactSubDepartment.setContacts(contactItems);
		return contactSubDepartment;
	}
	
	/**
	 * Fields with no matching child stay unset; for example,
	 * <contact><name>A</name><phone>1</phone></contact> yields an item with only name A and phone
	 * 1.
	 */
	private ContactItem readContact(XmlPullParser parser) throws XmlPullParserException, IOException{
		parser.require(XmlPullParser.START_TAG, NAME_SPACE, "contact");
		ContactItem contactItem = new ContactItem();
		
		while(parser.next() != XmlPullParser.END_TAG){
			if(parser.getEventType() != XmlPullParser.START_TAG){
				continue;
			}
			String name = parser.getName();
			
			if("responsibility".equalsIgnoreCase(name)){
				contactItem.setResponsibility(readTag(parser, "responsibility"));
			} else if("degree".equalsIgnoreCase(name)){
				contactItem.setDegree(readTag(parser, "degree"));
			} else if("name".equalsIgnoreCase(name)){
				contactItem.setName(readTag(parser, "name"));
			} else if("phone".equalsIgnoreCase(name)){
				contactItem.setPhone(readTag(parser, "phone"));
			} else if("fax".equalsIgnoreCase(name)){
				contactItem.setFax(readTag(parser, "fax"));
			} else if("e_mail".equalsIgnoreCase(name)){
				contactItem.seteMail(readTag(parser, "e_mail"));
			} else if("extra".equalsIgnoreCase(name)){
				contactItem.setExtra(readTag(parser, "extra"));
			} else{
				// Unknown children such as a nested element are passed over whole, so they cannot
				// end this loop early.
				skip(parser);
			}
		}
		return contactItem;
	}

}
