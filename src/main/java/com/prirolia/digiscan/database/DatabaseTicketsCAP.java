/*
 * Keeps in one place the strings that queries and projections put into SQL, so every reference to
 * a table or column spells it the same way the schema does. Only constants are declared: fifteen
 * table names, then column names shared across tables.
 */
package com.prirolia.digiscan.database;

/**
 * Table and column names used by TicketsContentProvider. The values are the names created in
 * DatabaseTicketsManager.onCreate (the same strings as in Ticket).
 */
public final class DatabaseTicketsCAP {

	// Tables
	public static final String TICKETS_TABLE_NAME = "tickets";
	/**
	 * A value here must match the table name in the schema; a changed value makes queries name a
	 * table that does not exist.
	 */
	public static final String STAMPS_TABLE_NAME = "stamps";
	public static final String HISTORY_TABLE_NAME = "history";
	public static final String ZONE_TABLE_NAME = "zones";
	public static final String OFFLINE_TABLE_NAME = "offline";
	public static final String REPS_TABLE_NAME = "reps";
	public static final String PRICES_TABLE_NAME = "prices";
	public static final String CAISSES_TABLE_NAME = "caisses";
	/**
	 * The constant name and its value differ; SQL and the schema use the value channels.
	 */
	public static final String CANAUX_TABLE_NAME = "channels";
	public static final String PUBLISHERS_TABLE_NAME = "publishers";
	public static final String PLACES_TABLE_NAME = "places";
	public static final String LOG_TABLE_NAME = "log";
	public static final String CASHLESS_TABLE_NAME = "cashless";
	public static final String CASHLESS_CARD_TABLE_NAME = "cashless_card";
	public static final String BARCODES_TABLE_NAME = "barcodes";

	// Columns
	public static final String ID_FIELD = "_id";
	/**
	 * There is one constant per column name, not per table, so a changed value applies to every
	 * query that uses the constant.
	 */
	public static final String BARCODE_FIELD = "barcode";
	public static final String PARTENAIRE_ID_FIELD = "partenaireID";
	public static final String ID_BILLET_FIELD = "billetID";
	public static final String ID_REPRESENTATION_FIELD = "repID";
	public static final String ID_CAISSE_FIELD = "caisseID";
	public static final String ID_CANAL_FIELD = "canalID";
	public static final String ID_PRICE_FIELD = "priceID";
	public static final String ID_PUB_FIELD = "pubID";
	public static final String IS_USABLE_FIELD = "isUsable";
	public static final String IS_DELETED_FIELD = "isDeleted";
	public static final String IS_STAMPING_FIELD = "isStamping";
	public static final String BUYER_NAME_FIELD = "buyerName";
	public static final String BUYER_FIRSTNAME_FIELD = "buyerFirstName";
	public static final String CARRIER_NAME_FIELD = "carrierName";
	public static final String CARRIER_FIRSTNAME_FIELD = "carrierFirstName";
	public static final String BUYER_TEL_FIELD = "buyerPhone";
	/**
	 * The value differs from the constant name: in SQL the column is buyDate.
	 */
	public static final String DATE_ACHAT_FIELD = "buyDate";
	public static final String NB_REMAINING_FIELD = "nbRemaining";
	public static final String NB_PLACE_FIELD = "nbPlace";
	public static final String REP_NAME_FIELD = "repName";
	/**
	 * In SQL this column is stampDate.
	 */
	public static final String DATE_SCAN_FIELD = "stampDate";
	public static final String DATE_MODIF_FIELD = "modifDate";
	public static final String USER_MODIF_FIELD = "modifUser";
	/**
	 * In SQL this column is zoneKey, although the constant is KEY_FIELD.
	 */
	public static final String KEY_FIELD = "zoneKey";
	public static final String ZONE_LABEL_FIELD = "zoneLabel";
	public static final String REP_START_DATE_FIELD = "repStart";
	public static final String REP_END_DATE_FIELD = "repEnd";
	public static final String REP_NB_COMP_FIELD = "repNbComp";
	public static final String LOG_DATE_FIELD = "logDate";
	public static final String LOG_VALUE_FIELD = "logValue";
	public static final String LOG_DETAIL_FIELD = "logDetail";
	public static final String MAIN_BARCODE_FIELD = "mainBarcode";
	public static final String SCAN_BARCODE_FIELD = "scanBarcode";
	/**
	 * The cashless column constants lack the _FIELD suffix the others carry, so a search by that
	 * suffix misses them; the values are what SQL sees.
	 */
	public static final String CASHLESS_CARD_TYPE = "cardType";
	public static final String CASHLESS_CARD_NAME = "cardName";
	public static final String CASHLESS_AMOUNT_CENTS = "amountCents";
	public static final String CASHLESS_AMOUNT_OFFSET = "amountOffset";
	public static final String CASHLESS_AMOUNT_LENGTH = "amountLength";
	public static final String CASHLESS_DETAILS_VALUE = "detailsValue";
	public static final String CASHLESS_DETAILS_OFFSET = "detailsOffset";
	public static final String CASHLESS_DETAILS_LENGTH = "detailsLength";
	public static final String CASHLESS_AUTH_KEY = "authKey";
	public static final String CASHLESS_NEW_KEY = "newKey";

	// Projection alias of COUNT(*) in the tickets projection (BaseColumns._COUNT)
	public static final String COUNT_FIELD = "_count";

	/**
	 * The private constructor leaves only the static constants in use; the class cannot be
	 * instantiated or, being final, subclassed.
	 */
	private DatabaseTicketsCAP() {}
}
