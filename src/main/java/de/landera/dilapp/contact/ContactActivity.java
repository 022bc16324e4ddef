/*
 * Builds the contact screen once, at creation: the department asset is parsed into a department,
 * and for each sub-department a block is inflated, filled with one row per contact and appended to
 * a container from the content layout. Parsing and view building both run on the UI thread. If the
 * asset can't be read or parsed, the error is only logged and no sub-department appears.
 */
package de.landera.dilapp.contact;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.landera.dilapp.R;
import de.landera.dilapp.home.BaseNavigationDrawerActivity;
import de.landera.dilapp.more.contact.ContactDepartment;
import de.landera.dilapp.more.contact.ContactItem;
import de.landera.dilapp.more.contact.ContactParser;
import de.landera.dilapp.more.contact.ContactSubDepartment;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Lists the institute's sub-departments with their contacts, read from the department document
 * that ships with the app.
 */
public class ContactActivity extends BaseNavigationDrawerActivity {

	private static final String DEPARTMENT_FILE = "contact.xml";

	public ContactActivity() {
		// Set in the constructor, so the layout id is stored before any lifecycle method such as
		// onCreate runs.
		setContentViewId(R.layout.contact_activity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setTitle(R.string.contact_actionbar_title);

		// Looked up only after super.onCreate, since findViewById can find the container only once
		// a content view holding it is set.
		ViewGroup departmentView = (ViewGroup) findViewById(R.id.fragment_more_contact_department);
		try {
			// A parse failure throws before the loop, so either every sub-department is added or
			// none is.
			ContactDepartment department = new ContactParser()
					.parse(getAssets().open(DEPARTMENT_FILE));
			// Blocks are appended in the order the list returns them, after any children the
			// container already has.
			for (ContactSubDepartment subDepartment : department
					.getSubDepartments()) {
				departmentView.addView(createSubDepartmentView(subDepartment,
						departmentView));
			}
		} catch (IOException e) {
			// Both failures are handled alike and only logged, so the screen stays without entries
			// instead of the activity failing.
			Log.e("DIL_ERROR_RSS", "ContactActivity.onCreate", e);
		} catch (XmlPullParserException e) {
			Log.e("DIL_ERROR_RSS", "ContactActivity.onCreate", e);
		}
	}

	private View createSubDepartmentView(ContactSubDepartment subDepartment,
			ViewGroup parent) {
		LayoutInflater inflater = getLayoutInflater();
		// Inflated against parent without attaching, so it gets parent's layout parameters;
		// onCreate adds it.
		ViewGroup subDepartmentView = (ViewGroup) inflater.inflate(
				R.layout.contact_sub_department, parent, false);
		setText(subDepartmentView, R.id.sub_department_name,
				subDepartment.getName());
		for (ContactItem contact : subDepartment.getContacts()) {
			View contactView = inflater.inflate(R.layout.contact_item,
					subDepartmentView, false);
			setText(contactView, R.id.sub_department_responsibility,
					contact.getResponsibility());
			// The join is trimmed so an empty degree leaves no leading space, e.g. degree "" and
			// name "X" give "X" rather than " X".
			setText(contactView, R.id.sub_department_degree_name,
					(contact.getDegree() + " " + contact.getName()).trim());
			setText(contactView, R.id.sub_department_fax, contact.getFax());
			setText(contactView, R.id.sub_department_extra, contact.getExtra());
			setText(contactView, R.id.sub_department_phone, contact.getPhone());
			setText(contactView, R.id.sub_department_mail, contact.geteMail());
			// Rows go below the name view in the order of the contact list.
			subDepartmentView.addView(contactView);
		}
		return subDepartmentView;
	}

	/**
	 * Each id must name a TextView inside parent, else the cast or the call fails at runtime; a
	 * null text shows as empty.
	 */
	private static void setText(View parent, int id, String text) {
		((TextView) parent.findViewById(id)).setText(text);
	}
}
