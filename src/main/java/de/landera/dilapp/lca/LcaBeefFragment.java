/*
 * Beef form: passes the beef headline, meat type and product type to LcaMeatFragment.
 */
package de.landera.dilapp.lca;

import de.landera.dilapp.R;
import de.landera.dilapp.sql.LcaProductTypeEnum;

public class LcaBeefFragment extends LcaMeatFragment {

	public LcaBeefFragment() {
		super(R.string.lca_meat_headline_beef, MEAT_TYPE_BEEF, LcaProductTypeEnum.BEEF);
	}

}
