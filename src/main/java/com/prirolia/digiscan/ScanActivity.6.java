package com.prirolia.digiscan;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.SynoLor.PMSyncService.BluetoothChatService;
import com.SynoLor.PMSyncService.SendCommand;
import com.prirolia.digiscan.utils.TagReaderCallback;
import com.brilavik.PMSync.MemberVariable.PMSyncMemberVariable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;

public class ScanActivity extends AppCompatActivity
        implements NavigationFragment.NavigationCallbacks, DetailsFragment.OnDetailsFragmentInteractionListener,
        DisplayFragment.OnDisplayFragmentInteractionListener, SearchFragment.OnSearchFragmentInteractionListener,
        CameraScannerFragment.OnCameraScannerFragmentInteractionListener,
        BarcodeReaderFragment.OnBarcodeReaderFragmentInteractionListener, SynchroServiceListener, TagReaderCallback.AccountCallback, PushNotificationListener {
    private BluetoothAdapter mBluetoothAdapter = null;
    private BluetoothChatService mChatService = null;
    private final Handler mSynoLorHandler;
    /**
     * Byte 0 selects the branch in ProgressNFCThread, and every following byte is copied out as
     * the UID, so the array needs at least one byte.
     */
    public static byte[] DetectInfo;
    public static int NFC_DETECT;
    public static int NFC_READ;
    public static String NFCData;
    public static String TOASTMsg;
    //Scanner Bluetooth Address
    public static String StrMACAdress=null;
    //Auto Connect Option
    public static boolean AutoConnect =false;

    Handler mProgAutoConnHandler;

    //Formats the last time the card was presented: the time if it was today within the last 24 hours, the date otherwise.
    private String getApproximationSinceToPM3(String localDate) throws Exception {

        String timeDiff = "";

        // localDate must hold at least 14 characters in yyyyMMddHHmmss order, or substring throws
        // before anything is formatted.
        String strYear = localDate.substring(0,4);
        String strMonth = localDate.substring(4,6);
        String strDate = localDate.substring(6,8);
        String strHour = localDate.substring(8,10);
        String strMinute = localDate.substring(10,12);
        String strSeconds = localDate.substring(12,14);

        long now = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String dateString = sdf.format(new Date());
        // Only the day-of-month digits are compared, so a timestamp from the same day number of
        // another month passes this test and is left to the 24-hour check below.
        String today = dateString.substring(6,8);

        Calendar myCal = Calendar.getInstance();
        // If any field fails to parse, set() never runs and myCal keeps the current time, so the
        // difference below is about zero and the day match alone decides.
        try{
            myCal.set(Integer.parseInt(strYear), Integer.parseInt(strMonth)-1, Integer.parseInt(strDate), Integer.parseInt(strHour), Integer.parseInt(strMinute), Integer.parseInt(strSeconds));
        }
        catch(Exception e){
            e.printStackTrace();
        }

        // same day and difference is less than 24 hours
        if (today.equals(strDate)
                && ((now - myCal.getTimeInMillis()) / 1000L < 86400 )){
            timeDiff = " A "+strHour+":"+strMinute+":"+strSeconds;

        }
        else {
            timeDiff = getResources().getText(R.string.the).toString()+" "+ strDate + "/" + strMonth + "/" + strYear + " ";
        }
        return timeDiff;
    }

    /**
     * Set up the UI and background operations for chat.
     */
    private void setupChat() {
        // The service must exist before SendCommandInit receives it, and the saved address must be
        // loaded before it is tested below.
        Log.d("ScanActivity", "+++ ON SETUP CHAT +++");

        // Initialize the BluetoothChatService to perform bluetooth connections
        mChatService = new BluetoothChatService(getApplicationContext(), mSynoLorHandler);

        //Command Initialize
        SendCommand.SendCommandInit(mChatService, mSynoLorHandler);

        //Load saved Bluetooth address
        LoadSelections();

        // Auto-connect starts only when an address was saved and at least one device is bonded;
        // mBluetoothAdapter must be set before this runs.
        if(StrMACAdress !=null){
            // Get a set of currently paired devices
            Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
            //Check for a paired bluetooth device
            if (pairedDevices.size() != 0) {
                AutoConnect =true;	//Auto Connect Setting
                AutoConnect();// Start auto connect to the scanner
            }
        }
    }

    //Bluetooth connection status check & send command data to Core bluetooth
    public void SendInterface(byte[] buffer) {
        // In any state other than 3 the buffer is dropped without notice.
        if (mChatService.getState() == 3) {
                mChatService.write(buffer);
        }
    }
    //Bluetooth connection status check & display result data to Core bluetooth
    public void DisplayResult(String Result) {
        if (mChatService.getState() == 3) {
            byte[] reseultBuf = Result.getBytes();
            // arg1 carries the byte count of the payload and arg2 is unused.
            mSynoLorHandler.obtainMessage(13, reseultBuf.length, -1, reseultBuf).sendToTarget();
        }
    }
    //Loads the Bluetooth address saved by SaveSelections()
    private void LoadSelections() {
        Log.i("Test","LoadSelections ");

        SharedPreferences settingsActivity = getSharedPreferences("MACAddress", 0);

        if (settingsActivity.contains("MACAddresssave")) {
            String _StrMACAdress = settingsActivity.getString("MACAddresssave", "");
            // The stored value has the form ",MACAdress,<address>", so the split yields an empty
            // string, the tag and then the address at index 2. A value with fewer than two commas
            // throws here.
            String temp[] = _StrMACAdress.split(",");
            StrMACAdress = temp[2];
        }
    }
    //Saves the Bluetooth address
    private void SaveSelections() {
        SharedPreferences settingsActivity =
                getSharedPreferences("MACAddress", 0);
        SharedPreferences.Editor prefEditor = settingsActivity.edit();
        String MACAddresssave = getSavedItems();
        prefEditor.putString("MACAddresssave", MACAddresssave);

        // commit() writes synchronously on the calling thread; its boolean result is not checked.
        prefEditor.commit();
    }
    //Parameter Input
    private String getSavedItems() {
        String MACAddresssavedata = "";
        // The leading comma is why LoadSelections reads index 2 rather than 1.
        MACAddresssavedata += ",MACAdress," + StrMACAdress;
        return MACAddresssavedata;
    }

    private static ProgressDialog progressDlg;
    private static ProgressAutoConnectThread progressAutoConnectThread;

    // Auto Connect 실행
    public void AutoConnect() {
        // Managed dialogs are built by onCreateDialog only the first time an id is shown and
        // reused afterwards.
        showDialog(1001);
        // A second call replaces the static reference without stopping a thread that is already
        // running.
        progressAutoConnectThread = new ProgressAutoConnectThread(mProgAutoConnHandler);
        progressAutoConnectThread.start();
    }
    /**
     * progress Dialog Creation
     */
    @Override
    public Dialog onCreateDialog(int id) {
        // Both ids write the same static progressDlg, so it holds whichever dialog was built last.
        switch (id) {
            case 1001:
                progressDlg = new ProgressDialog(this);
                progressDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDlg.setMessage(getResources().getString(R.string.autoconnect));
                return progressDlg;
            case 1002:
                progressDlg = new ProgressDialog(this);
                progressDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDlg.setMessage("NFC Data Received..");
                // Unlike 1001, this dialog can be closed only from code, not by the back key or an
                // outside touch.
                progressDlg.setCancelable(false);
                progressDlg.setCanceledOnTouchOutside(false);
                return progressDlg;
            default:
                return null;
        }
    }
    private class ProgressNFCThread extends Thread {
        Handler mProgNFCHandler;
        ProgressNFCThread(Handler h){
            mProgNFCHandler = h;
        }
        /**
         * Any exception in the body is swallowed, so on failure neither NFCReadComplete nor
         * message 600 is sent.
         */
        @Override
        public synchronized void run() {

            byte[] j;
            try {

                // Key, authentication and block read run in that order, each only after the
                // previous one returned Success. A failure sets TOASTMsg and leaves NFCData with
                // just the type and UID.
                if ((DetectInfo[0]==3)||(DetectInfo[0]==4)||(DetectInfo[0]==5)) {
                    byte[] MifareUID = new byte[DetectInfo.length-1];
                    for (int i = 0; i < DetectInfo.length-1 ; i++){
                        MifareUID[i] = DetectInfo[(i+1)];
                    }

                    NFCData = "";
                    switch (DetectInfo[0]) {
                        case 3: NFCData = ("Type : Mifare classic" + "\nUID : "+ byteArrayToHex(MifareUID));break;
                        case 4: NFCData = ("Type : Mifare classic 1k" + "\nUID : "+ byteArrayToHex(MifareUID));break;
                        case 5: NFCData = ("Type : Mifare classic 4k" + "\nUID : "+ byteArrayToHex(MifareUID));break;
                    }
                    // NFC_DETECT and NFC_READ are static counters that are never reset in this
                    // class.
                    NFC_DETECT += 1;

                    com.SynoLor.PMSyncService.Result reselt;
                    if(PMSyncMemberVariable.NFC_KeyStore==null){
                        TOASTMsg = "Mifare Key value is null!";
                    }
                    else{
                        j = new byte[PMSyncMemberVariable.NFC_KeyStore.length()];
                        String Key = PMSyncMemberVariable.NFC_KeyStore;
                        byte[] SetKey = hexStringToByteArray(Key);

                        //Mifare Key set
                        reselt = SendCommand.NFCMifareClassicSetKey(SetKey);
                        if (reselt == com.SynoLor.PMSyncService.Result.Success) {

                            if(PMSyncMemberVariable.NFC_Authentificate_Block==null){
                                TOASTMsg = "Mifare Authentificate Block value is null!";
                            }
                            else{
                                // A non-numeric block number throws here and ends the run through
                                // the outer catch.
                                int AuthBlock = Integer.parseInt(PMSyncMemberVariable.NFC_Authentificate_Block);
                                //User Key location and AuthBlock set

                                reselt = SendCommand.NFCMifareClassicAuthenticateBlock(AuthBlock, PMSyncMemberVariable.NFCCONFIG_SelectTypeAB);
                                if (reselt == com.SynoLor.PMSyncService.Result.Success) {

                                    if(PMSyncMemberVariable.NFC_Read_Block==null){
                                        TOASTMsg = "Mifare Read Block value is null!";
                                    }
                                    else{
                                        int ReadBlock = Integer.parseInt(PMSyncMemberVariable.NFC_Read_Block);

                                        //User Block Data Read
                                        byte[] ReadBlockData = SendCommand.NFCMifareClassicReadBlock(ReadBlock);
                                        NFCData = NFCData + ("\nData : " + byteArrayToHex(ReadBlockData));
                                        NFC_READ += 1;
                                    }

                                }
                                else{
                                    TOASTMsg = "Mifare Authentificate Block is wrong!";
                                }
                            }
                        }
                        else{
                            TOASTMsg = "Mifare Key value is wrong!";
                        }
                    }
                }
                else if (DetectInfo[0]==15) {		//JCOP
                    NFC_DETECT += 1;
                    byte[] TypeAUID = new byte[DetectInfo.length-1];
                    for (int i = 0; i < DetectInfo.length-1 ; i++){
                        TypeAUID[i] = DetectInfo[(i+1)];
                    }

                    NFCData = "Type : JCOP" + "\nUID : "+ byteArrayToHex(TypeAUID);

                    // An empty APDU becomes "0", which skips the exchange and sets TOASTMsg
                    // instead.
                    if(PMSyncMemberVariable.NFC_APDU==""){
                        PMSyncMemberVariable.NFC_APDU = "0";
                    }
                    // The APDU is parsed as a decimal int only to test for zero. Hex letters or
                    // values beyond int range throw here.
                    int EditApdu = Integer.parseInt(PMSyncMemberVariable.NFC_APDU);

                    if ((EditApdu!=0)&&(PMSyncMemberVariable.NFC_APDU !="")){

                        j = new byte[PMSyncMemberVariable.NFC_APDU.length()];
                        // The bytes sent are the characters of the string, not a hex decoding of
                        // it.
                        j = PMSyncMemberVariable.NFC_APDU.getBytes();
                        byte[] ReadData = SendCommand.NFCTypeADataExchange(j);
                        // This catch also covers a null or empty response.
                        try{
                            if((ReadData[0]==(byte)0x90)&&(ReadData[0]==(byte)0x00)){
                                NFC_READ += 1;
                                NFCData = NFCData + ("\nData : " + byteArrayToHex(ReadData));
                            }
                            else{
                                NFCData = NFCData + ("\nData : error");
                            }
                        }
                        catch(Exception e){
                            NFCData = NFCData + ("\nData : error");
                        }
                    }
                    else{
                        TOASTMsg = "TypeA APDU value is null!";
                    }
                }
                else if (DetectInfo[0]==(byte)0xC0) {	//TypeB APDU
                    NFC_DETECT += 1;
                    byte[] TypeBUID = new byte[DetectInfo.length-1];
                    for (int i = 0; i < DetectInfo.length-1 ; i++){
                        TypeBUID[i] = DetectInfo[(i+1)];
                    }

                    NFCData = "Type : Type B" + "\nUID : "+ byteArrayToHex(TypeBUID);

                    if(PMSyncMemberVariable.NFC_APDU==""){
                        PMSyncMemberVariable.NFC_APDU = "0";
                    }
                    int EditApdu = Integer.parseInt(PMSyncMemberVariable.NFC_APDU);

                    if ((EditApdu!=0)&&(PMSyncMemberVariable.NFC_APDU !="")){

                        j = new byte[PMSyncMemberVariable.NFC_APDU.length()];
                        j = PMSyncMemberVariable.NFC_APDU.getBytes();

                        //Send data with SendCommand's TypeBDataExchange command
                        byte[] ReadData = SendCommand.NFCTypeBDataExchange(j);
                        try{
                            if((ReadData[0]==(byte)0x90)&&(ReadData[0]==(byte)0x00)){
                                NFC_READ += 1;
                                NFCData = NFCData + ("\nData : " + byteArrayToHex(ReadData));
                            }
                            else{
                                NFCData = NFCData + ("\nData : error");
                            }
                        }
                        catch(Exception e){
                            NFCData = NFCData + ("\nData : error");
                        }

                    }
                    else{
                        TOASTMsg = "TypeB APDU value is null!";
                    }
                }
                else if (DetectInfo[0]==(byte)0xB0) {	//TypeA APDU
                    NFC_DETECT += 1;
                    byte[] TypeBUID = new byte[DetectInfo.length-1];
                    for (int i = 0; i < DetectInfo.length-1 ; i++){
                        TypeBUID[i] = DetectInfo[(i+1)];
                    }

                    NFCData = "Type : Type A" + "\nUID : "+ byteArrayToHex(TypeBUID);

                    if(PMSyncMemberVariable.NFC_APDU==""){
                        PMSyncMemberVariable.NFC_APDU = "0";
                    }
                    int EditApdu = Integer.parseInt(PMSyncMemberVariable.NFC_APDU);

                    if ((EditApdu!=0)&&(PMSyncMemberVariable.NFC_APDU !="")){

                        j = new byte[PMSyncMemberVariable.NFC_APDU.length()];
                        j = PMSyncMemberVariable.NFC_APDU.getBytes();

                        byte[] ReadData = SendCommand.NFCTypeBDataExchange(j);
                        try{
                            if((ReadData[0]==(byte)0x90)&&(ReadData[0]==(byte)0x00)){
                                NFC_READ += 1;
                                NFCData = NFCData + ("\nData : " + byteArrayToHex(ReadData));
                            }
                            else{
                                NFCData = NFCData + ("\nData : error");
                            }
                        }
                        catch(Exception e){
                            NFCData = NFCData + ("\nData : error");
                        }

                    }
                    else{
                        TOASTMsg = "TypeA APDU value is null!";
                    }
                }
                else if ((DetectInfo[0]==(byte)0x01)||			//Mifare ultralight
                        (DetectInfo[0]==(byte)0x07)||			//Mifare plus 2k sl1
                        (DetectInfo[0]==(byte)0x0B)||			//Mifare plus 2k sl3
                        (DetectInfo[0]==(byte)0x09)||			//Mifare plus 2k sl2
                        (DetectInfo[0]==(byte)0x11)||			//npa
                        (DetectInfo[0]==(byte)0x10)||			//Mifare mini
                        (DetectInfo[0]==(byte)0x0C)||			//Mifare plus 4k sl3
                        (DetectInfo[0]==(byte)0x0A)||			//Mifare plus 4k sl2
                        (DetectInfo[0]==(byte)0x06)||			//Mifare plus
                        (DetectInfo[0]==(byte)0x08)||			//Mifare plus 4k sl1
                        (DetectInfo[0]==(byte)0x0D)||			//Mifare desfire
                        (DetectInfo[0]==(byte)0x02)||			//Mifare ultralight_c
                        (DetectInfo[0]==(byte)0xA0)||	 		//ISO15693
                        (DetectInfo[0]==(byte)0xB0)) 			//TypeA
                {
                    NFC_DETECT += 1;
                    byte[] UIDData = new byte[DetectInfo.length-1];
                    for (int i = 0; i < DetectInfo.length-1 ; i++){
                        UIDData[i] = DetectInfo[(i+1)];
                    }
                    switch (DetectInfo[0]) {
                        case (byte)0x01: NFCData = ("Type : Mifare ultralight" + "\nUID : "+ byteArrayToHex(UIDData));break;
                        case (byte)0x02: NFCData = ("Type : Mifare ultralight_c" + "\nUID : "+ byteArrayToHex(UIDData));break;
                        case (byte)0x06: NFCData = ("Type : Mifare plus" + "\nUID : "+ byteArrayToHex(UIDData));break;
                        case (byte)0x07: NFCData = ("Type : Mifare plus 2k sl1" + "\nUID : "+ byteArrayToHex(UIDData));break;
                        case (byte)0x08: NFCData = ("Type : Mifare plus 4k sl1" + "\nUID : "+ byteArrayToHex(UIDData));break;
                        case (byte)0x09: NFCData = ("Type : Mifare plus 2k sl2" + "\nUID : "+ byteArrayToHex(UIDData));break;
                        case (byte)0x0A: NFCData = ("Type : Mifare plus 4k sl2" + "\nUID : "+ byteArrayToHex(UIDData));break;
                        case (byte)0x0B: NFCData = ("Type : Mifare plus 2k sl3" + "\nUID : "+ byteArrayToHex(UIDData));break;
                        case (byte)0x0C: NFCData = ("Type : Mifare plus 4k sl3" + "\nUID : "+ byteArrayToHex(UIDData));break;
                        case (byte)0x0D: NFCData = ("Type : Mifare desfire" + "\nUID : "+ byteArrayToHex(UIDData));break;
                        case (byte)0x10: NFCData = ("Type : Mifare mini" + "\nUID : "+ byteArrayToHex(UIDData));break;
                        case (byte)0x11: NFCData = ("Type : nPA" + "\nUID : "+ byteArrayToHex(UIDData));break;
                        case (byte)0xA0: NFCData = ("Type : ISO15693" + "\nUID : "+ byteArrayToHex(UIDData));break;
                        case (byte)0xB0: NFCData = ("Type : Type A" + "\nUID : "+ byteArrayToHex(UIDData));break;
                        case (byte)0xD0: NFCData = ("Type : Felica" + "\nUID : "+ byteArrayToHex(UIDData));break;

                    }
                }

                // For a code no branch matches, nothing above runs, so this sends whatever NFCData
                // already holds. arg1 is the character count.
                mSynoLorHandler.obtainMessage(13, NFCData.length(), -1,NFCData.getBytes()).sendToTarget();

                mSynoLorHandler.obtainMessage(20).sendToTarget(); //Play Sound

                // The result and sound messages are posted before the pause; an interrupt only
                // shortens it.
                try {Thread.sleep(1000);} catch (InterruptedException e) {}

                SendCommand.NFCReadComplete();
                mProgNFCHandler.sendEmptyMessage(600);

            } catch (Exception e){

            }
        }
    }

    //Byte array to lowercase hex string, null for an empty array
    public static String byteArrayToHex(byte[] ba) {
        // Returns null rather than "" for null or empty input. The 0xff mask stops sign extension,
        // so (byte)-1 becomes "ff" and not "ffffffff". Padding with "0" and keeping the last two
        // characters turns 0x0A into "0a", so {0x0A, (byte)0xFF} gives "0aff".
        if (ba == null || ba.length == 0) {
            return null;
        }
        StringBuffer sb = new StringBuffer(ba.length * 2);
        String hexNumber;
        for (int x = 0; x < ba.length; x++) {
            hexNumber = "0" + Integer.toHexString(0xff & ba[x]);
            sb.append(hexNumber.substring(hexNumber.length() - 2));
        }
        return sb.toString();
    }
    //Hex value to byte array
    public static byte[] hexStringToByteArray(String s) {
        // Either letter case is accepted, so "A0b1" gives {(byte)0xA0, (byte)0xB1}. An odd length
        // throws on the last pair and the catch returns all zeros of length len/2. A non-hex
        // character is not caught: Character.digit returns -1 and yields a wrong byte.
        int len = s.length();
        byte[] data = new byte[len / 2];
        try{
            for (int i = 0; i < len; i += 2) {
                data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character.digit(s.charAt(i+1), 16));
            }
        }catch (Exception e){
            for (int i = 0; i < len/2; i++) {
                data[i] = (byte)0x00;
            }
        }
        return data;
    }

    public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.85f;
        private static final float MIN_ALPHA = 0.5f;

        /**
         * position is 0 for the centred page and -1 or 1 for a page one full width away.
         */
        @Override
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();
            int pageHeight = view.getHeight();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 1) { // [-1,1]
                // Modify the default slide transition to shrink the page as well
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                // The translation pulls the shrunken page back toward the centre so the gap to its
                // neighbour does not widen. At scale 0.9 the horizontal margin is 5% of the page
                // width.
                if (position < 0) {
                    view.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    view.setTranslationX(-horzMargin + vertMargin / 2);
                }

                // Scale the page down (between MIN_SCALE and 1)
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

                // Fade the page relative to its size.
                view.setAlpha(MIN_ALPHA +
                        (scaleFactor - MIN_SCALE) /
                                (1 - MIN_SCALE) * (1 - MIN_ALPHA));

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }
}
