/*
 * Owns tickets.db, creating its fifteen tables and six barcode indexes on first open and
 * rebuilding them from scratch on any version upgrade. initInstance stores the context and creates
 * the shared helper once, with write-ahead logging enabled. getInstance hands that helper to
 * callers such as SendStampsTask and CardDatas, and creates one lazily if only the context is
 * known. SendStampsTask works on the stamps table through its isStamping flag: it selects rows
 * with 0 and deletes rows with 1.
 */
package com.prirolia.digiscan.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.prirolia.digiscan.utils.LogManager;

public class DatabaseTicketsManager extends SQLiteOpenHelper 
{
	private static final String LOG_TAG = "DatabaseTicketsManager";

	private static final String DATABASE_NAME = "tickets.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, which drops
	 * every table and loses all stored data.
	 */
	private static final int DATABASE_VERSION = 10;

	private static DatabaseTicketsManager mInstance = null;

	/**
	 * initInstance sets this on every call, even when the helper already exists; getInstance needs
	 * it to build a helper lazily.
	 */
	private static Context mContext = null;

	public DatabaseTicketsManager(Context context) 
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Only a call made when no instance exists builds the helper and enables write-ahead logging;
	 * later calls only replace the stored context.
	 */
	public static void initInstance(Context context)
	{
		mContext = context;
		if (mInstance == null)
		{
			mInstance = new DatabaseTicketsManager(mContext);
			mInstance.setWriteAheadLoggingEnabled(true);
		}
	}

	/**
	 * Returns null when initInstance has never run. A helper built here rather than in
	 * initInstance does not have write-ahead logging enabled.
	 */
	public static synchronized DatabaseTicketsManager getInstance() 
	{
		if (mInstance == null && mContext != null)
		{
			mInstance = new DatabaseTicketsManager(mContext);
		}

		return mInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		LogManager.getInstance().write(0, LOG_TAG, "Creating database " + DATABASE_NAME + " (version  = " + DATABASE_VERSION + ")");

		// Create tickets table
		db.execSQL("CREATE TABLE tickets (" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"barcode TEXT," +
				"partenaireID INTEGER," +
				"billetID INTEGER," +
				"repID INTEGER," +
				"caisseID INTEGER," +
				"canalID INTEGER," +
				"isUsable INTEGER," +
				"isDeleted INTEGER," +
				"isCashlessTagged INTEGER," +
				"cashlessSerial TEXT," +
				"isPairNeeded INTEGER," +
				"isPairEncodingNeeded INTEGER," +
				"isPairWithCashlessSupport INTEGER," +
				"isPaired INTEGER," +
				"buyerName TEXT," +
				"buyerFirstName TEXT," +
				"carrierName TEXT," +
				"carrierFirstName TEXT," +
				"buyerPhone TEXT," +
				"buyDate TEXT," +
				"nbRemaining INTEGER," +
				"nbPlace INTEGER," +
				"caisse TEXT," +
				"channel TEXT," +
				"pub TEXT," +
				"repName TEXT," +
				"stampDate TEXT," +
				"firstPrice TEXT," +
				"firstPlacement TEXT," +
				"firstJustifNeeded INTEGER," +
				"firstJustifMessage TEXT);");
		// Barcode indexes serve lookups such as the tickets-by-barcode query SendStampsTask runs
		// to find the partner id.
		db.execSQL("CREATE INDEX IF NOT EXISTS barcodeTicketsIdx ON tickets(barcode)");
		
		// Create barcodes table
		db.execSQL("CREATE TABLE barcodes (" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"mainBarcode TEXT," +
				"scanBarcode TEXT);");
		db.execSQL("CREATE INDEX IF NOT EXISTS mainBarcodesIdx ON barcodes(mainBarcode)");
		db.execSQL("CREATE INDEX IF NOT EXISTS scanBarcodesIdx ON barcodes(scanBarcode)");
		
		// Create stamps table
		db.execSQL("CREATE TABLE stamps (" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"barcode TEXT," +
				"stampDate TEXT," +
				"repID INTEGER," +
				"isStamping INTEGER," +
				"stampAction INTEGER," +
				"stampDetails TEXT);");
		
		// Create history table
		db.execSQL("CREATE TABLE history (" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"barcode TEXT," +
				"modifAction TEXT," +
				"modifDate TEXT," +
				"modifUser TEXT," +
				"modifDetails TEXT);");
		db.execSQL("CREATE INDEX IF NOT EXISTS barcodeHistoryIdx ON history(barcode)");
		
		// Create zones table
		db.execSQL("CREATE TABLE zones (" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"zoneKey TEXT," +
				"zoneLabel TEXT);");
		
		// Create reps table
		db.execSQL("CREATE TABLE reps (" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"repID INTEGER," +
				"repStart TEXT," +
				"repEnd TEXT," +
				"repName TEXT," +
				"repNbComp INTEGER);");
		
		// Create caisses table
		db.execSQL("CREATE TABLE caisses (" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"caisseID INTEGER," +
				"caisseName TEXT);");
		
		// Create prices table
		db.execSQL("CREATE TABLE prices (" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"priceID INTEGER," +
				"priceName TEXT);");
		
		// Create channels table
		db.execSQL("CREATE TABLE channels (" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"canalID INTEGER," +
				"canalName TEXT);");
		
		// Create publishers table
		db.execSQL("CREATE TABLE publishers (" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"pubID INTEGER," +
				"pubName TEXT);");
		
		// Create places table
		db.execSQL("CREATE TABLE places (" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"barcode INTEGER," +
				"placePrice TEXT," +
				"placePlacement TEXT," +
				"placeJustifPlace INTEGER," +
				"placeJustifMessage TEXT);");
		db.execSQL("CREATE INDEX IF NOT EXISTS barcodePlacesIdx ON places(barcode)");
		
		// Create offline table
		db.execSQL("CREATE TABLE offline (" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"barcode TEXT," +
				"nbRemaining INTEGER);");
		
		// Create log table
		db.execSQL("CREATE TABLE log (" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"logDate TEXT," +
				"logValue TEXT," +
				"logDetail TEXT);");
		
		// Create cashless table
		db.execSQL("CREATE TABLE cashless (" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"barcode TEXT," +
				"cardType TEXT," +
				"cardName TEXT," +
				"amountCents INTEGER," +
				"amountOffset INTEGER," +
				"amountLength INTEGER," +
				"detailsValue TEXT," +
				"detailsOffset INTEGER," +
				"detailsLength INTEGER," +
				"authKey TEXT," +
				"newKey TEXT);");
		db.execSQL("CREATE INDEX IF NOT EXISTS barcodeCashlessIdx ON cashless(barcode)");
		
		// Create cashless_card table
		db.execSQL("CREATE TABLE cashless_card (" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"authKey TEXT," +
				"cardType TEXT," +
				"cardName TEXT," +
				"amountOffset INTEGER," +
				"amountLength INTEGER," +
				"detailsValue TEXT," +
				"detailsOffset INTEGER," +
				"detailsLength INTEGER);");
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		LogManager.getInstance().write(0, LOG_TAG, "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");

		db.execSQL("DROP TABLE IF EXISTS tickets");
		db.execSQL("DROP TABLE IF EXISTS barcodes");
		db.execSQL("DROP TABLE IF EXISTS stamps");
		db.execSQL("DROP TABLE IF EXISTS history");
		db.execSQL("DROP TABLE IF EXISTS zones");
		db.execSQL("DROP TABLE IF EXISTS reps");
		db.execSQL("DROP TABLE IF EXISTS caisses");
		db.execSQL("DROP TABLE IF EXISTS prices");
		db.execSQL("DROP TABLE IF EXISTS channels");
		db.execSQL("DROP TABLE IF EXISTS publishers");
		db.execSQL("DROP TABLE IF EXISTS places");
		db.execSQL("DROP TABLE IF EXISTS offline");
		db.execSQL("DROP TABLE IF EXISTS log");
		db.execSQL("DROP TABLE IF EXISTS cashless");
		db.execSQL("DROP TABLE IF EXISTS cashless_card");

		db.execSQL("DROP TABLE IF EXISTS barcodes");

		// SQLite drops a table's indexes along with the table, so these find nothing after the
		// drops above; IF EXISTS keeps them from failing.
		db.execSQL("DROP INDEX IF EXISTS barcodeTicketsIdx");
		db.execSQL("DROP INDEX IF EXISTS mainBarcodesIdx");
		db.execSQL("DROP INDEX IF EXISTS scanBarcodesIdx");
		db.execSQL("DROP INDEX IF EXISTS barcodeHistoryIdx");
		db.execSQL("DROP INDEX IF EXISTS barcodeCashlessIdx");
		db.execSQL("DROP INDEX IF EXISTS barcodePlacesIdx");

		// Rebuilds the empty schema at DATABASE_VERSION.
		onCreate(db);
	}
}
