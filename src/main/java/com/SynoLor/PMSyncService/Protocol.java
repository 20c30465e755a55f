package com.SynoLor.PMSyncService;

/**
 * PM3 frame state shared by SendCommand and BluetoothChatService. Frame layout:
 * STX LL HL TYPE CMD PARA data ETX LRC, LL|HL<<8 counting the bytes from CMD through ETX.
 * The reply mailboxes are written on the reader thread and polled by the sender.
 */
public class Protocol {

    // Last frame built
    public static byte LL;
    public static byte HL;
    public static byte CMD;
    public static byte PARA;
    public static byte RC;

    // Last notification received, echoed back in its ACK
    public static byte Notification_NID = 0;
    public static byte Notification_RC = -1;

    // Set the device clock on the first connection
    public static boolean DateTime = true;
    // Check the LRC of reply frames
    public static boolean LRCCalcEnable = false;
    // GPS power and NMEA bypass: the reader forwards NMEA text while both are on
    public static volatile boolean GPS_NMEA_POWER = false;
    public static volatile boolean GPS_NMEA_BYPASS = false;
    public static int BatchMode = 0;

    // Reply mailboxes, -1 / null while empty
    public static volatile int Response_Result = -1;
    public static volatile byte[] BLUETOOTH_GetMACAdress = null;
    public static volatile byte[] BLUETOOTH_GetFirmwareVersion = null;
    public static volatile byte[] SYSTEM_GetDeviceFirmwareVersion = null;
    public static volatile byte[] SYSTEM_GetDeviceSerialNumber = null;
    public static volatile byte[] SYSTEM_GetScannerSerialNumber = null;
    public static volatile byte[] SYSTEM_GetPartNumber = null;
    public static volatile byte[] SYSTEM_GetBoardSerialNumber = null;
    public static volatile byte[] SYSTEM_GetExportSettings = null;
    public static volatile byte[] NFC_GetFirmwareVersion = null;
    public static volatile byte[] NFC_DetectInfo = null;
    public static volatile byte[] NFC_ReadBlcok = null;
    public static volatile byte[] NFC_ReadSector = null;
    public static volatile byte[] NFC_TypeADataExchange = null;
    public static volatile byte[] NFC_TypeBDataExchange = null;
    public static volatile byte[] GetNumberOfBarcodes = null;
    public static volatile int GetScannerType = -1;
    public static volatile int ScannerType = -1;
    public static volatile int GetBattery = -1;
    public static volatile int GetFreeMemoryAvailable = -1;

    // Symbology enable flags, bit (SYMID-1), as in PMSyncMemberVariable
    public static int CODABAR = 0x0001;
    public static int BOOKLAND_EAN = 0x0002;
    public static int CHINA_POST = 0x0004;
    public static int CHINESE2OF5 = 0x0008;
    public static int CODE11 = 0x0010;
    public static int CODE128 = 0x0020;
    public static int CODE39 = 0x0040;
    public static int CODE93 = 0x0080;
    public static int DISCRETE2OF5 = 0x0100;
    public static int EAN13 = 0x0200;
    public static int EAN8 = 0x0400;
    public static int GS1128 = 0x0800;
    public static int GS1DATABAR14 = 0x1000;
    public static int GS1DATABAREXPANDED = 0x2000;
    public static int GS1DATABARLIMITED = 0x4000;
    public static int GS1DATABAROMNIDIRECTIONAL = 0x8000;
    public static int INTERLEAVED2OF5 = 0x10000;
    public static int ISBT128 = 0x20000;
    public static int MATRIX2OF5 = 0x80000;
    public static int MSI = 0x100000;
    public static int NEC2OF5 = 0x200000;
    public static int PLESSEY = 0x400000;
    public static int STRAIGHT2OF5IATA = 0x800000;
    public static int STRAIGHT2OF5INDUSTRIAL = 0x1000000;
    public static int TELEPEN = 0x2000000;
    public static int TRIOPTIC_TRIOPTICCODE39 = 0x4000000;
    public static int UCCCOUPON = 0x8000000;
    public static int UPCA = 0x10000000;
    public static int UPCE = 0x20000000;
    public static int UPCE1 = 0x40000000;

    // XOR of LL through ETX; the length is read from the frame, so the LRC slot and spare bytes are left out
    public static byte LRCCalculator(byte[] frame) {
        int end = (frame[1] & 0xff) + (frame[2] & 0xff) * 256 + 3;
        byte lrc = 0;
        for (int i = 1; i <= end; i++) {
            lrc ^= frame[i];
        }
        return lrc;
    }
}
