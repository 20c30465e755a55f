/*
 * Exposes the app's SQLite tables to other components through the Android ContentProvider
 * interface, with one content URI path per table under a single authority. A static UriMatcher
 * turns each URI into an integer code, and query, update, delete, insert, bulkInsert and getType
 * each switch on that code to choose the target table. A path with a trailing numeric segment
 * targets one row by ID_FIELD, and a bare path targets the whole table. Writes call
 * ContentResolver.notifyChange so that cursors returned by query, which register with
 * setNotificationUri, can reload. All database handles come from dbManager, which onCreate
 * rebuilds from the provider's context before any other call is served.
 */
package com.prirolia.digiscan.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.util.HashMap;

public class TicketsContentProvider extends ContentProvider {
	
	/**
	 * UriMatcher only matches URIs whose authority equals this exact string. Any other authority
	 * yields NO_MATCH, and every method then throws IllegalArgumentException.
	 */
	public static final String AUTHORITY = "com.prirolia.digiscan.database.TicketsContentProvider" ;

	private static final String LOG_TAG = "TicketsContentProvider";

	/**
	 * Match codes come in pairs: the odd code is for the bare table path and the following even
	 * code is for the same path with a numeric id. Every value must stay distinct, because the
	 * switch statements below tell the URIs apart only by these numbers.
	 */
	private static final int TICKETS = 1;
	private static final int TICKETS_ID = 2;
	private static final int STAMPS = 3;
	private static final int STAMPS_ID = 4;
	private static final int HISTORY = 5;
	private static final int HISTORY_ID = 6;
	private static final int ZONE = 7;
	private static final int ZONE_ID = 8;
	private static final int REPS = 9;
	private static final int REPS_ID = 10;
	private static final int PRICES = 11;
	private static final int PRICES_ID = 12;
	private static final int PLACES = 13;
	private static final int PLACES_ID = 14;
	private static final int PUBLISHERS = 15;
	private static final int PUBLISHERS_ID = 16;
	private static final int CAISSES = 17;
	private static final int CAISSES_ID = 18;
	private static final int OFFLINE = 19;
	private static final int OFFLINE_ID = 20;
	private static final int CANAUX = 21;
	private static final int CANAUX_ID = 22;
	private static final int LOGS = 23;
	private static final int LOGS_ID = 24;
	private static final int CASHLESS = 25;
	private static final int CASHLESS_ID = 26;
    private static final int CASHLESS_CARD = 27;
    private static final int CASHLESS_CARD_ID = 28;
    private static final int BARCODES = 29;
    private static final int BARCODES_ID = 30;

	/**
	 * The initializer takes the shared DatabaseTicketsManager instance, but onCreate replaces it
	 * with a manager built from the provider's context. After onCreate runs, every method uses
	 * that replacement.
	 */
	private DatabaseTicketsManager dbManager = DatabaseTicketsManager.getInstance();
	/**
	 * Built once in the static block and shared by all instances. It is read-only after class
	 * initialisation, so concurrent match calls from binder threads see the same table.
	 */
	private static final UriMatcher sUriMatcher;
	/**
	 * Each projection map is handed to SQLiteQueryBuilder.setProjectionMap. A column name a caller
	 * requests is looked up as a key and replaced by the mapped SQL expression. A requested name
	 * missing from the map makes the builder throw IllegalArgumentException. A null projection
	 * selects every mapped expression.
	 */
	private static HashMap<String, String> ticketsProjectionMap;
	private static HashMap<String, String> historyProjectionMap;
	private static HashMap<String, String> zoneProjectionMap;
	private static HashMap<String, String> repsProjectionMap;
	private static HashMap<String, String> pricesProjectionMap;
	private static HashMap<String, String> stampsProjectionMap;
	private static HashMap<String, String> placesProjectionMap;
	private static HashMap<String, String> caissesProjectionMap;
	private static HashMap<String, String> canauxProjectionMap;
	private static HashMap<String, String> pubProjectionMap;
	private static HashMap<String, String> offlineProjectionMap;
	private static HashMap<String, String> logProjectionMap;
	private static HashMap<String, String> cashlessProjectionMap;
    private static HashMap<String, String> cashlessCardProjectionMap;
    private static HashMap<String, String> barcodesProjectionMap;

	/**
	 * 
	 * Initialization
	 */
	static {

		// NO_MATCH is the code returned for the root and for any unregistered path. In the
		// patterns added below, "#" only matches a segment made of digits. So "tickets/abc" fails
		// to match, and in every *_ID case getLastPathSegment is a run of digits.
		sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		sUriMatcher.addURI(AUTHORITY, "tickets", TICKETS);
		sUriMatcher.addURI(AUTHORITY, "tickets/#", TICKETS_ID);
		sUriMatcher.addURI(AUTHORITY, "stamps", STAMPS);
		sUriMatcher.addURI(AUTHORITY, "stamps/#", STAMPS_ID);
		sUriMatcher.addURI(AUTHORITY, "history", HISTORY);
		sUriMatcher.addURI(AUTHORITY, "history/#", HISTORY_ID);
		// The URI path segment here differs from the constant's name. Callers must use "zones",
		// and likewise "channels", "publishers", "log" and "cashless_card" below.
		sUriMatcher.addURI(AUTHORITY, "zones", ZONE);
		sUriMatcher.addURI(AUTHORITY, "zones/#", ZONE_ID);
		sUriMatcher.addURI(AUTHORITY, "reps", REPS);
		sUriMatcher.addURI(AUTHORITY, "reps/#", REPS_ID);
		sUriMatcher.addURI(AUTHORITY, "caisses", CAISSES);
		sUriMatcher.addURI(AUTHORITY, "caisses/#", CAISSES_ID);
		sUriMatcher.addURI(AUTHORITY, "places", PLACES);
		sUriMatcher.addURI(AUTHORITY, "places/#", PLACES_ID);
		sUriMatcher.addURI(AUTHORITY, "prices", PRICES);
		sUriMatcher.addURI(AUTHORITY, "prices/#", PRICES_ID);
		sUriMatcher.addURI(AUTHORITY, "channels", CANAUX);
		sUriMatcher.addURI(AUTHORITY, "channels/#", CANAUX_ID);
		sUriMatcher.addURI(AUTHORITY, "publishers", PUBLISHERS);
		sUriMatcher.addURI(AUTHORITY, "publishers/#", PUBLISHERS_ID);
		sUriMatcher.addURI(AUTHORITY, "offline", OFFLINE);
		sUriMatcher.addURI(AUTHORITY, "offline/#", OFFLINE_ID);
		sUriMatcher.addURI(AUTHORITY, "log", LOGS);
		sUriMatcher.addURI(AUTHORITY, "log/#", LOGS_ID);
		sUriMatcher.addURI(AUTHORITY, "cashless", CASHLESS);
		sUriMatcher.addURI(AUTHORITY, "cashless/#", CASHLESS_ID);
        sUriMatcher.addURI(AUTHORITY, "cashless_card", CASHLESS_CARD);
        sUriMatcher.addURI(AUTHORITY, "cashless_card/#", CASHLESS_CARD_ID);
        // The barcodes pair is registered last. Because each pattern is unique, registration order
        // does not change which code a URI gets.
        sUriMatcher.addURI(AUTHORITY, "barcodes", BARCODES);
        sUriMatcher.addURI(AUTHORITY, "barcodes/#", BARCODES_ID);

		// Projection CAP TICKETS
		ticketsProjectionMap = new HashMap<String, String>();
		// An identity mapping: the requested column name passes through to SQL unchanged, and the
		// cursor column keeps the same name.
		ticketsProjectionMap.put(DatabaseTicketsCAP.BARCODE_FIELD, DatabaseTicketsCAP.BARCODE_FIELD);
		ticketsProjectionMap.put(DatabaseTicketsCAP.ID_FIELD, DatabaseTicketsCAP.ID_FIELD);
		ticketsProjectionMap.put(DatabaseTicketsCAP.PARTENAIRE_ID_FIELD, DatabaseTicketsCAP.PARTENAIRE_ID_FIELD);
		ticketsProjectionMap.put(DatabaseTicketsCAP.ID_BILLET_FIELD, DatabaseTicketsCAP.ID_BILLET_FIELD);
		ticketsProjectionMap.put(DatabaseTicketsCAP.ID_REPRESENTATION_FIELD, DatabaseTicketsCAP.ID_REPRESENTATION_FIELD);
		ticketsProjectionMap.put(DatabaseTicketsCAP.ID_CAISSE_FIELD, DatabaseTicketsCAP.ID_CAISSE_FIELD);
		ticketsProjectionMap.put(DatabaseTicketsCAP.ID_CANAL_FIELD, DatabaseTicketsCAP.ID_CANAL_FIELD);
		ticketsProjectionMap.put(DatabaseTicketsCAP.IS_USABLE_FIELD, DatabaseTicketsCAP.IS_USABLE_FIELD);
		ticketsProjectionMap.put(DatabaseTicketsCAP.IS_DELETED_FIELD, DatabaseTicketsCAP.IS_DELETED_FIELD);
		ticketsProjectionMap.put(DatabaseTicketsCAP.BUYER_NAME_FIELD, DatabaseTicketsCAP.BUYER_NAME_FIELD);
		ticketsProjectionMap.put(DatabaseTicketsCAP.BUYER_FIRSTNAME_FIELD, DatabaseTicketsCAP.BUYER_FIRSTNAME_FIELD);
		ticketsProjectionMap.put(DatabaseTicketsCAP.CARRIER_NAME_FIELD, DatabaseTicketsCAP.CARRIER_NAME_FIELD);
		ticketsProjectionMap.put(DatabaseTicketsCAP.CARRIER_FIRSTNAME_FIELD, DatabaseTicketsCAP.CARRIER_FIRSTNAME_FIELD);
		ticketsProjectionMap.put(DatabaseTicketsCAP.BUYER_TEL_FIELD, DatabaseTicketsCAP.BUYER_TEL_FIELD);
		ticketsProjectionMap.put(DatabaseTicketsCAP.DATE_ACHAT_FIELD, DatabaseTicketsCAP.DATE_ACHAT_FIELD);
		
		ticketsProjectionMap.put(DatabaseTicketsCAP.NB_REMAINING_FIELD, DatabaseTicketsCAP.NB_REMAINING_FIELD);
		ticketsProjectionMap.put(DatabaseTicketsCAP.NB_PLACE_FIELD, DatabaseTicketsCAP.NB_PLACE_FIELD);
		// These entries use literal column names rather than DatabaseTicketsCAP constants. They
		// must be spelled exactly as the column is named in the tickets table, or SQLite rejects
		// the query.
		ticketsProjectionMap.put("caisse", "caisse");
		
		ticketsProjectionMap.put("channel", "channel");
		ticketsProjectionMap.put("pub", "pub");
		ticketsProjectionMap.put(DatabaseTicketsCAP.REP_NAME_FIELD, DatabaseTicketsCAP.REP_NAME_FIELD);
		ticketsProjectionMap.put(DatabaseTicketsCAP.DATE_SCAN_FIELD, DatabaseTicketsCAP.DATE_SCAN_FIELD);
		ticketsProjectionMap.put("firstPrice", "firstPrice");
		ticketsProjectionMap.put("firstPlacement", "firstPlacement");
		ticketsProjectionMap.put("firstJustifNeeded", "firstJustifNeeded");
		ticketsProjectionMap.put("firstJustifMessage", "firstJustifMessage");
		// The only entry whose value differs from its key. The builder emits the mapped expression
		// verbatim, so requesting COUNT_FIELD puts COUNT(*) in the select list. Because query
		// passes no GROUP BY, the result then collapses to one row. For example, requesting
		// COUNT_FIELD on tickets with selection "IS_USABLE=1" returns a single row whose value is
		// the number of usable tickets.
		ticketsProjectionMap.put(DatabaseTicketsCAP.COUNT_FIELD, "COUNT(*)");

		// Projection CAP STAMPS
		stampsProjectionMap = new HashMap<String, String>();
		// The stamps table accepts only these six columns in a query projection. "stampAction" is
		// a literal name and must match the table column exactly.
		stampsProjectionMap.put(DatabaseTicketsCAP.BARCODE_FIELD, DatabaseTicketsCAP.BARCODE_FIELD);
		stampsProjectionMap.put(DatabaseTicketsCAP.ID_FIELD, DatabaseTicketsCAP.ID_FIELD);
		stampsProjectionMap.put(DatabaseTicketsCAP.DATE_SCAN_FIELD, DatabaseTicketsCAP.DATE_SCAN_FIELD);
		stampsProjectionMap.put(DatabaseTicketsCAP.ID_REPRESENTATION_FIELD, DatabaseTicketsCAP.ID_REPRESENTATION_FIELD);
		stampsProjectionMap.put(DatabaseTicketsCAP.IS_STAMPING_FIELD, DatabaseTicketsCAP.IS_STAMPING_FIELD);
		stampsProjectionMap.put("stampAction", "stampAction");
		
		// Projection CAP HISTORY
		historyProjectionMap = new HashMap<String, String>();
		// The history table is queried through these five columns. A caller asking for any other
		// name gets an IllegalArgumentException from the builder.
		historyProjectionMap.put(DatabaseTicketsCAP.BARCODE_FIELD, DatabaseTicketsCAP.BARCODE_FIELD);
		historyProjectionMap.put(DatabaseTicketsCAP.ID_FIELD, DatabaseTicketsCAP.ID_FIELD);
		historyProjectionMap.put("modifAction", "modifAction");
		historyProjectionMap.put(DatabaseTicketsCAP.DATE_MODIF_FIELD, DatabaseTicketsCAP.DATE_MODIF_FIELD);
		historyProjectionMap.put(DatabaseTicketsCAP.USER_MODIF_FIELD, DatabaseTicketsCAP.USER_MODIF_FIELD);

		// Projection CAP ZONES
		zoneProjectionMap = new HashMap<String, String>();
		// Zones expose three columns: the row id, KEY_FIELD and the label.
		zoneProjectionMap.put(DatabaseTicketsCAP.ID_FIELD, DatabaseTicketsCAP.ID_FIELD);
		zoneProjectionMap.put(DatabaseTicketsCAP.KEY_FIELD, DatabaseTicketsCAP.KEY_FIELD);
		zoneProjectionMap.put(DatabaseTicketsCAP.ZONE_LABEL_FIELD, DatabaseTicketsCAP.ZONE_LABEL_FIELD);

		// Projection CAP REPRESENTATIONS
		repsProjectionMap = new HashMap<String, String>();
		// Mapping each name to itself means a caller may request any listed column under its own
		// name, and no other column.
		repsProjectionMap.put(DatabaseTicketsCAP.ID_FIELD, DatabaseTicketsCAP.ID_FIELD);
		repsProjectionMap.put(DatabaseTicketsCAP.ID_REPRESENTATION_FIELD, DatabaseTicketsCAP.ID_REPRESENTATION_FIELD);
		repsProjectionMap.put(DatabaseTicketsCAP.REP_START_DATE_FIELD, DatabaseTicketsCAP.REP_START_DATE_FIELD);
		repsProjectionMap.put(DatabaseTicketsCAP.REP_END_DATE_FIELD, DatabaseTicketsCAP.REP_END_DATE_FIELD);
		repsProjectionMap.put(DatabaseTicketsCAP.REP_NAME_FIELD, DatabaseTicketsCAP.REP_NAME_FIELD);
		repsProjectionMap.put(DatabaseTicketsCAP.REP_NB_COMP_FIELD, DatabaseTicketsCAP.REP_NB_COMP_FIELD);

		// Projection CAP PRICES
		pricesProjectionMap = new HashMap<String, String>();
		pricesProjectionMap.put(DatabaseTicketsCAP.ID_FIELD, DatabaseTicketsCAP.ID_FIELD);
		pricesProjectionMap.put(DatabaseTicketsCAP.ID_PRICE_FIELD, DatabaseTicketsCAP.ID_PRICE_FIELD);
		pricesProjectionMap.put("priceName", "priceName");

		// Projection CAP CAISSES
		caissesProjectionMap = new HashMap<String, String>();
		caissesProjectionMap.put(DatabaseTicketsCAP.ID_FIELD, DatabaseTicketsCAP.ID_FIELD);
		caissesProjectionMap.put(DatabaseTicketsCAP.ID_CAISSE_FIELD, DatabaseTicketsCAP.ID_CAISSE_FIELD);
		caissesProjectionMap.put("caisseName", "caisseName");

		// Projection CAP CANAUX
		canauxProjectionMap = new HashMap<String, String>();
		canauxProjectionMap.put(DatabaseTicketsCAP.ID_FIELD, DatabaseTicketsCAP.ID_FIELD);
		canauxProjectionMap.put(DatabaseTicketsCAP.ID_CANAL_FIELD, DatabaseTicketsCAP.ID_CANAL_FIELD);
		canauxProjectionMap.put("canalName", "canalName");

		// Projection CAP PUBLISHERS
		pubProjectionMap = new HashMap<String, String>();
		pubProjectionMap.put(DatabaseTicketsCAP.ID_FIELD, DatabaseTicketsCAP.ID_FIELD);
		pubProjectionMap.put(DatabaseTicketsCAP.ID_PUB_FIELD, DatabaseTicketsCAP.ID_PUB_FIELD);
		pubProjectionMap.put("pubName", "pubName");

		// Projection CAP PLACES
		placesProjectionMap = new HashMap<String, String>();
		// Places rows are keyed by barcode in this map. The literal names "placePrice" through
		// "placeJustifMessage" must match the table's columns character for character.
		placesProjectionMap.put(DatabaseTicketsCAP.ID_FIELD, DatabaseTicketsCAP.ID_FIELD);
		placesProjectionMap.put(DatabaseTicketsCAP.BARCODE_FIELD, DatabaseTicketsCAP.BARCODE_FIELD);
		placesProjectionMap.put("placePrice", "placePrice");
		placesProjectionMap.put("placePlacement", "placePlacement");
		placesProjectionMap.put("placeJustifPlace", "placeJustifPlace");
		placesProjectionMap.put("placeJustifMessage", "placeJustifMessage");

		// Projection CAP OFFLINE
		offlineProjectionMap = new HashMap<String, String>();
		// The offline map holds three columns: id, barcode and NB_REMAINING_FIELD.
		offlineProjectionMap.put(DatabaseTicketsCAP.ID_FIELD, DatabaseTicketsCAP.ID_FIELD);
		offlineProjectionMap.put(DatabaseTicketsCAP.BARCODE_FIELD, DatabaseTicketsCAP.BARCODE_FIELD);
		offlineProjectionMap.put(DatabaseTicketsCAP.NB_REMAINING_FIELD, DatabaseTicketsCAP.NB_REMAINING_FIELD);

		// Projection CAP LOG
		logProjectionMap = new HashMap<String, String>();
		logProjectionMap.put(DatabaseTicketsCAP.ID_FIELD, DatabaseTicketsCAP.ID_FIELD);
		logProjectionMap.put(DatabaseTicketsCAP.LOG_DATE_FIELD, DatabaseTicketsCAP.LOG_DATE_FIELD);
		logProjectionMap.put(DatabaseTicketsCAP.LOG_VALUE_FIELD, DatabaseTicketsCAP.LOG_VALUE_FIELD);
		logProjectionMap.put(DatabaseTicketsCAP.LOG_DETAIL_FIELD, DatabaseTicketsCAP.LOG_DETAIL_FIELD);
		
		// Projection CAP CASHLESS
		cashlessProjectionMap = new HashMap<String, String>();
		// Holds twelve identity entries covering the card type and name, amount and details
		// value/offset/length, and the two key columns.
		cashlessProjectionMap.put(DatabaseTicketsCAP.ID_FIELD, DatabaseTicketsCAP.ID_FIELD);
		cashlessProjectionMap.put(DatabaseTicketsCAP.BARCODE_FIELD, DatabaseTicketsCAP.BARCODE_FIELD);
		cashlessProjectionMap.put(DatabaseTicketsCAP.CASHLESS_CARD_TYPE, DatabaseTicketsCAP.CASHLESS_CARD_TYPE);
		cashlessProjectionMap.put(DatabaseTicketsCAP.CASHLESS_CARD_NAME, DatabaseTicketsCAP.CASHLESS_CARD_NAME);
		cashlessProjectionMap.put(DatabaseTicketsCAP.CASHLESS_AMOUNT_CENTS, DatabaseTicketsCAP.CASHLESS_AMOUNT_CENTS);
		cashlessProjectionMap.put(DatabaseTicketsCAP.CASHLESS_AMOUNT_OFFSET, DatabaseTicketsCAP.CASHLESS_AMOUNT_OFFSET);
		cashlessProjectionMap.put(DatabaseTicketsCAP.CASHLESS_AMOUNT_LENGTH, DatabaseTicketsCAP.CASHLESS_AMOUNT_LENGTH);
		cashlessProjectionMap.put(DatabaseTicketsCAP.CASHLESS_DETAILS_VALUE, DatabaseTicketsCAP.CASHLESS_DETAILS_VALUE);
		cashlessProjectionMap.put(DatabaseTicketsCAP.CASHLESS_DETAILS_OFFSET, DatabaseTicketsCAP.CASHLESS_DETAILS_OFFSET);
		cashlessProjectionMap.put(DatabaseTicketsCAP.CASHLESS_DETAILS_LENGTH, DatabaseTicketsCAP.CASHLESS_DETAILS_LENGTH);
		cashlessProjectionMap.put(DatabaseTicketsCAP.CASHLESS_AUTH_KEY, DatabaseTicketsCAP.CASHLESS_AUTH_KEY);
		cashlessProjectionMap.put(DatabaseTicketsCAP.CASHLESS_NEW_KEY, DatabaseTicketsCAP.CASHLESS_NEW_KEY);

        // Projection CAP CASHLESS_CARD
        cashlessCardProjectionMap = new HashMap<String, String>();
        // Has the same shape as the cashless map but without BARCODE_FIELD, CASHLESS_AMOUNT_CENTS
        // and CASHLESS_NEW_KEY, leaving nine columns.
        cashlessCardProjectionMap.put(DatabaseTicketsCAP.ID_FIELD, DatabaseTicketsCAP.ID_FIELD);
        cashlessCardProjectionMap.put(DatabaseTicketsCAP.CASHLESS_AUTH_KEY, DatabaseTicketsCAP.CASHLESS_AUTH_KEY);
        cashlessCardProjectionMap.put(DatabaseTicketsCAP.CASHLESS_CARD_TYPE, DatabaseTicketsCAP.CASHLESS_CARD_TYPE);
        cashlessCardProjectionMap.put(DatabaseTicketsCAP.CASHLESS_CARD_NAME, DatabaseTicketsCAP.CASHLESS_CARD_NAME);
        cashlessCardProjectionMap.put(DatabaseTicketsCAP.CASHLESS_AMOUNT_OFFSET, DatabaseTicketsCAP.CASHLESS_AMOUNT_OFFSET);
        cashlessCardProjectionMap.put(DatabaseTicketsCAP.CASHLESS_AMOUNT_LENGTH, DatabaseTicketsCAP.CASHLESS_AMOUNT_LENGTH);
        cashlessCardProjectionMap.put(DatabaseTicketsCAP.CASHLESS_DETAILS_VALUE, DatabaseTicketsCAP.CASHLESS_DETAILS_VALUE);
        cashlessCardProjectionMap.put(DatabaseTicketsCAP.CASHLESS_DETAILS_OFFSET, DatabaseTicketsCAP.CASHLESS_DETAILS_OFFSET);
        cashlessCardProjectionMap.put(DatabaseTicketsCAP.CASHLESS_DETAILS_LENGTH, DatabaseTicketsCAP.CASHLESS_DETAILS_LENGTH);

        // Holds three columns, pairing a MAIN_BARCODE_FIELD value with a SCAN_BARCODE_FIELD value
        // per row.
        barcodesProjectionMap = new HashMap<String, String>();
        barcodesProjectionMap.put(DatabaseTicketsCAP.ID_FIELD, DatabaseTicketsCAP.ID_FIELD);
        barcodesProjectionMap.put(DatabaseTicketsCAP.MAIN_BARCODE_FIELD, DatabaseTicketsCAP.MAIN_BARCODE_FIELD);
        barcodesProjectionMap.put(DatabaseTicketsCAP.SCAN_BARCODE_FIELD, DatabaseTicketsCAP.SCAN_BARCODE_FIELD);

	}

	/**
	 * getContext only returns a usable context once the provider is attached, which is why the
	 * manager is constructed here and not at field initialisation. Returning true tells the system
	 * the provider loaded.
	 */
	@Override
	public boolean onCreate() {
		dbManager = new DatabaseTicketsManager(getContext() );
		return true;
	}

	public void initDefaultValues(){

	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

		// A fresh builder per call, because appendWhere accumulates state and would leak an id
		// filter into the next query if the builder were reused.
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		Cursor c;
		switch (sUriMatcher.match(uri)) {
		// There is deliberately no break here. The ID case adds its row filter and then falls into
		// the table case, which sets the table and projection map. For example, tickets/42 gives
		// WHERE ID_FIELD=42 on the tickets table. The builder joins this appended clause with the
		// caller's selection using AND, so both apply.
		case TICKETS_ID:
			qb.appendWhere(  DatabaseTicketsCAP.ID_FIELD + "=" + uri.getLastPathSegment() );
		case TICKETS:
			qb.setTables(DatabaseTicketsCAP.TICKETS_TABLE_NAME);
			qb.setProjectionMap(ticketsProjectionMap);
			break;
		case STAMPS_ID:
			qb.appendWhere(  DatabaseTicketsCAP.ID_FIELD + "=" + uri.getLastPathSegment() );
		case STAMPS:
			qb.setTables(DatabaseTicketsCAP.STAMPS_TABLE_NAME);
			qb.setProjectionMap(stampsProjectionMap);
			break;
		case HISTORY_ID:
			qb.appendWhere(  DatabaseTicketsCAP.ID_FIELD + "=" + uri.getLastPathSegment() );
		case HISTORY:
			qb.setTables(DatabaseTicketsCAP.HISTORY_TABLE_NAME);
			qb.setProjectionMap(historyProjectionMap);
			break;
		case ZONE_ID:
			qb.appendWhere(  DatabaseTicketsCAP.ID_FIELD + "=" + uri.getLastPathSegment() );
		case ZONE:
			qb.setTables(DatabaseTicketsCAP.ZONE_TABLE_NAME);
			qb.setProjectionMap(zoneProjectionMap);
			break;
		case OFFLINE_ID:
			qb.appendWhere(  DatabaseTicketsCAP.ID_FIELD + "=" + uri.getLastPathSegment() );
		case OFFLINE:
			qb.setTables(DatabaseTicketsCAP.OFFLINE_TABLE_NAME);
			qb.setProjectionMap(offlineProjectionMap);
			break;
		// Only tickets, stamps, history, zones and offline URIs are readable here. Every other
		// matched path, and NO_MATCH, ends in IllegalArgumentException.
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		
		SQLiteDatabase db = dbManager.getReadableDatabase();
		
		// GROUP BY and HAVING are always null. The only aggregation possible is the COUNT(*)
		// entry, which then covers all rows that pass the WHERE clause.
		c = qb.query( db, projection, selection, selectionArgs, null, null, sortOrder);
        
		// The cursor registers for changes on this URI and its descendants. So a cursor obtained
		// from "tickets" is told to reload when insert notifies "tickets/17", as well as when
		// update, delete or bulkInsert notify "tickets". The caller owns the cursor and must close
		// it.
		c.setNotificationUri(getContext().getContentResolver(), uri);
		
		return c;

	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// The result stays the number of rows the matched case changed. For an unmatched URI the
		// method throws before any notification.
		int count=0;
		SQLiteDatabase db = dbManager.getWritableDatabase();
		switch (sUriMatcher.match(uri)) {
		case TICKETS:
			// Bare table paths pass the caller's selection straight to SQLite. A null selection
			// updates every row in the table.
			count = db.update(DatabaseTicketsCAP.TICKETS_TABLE_NAME, values, selection, selectionArgs);
			break;
		case TICKETS_ID:
			// In the ID form, the caller's selection is replaced by ID_FIELD=<segment>, while
			// selectionArgs is still passed through unchanged. For example, zones/3 updates only
			// the row whose id is 3.
			count = db.update(DatabaseTicketsCAP.TICKETS_TABLE_NAME, values, DatabaseTicketsCAP.ID_FIELD + "=" + uri.getLastPathSegment(),
					selectionArgs);
			break;
		case STAMPS:
			count = db.update(DatabaseTicketsCAP.STAMPS_TABLE_NAME, values, selection, selectionArgs);
			break;
		case STAMPS_ID:
			count = db.update(DatabaseTicketsCAP.STAMPS_TABLE_NAME, values, DatabaseTicketsCAP.ID_FIELD + "=" + uri.getLastPathSegment(),
					selectionArgs);
			break;
		case HISTORY:
			count = db.update(DatabaseTicketsCAP.HISTORY_TABLE_NAME, values, selection, selectionArgs);
			break;
		case HISTORY_ID:
			count = db.update(DatabaseTicketsCAP.HISTORY_TABLE_NAME, values, DatabaseTicketsCAP.ID_FIELD + "=" + uri.getLastPathSegment(),
					selectionArgs);
			break;
		case ZONE:
			count = db.update(DatabaseTicketsCAP.ZONE_TABLE_NAME, values, selection, selectionArgs);
			break;
		case ZONE_ID:
			count = db.update(DatabaseTicketsCAP.ZONE_TABLE_NAME, values, DatabaseTicketsCAP.ID_FIELD + "=" + uri.getLastPathSegment(),
					selectionArgs);
			break;
		case OFFLINE:
			count = db.update(DatabaseTicketsCAP.OFFLINE_TABLE_NAME, values, selection, selectionArgs);
			break;
		case OFFLINE_ID:
			count = db.update(DatabaseTicketsCAP.OFFLINE_TABLE_NAME, values, DatabaseTicketsCAP.ID_FIELD + "=" + uri.getLastPathSegment(),
					selectionArgs);
			break;
		case REPS:
			count = db.update(DatabaseTicketsCAP.REPS_TABLE_NAME, values, selection, selectionArgs);
			break;
		case REPS_ID:
			count = db.update(DatabaseTicketsCAP.REPS_TABLE_NAME, values, DatabaseTicketsCAP.ID_FIELD + "=" + uri.getLastPathSegment(),
					selectionArgs);
			break;
		case PRICES:
			count = db.update(DatabaseTicketsCAP.PRICES_TABLE_NAME, values, selection, selectionArgs);
			break;
		case PRICES_ID:
			count = db.update(DatabaseTicketsCAP.PRICES_TABLE_NAME, values, DatabaseTicketsCAP.ID_FIELD + "=" + uri.getLastPathSegment(),
					selectionArgs);
			break;
		case CAISSES:
			count = db.update(DatabaseTicketsCAP.CAISSES_TABLE_NAME, values, selection, selectionArgs);
			break;
		case CAISSES_ID:
			count = db.update(DatabaseTicketsCAP.CAISSES_TABLE_NAME, values, DatabaseTicketsCAP.ID_FIELD + "=" + uri.getLastPathSegment(),
					selectionArgs);
			break;
		case CANAUX:
			count = db.update(DatabaseTicketsCAP.CANAUX_TABLE_NAME, values, selection, selectionArgs);
			break;
		case CANAUX_ID:
			count = db.update(DatabaseTicketsCAP.CANAUX_TABLE_NAME, values, DatabaseTicketsCAP.ID_FIELD + "=" + uri.getLastPathSegment(),
					selectionArgs);
			break;
		case PUBLISHERS:
			count = db.update(DatabaseTicketsCAP.PUBLISHERS_TABLE_NAME, values, selection, selectionArgs);
			break;
		case PUBLISHERS_ID:
			count = db.update(DatabaseTicketsCAP.PUBLISHERS_TABLE_NAME, values, DatabaseTicketsCAP.ID_FIELD + "=" + uri.getLastPathSegment(),
					selectionArgs);
			break;
		case PLACES:
			count = db.update(DatabaseTicketsCAP.PLACES_TABLE_NAME, values, selection, selectionArgs);
			break;
		case PLACES_ID:
			count = db.update(DatabaseTicketsCAP.PLACES_TABLE_NAME, values, DatabaseTicketsCAP.ID_FIELD + "=" + uri.getLastPathSegment(),
					selectionArgs);
			break;
        case CASHLESS:
            count = db.update(DatabaseTicketsCAP.CASHLESS_TABLE_NAME, values, selection, selectionArgs);
            break;
        case CASHLESS_ID:
            count = db.update(DatabaseTicketsCAP.CASHLESS_TABLE_NAME, values, DatabaseTicketsCAP.ID_FIELD + "=" + uri.getLastPathSegment(),
                    selectionArgs);
            break;
        case CASHLESS_CARD:
            count = db.update(DatabaseTicketsCAP.CASHLESS_CARD_TABLE_NAME, values, selection, selectionArgs);
            break;
        case CASHLESS_CARD_ID:
            count = db.update(DatabaseTicketsCAP.CASHLESS_CARD_TABLE_NAME, values, DatabaseTicketsCAP.ID_FIELD + "=" + uri.getLastPathSegment(),
                    selectionArgs);
            break;
        case BARCODES:
            count = db.update(DatabaseTicketsCAP.BARCODES_TABLE_NAME, values, selection, selectionArgs);
            break;
        case BARCODES_ID:
            count = db.update(DatabaseTicketsCAP.BARCODES_TABLE_NAME, values, DatabaseTicketsCAP.ID_FIELD + "=" + uri.getLastPathSegment(),
                    selectionArgs);
            break;
		// The log paths have no case in this switch, so updating a log URI throws. The same
		// applies to any unmatched URI.
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// Notifies on the request URI even when count is 0, so observers wake on every successful
		// call, not only on real changes.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;

	}


	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// delete mirrors update: bare paths use the caller's selection, and ID paths replace it
		// with ID_FIELD equal to the numeric last segment. Unlike update, the log table is
		// accepted here.
		int count = 0;
		SQLiteDatabase db = dbManager.getWritableDatabase();
		switch (sUriMatcher.match(uri)) {
		case TICKETS:
			// With a null selection, SQLite removes every row of the table.
			count = db.delete(DatabaseTicketsCAP.TICKETS_TABLE_NAME, selection, selectionArgs);
			break;
		case TICKETS_ID:
			count = db.delete(DatabaseTicketsCAP.TICKETS_TABLE_NAME, DatabaseTicketsCAP.ID_FIELD + "=" + uri.getLastPathSegment(), selectionArgs);
			break;
		case STAMPS:
			count = db.delete(DatabaseTicketsCAP.STAMPS_TABLE_NAME, selection, selectionArgs);
			break;
		case STAMPS_ID:
			count = db.delete(DatabaseTicketsCAP.STAMPS_TABLE_NAME, DatabaseTicketsCAP.ID_FIELD + "=" + uri.getLastPathSegment(), selectionArgs);
			break;
		case HISTORY:
			count = db.delete(DatabaseTicketsCAP.HISTORY_TABLE_NAME, selection, selectionArgs);
			break;
		case HISTORY_ID:
			count = db.delete(DatabaseTicketsCAP.HISTORY_TABLE_NAME, DatabaseTicketsCAP.ID_FIELD + "=" + uri.getLastPathSegment(), selectionArgs);
			break;
		case ZONE:
			count = db.delete(DatabaseTicketsCAP.ZONE_TABLE_NAME, selection, selectionArgs);
			break;
		case ZONE_ID:
			count = db.delete(DatabaseTicketsCAP.ZONE_TABLE_NAME, DatabaseTicketsCAP.ID_FIELD + "=" + uri.getLastPathSegment(), selectionArgs);
			break;
		case OFFLINE:
			count = db.delete(DatabaseTicketsCAP.OFFLINE_TABLE_NAME, selection, selectionArgs);
			break;
		case OFFLINE_ID:
			count = db.delete(DatabaseTicketsCAP.OFFLINE_TABLE_NAME, DatabaseTicketsCAP.ID_FIELD + "=" + uri.getLastPathSegment(), selectionArgs);
			break;
		case REPS:
			count = db.delete(DatabaseTicketsCAP.REPS_TABLE_NAME, selection, selectionArgs);
			break;
		case REPS_ID:
			count = db.delete(DatabaseTicketsCAP.REPS_TABLE_NAME, DatabaseTicketsCAP.ID_FIELD + "=" + uri.getLastPathSegment(), selectionArgs);
			break;
		case PRICES:
			count = db.delete(DatabaseTicketsCAP.PRICES_TABLE_NAME, selection, selectionArgs);
			break;
		case PRICES_ID:
			count = db.delete(DatabaseTicketsCAP.PRICES_TABLE_NAME, DatabaseTicketsCAP.ID_FIELD + "=" + uri.getLastPathSegment(), selectionArgs);
			break;
		case CAISSES:
			count = db.delete(DatabaseTicketsCAP.CAISSES_TABLE_NAME, selection, selectionArgs);
			break;
		case CAISSES_ID:
			count = db.delete(DatabaseTicketsCAP.CAISSES_TABLE_NAME, DatabaseTicketsCAP.ID_FIELD + "=" + uri.getLastPathSegment(), selectionArgs);
			break;
		case CANAUX:
			count = db.delete(DatabaseTicketsCAP.CANAUX_TABLE_NAME, selection, selectionArgs);
			break;
		case CANAUX_ID:
			count = db.delete(DatabaseTicketsCAP.CANAUX_TABLE_NAME, DatabaseTicketsCAP.ID_FIELD + "=" + uri.getLastPathSegment(), selectionArgs);
			break;
		case PUBLISHERS:
			count = db.delete(DatabaseTicketsCAP.PUBLISHERS_TABLE_NAME, selection, selectionArgs);
			break;
		case PUBLISHERS_ID:
			count = db.delete(DatabaseTicketsCAP.PUBLISHERS_TABLE_NAME, DatabaseTicketsCAP.ID_FIELD + "=" + uri.getLastPathSegment(), selectionArgs);
			break;
		case PLACES:
			count = db.delete(DatabaseTicketsCAP.PLACES_TABLE_NAME, selection, selectionArgs);
			break;
		case PLACES_ID:
			count = db.delete(DatabaseTicketsCAP.PLACES_TABLE_NAME, DatabaseTicketsCAP.ID_FIELD + "=" + uri.getLastPathSegment(), selectionArgs);
			break;
		case LOGS:
			count = db.delete(DatabaseTicketsCAP.LOG_TABLE_NAME, selection, selectionArgs);
			break;
		case LOGS_ID:
			count = db.delete(DatabaseTicketsCAP.LOG_TABLE_NAME, DatabaseTicketsCAP.ID_FIELD + "=" + uri.getLastPathSegment(), selectionArgs);
			break;
        case CASHLESS:
            count = db.delete(DatabaseTicketsCAP.CASHLESS_TABLE_NAME, selection, selectionArgs);
            break;
        case CASHLESS_ID:
            count = db.delete(DatabaseTicketsCAP.CASHLESS_TABLE_NAME, DatabaseTicketsCAP.ID_FIELD + "=" + uri.getLastPathSegment(), selectionArgs);
            break;
        case CASHLESS_CARD:
            count = db.delete(DatabaseTicketsCAP.CASHLESS_CARD_TABLE_NAME, selection, selectionArgs);
            break;
        case CASHLESS_CARD_ID:
            count = db.delete(DatabaseTicketsCAP.CASHLESS_CARD_TABLE_NAME, DatabaseTicketsCAP.ID_FIELD + "=" + uri.getLastPathSegment(), selectionArgs);
            break;
        case BARCODES:
            count = db.delete(DatabaseTicketsCAP.BARCODES_TABLE_NAME, selection, selectionArgs);
            break;
        case BARCODES_ID:
            count = db.delete(DatabaseTicketsCAP.BARCODES_TABLE_NAME, DatabaseTicketsCAP.ID_FIELD + "=" + uri.getLastPathSegment(), selectionArgs);
            break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// As with update, the notification goes out on the exact URI requested. Observers of the
		// table path see it whether the request named the table or one row.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		// Every bare table path, including log, returns the same directory MIME type. No *_ID code
		// is listed, so getType on a single-row URI throws IllegalArgumentException.
		switch (sUriMatcher.match(uri)) {
		case TICKETS:
			return "vnd.android.cursor.dir/vnd.digiscan.tickets";
		case CANAUX:
			return "vnd.android.cursor.dir/vnd.digiscan.tickets";
		case CAISSES:
			return "vnd.android.cursor.dir/vnd.digiscan.tickets";
		case HISTORY:
			return "vnd.android.cursor.dir/vnd.digiscan.tickets";
		case OFFLINE:
			return "vnd.android.cursor.dir/vnd.digiscan.tickets";
		case PLACES:
			return "vnd.android.cursor.dir/vnd.digiscan.tickets";
		case PRICES:
			return "vnd.android.cursor.dir/vnd.digiscan.tickets";
		case PUBLISHERS:
			return "vnd.android.cursor.dir/vnd.digiscan.tickets";
		case REPS:
			return "vnd.android.cursor.dir/vnd.digiscan.tickets";
		case STAMPS:
			return "vnd.android.cursor.dir/vnd.digiscan.tickets";
		case ZONE:
			return "vnd.android.cursor.dir/vnd.digiscan.tickets";
		case LOGS:
			return "vnd.android.cursor.dir/vnd.digiscan.tickets";
        case CASHLESS:
            return "vnd.android.cursor.dir/vnd.digiscan.tickets";
        case CASHLESS_CARD:
            return "vnd.android.cursor.dir/vnd.digiscan.tickets";
        case BARCODES:
            return "vnd.android.cursor.dir/vnd.digiscan.tickets";

		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		ContentValues values;
		long rowId;
		// The copy means the table insert works on its own ContentValues instance. A null argument
		// becomes an empty set of values rather than a NullPointerException.
		if (initialValues != null) {
			values = new ContentValues(initialValues);
		} else {
			values = new ContentValues();
		}
		SQLiteDatabase db = dbManager.getWritableDatabase();
		switch (sUriMatcher.match(uri)) {
		case TICKETS:
			// The second argument is SQLite's null-column hack. When values is empty, the insert
			// names this column with NULL so the statement stays valid. For example, inserting
			// empty values into tickets writes a row whose BARCODE_FIELD is NULL, if the table
			// permits it.
			rowId = db.insert(DatabaseTicketsCAP.TICKETS_TABLE_NAME, DatabaseTicketsCAP.BARCODE_FIELD, values);
			break;
		case CANAUX:
			rowId = db.insert(DatabaseTicketsCAP.CANAUX_TABLE_NAME, DatabaseTicketsCAP.ID_CANAL_FIELD, values);
			break;
		case CAISSES:
			rowId = db.insert(DatabaseTicketsCAP.CAISSES_TABLE_NAME, DatabaseTicketsCAP.ID_CAISSE_FIELD, values);
			break;
		case HISTORY:
			rowId = db.insert(DatabaseTicketsCAP.HISTORY_TABLE_NAME, DatabaseTicketsCAP.BARCODE_FIELD, values);
			break;
		case OFFLINE:
			rowId = db.insert(DatabaseTicketsCAP.OFFLINE_TABLE_NAME, DatabaseTicketsCAP.BARCODE_FIELD, values);
			break;
		case PLACES:
			rowId = db.insert(DatabaseTicketsCAP.PLACES_TABLE_NAME, DatabaseTicketsCAP.BARCODE_FIELD, values);
			break;
		case PRICES:
			rowId = db.insert(DatabaseTicketsCAP.PRICES_TABLE_NAME, DatabaseTicketsCAP.ID_PRICE_FIELD, values);
			break;
		case PUBLISHERS:
			rowId = db.insert(DatabaseTicketsCAP.PUBLISHERS_TABLE_NAME, DatabaseTicketsCAP.ID_PUB_FIELD, values);
			break;
		case REPS:
			rowId = db.insert(DatabaseTicketsCAP.REPS_TABLE_NAME, DatabaseTicketsCAP.ID_REPRESENTATION_FIELD, values);
			break;
		case STAMPS:
			rowId = db.insert(DatabaseTicketsCAP.STAMPS_TABLE_NAME, DatabaseTicketsCAP.BARCODE_FIELD, values);
			break;
		case ZONE:
			rowId = db.insert(DatabaseTicketsCAP.ZONE_TABLE_NAME, DatabaseTicketsCAP.KEY_FIELD, values);
			break;
		case LOGS:
			rowId = db.insert(DatabaseTicketsCAP.LOG_TABLE_NAME, DatabaseTicketsCAP.LOG_VALUE_FIELD, values);
			break;
        case CASHLESS:
            rowId = db.insert(DatabaseTicketsCAP.CASHLESS_TABLE_NAME, DatabaseTicketsCAP.BARCODE_FIELD, values);
            break;
        case CASHLESS_CARD:
            rowId = db.insert(DatabaseTicketsCAP.CASHLESS_CARD_TABLE_NAME, DatabaseTicketsCAP.CASHLESS_AUTH_KEY, values);
            break;
        case BARCODES:
            rowId = db.insert(DatabaseTicketsCAP.BARCODES_TABLE_NAME, DatabaseTicketsCAP.SCAN_BARCODE_FIELD, values);
            break;
		// Insert only accepts bare table paths. An ID path such as tickets/5 matches TICKETS_ID
		// and is rejected here.
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// SQLiteDatabase.insert returns -1 on failure, and any positive number is the new row id.
		// Because only positive ids count as success, row id 0 is also treated as a failure.
		if (rowId > 0) {
			// The new row's URI is the table URI with the id appended. For example, inserting into
			// tickets with rowId 17 yields tickets/17, and that URI is what gets notified and
			// returned.
			Uri u = ContentUris.withAppendedId(uri, rowId);
			getContext().getContentResolver().notifyChange(u, null);
			return u;
		}

		// The failure is reported as an SQLException thrown to the caller. No change notification
		// is sent.
		throw new SQLException("Failed to insert row into " + uri);
	}

	@Override
	public int bulkInsert(Uri uri, ContentValues[] values)
	{
		SQLiteDatabase db = dbManager.getWritableDatabase();

		// All rows go into one transaction. They become visible together when endTransaction runs
		// after setTransactionSuccessful, and the batch is faster than committing each row
		// separately.
		db.beginTransaction();

		//bulk insert
		switch( sUriMatcher.match(uri) ){
		case TICKETS:
			// Each row is inserted with the table's null-column hack, and the return value is
			// ignored. SQLiteDatabase.insert reports a failed row by returning -1 rather than
			// throwing, so rejected rows are skipped and the rest still commit.
			for( ContentValues value : values)
				db.insert(DatabaseTicketsCAP.TICKETS_TABLE_NAME, DatabaseTicketsCAP.BARCODE_FIELD, value);
			break;
		case STAMPS:
			for( ContentValues value : values)
				db.insert(DatabaseTicketsCAP.STAMPS_TABLE_NAME, DatabaseTicketsCAP.BARCODE_FIELD, value);
			break;
		case HISTORY:
			for( ContentValues value : values)
				db.insert(DatabaseTicketsCAP.HISTORY_TABLE_NAME, DatabaseTicketsCAP.BARCODE_FIELD, value);
			break;
		case ZONE:
			for( ContentValues value : values)
				db.insert(DatabaseTicketsCAP.ZONE_TABLE_NAME, DatabaseTicketsCAP.KEY_FIELD, value);
			break;
		case REPS:
			for( ContentValues value : values)
				db.insert(DatabaseTicketsCAP.REPS_TABLE_NAME, DatabaseTicketsCAP.ID_REPRESENTATION_FIELD, value);
			break;
		case OFFLINE:
			for( ContentValues value : values)
				db.insert(DatabaseTicketsCAP.OFFLINE_TABLE_NAME, DatabaseTicketsCAP.BARCODE_FIELD, value);
			break;
		case CANAUX:
			for( ContentValues value : values)
				db.insert(DatabaseTicketsCAP.CANAUX_TABLE_NAME, DatabaseTicketsCAP.ID_CANAL_FIELD, value);
			break;
		case PUBLISHERS:
			for( ContentValues value : values)
				db.insert(DatabaseTicketsCAP.PUBLISHERS_TABLE_NAME, DatabaseTicketsCAP.ID_PUB_FIELD, value);
			break;
		case CAISSES:
			for( ContentValues value : values)
				db.insert(DatabaseTicketsCAP.CAISSES_TABLE_NAME, DatabaseTicketsCAP.ID_CAISSE_FIELD, value);
			break;
		case PRICES:
			for( ContentValues value : values)
				db.insert(DatabaseTicketsCAP.PRICES_TABLE_NAME, DatabaseTicketsCAP.ID_PRICE_FIELD, value);
			break;
		case PLACES:
			// For places, the null-column hack here is ID_BILLET_FIELD, whereas the single-row
			// insert uses BARCODE_FIELD. The difference only shows when a value set is empty.
			for( ContentValues value : values)
				db.insert(DatabaseTicketsCAP.PLACES_TABLE_NAME, DatabaseTicketsCAP.ID_BILLET_FIELD, value);
			break;
		case LOGS:
			for( ContentValues value : values)
				db.insert(DatabaseTicketsCAP.LOG_TABLE_NAME, DatabaseTicketsCAP.LOG_VALUE_FIELD, value);
			break;
        case CASHLESS:
            for( ContentValues value : values)
                db.insert(DatabaseTicketsCAP.CASHLESS_TABLE_NAME, DatabaseTicketsCAP.BARCODE_FIELD, value);
            break;
        case CASHLESS_CARD:
            for( ContentValues value : values)
                db.insert(DatabaseTicketsCAP.CASHLESS_CARD_TABLE_NAME, DatabaseTicketsCAP.CASHLESS_AUTH_KEY, value);
            break;
        case BARCODES:
            for( ContentValues value : values)
                db.insert(DatabaseTicketsCAP.BARCODES_TABLE_NAME, DatabaseTicketsCAP.SCAN_BARCODE_FIELD, value);
            break;
		default:
			// The transaction must be closed before throwing. Ending it without
			// setTransactionSuccessful rolls it back, and nothing was inserted yet in this path
			// anyway.
			db.endTransaction();
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// Marks the transaction for commit. endTransaction then commits every row that SQLite
		// accepted.
		db.setTransactionSuccessful();
		db.endTransaction();

		// One notification for the whole batch on the table URI, rather than one per row as in
		// insert.
		getContext().getContentResolver().notifyChange(uri, null);

		// Returns the number of values supplied, not the number stored. For example, ten values
		// with two rejected rows still return 10.
		return values.length;
	}


	/**
	 * Runs the given SQL text as-is on the readable database, with no bound arguments. It is a
	 * plain method on the provider object, not part of the ContentResolver interface, so only code
	 * holding this instance can call it. The cursor has no notification URI, so it never reloads
	 * on writes, and the caller must close it.
	 */
	public Cursor rawQuery(String request){
		Cursor c;
		SQLiteDatabase db =  dbManager.getReadableDatabase();
		c = db.rawQuery(request, null);

		return c;
	}



}
