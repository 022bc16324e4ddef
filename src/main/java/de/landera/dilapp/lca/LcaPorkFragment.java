/*
 * Configures the shared meat calculator for pork: headline, meat-type constant and PORK product
 * type.
 */
package de.landera.dilapp.lca;

import de.landera.dilapp.R;
import de.landera.dilapp.sql.LcaProductTypeEnum;

public class LcaPorkFragment extends LcaMeatFragment {

	public LcaPorkFragment() {
		super(R.string.lca_meat_headline_pork,MEAT_TYPE_PORK,LcaProductTypeEnum.PORK);
	}

}
