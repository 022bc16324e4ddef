/*
 * Sets up the shared meat calculation for poultry by passing its headline, meat type and product
 * type.
 */
package de.landera.dilapp.lca;

import de.landera.dilapp.R;
import de.landera.dilapp.sql.LcaProductTypeEnum;

/**
 * Lca for poultry.
 */
public class LcaPoultryFragment extends LcaMeatFragment {

	public LcaPoultryFragment() {
		super(R.string.lca_meat_headline_poultry, MEAT_TYPE_POULTRY, LcaProductTypeEnum.POULTRY);
	}
}
