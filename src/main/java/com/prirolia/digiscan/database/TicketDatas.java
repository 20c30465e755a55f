/*
 * Holds one ticket's data as a mutable record and fills it from the local SQLite database reached
 * through DatabaseTicketsManager. A lookup starts with findTicketById, findTicketByBarcode or the
 * tag lookup. Each one resets the fields with initDefault, then copies the matching tickets row
 * (joined with reps) through updateTicketWithCursor. It then appends cashless, paired-barcode and
 * place data from further tables keyed on the main barcode. When a barcode or tag has no ticket
 * row, checkOfflineBarcode or checkOfflineTag fill what they can, and checkOfflinePMP handles a
 * separate 12-character format. The getDateOf and update methods query with whatever mainBarcode
 * holds, and the update methods append instead of replacing, so they rely on a lookup having reset
 * and loaded the ticket first.
 */
package com.prirolia.digiscan.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prirolia.digiscan.utils.LogManager;
import com.prirolia.digiscan.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class TicketDatas {
    
    // LogCat tag
    private static final String LOG_TAG = "TicketDatas";
    
    /**
     * Values kept in supportType: findTicketByBarcode stores BARCODE, the tag lookup stores PAIR
     * and initDefault stores UNKNOWN, while findTicketById keeps whichever value was there before
     * the call.
     */
    public static final int SUPPORT_TYPE_UNKNOWN = 0;
    public static final int SUPPORT_TYPE_BARCODE = 1;
    public static final int SUPPORT_TYPE_PAIR    = 2;

    /**
     * These defaults match what initDefault assigns, so a new instance and a reset one hold the
     * same values except for tagReadCashlessSerial.
     */
    private String              status = "0";
    private int                 _Id = 0;
    private int                 billetId = 0;
    private String              mainBarcode = "";
    private String              scannedBarcode = "";
    private String              buyDate = "";
    private String              buyerFirstName = "";
    private String              buyerName = "";
    private String              buyerPhone = "";
    private String              caisse = "";
    private String              channel = "";
    private String              userFirstName = "";
    private String              userName = "";
    private int                 isDeleted = 0;
    private int                 isCashlessEncoded = 0;
    private int                 isPairEncodingNeeded = 0;
    private int                 isPairWithCashlessSupport = 0;
    /**
     * isUsable, nbPlace and nbRemaining start at 1 rather than 0, both here and in initDefault;
     * nbRemaining is later overwritten from the ticket row, the offline table or the rep's
     * repNbComp column.
     */
    private int                 isUsable = 1;
    private int                 isPairNeeded = 0;
    private int                 isPaired = 0;
    private int                 nbPlace = 1;
    private int                 nbRemaining = 1;
    private int                 partenaireId = 0;
    /**
     * The four lists below are parallel: updatePlacesDatas appends to all four at once, so index i
     * of each describes the same place, with index 0 taken from the first-place fields of the
     * ticket row.
     */
    private List<String>        placementList = new ArrayList<>();
    private List<String>        priceList = new ArrayList<>();
    private List<Integer>       justifNeededList = new ArrayList<>();
    private List<String>        justifMessageList = new ArrayList<>();
    private String              pub = "";
    private int                 repId = 0;
    private String              repName = "";
    private String              repStart = "";
    private String              repEnd = "";
    private String              cashlessSerial = "";
    private String              tagReadSerial = "";
    /**
     * Has no initializer, so it is null until initDefault runs; findTicketById and the tag lookup
     * save and restore it around their reset, so a null value carries through them unchanged.
     */
    private String              tagReadCashlessSerial;
    /**
     * Holds the scan barcodes linked to mainBarcode in the barcodes table, excluding the main
     * barcode itself; updatePairedBarodesDatas appends to it.
     */
    private List<String>        supportSerial = new ArrayList<>();
    private int                 cashlessCardType = 0;
    private String              cashlessCardName = "";
    /**
     * Sum of amountCents over every cashless row for mainBarcode, as computed by
     * updateCashlessDatas.
     */
    private int                 cashlessAmountCents = 0;
    /**
     * This offset/length pair and the details pair below are copied from the first cashless row;
     * within this class they are only stored, copied and returned.
     */
    private int                 cashlessAmountOffset = 0;
    private int                 cashlessAmountLength = 0;
    private String              cashlessDetailsValue = "";
    private int                 cashlessDetailsOffset = 0;
    private int                 cashlessDetailsLength = 0;
    private String              cashlessAuthKey = "";
    private String              cashlessNewKey = "";
    private int                 supportType = 0;
    private String              cashlessTotalAmountString = "";
    
    // First place datas, read from the ticket row
    private String              firstPrice = "";
    private String              firstPlacement = "";
    private int                 firstJustifNeeded = 0;
    private String              firstJustifMessage = "";
    
    /**
     * Set to 1 by checkOfflinePMP; initDefault, and so every find method, puts it back to 0.
     */
    private int                 isOfflinePMP = 0;
    
    // ****************************************
    // **** INIT METHODS ***************
    // ****************************************
    public void initDefault() {
        
        // Creates fresh list instances instead of clearing the old ones, so any list obtained
        // earlier through a getter, or shared with another ticket by setTicket, keeps its
        // contents. The find methods call this first because updateCashlessDatas,
        // updatePairedBarodesDatas and updatePlacesDatas add to the current values rather than
        // replacing them.
        status = "0";
        _Id = 0;
        mainBarcode = "";
        scannedBarcode = "";
        billetId = 0;
        buyDate = "";
        buyerFirstName = "";
        buyerName = "";
        buyerPhone = "";
        caisse = "";
        channel = "";
        userFirstName = "";
        userName = "";
        isDeleted = 0;
        isCashlessEncoded = 0;
        isPairNeeded = 0;
        isPairEncodingNeeded = 0;
        isPairWithCashlessSupport = 0;
        isPaired = 0;
        isUsable = 1;
        nbPlace = 1;
        nbRemaining = 1;
        partenaireId = 0;
        placementList = new ArrayList<>();
        priceList = new ArrayList<>();
        justifNeededList = new ArrayList<>();
        justifMessageList = new ArrayList<>();
        pub = "";
        repId = 0;
        repName = "";
        repStart = "";
        repEnd = "";
        cashlessSerial = "";
        tagReadSerial = "";
        // Unlike its declaration, this reset sets the read-tag cashless serial to an empty string
        // rather than null.
        tagReadCashlessSerial = "";
        supportSerial = new ArrayList<>();
        cashlessCardType = 0;
        cashlessCardName = "";
        cashlessAmountCents = 0;
        cashlessAmountOffset = 0;
        cashlessAmountLength = 0;
        cashlessDetailsValue = "";
        cashlessDetailsOffset = 0;
        cashlessDetailsLength = 0;
        cashlessAuthKey = "";
        cashlessNewKey = "";
        supportType = SUPPORT_TYPE_UNKNOWN;
        cashlessTotalAmountString = "";
        firstPrice = "";
        firstPlacement = "";
        firstJustifNeeded = 0;
        firstJustifMessage = "";
        
        isOfflinePMP = 0;
    }
    
    /**
     * Copies another ticket's state field by field. The four place lists and supportSerial are
     * assigned by reference, since their getters return the fields themselves. Both tickets
     * therefore share those lists until one is reset by initDefault or given a new list, and
     * places appended on one ticket show up on the other.
     */
    public void setTicket(TicketDatas ticket) {
        _Id               = ticket.get_Id();
        status            = ticket.getStatus();
        mainBarcode       = ticket.getMainBarcode();
        scannedBarcode    = ticket.getScannedBarcode();
        billetId          = ticket.getBilletId();
        buyDate           = ticket.getBuyDate();
        buyerFirstName    = ticket.getBuyerFirstName();
        buyerName         = ticket.getBuyerName();
        buyerPhone        = ticket.getBuyerPhone();
        caisse            = ticket.getCaisse();
        channel           = ticket.getChannel();
        userFirstName     = ticket.getUserFirstName();
        userName          = ticket.getUserName();
        isDeleted         = ticket.getIsDeleted();
        isCashlessEncoded = ticket.getIsCashlessEncoded();
        isPairNeeded      = ticket.getIsPairNeeded();
        isPairEncodingNeeded = ticket.getIsPairEncodingNeeded();
        isPairWithCashlessSupport = ticket.getIsPairWithCashlessSupport();
        isPaired = ticket.getIsPaired();
        isUsable          = ticket.getIsUsable();
        nbPlace           = ticket.getNbPlace();
        nbRemaining       = ticket.getNbRemaining();
        partenaireId      = ticket.getPartenaireId();
        placementList     = ticket.getPlacementList();
        priceList         = ticket.getPriceList();
        justifNeededList  = ticket.getJustifNeededList();
        justifMessageList = ticket.getJustifMessageList();
        pub               = ticket.getPub();
        repId             = ticket.getRepId();
        repName           = ticket.getRepName();
        repStart          = ticket.getRepStart();
        repEnd            = ticket.getRepEnd();
        cashlessSerial    = ticket.getCashlessSerial();
        supportSerial    = ticket.getSupportSerial();
        tagReadSerial = ticket.getReadTagSerial();
        tagReadCashlessSerial = ticket.getReadTagCashlessSerial();
        cashlessCardType  = ticket.getCashlessCardType();
        cashlessCardName  = ticket.getCashlessCardName();
        cashlessAmountCents = ticket.getCashlessAmountCents();
        cashlessAmountOffset = ticket.getCashlessAmountOffset();
        cashlessAmountLength = ticket.getCashlessAmountLength();
        cashlessDetailsValue = ticket.getCashlessDetailsValue();
        cashlessDetailsOffset = ticket.getCashlessDetailsOffset();
        cashlessDetailsLength = ticket.getCashlessDetailsLength();
        cashlessAuthKey = ticket.getCashlessAuthKey();
        cashlessNewKey = ticket.getCashlessNewKey();    
        supportType = ticket.getSupportType();
        cashlessTotalAmountString = ticket.getCashlessTotalAmountString();
        firstPrice = ticket.getFirstPrice();
        firstPlacement = ticket.getFirstPlacement();
        firstJustifNeeded = ticket.getFirstJustifNeeded();
        firstJustifMessage = ticket.getFirstJustifMessage();
        
        isOfflinePMP = ticket.getIsOfflinePMP();
    }
    
    // ****************************************
    // **** GETTERS / SETTERS *****************
    // ****************************************

    public String getStatus() {
        return status;
    }
    
    public void setStatus(String pStatus) {
        status = pStatus;
    }
    
    public String getMainBarcode() {
        return mainBarcode;
    }
    
    public void setMainBarcode(String pBarcode) {
        mainBarcode = pBarcode;
    }

    public String getScannedBarcode() {
        return scannedBarcode;
    }
    
    public void setScannedBarcode(String pBarcode) {
        scannedBarcode = pBarcode;
    }
    
    /**
     * Prefers the carrier's first name, which updateTicketWithCursor reads from carrierFirstName,
     * and falls back to the buyer's only when the carrier value is empty; for example carrier ""
     * and buyer "B" returns "B".
     */
    public String getFirstName() {
        if (userFirstName.length() > 0) {
            return userFirstName;
        } else {
            return buyerFirstName;
        }
    }
    
    /**
     * Same rule for the surname: userName, read from carrierName, wins when non-empty, otherwise
     * buyerName is returned.
     */
    public String getName() {
        if (userName.length() > 0) {
            return userName;
        } else {
            return buyerName;
        }
    }
    
    public int getBilletId() {
        return billetId;
    }

    public void setBilletId(int billetId) {
        this.billetId = billetId;
    }

    public int get_Id() {
        return _Id;
    }

    public void set_Id(int _Id) {
        this._Id = _Id;
    }

    public String getBuyDate() {
        return buyDate;
    }

    public void setBuyDate(String buyDate) {
        this.buyDate = buyDate;
    }

    public String getBuyerFirstName() {
        return buyerFirstName;
    }

    public void setBuyerFirstName(String buyerFirstName) {
        this.buyerFirstName = buyerFirstName;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getBuyerPhone() {
        return buyerPhone;
    }

    public void setBuyerPhone(String buyerPhone) {
        this.buyerPhone = buyerPhone;
    }

    public String getCaisse() {
        return caisse;
    }

    public void setCaisse(String caisse) {
        this.caisse = caisse;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getUserFirstName() {
        return userFirstName;
    }

    public void setUserFirstName(String userFirstName) {
        this.userFirstName = userFirstName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public int getIsCashlessEncoded() {
        return isCashlessEncoded;
    }

    public void setIsCashlessEncoded(int isCashlessTagged) {
        this.isCashlessEncoded = isCashlessTagged;
    }

    public int getIsPairNeeded() {
        return isPairNeeded;
    }

    public void setIsPairNeeded(int isPairNeeded) {
        this.isPairNeeded = isPairNeeded;
    }
    
    public int getIsPairEncodingNeeded() {
        return isPairEncodingNeeded;
    }

    public void setIsPairEncodingNeeded(int isPairEncodingNeeded) {
        this.isPairEncodingNeeded = isPairEncodingNeeded;
    }
    
    public int getIsPairWithCashlessSupport() {
        return isPairWithCashlessSupport;
    }

    public void setIsPairWithCashlessSupport(int isPairWithCashlessSupport) {
        this.isPairWithCashlessSupport = isPairWithCashlessSupport;
    }
    
    public int getIsPaired() {
        return isPaired;
    }

    public void setIsPaired(int isPaired) {
        this.isPaired = isPaired;
    }

    public int getIsUsable() {
        return isUsable;
    }

    public void setIsUsable(int isUsable) {
        this.isUsable = isUsable;
    }

    public int getNbPlace() {
        return nbPlace;
    }

    public void setNbPlace(int nbPlace) {
        this.nbPlace = nbPlace;
    }

    public int getNbRemaining() {
        return nbRemaining;
    }

    public void setNbRemaining(int nbRemaining) {
        this.nbRemaining = nbRemaining;
    }

    public int getPartenaireId() {
        return partenaireId;
    }

    public void setPartenaireId(int partenaireId) {
        this.partenaireId = partenaireId;
    }

    public List<String> getPlacementList() {
        return placementList;
    }

    public void setPlacementList(List<String> placementList) {
        this.placementList = placementList;
    }

    public List<String> getPriceList() {
        return priceList;
    }

    public void setPriceList(List<String> priceList) {
        this.priceList = priceList;
    }
    
    public List<Integer> getJustifNeededList() {
        return justifNeededList;
    }

    public void setJustifNeededList(List<Integer> justifNeededList) {
        this.justifNeededList = justifNeededList;
    }
    
    /**
     * Adds up every justification flag and reports whether the total is above zero. Flags [0, 1,
     * 0] sum to 1 and give true, and an empty list gives 0 and false. updatePlacesDatas puts the
     * ticket row's firstJustifNeeded at index 0, so that flag counts too.
     */
    public boolean getJustifNeeded() {
        int ret = 0;
        for (int i = 0; i < justifNeededList.size(); i++) {
            ret += justifNeededList.get(i);
        }
        return ret > 0;
    }
    
    public List<String> getJustifMessageList() {
        return justifMessageList;
    }

    public void setJustifMessageList(List<String> justifMessageList) {
        this.justifMessageList = justifMessageList;
    }
    
    public String getPub() {
        return pub;
    }

    public void setPub(String pub) {
        this.pub = pub;
    }

    public int getRepId() {
        return repId;
    }

    public void setRepId(int repId) {
        this.repId = repId;
    }
    
    public String getRepName() {
        return repName;
    }

    public void setRepName(String repName) {
        this.repName = repName;
    }

    public String getRepStart() {
        return repStart;
    }

    public void setRepStart(String repStart) {
        this.repStart = repStart;
    }

    public String getRepEnd() {
        return repEnd;
    }

    public void setRepEnd(String repEnd) {
        this.repEnd = repEnd;
    }
    
    /**
     * The two read-tag serials are the only fields the tag lookup carries across its reset, and
     * findTicketById carries them as well, so callers can set them before either lookup and still
     * read them afterwards.
     */
    public String getReadTagCashlessSerial() {
        return tagReadCashlessSerial;
    }
    
    public void setReadTagCashlessSerial(String tagSerial) {
        tagReadCashlessSerial = tagSerial;
    }
    
    public String getReadTagSerial() {
        return tagReadSerial;
    }
    
    public void setReadTagSerial(String tagSerial) {
        tagReadSerial = tagSerial;
    }
    
    public String getCashlessSerial() {
        return cashlessSerial;
    }
    
    public void setCashlessSerial(String cashlessSerial) {
        this.cashlessSerial = cashlessSerial;
    }
    
    public List<String> getSupportSerial() {
        return supportSerial;
    }
    
    /**
     * Replaces the list reference; updatePairedBarodesDatas then appends to whichever list is set
     * here.
     */
    public void setSupportSerial(List<String> pairSerial) {
        this.supportSerial = pairSerial;
    }

    public int getCashlessCardType() {
        return cashlessCardType;
    }

    public void setCashlessCardType(int cashlessCardType) {
        this.cashlessCardType = cashlessCardType;
    }

    public String getCashlessCardName() {
        return cashlessCardName;
    }

    public void setCashlessCardName(String cashlessCardName) {
        this.cashlessCardName = cashlessCardName;
    }

    public int getCashlessAmountCents() {
        return cashlessAmountCents;
    }

    public void setCashlessAmountCents(int cashlessAmountCents) {
        this.cashlessAmountCents = cashlessAmountCents;
    }

    public int getCashlessAmountOffset() {
        return cashlessAmountOffset;
    }

    public void setCashlessAmountOffset(int cashlessAmountOffset) {
        this.cashlessAmountOffset = cashlessAmountOffset;
    }

    public int getCashlessAmountLength() {
        return cashlessAmountLength;
    }

    public void setCashlessAmountLength(int cashlessAmountLength) {
        this.cashlessAmountLength = cashlessAmountLength;
    }
    
    public String getCashlessDetailsValue() {
        return cashlessDetailsValue;
    }

    public void setCashlessDetailsValue(String cashlessDetailsValue) {
        this.cashlessDetailsValue = cashlessDetailsValue;
    }
    
    public int getCashlessDetailsOffset() {
        return cashlessDetailsOffset;
    }

    public void setCashlessDetailsOffset(int cashlessDetailsOffset) {
        this.cashlessDetailsOffset = cashlessDetailsOffset;
    }
    
    public int getCashlessDetailsLength() {
        return cashlessDetailsLength;
    }

    public void setCashlessDetailsLength(int cashlessDetailsLength) {
        this.cashlessDetailsLength = cashlessDetailsLength;
    }
    
    public String getCashlessAuthKey() {
        return cashlessAuthKey;
    }

    public void setCashlessAuthKey(String cashlessAuthKey) {
        this.cashlessAuthKey = cashlessAuthKey;
    }

    public String getCashlessNewKey() {
        return cashlessNewKey;
    }

    public void setCashlessNewKey(String cashlessNewKey) {
        this.cashlessNewKey = cashlessNewKey;
    }
    
    public void setSupportType(int supportType) {
        this.supportType = supportType;
    }  
    
    public int getSupportType() {
        return supportType;
    }
    
    public String getCashlessTotalAmountString() {
        return cashlessTotalAmountString;
    }
    
    public void setCashlessTotalAmountString(String cashlessTotalAmountString) {
        this.cashlessTotalAmountString = cashlessTotalAmountString;
    }
    
    public String getFirstPrice() {
        return firstPrice;
    }
    
    public void setFirstPrice(String firstPrice) {
        this.firstPrice = firstPrice;
    }
    
    public String getFirstPlacement() {
        return firstPlacement;
    }
    
    public void setFirstPlacement(String firstPlacement) {
        this.firstPlacement = firstPlacement;
    }
    
    public int getFirstJustifNeeded() {
        return firstJustifNeeded;
    }
    
    public void setFirstJustifNeeded(int firstJustifNeeded) {
        this.firstJustifNeeded = firstJustifNeeded;
    }
    
    public String getFirstJustifMessage() {
        return firstJustifMessage;
    }
    
    public void setFirstJustifMessage(String firstJustifMessage) {
        this.firstJustifMessage = firstJustifMessage;
    }
    
    public int getIsOfflinePMP() {
        return isOfflinePMP;
    }

    public void setIsOfflinePMP(int isOfflinePMP) {
        this.isOfflinePMP = isOfflinePMP;
    }
    
    /**
     * Returns the modifDate of the newest history row for mainBarcode whose modifAction is '1', or
     * an empty string when there is no such row or the cursor is null. It queries with mainBarcode
     * as it stands, so a lookup must have loaded the ticket first.
     */
    public String getDateOfDelete() {
        String date = "";
        DatabaseTicketsManager dbManager = DatabaseTicketsManager.getInstance();
        SQLiteDatabase db = dbManager.getReadableDatabase();
        Cursor c = db.rawQuery(
                "select _id, modifDate from history where barcode=? and modifAction='1' order by modifDate desc",
                new String[] {this.mainBarcode});
        if (c != null && c.moveToFirst()) {
            date = c.getString(c.getColumnIndex("modifDate"));
        }
        if (c != null) {
            c.close();
        }
        return date;
    }
    
    /**
     * Same pattern as getDateOfDelete but matching modifAction '8' or '3'; the descending order
     * puts the most recent row of either value first.
     */
    public String getDateOfStamp() {
        String date = "";
        DatabaseTicketsManager dbManager = DatabaseTicketsManager.getInstance();
        SQLiteDatabase db = dbManager.getReadableDatabase();
        Cursor c = db.rawQuery(
                "select _id, modifDate from history where barcode=? and modifAction in ('8','3') order by modifDate desc",
                new String[] {this.mainBarcode});
        if (c != null && c.moveToFirst()) {
            date = c.getString(c.getColumnIndex("modifDate"));
        }
        if (c != null) {
            c.close();
        }
        return date;
    }
    
    /**
     * Same pattern, matching modifAction '20' and returning the newest modifDate or an empty
     * string.
     */
    public String getDateOfEncodeCashlessTag() {
        String date = "";
        DatabaseTicketsManager dbManager = DatabaseTicketsManager.getInstance();
        SQLiteDatabase db = dbManager.getReadableDatabase();
        Cursor c = db.rawQuery(
                "select _id, modifDate from history where barcode=? and modifAction='20' order by modifDate desc",
                new String[] {this.mainBarcode});
        if (c != null && c.moveToFirst()) {
            date = c.getString(c.getColumnIndex("modifDate"));
        }
        if (c != null) {
            c.close();
        }
        return date;
    }
    
    /**
     * Same pattern, matching modifAction '21'.
     */
    public String getDateOfPair() {
        String date = "";
        DatabaseTicketsManager dbManager = DatabaseTicketsManager.getInstance();
        SQLiteDatabase db = dbManager.getReadableDatabase();
        Cursor c = db.rawQuery(
                "select _id, modifDate from history where barcode=? and modifAction='21' order by modifDate desc",
                new String[] {this.mainBarcode});
        if (c != null && c.moveToFirst()) {
            date = c.getString(c.getColumnIndex("modifDate"));
        }
        if (c != null) {
            c.close();
        }
        return date;
    }
    
    
    
    // ****************************************
    // **** DATA BASE METHODS *****************
    // ****************************************
    public void findTicketById(long id) {
        // Loads the ticket whose tickets._id equals id, joined to reps on repID, then layers
        // cashless, paired-barcode and place data on top. Unlike the barcode and tag lookups it
        // has no offline fallback. When no row matches, the fields stay at their reset values and
        // the follow-up queries run with the reset main barcode.
        LogManager.getInstance().write(0, LOG_TAG, "findTicketById : Ticket search (id = " + id + " )");
        Cursor c = null;
        
        // Saves supportType and both read-tag serials before initDefault wipes them, so a
        // caller-set support type and tag serials survive an id lookup.
        int temp = supportType;
        String tagRead = getReadTagSerial();
        String tagCashlessRead = getReadTagCashlessSerial();
        
        initDefault();
        
        setSupportType(temp);
        setReadTagSerial(tagRead);
        setReadTagCashlessSerial(tagCashlessRead);
        
        DatabaseTicketsManager dbManager = DatabaseTicketsManager.getInstance();
        SQLiteDatabase db = dbManager.getReadableDatabase();
        // The inner join drops tickets whose repID has no row in reps, so such a ticket is not
        // found even when its _id exists.
        c = db.rawQuery(
                "select tickets._id, billetID, partenaireID, barcode, carrierName, carrierFirstName, buyerName, buyerFirstName, buyerPhone, nbRemaining, nbPlace, tickets.repID, tickets.repName, repStart, repEnd, channel, caisse, pub, buyDate, isDeleted, isCashlessTagged, isPairNeeded, isPairEncodingNeeded, isPairWithCashlessSupport, isPaired, isUsable, cashlessSerial, firstPrice, firstPlacement, firstJustifNeeded, firstJustifMessage from tickets inner join reps on tickets.repID=reps.repID where tickets._id=?",
                new String[] {String.valueOf(id)});
        if (c != null) {
            if (c.moveToFirst()) {
                LogManager.getInstance().write(0, LOG_TAG, "findTicketById : Ticket found (id = " + id + " )");
            } else {
                LogManager.getInstance().write(2, LOG_TAG, "findTicketById : cursor vide (id = " + id + " )");
            }
        } else {
            LogManager.getInstance().write(2, LOG_TAG, "findTicketById : cursor null (id = " + id + " )");
        }
        // Called even when the cursor is empty or null; updateTicketWithCursor checks both itself
        // and copies nothing in that case.
        updateTicketWithCursor(c);
        if (c != null) {
            c.close();
        }
        // These three run after the ticket row is copied because each queries by getMainBarcode();
        // updatePlacesDatas also needs the firstPrice, firstPlacement and justification fields the
        // row has just set.
        updateCashlessDatas();
        updatePairedBarodesDatas();
        updatePlacesDatas();
    }
    
    public void findTicketByTagUidPrirolia(byte[] datas) {
        // Looks up a ticket from a tag payload and matches the decoded billetID and partenaireID
        // against the tickets table. Bytes 0 to 4 give billetID and bytes 5 to 7 give
        // partenaireID, both big endian. A match is loaded like the other lookups; otherwise
        // checkOfflineTag runs on the raw payload.
        LogManager.getInstance().write(0, LOG_TAG, "findTicketByTagUidPrirolia : Ticket search (datas = " + datas + " )");
        Cursor c = null;
        boolean found = false;
        // A null payload counts as length 0, which skips both decoding loops and leaves both ids
        // at 0.
        int dataLen = (datas != null) ? (int)datas.length : 0;
        
        // Ticket id: first 5 bytes, big endian
        int idBillet = 0;
        // Shifts one byte in per step, masking with 0xFF so negative Java bytes count as 0 to 255;
        // for example bytes 00 00 00 01 02 give 1 * 256 + 2 = 258. Decoding only happens when the
        // array is longer than 5 bytes.
        if (dataLen > 5) {
            for (int i = 0; i < 5; i++) {
                idBillet <<= 8;
                idBillet += datas[i] & 0x00FF;
            }
        }
        
        // Partner id: next 3 bytes, big endian
        int idPartenaire = 0;
        // Reads bytes 5, 6 and 7 the same way, so 00 00 07 gives 7 and 01 00 00 gives 65536; this
        // needs more than 8 bytes, otherwise partenaireId stays 0.
        if (dataLen > 8) {
            for (int i = 0; i < 3; i++) {
                idPartenaire <<= 8;
                idPartenaire += datas[i + 5] & 0x00FF;
            }
        }
        
        // Only the two read-tag serials survive the reset here; supportType is then forced to PAIR
        // instead of being kept as findTicketById does.
        String tagRead = getReadTagSerial();
        String tagCashlessRead = getReadTagCashlessSerial();
        
        initDefault();
        
        setReadTagSerial(tagRead);
        setReadTagCashlessSerial(tagCashlessRead);
        
        // The decoded ids are stored before the query, so they remain in the object even when no
        // row matches, until checkOfflineTag overwrites billetId.
        setBilletId(idBillet);
        setPartenaireId(idPartenaire);
        setSupportType(SUPPORT_TYPE_PAIR);
        
        DatabaseTicketsManager dbManager = DatabaseTicketsManager.getInstance();
        SQLiteDatabase db = dbManager.getReadableDatabase();
        c = db.rawQuery(
                "select tickets._id, billetID, partenaireID, barcode, carrierName, carrierFirstName, buyerName, buyerFirstName, buyerPhone, nbRemaining, nbPlace, tickets.repID, tickets.repName, repStart, repEnd, channel, caisse, pub, buyDate, isDeleted, isCashlessTagged, isPairNeeded, isPairEncodingNeeded, isPairWithCashlessSupport, isPaired, isUsable, cashlessSerial, firstPrice, firstPlacement, firstJustifNeeded, firstJustifMessage from tickets inner join reps on tickets.repID=reps.repID where tickets.billetID=? and partenaireID=?",
                new String[] {String.valueOf(idBillet), String.valueOf(idPartenaire)});
        if (c != null) {
            if (c.moveToFirst()) {
                LogManager.getInstance().write(0, LOG_TAG, "findTicketByTagUidPrirolia : Ticket found (datas = " + datas + " )");
                found = true;
            } else {
                LogManager.getInstance().write(2, LOG_TAG, "findTicketByTagUidPrirolia : cursor vide (datas = " + datas + " )");
            }
        } else {
            LogManager.getInstance().write(2, LOG_TAG, "findTicketByTagUidPrirolia : cursor null (datas = " + datas + " )");
        }
        // found is only true when the cursor is non-null, so closing it here without a null check
        // is covered.
        if (found) {
            updateTicketWithCursor(c);
            c.close();
            updateCashlessDatas();
            updatePairedBarodesDatas();
            updatePlacesDatas();
        } else {
            if (c != null) {
                c.close();
            }
            // With no database row, checkOfflineTag sets billetId back to 0, so the caller sees a
            // zero billet id while partenaireId keeps the decoded value.
            checkOfflineTag(datas);
        }
    }
    
    /**
     * Resets the ticket, records the scanned code and support type, and then looks the code up.
     * When withPairedBarcode is false it matches tickets.barcode directly; when true it goes
     * through the barcodes table, which maps any scanBarcode to its mainBarcode. A match is loaded
     * with cashless and place data; a miss goes to checkOfflineBarcode, which validates the code
     * on its own.
     */
    public void findTicketByBarcode(String pBarcode, boolean withPairedBarcode) {
        LogManager.getInstance().write(0, LOG_TAG, "findTicketByBarcode : Ticket search (barcode = " + pBarcode + " )");
        Cursor c = null;
        boolean found = false;
        
        initDefault();
        
        // scannedBarcode keeps the code as scanned, while mainBarcode is filled from the ticket
        // row, so the two differ when a linked scan barcode was used.
        setScannedBarcode(pBarcode);
        setSupportType(SUPPORT_TYPE_BARCODE);
        
        DatabaseTicketsManager dbManager = DatabaseTicketsManager.getInstance();
        SQLiteDatabase db = dbManager.getReadableDatabase();
        
        // The column order differs from the other two lookups, but updateTicketWithCursor reads
        // columns by name, so order does not matter. Every column it reads has to be selected by
        // all three queries.
        String query = "select tickets._id, billetID, partenaireID, barcode, carrierName, carrierFirstName, buyerName, buyerFirstName, buyerPhone, nbRemaining, nbPlace, tickets.repID, tickets.repName, repStart, repEnd, channel, caisse, pub, buyDate, isDeleted, isPairEncodingNeeded, isPairWithCashlessSupport, isCashlessTagged, isPairNeeded, isPaired, isUsable, cashlessSerial, firstPrice, firstPlacement, firstJustifNeeded, firstJustifMessage from tickets inner join reps on tickets.repID=reps.repID";
        // The where clause is appended to the shared select, so both variants keep the reps join;
        // the paired variant adds a join so the scanned code may be any scanBarcode linked to the
        // ticket's barcode.
        if (withPairedBarcode) {
            query += " inner join barcodes on tickets.barcode=barcodes.mainBarcode where scanBarcode=?";
        } else {
            query += " where barcode=?";
        }
        c = db.rawQuery(query, new String[] {pBarcode});
        if (c != null) {
            if (c.moveToFirst()) {
                LogManager.getInstance().write(0, LOG_TAG, "findTicketByBarcode : Ticket found (barcode = " + pBarcode + " )");
                found = true;
            } else {
                LogManager.getInstance().write(2, LOG_TAG, "findTicketByBarcode : cursor vide (barcode = " + pBarcode + " )");
            }
        } else {
            LogManager.getInstance().write(2, LOG_TAG, "findTicketByBarcode : cursor null (barcode = " + pBarcode + " )");
        }
        if (found) {
            updateTicketWithCursor(c);
            c.close();
            updateCashlessDatas();
            // Paired barcodes are only gathered when the lookup itself went through the barcodes
            // table; a direct lookup leaves supportSerial empty.
            if (withPairedBarcode) {
                updatePairedBarodesDatas();
            }
            updatePlacesDatas();
        } else {
            if (c != null) {
                c.close();
            }
            // On a miss the reset fields stay as they are, except for what checkOfflineBarcode
            // sets when the code passes its own checks.
            checkOfflineBarcode(pBarcode);
        }
    }
        
    /**
     * Copies the first row of a ticket query into the fields through the setters, reading every
     * column by name; a null or empty cursor leaves the fields unchanged. It depends on each of
     * the three lookups selecting the same set of column names.
     */
    private void updateTicketWithCursor(Cursor c) {
        
        if(c != null) {
            
            // moveToFirst is repeated here so the method does not depend on where the caller left
            // the cursor.
            if (c.moveToFirst()) {
                set_Id(c.getInt(c.getColumnIndex("_id")));
                setBilletId(c.getInt(c.getColumnIndex("billetID")));
                setPartenaireId(c.getInt(c.getColumnIndex("partenaireID")));
                setMainBarcode(c.getString(c.getColumnIndex("barcode")));
                setUserName(c.getString(c.getColumnIndex("carrierName")));
                setUserFirstName(c.getString(c.getColumnIndex("carrierFirstName")));
                setBuyerName(c.getString(c.getColumnIndex("buyerName")));
                setBuyerFirstName(c.getString(c.getColumnIndex("buyerFirstName")));
                setBuyerPhone(c.getString(c.getColumnIndex("buyerPhone")));
                setBuyDate(c.getString(c.getColumnIndex("buyDate")));
                setNbRemaining(c.getInt(c.getColumnIndex("nbRemaining")));
                setNbPlace(c.getInt(c.getColumnIndex("nbPlace")));
                setRepId(c.getInt(c.getColumnIndex("repID")));
                setRepName(c.getString(c.getColumnIndex("repName")));
                setRepStart(c.getString(c.getColumnIndex("repStart")));
                setRepEnd(c.getString(c.getColumnIndex("repEnd")));
                setChannel(c.getString(c.getColumnIndex("channel")));
                setPub(c.getString(c.getColumnIndex("pub")));
                setCaisse(c.getString(c.getColumnIndex("caisse")));
                setIsDeleted(c.getInt(c.getColumnIndex("isDeleted")));
                setIsCashlessEncoded(c.getInt(c.getColumnIndex("isCashlessTagged")));
                setIsPairNeeded(c.getInt(c.getColumnIndex("isPairNeeded")));
                setIsPaired(c.getInt(c.getColumnIndex("isPaired")));
                setIsUsable(c.getInt(c.getColumnIndex("isUsable")));
                setCashlessSerial(c.getString(c.getColumnIndex("cashlessSerial")));
                setIsPairEncodingNeeded(c.getInt(c.getColumnIndex("isPairEncodingNeeded")));
                setIsPairWithCashlessSupport(c.getInt(c.getColumnIndex("isPairWithCashlessSupport")));
                setFirstPrice(c.getString(c.getColumnIndex("firstPrice")));
                setFirstPlacement(c.getString(c.getColumnIndex("firstPlacement")));
                setFirstJustifNeeded(c.getInt(c.getColumnIndex("firstJustifNeeded")));
                setFirstJustifMessage(c.getString(c.getColumnIndex("firstJustifMessage")));
            } 
            
        }
    }
    
    /**
     * Validates a barcode that has no ticket row and, when it passes, fills the ticket from the
     * caisses, reps and offline tables. The code must be 26, 27 or 30 characters long and end with
     * a 6-digit check key computed from the MD5 of everything before it. It must also embed a
     * caisse id and a rep id that both exist locally. Any failed check logs and returns, leaving
     * the fields as they were.
     */
    public void checkOfflineBarcode(String pBarcode) {
        
        // Length selects the layout. With 26 characters the rep id is at 2-8, the caisse id at
        // 9-13 and the key at 20-25. With 27 characters they sit at 2-9, 10-14 and 21-26, and with
        // 30 characters at 2-11, 12-17 and 24-29.
        if ((pBarcode.length() != 26)
                && (pBarcode.length() != 27)
                && (pBarcode.length() != 30)) {
            LogManager.getInstance().write(0, LOG_TAG, "checkOfflineBarcode : Barcode not valid (incorrect len " + pBarcode.length() + ")");
            return;
        }
        
        // The last 6 digits are a key derived from the MD5 of the rest of the barcode
        String key = pBarcode.substring(pBarcode.length() - 6);
        // Utils.md5 is given the barcode without its key, and its result is converted from hex
        // into a byte array so individual digest bytes can be indexed.
        String MD5 = Utils.md5(pBarcode.substring(0, pBarcode.length() - 6)); 
        byte[] barcodeMD5 = Utils.HexStringToByteArray(MD5);
        // Each key digit is a digest byte, taken in the order 9, 2, 14, 7, 10, 1, cast to char and
        // reduced modulo 10. The char cast turns a negative byte into a value from 65408 to 65535.
        // So byte 0x2B (43) gives 3, while byte 0xFF (-1) becomes 65535 and gives 5.
        String keyTheorical = String.format("%d%d%d%d%d%d", (char)barcodeMD5[9] % 10,
                (char)barcodeMD5[2] % 10,
                (char)barcodeMD5[14]  % 10,
                (char)barcodeMD5[7] % 10,
                (char)barcodeMD5[10] % 10, 
                (char)barcodeMD5[1] % 10);

        LogManager.getInstance().write(3, LOG_TAG, "checkOfflineBarcode : md5 (" + MD5 + ") -> barcode key (" + key + ") vs theorical key (" + keyTheorical + ")");
        
        // compareTo returns 0 only for identical strings, so any differing digit, including a
        // non-digit character in the scanned key, rejects the barcode.
        if (key.compareTo(keyTheorical) != 0) {
            LogManager.getInstance().write(0, LOG_TAG, "checkOfflineBarcode : Barcode not valid (incorrect key " + key + ")");
            return;
        }
        
        // Integer.parseInt throws NumberFormatException when the slice is not numeric; nothing
        // here catches it, so the caller receives the exception.
        int caisseId = 0;
        if (pBarcode.length() == 26) {
            caisseId = Integer.parseInt(pBarcode.substring(9, 14));
        } else if (pBarcode.length() == 27) {
            caisseId = Integer.parseInt(pBarcode.substring(10, 15));
        } else if (pBarcode.length() == 30) {
            caisseId = Integer.parseInt(pBarcode.substring(12, 18));
        }
        
        // The caisse must exist in the local caisses table; its caisseName becomes the ticket's
        // caisse field.
        Cursor caisse = DatabaseTicketsManager.getInstance().getReadableDatabase().rawQuery("select caisseName from caisses where caisseID=?", new String[] {String.valueOf(caisseId)});        
        LogManager.getInstance().write(3, LOG_TAG, "checkOfflineBarcode : caisseId = " + String.valueOf(caisseId));

        if ((caisse != null) && (caisse.getCount() != 0)) {
            caisse.moveToFirst();
            
            // The rep id is read only after the caisse check succeeds, using the same length-based
            // layout.
            int repId = 0;
            if (pBarcode.length() == 26) {
                repId = Integer.parseInt(pBarcode.substring(2, 9));
            } else if (pBarcode.length() == 27) {
                repId = Integer.parseInt(pBarcode.substring(2, 10));
            } else if (pBarcode.length() == 30) {
                repId = Integer.parseInt(pBarcode.substring(2, 12));
            }
            
            Cursor rep = DatabaseTicketsManager.getInstance().getReadableDatabase().rawQuery("select repNbComp, repName, repStart, repEnd from reps where repID=?", new String[] {String.valueOf(repId)});        
            LogManager.getInstance().write(3, LOG_TAG, "checkOfflineBarcode : repId = " + String.valueOf(repId));
            
            // The rep row provides the repName, repStart and repEnd copied below, plus repNbComp,
            // which serves as the default remaining count.
            if ((rep != null) && (rep.getCount() != 0)) {
                rep.moveToFirst();

                int nbRemaining;
                // A row in the offline table for this exact barcode overrides the count; otherwise
                // nbRemaining starts from the rep's repNbComp. For example a rep with repNbComp 2
                // and no offline row yields 2.
                Cursor offline = DatabaseTicketsManager.getInstance().getReadableDatabase().rawQuery("select barcode, nbRemaining from offline where barcode=?", new String[] {pBarcode});   
                if (offline.moveToFirst()) {
                    nbRemaining = offline.getInt(offline.getColumnIndex("nbRemaining"));
                    offline.close();
                } else {
                    nbRemaining = rep.getInt(rep.getColumnIndex("repNbComp"));
                    offline.close();
                }
                
                // Only these fields are set on success. billetId, _Id and the name fields keep
                // whatever they held before, which after findTicketByBarcode are the reset values.
                setMainBarcode(pBarcode);
                setNbRemaining(nbRemaining);
                // caisse stores the caisse name, not the numeric id parsed from the barcode.
                setCaisse(caisse.getString(caisse.getColumnIndex("caisseName")));
                setRepId(repId);
                setRepName(rep.getString(rep.getColumnIndex("repName")));
                setRepStart(rep.getString(rep.getColumnIndex("repStart")));
                setRepEnd(rep.getString(rep.getColumnIndex("repEnd")));
                rep.close();
                caisse.close();
            } else {
                // Both cursors are closed on this path as well, since the method returns here.
                LogManager.getInstance().write(0, LOG_TAG, "checkOfflineBarcode : Barcode not valid (unknown rep " + String.valueOf(repId) + ")");
                if (rep != null) {
                    rep.close();
                }
                caisse.close();
                return;
            }

        } else {
            // When the caisse is unknown, the rep id is never parsed or checked.
            LogManager.getInstance().write(0, LOG_TAG, "checkOfflineBarcode : Barcode not valid (unknown caisse " + String.valueOf(caisseId) + ")");
            if (caisse != null) {
                caisse.close();
            }
            return;
        }   

    }
    
    /**
     * Handles a tag that has no ticket row by resetting billetId to 0; the payload itself is not
     * read, and partenaireId and the other fields are left as they were.
     */
    public void checkOfflineTag(byte[] datas) {
        setBilletId(0);
    }
    
    /**
     * Accepts exactly 12 characters: the prefix PMP, one duration digit that is 2, 4 or 6, and 8
     * further digits. So PMP412345678 passes, while PMP312345678 and PMP4ABCDEFGH fail. It only
     * checks and logs, and sets no field.
     */
    public boolean isFormatPMP(String pBarcode) {
        boolean ret = false;

        // Size check
        if (pBarcode.length() != 12) {
            LogManager.getInstance().write(0, LOG_TAG, "checkOfflinePMP : PMP not valid (incorrect len " + pBarcode.length() + ")");
            return ret;
        }

        // Prefix check
        String prefix = pBarcode.substring(0, 3);
        if (prefix.compareTo("PMP") != 0) {
            LogManager.getInstance().write(0, LOG_TAG, "checkOfflinePMP: PMP not valid (incorrect prefix " + prefix + ")");
            return ret;
        }
        
        // PMP duration
        String duration = pBarcode.substring(3, 4);
        if (duration.compareTo("2") != 0 
                && duration.compareTo("4") != 0
                && duration.compareTo("6") != 0) {
            LogManager.getInstance().write(0, LOG_TAG, "checkOfflinePMP: PMP not valid (incorrect duration " + duration + ")");
            return ret;
        }
        
        // Numeric
        String num = pBarcode.substring(4);
        // The regex \d+ must match the whole 8-character remainder, so a single letter or space
        // anywhere fails the check.
        if (!num.matches("\\d+")) {
            LogManager.getInstance().write(0, LOG_TAG, "checkOfflinePMP: PMP not valid (number not numeric " + num + ")");
            return ret;
        }
        
        return true;
    }
    
    /**
     * Accepts a code that passes isFormatPMP and fills only mainBarcode, nbRemaining and
     * isOfflinePMP. No ticket row is read and no reset happens, so every other field keeps what
     * the object held before.
     */
    public boolean checkOfflinePMP(String pBarcode) {
        boolean ret = false;
        
        if (!isFormatPMP(pBarcode)) {
            return ret;
        }

        int nbRemaining;
        // An offline row for the code supplies the remaining count; without one the count defaults
        // to 1.
        Cursor offline = DatabaseTicketsManager.getInstance().getReadableDatabase().rawQuery("select barcode, nbRemaining from offline where barcode=?", new String[] {pBarcode});   
        if (offline.moveToFirst()) {
            nbRemaining = offline.getInt(offline.getColumnIndex("nbRemaining"));
            offline.close();
        } else {
            nbRemaining = 1;
            offline.close();
        }
        
        // The code itself becomes mainBarcode, so the getDateOf methods and other barcode-keyed
        // queries use it afterwards.
        setMainBarcode(pBarcode);
        setNbRemaining(nbRemaining);
        setIsOfflinePMP(1);
        return true;
    }

    
    /**
     * Marks the ticket as needing a pair when its repId appears in nfcRepList, copying the two
     * given flags with it. It does nothing when the list is null or isPairNeeded is already
     * non-zero, so flags loaded from the database are kept. For example, with list {" 12", "40"}
     * and repId 12, " 12" trims to 12, matches, and sets isPairNeeded to 1.
     */
    public void updatePairNeededWithRepList(String[] nfcRepList, int isPairEncodingNeeded, int isPairWithCashlessSupport) {
        if ((nfcRepList != null) && (this.isPairNeeded == 0)) {
            for (int i = 0; i < nfcRepList.length; i++) {
                // An entry that cannot be parsed is logged and compared as 0, and the loop moves
                // on to the next entry.
                Integer repNfc = 0;
                try {
                    repNfc = Integer.parseInt(nfcRepList[i].trim());
                } catch (Exception e) {
                    LogManager.getInstance().write(2, LOG_TAG, "updatePairNeededWithRepList : Parsing NFC Rep error = " + e.getMessage());
                }
                // repNfc is unboxed for this comparison, so numeric values are compared rather
                // than Integer references.
                if (repId == repNfc) {
                    this.isPairNeeded = 1;
                    this.isPairEncodingNeeded = isPairEncodingNeeded;
                    this.isPairWithCashlessSupport = isPairWithCashlessSupport;
                }
            }
        }
    }
    
    /**
     * Reads every cashless row for mainBarcode. The first row supplies card type, name, offsets,
     * lengths, details value and both keys, and amountCents is summed over all rows. For example,
     * rows with 500 and 250 cents give 750, while the other values come from whichever row the
     * unordered query returns first.
     */
    public void updateCashlessDatas() {
        DatabaseTicketsManager dbManager = DatabaseTicketsManager.getInstance();
        SQLiteDatabase db = dbManager.getReadableDatabase();
        Cursor c = db.rawQuery(
                "select _id, barcode, cardType, cardName, amountCents, amountOffset, amountLength, detailsValue, detailsOffset, detailsLength, authKey, newKey from cashless where barcode=?",
                new String[] {getMainBarcode()});
        if (c != null) {
            if (c.moveToFirst()) {
                LogManager.getInstance().write(0, LOG_TAG, "updateCashlessDatas : cashless found (barcode = " + getMainBarcode() + " )");
                setCashlessCardType(c.getInt(c.getColumnIndex("cardType")));
                setCashlessCardName(c.getString(c.getColumnIndex("cardName")));
                setCashlessAmountCents(c.getInt(c.getColumnIndex("amountCents")));
                setCashlessAmountOffset(c.getInt(c.getColumnIndex("amountOffset")));
                setCashlessAmountLength(c.getInt(c.getColumnIndex("amountLength")));
                setCashlessDetailsValue(c.getString(c.getColumnIndex("detailsValue")));
                setCashlessDetailsOffset(c.getInt(c.getColumnIndex("detailsOffset")));
                setCashlessDetailsLength(c.getInt(c.getColumnIndex("detailsLength")));
                setCashlessAuthKey(c.getString(c.getColumnIndex("authKey")));
                setCashlessNewKey(c.getString(c.getColumnIndex("newKey")));
                // The loop continues from the first row, so each later row adds its amountCents to
                // the running total set just above.
                while (c.moveToNext()) {
                    setCashlessAmountCents(getCashlessAmountCents() + c.getInt(c.getColumnIndex("amountCents")));
                }
            } else {
                LogManager.getInstance().write(2, LOG_TAG, "updateCashlessDatas : cursor vide (barcode = " + getMainBarcode() + " )");
            }
            c.close();
        } else {
            LogManager.getInstance().write(2, LOG_TAG, "updateCashlessDatas : cursor null (barcode = " + getMainBarcode() + " )");
        }        
    }
    
    /**
     * Appends to supportSerial every scanBarcode linked to mainBarcode in the barcodes table,
     * skipping rows whose scanBarcode equals the main barcode. With main A and rows A, B, C the
     * list becomes [B, C]. It appends without clearing, so it relies on an earlier initDefault to
     * avoid repeats.
     */
    public void updatePairedBarodesDatas() {
        DatabaseTicketsManager dbManager = DatabaseTicketsManager.getInstance();
        SQLiteDatabase db = dbManager.getReadableDatabase();
        Cursor c = db.rawQuery(
                "select _id, scanBarcode from barcodes where mainBarcode=?",
                new String[] {getMainBarcode()});
        if (c != null) {
            if (c.moveToFirst()) {
                LogManager.getInstance().write(0, LOG_TAG, "updatePairedBarodesDatas : paired barcodes found (barcode = " + getMainBarcode() + " )");
                
                // The first row is handled before the loop because moveToFirst already positioned
                // the cursor; the loop then covers the remaining rows with the same filter.
                String scanBarcode = c.getString(c.getColumnIndex("scanBarcode"));
                if (!scanBarcode.equals(getMainBarcode())) {
                    supportSerial.add(c.getString(c.getColumnIndex("scanBarcode")));
                }
                while (c.moveToNext()) {
                    scanBarcode = c.getString(c.getColumnIndex("scanBarcode"));
                    if (!scanBarcode.equals(getMainBarcode())) { // Avoid the case of duplicated main barcode
                        supportSerial.add(c.getString(c.getColumnIndex("scanBarcode")));
                    }
                }
            } else {
                LogManager.getInstance().write(2, LOG_TAG, "updatePairedBarodesDatas : cursor vide (barcode = " + getMainBarcode() + " )");
            }
            c.close();
        } else {
            LogManager.getInstance().write(2, LOG_TAG, "updatePairedSupportDatas : cursor null (barcode = " + getMainBarcode() + " )");
        }     
    }
    
    /**
     * Rebuilds the four parallel place lists. Index 0 always comes from the ticket row's
     * first-place fields, followed by one entry per places row for mainBarcode. A ticket with two
     * places rows ends with three entries in each list. Because the method only appends, calling
     * it twice without initDefault in between lists every place twice.
     */
    public void updatePlacesDatas() {
        DatabaseTicketsManager dbManager = DatabaseTicketsManager.getInstance();
        SQLiteDatabase db = dbManager.getReadableDatabase();
        // The query has no ORDER BY, so the order of entries after index 0 follows whatever order
        // SQLite returns the places rows in.
        Cursor c = db.rawQuery(
                "select _id, placePrice, placePlacement, placeJustifPlace, placeJustifMessage from places where barcode=?",
                new String[] {getMainBarcode()});
        
        // The first place always comes from the ticket row
        priceList.add(getFirstPrice());
        // These appends run even when the query returns no rows or a null cursor, so each list
        // always gets its index-0 entry.
        placementList.add(getFirstPlacement());
        justifNeededList.add(getFirstJustifNeeded());
        justifMessageList.add(getFirstJustifMessage());
        
        // Additional places come from the places table
        if (c != null) {
            if (c.moveToFirst()) {
                LogManager.getInstance().write(0, LOG_TAG, "updatePlacesDatas : places found (barcode = " + getMainBarcode() + " )");
                // Each row appends to all four lists together, which keeps them the same length
                // and aligned by index.
                priceList.add(c.getString(c.getColumnIndex("placePrice")));
                placementList.add(c.getString(c.getColumnIndex("placePlacement")));
                justifNeededList.add(c.getInt(c.getColumnIndex("placeJustifPlace")));
                justifMessageList.add(c.getString(c.getColumnIndex("placeJustifMessage")));
                while (c.moveToNext()) {
                    priceList.add(c.getString(c.getColumnIndex("placePrice")));
                    placementList.add(c.getString(c.getColumnIndex("placePlacement")));
                    justifNeededList.add(c.getInt(c.getColumnIndex("placeJustifPlace")));
                    justifMessageList.add(c.getString(c.getColumnIndex("placeJustifMessage")));
                }
            } else {
                LogManager.getInstance().write(2, LOG_TAG, "updatePlacesDatas : cursor vide (barcode = " + getMainBarcode() + " )");
            }
            c.close();
        } else {
            LogManager.getInstance().write(2, LOG_TAG, "updatePlacesDatas : cursor null (barcode = " + getMainBarcode() + " )");
        }     
    }

}
