/*
 * Lists the product types an LCA result can have, ties each one to a string resource for its
 * display name, and converts stored names back into constants.
 */
package de.landera.dilapp.sql;

import de.landera.dilapp.R;

public enum LcaProductTypeEnum {
    BREAD(R.string.lca_product_name_bread),
    SUGAR(R.string.lca_product_name_sugar),
    CHOCOLATE(R.string.lca_product_name_chocolate),
    BEEF(R.string.lca_product_name_beef),
    PORK(R.string.lca_product_name_pork),
    POULTRY(R.string.lca_product_name_poultry),
    BUTTER(R.string.lca_product_name_butter),
    MILK(R.string.lca_product_name_milk),
    POTATO(R.string.lca_product_name_potato),
    TOMATO(R.string.lca_product_name_tomato);

    private final int i18nStringId;

    private LcaProductTypeEnum(int i18nStringId) {
        this.i18nStringId = i18nStringId;
    }

    /**
     * Matches case-insensitively against constant names, so "milk" gives MILK; a null or unknown
     * string falls back to BREAD rather than failing.
     */
    public static LcaProductTypeEnum parseType(String type) {
        for (LcaProductTypeEnum lpte : LcaProductTypeEnum.values()) {
            if (lpte.name().equalsIgnoreCase(type)) {
                return lpte;
            }
        }
        return BREAD; // default type
    }

    public int getI18nStringId() {
        return this.i18nStringId;
    }
}
