/*
 * Builds framed command packets for a device reached through a BluetoothChatService, sends them,
 * waits for the replies, and parses incoming frames. Each sender writes STX 2, a length low byte
 * and high byte, 81, a command, a parameter, an optional payload, ETX 3 and a trailing LRC byte.
 * It then busy-waits on static Protocol fields that PacketData and ProcessPacketData fill as
 * frames arrive: ResponseMSG waits for plain result codes and small private pollers wait for data
 * replies. All state is static and shared, so SendCommandInit must run before any sender, and only
 * one command should be in flight at a time because a reply is matched only by the field it lands
 * in.
 */
package com.SynoLor.PMSyncService;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SendCommand {

    /**
     * Upper-case digit table indexed by a 4-bit nibble; bytesToHex looks up each half of a byte
     * here.
     */
    protected static final char[] hexArray = "0123456789ABCDEF".toCharArray();

    /**
     * Poll deadlines in milliseconds. The 3 s value is used only by GetScannerType, the 10 s value
     * only by SysSetDeviceSettings, and the 20 s value by the symbology commands and the settings
     * export poller; most other waits use 5 s.
     */
    private static final int RECEIVE_TIMEOUT_3S = 3000;
    private static final int RECEIVE_TIMEOUT_5S = 5000;
    private static final int RECEIVE_TIMEOUT_10S = 10000;
    private static final int RECEIVE_TIMEOUT_20S = 20000;

    /**
     * Transport for every outgoing frame, set by SendCommandInit. Each sender checks getState() ==
     * 3 on it before writing and otherwise sends nothing, returning NotConnected, null or -1
     * according to its return type.
     */
    public static BluetoothChatService mBluetoothChatService;
    /**
     * Receives results as Message objects through obtainMessage. The what codes 2, 15, 16 and 18
     * carry notification payloads, 7 follows a failure reply seen by ResponseMSG, and 10 marks a
     * frame that failed its checksum or could not be copied.
     */
    public static Handler mHandler;
    public static Context mContext;
    /**
     * When false, NotiASCII and PacketData acknowledge each notification at once through
     * NotificationACK. When true they send no acknowledgement, and BarcodeAKCMessage or
     * NFCAKCMessage can send one explicitly.
     */
    public static boolean mACKEnable;
    public static int ProtocolResult;
    
	// SendCommandInit
	public static void SendCommandInit(BluetoothChatService BTChatService,Handler handler,boolean ACKEnable,boolean DateTimeEnable){
		// Stores the transport, handler and ACK mode in the static fields every sender reads, and
		// copies DateTimeEnable into Protocol.DateTime; nothing is sent to the device here.
		mBluetoothChatService = BTChatService;
		mHandler = handler;
		mACKEnable = ACKEnable;
		Protocol.DateTime = DateTimeEnable;
		
	}
	// SendCommandInit
	public static void SendCommandInit(BluetoothChatService BTChatService,Handler handler){
		// Same as the four-argument form with ACKEnable false, so notifications are acknowledged
		// automatically, and with Protocol.DateTime set to true.
		mBluetoothChatService = BTChatService;
		mHandler = handler;
		mACKEnable = false;
		Protocol.DateTime = true;
		
	}

	 static String bytArrayToHex(byte[] a) {
		   // Writes two lower-case hex digits per byte, high digit first, so {0x0A, (byte)0xFF}
		   // gives "0aff"; b & 0xff passes each byte as a value from 0 to 255.
		   // SysGetDeviceSettings returns its result through this, and hexStringToByteArray reads
		   // the same text back.
		   StringBuilder sb = new StringBuilder();
		     for(byte b: a)
		        sb.append(String.format("%02x", b&0xff));
		     

		   return sb.toString();
		}


	 // Scanner

	 //Function | Scan.Control.BeepEnable
	public static Result ScanSetBeep(boolean BeepEnable){
		
		// Wire value for the flag: true sends 1 and false sends 0.
		int BeepEnableBuffer = 0;
		byte[] buffer = new byte[9];
		
		
		try {
			if(BeepEnable){
				BeepEnableBuffer = 1;
			}
			else{
				BeepEnableBuffer = 0;
			}
			
			// Frame layout shared by the one-value setters: STX 2, length low byte 4, length high
			// byte 0, byte 81, command 28, parameter 1, the value, ETX 3, then the LRC. The length
			// 4 counts the bytes from the command through ETX, which is why PacketData looks for a
			// reply's checksum at index length + 4. Each header byte is also copied into the
			// shared Protocol fields LL, HL, CMD and PARA.
			buffer[0] = 2;
			buffer[1] = Protocol.LL = 4;
			buffer[2] = Protocol.HL = 0;
			buffer[3] = 81;
			buffer[4] = Protocol.CMD = 28;
			buffer[5] = Protocol.PARA = 1;
			buffer[6] = (byte) BeepEnableBuffer;
			buffer[7] = 3;
			
			// The checksum is computed over the whole array and stored last, so every other byte
			// must already be in place when it runs.
			buffer[8] = Protocol.LRCCalculator(buffer);
			
			// Only state 3 allows sending; any other state returns NotConnected without writing
			// anything.
			if(mBluetoothChatService.getState() == 3){

				 // BTWrite first sends five zero bytes and sleeps 200 ms, then writes the frame
				 // itself.
				 BTWrite(buffer);

				// Blocks this thread for up to 5 s until ProcessPacketData sets
				// Protocol.Response_Result. A result of 0 means accepted; a failure reply (1) or a
				// timeout (2) takes the retry path below.
				int result = ResponseMSG(RECEIVE_TIMEOUT_5S);
			
				if(result==0){
					return Result.Success;
				}
				else{
					// One retry after a 200 ms pause. Each attempt also includes the 200 ms
					// zero-byte prefix, so the worst case is 0.2 + 5 + 0.2 + 0.2 + 5 = 10.6 s
					// before Fail is returned.
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {}
					BTWrite(buffer);

					int result1 = ResponseMSG(RECEIVE_TIMEOUT_5S);
					
					if(result1==0){
						return Result.Success;
					}
					else{
						return Result.Fail;
					}
				}
											
			}
			else{
				return Result.NotConnected;
			}
		
		} 
		catch (Exception e) {
			// Any runtime exception, such as a null transport when SendCommandInit has not run,
			// becomes Fail rather than propagating to the caller.
			return Result.Fail;
		}
		
	}
	
	//Function | Scan.Control.LedEnable 
	public static Result ScanSetLED(boolean LEDEnable){
		
		int LEDEnableBuffer = 0;
		byte[] buffer = new byte[9];
		
		
		try {
			// Same mapping as the beep flag: true sends 1 and false sends 0.
			if(LEDEnable){
				LEDEnableBuffer = 1;
			}
			else{
				LEDEnableBuffer = 0;
			}
			
			buffer[0] = 2;
			buffer[1] = Protocol.LL = 4;
			buffer[2] = Protocol.HL = 0;
			buffer[3] = 81;
			buffer[4] = Protocol.CMD = 28;
			// Parameter 2 selects the LED flag; otherwise the frame, the wait and the single retry
			// match ScanSetBeep.
			buffer[5] = Protocol.PARA = 2;
			buffer[6] = (byte) LEDEnableBuffer;
			buffer[7] = 3;
			
			buffer[8] = Protocol.LRCCalculator(buffer);
			
			if(mBluetoothChatService.getState() == 3){

				 BTWrite(buffer);

				// A failure reply also makes ResponseMSG post handler message 7 before the retry
				// starts, so the handler can see one or two such messages per call.
				int result = ResponseMSG(RECEIVE_TIMEOUT_5S);
			
				if(result==0){
					return Result.Success;
				}
				else{
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {}
					BTWrite(buffer);

					int result1 = ResponseMSG(RECEIVE_TIMEOUT_5S);
					
					if(result1==0){
						return Result.Success;
					}
					else{
						return Result.Fail;
					}
				}
											
			}
			else{
				return Result.NotConnected;
			}
		
		} 
		catch (Exception e) {
			return Result.Fail;
		}
		
	}
	
	//Function | Sys.ScanSuccessVibration
	public static Result SysSetScanSuccessVibration(int VibraotorSuccess){
		
		// Thin alias; SysSetVibratorSuccess builds and sends the frame.
		return SysSetVibratorSuccess(VibraotorSuccess);
	}
	
	public static Result SysSetVibratorSuccess(int VibraotorSuccess){
		
		byte[] buffer = new byte[9];
		
		
		try {
			buffer[0] = 2;
			buffer[1] = Protocol.LL = 4;
			buffer[2] = Protocol.HL = 0;
			buffer[3] = 81;
			buffer[4] = Protocol.CMD = 28;
			// Command 28, parameter 3, in the same command group as the scanner beep and LED
			// settings.
			buffer[5] = Protocol.PARA = 3;
			// The cast keeps only the low 8 bits of the int, so 300 goes out as 44 and -1 as the
			// byte 0xFF.
			buffer[6] = (byte) VibraotorSuccess;
			buffer[7] = 3;
			
			buffer[8] = Protocol.LRCCalculator(buffer);
			
			// Success is returned as soon as either attempt reads 0. Fail is returned only after
			// the retry has also failed or timed out.
			if(mBluetoothChatService.getState() == 3){

				 BTWrite(buffer);

				int result = ResponseMSG(RECEIVE_TIMEOUT_5S);
			
				if(result==0){
					return Result.Success;
				}
				else{
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {}
					BTWrite(buffer);

					int result1 = ResponseMSG(RECEIVE_TIMEOUT_5S);
					
					if(result1==0){
						return Result.Success;
					}
					else{
						return Result.Fail;
					}
				}
											
			}
			else{
				return Result.NotConnected;
			}
		
		} 
		catch (Exception e) {
			return Result.Fail;
		}
	}

	//Function | ScanFailVibration
	public static Result SysSetScanFailVibration(int VibraotorFail){
		// Thin alias; SysSetVibratorFail builds and sends the frame.
		return SysSetVibratorFail(VibraotorFail);
	}
	
	public static Result SysSetVibratorFail(int VibraotorFail){
		
		byte[] buffer = new byte[9];
		
		
		try {
			buffer[0] = 2;
			buffer[1] = Protocol.LL = 4;
			buffer[2] = Protocol.HL = 0;
			buffer[3] = 81;
			buffer[4] = Protocol.CMD = 28;
			// Parameter 18 carries the failure vibration value, while the success value uses
			// parameter 3 of the same command.
			buffer[5] = Protocol.PARA = 18;
			// Only the low byte of the int is sent, so callers must keep the value in the range 0
			// to 255.
			buffer[6] = (byte) VibraotorFail;
			buffer[7] = 3;
			
			buffer[8] = Protocol.LRCCalculator(buffer);
			
			if(mBluetoothChatService.getState() == 3){

				 BTWrite(buffer);

				int result = ResponseMSG(RECEIVE_TIMEOUT_5S);
			
				if(result==0){
					return Result.Success;
				}
				else{
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {}
					BTWrite(buffer);

					int result1 = ResponseMSG(RECEIVE_TIMEOUT_5S);
					
					if(result1==0){
						return Result.Success;
					}
					else{
						return Result.Fail;
					}
				}
											
			}
			else{
				return Result.NotConnected;
			}
		
		} 
		catch (Exception e) {
			return Result.Fail;
		}
	}

	//Function | Scan.Control.TriggerTimeout
	public static Result ScanSetTriggerTimeout(int TriggerTimeout){
		
		
		byte[] buffer = new byte[9];
		
		
		try {
			buffer[0] = 2;
			buffer[1] = Protocol.LL = 4;
			buffer[2] = Protocol.HL = 0;
			buffer[3] = 81;
			buffer[4] = Protocol.CMD = 28;
			// Parameter 4 carries the trigger timeout in one byte.
			buffer[5] = Protocol.PARA = 4;
			// Values above 255 wrap around: 256 is sent as 0 and 260 as 4.
			buffer[6] = (byte) TriggerTimeout;
			buffer[7] = 3;
			
			buffer[8] = Protocol.LRCCalculator(buffer);
			
			if(mBluetoothChatService.getState() == 3){

				 BTWrite(buffer);

				// Each ResponseMSG call resets Protocol.Response_Result to -1 on exit, so the
				// retry waits for a fresh reply instead of reusing the previous failure code.
				int result = ResponseMSG(RECEIVE_TIMEOUT_5S);
			
				if(result==0){
					return Result.Success;
				}
				else{
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {}
					BTWrite(buffer);

					int result1 = ResponseMSG(RECEIVE_TIMEOUT_5S);
					
					if(result1==0){
						return Result.Success;
					}
					else{
						return Result.Fail;
					}
				}
											
			}
			else{
				return Result.NotConnected;
			}
		
		} 
		catch (Exception e) {
			return Result.Fail;
		}
	}

	//Function | Scan.Control.AutoscanEnable
	public static Result ScanEnableAutoScan(boolean AutoscanEnable){
		
		int AutoscanEnableBuffer = 0;
		byte[] buffer = new byte[9];
		
		
		try {

			// The flag maps directly: true sends 1 and false sends 0.
			if(AutoscanEnable){
				AutoscanEnableBuffer = 1;
			}
			else{
				AutoscanEnableBuffer = 0;
			}
			
			buffer[0] = 2;
			buffer[1] = Protocol.LL = 4;
			buffer[2] = Protocol.HL = 0;
			buffer[3] = 81;
			buffer[4] = Protocol.CMD = 28;
			// Parameter 5 of command 28 is the auto-scan flag.
			buffer[5] = Protocol.PARA = 5;
			buffer[6] = (byte) AutoscanEnableBuffer;
			buffer[7] = 3;
			
			buffer[8] = Protocol.LRCCalculator(buffer);
			
			if(mBluetoothChatService.getState() == 3){

				 BTWrite(buffer);

				int result = ResponseMSG(RECEIVE_TIMEOUT_5S);
			
				if(result==0){
					return Result.Success;
				}
				else{
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {}
					BTWrite(buffer);

					int result1 = ResponseMSG(RECEIVE_TIMEOUT_5S);
					
					if(result1==0){
						return Result.Success;
					}
					else{
						return Result.Fail;
					}
				}
											
			}
			else{
				return Result.NotConnected;
			}
		
		} 
		catch (Exception e) {
			return Result.Fail;
		}
		
	}

	//Function | Scan.Control.AutoScanTime
	public static Result ScanSetAutoScanTimeInterval(int Timeinterval){
		
		
		byte[] buffer = new byte[9];
		
		
		try {
			buffer[0] = 2;
			buffer[1] = Protocol.LL = 4;
			buffer[2] = Protocol.HL = 0;
			buffer[3] = 81;
			buffer[4] = Protocol.CMD = 28;
			// Parameter 6 carries the auto-scan interval as a single byte.
			buffer[5] = Protocol.PARA = 6;
			buffer[6] = (byte) Timeinterval;
			buffer[7] = 3;
			
			buffer[8] = Protocol.LRCCalculator(buffer);
			
			if(mBluetoothChatService.getState() == 3){

				 BTWrite(buffer);

				// A timeout and a failure reply both lead to the retry. A timeout returns 2 from
				// ResponseMSG and posts no handler message; a failure reply posts message 7.
				int result = ResponseMSG(RECEIVE_TIMEOUT_5S);
			
				if(result==0){
					return Result.Success;
				}
				else{
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {}
					BTWrite(buffer);

					int result1 = ResponseMSG(RECEIVE_TIMEOUT_5S);
					
					if(result1==0){
						return Result.Success;
					}
					else{
						return Result.Fail;
					}
				}
											
			}
			else{
				return Result.NotConnected;
			}
		
		} 
		catch (Exception e) {
			return Result.Fail;
		}
	}

	//Function | Scan.Control.PowerSaveMode
	public static Result ScanSetPowerSaveMode(int PowerSaveMode){
		
		
		byte[] buffer = new byte[9];
		
		
		try {
			buffer[0] = 2;
			buffer[1] = Protocol.LL = 4;
			buffer[2] = Protocol.HL = 0;
			buffer[3] = 81;
			buffer[4] = Protocol.CMD = 28;
			// Parameter 7 carries the power-save mode value.
			buffer[5] = Protocol.PARA = 7;
			// The mode is cut to one byte, so only values 0 to 255 reach the device unchanged.
			buffer[6] = (byte) PowerSaveMode;
			buffer[7] = 3;
			
			buffer[8] = Protocol.LRCCalculator(buffer);
			
			if(mBluetoothChatService.getState() == 3){

				 // Sending, waiting and the single retry follow the same sequence as ScanSetBeep.
				 BTWrite(buffer);

				int result = ResponseMSG(RECEIVE_TIMEOUT_5S);
			
				if(result==0){
					return Result.Success;
				}
				else{
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {}
					BTWrite(buffer);

					int result1 = ResponseMSG(RECEIVE_TIMEOUT_5S);
					
					if(result1==0){
						return Result.Success;
					}
					else{
						return Result.Fail;
					}
				}
											
			}
			else{
				return Result.NotConnected;
			}
		
		} 
		catch (Exception e) {
			return Result.Fail;
		}
	}

	//Function | Scan.Control.PowerSaveTimeout
	public static Result ScanSetPowerSaveTimeout(int PowerSaveTimeout){
		
		
		byte[] buffer = new byte[9];
		
		
		try {
			buffer[0] = 2;
			buffer[1] = Protocol.LL = 4;
			buffer[2] = Protocol.HL = 0;
			buffer[3] = 81;
			buffer[4] = Protocol.CMD = 28;
			// Parameter 8 carries the power-save timeout as a single byte.
			buffer[5] = Protocol.PARA = 8;
			// The cast wraps larger values, so 257 is sent as 1.
			buffer[6] = (byte) PowerSaveTimeout;
			buffer[7] = 3;
			
			buffer[8] = Protocol.LRCCalculator(buffer);
			
			if(mBluetoothChatService.getState() == 3){

				 BTWrite(buffer);

				int result = ResponseMSG(RECEIVE_TIMEOUT_5S);
			
				if(result==0){
					return Result.Success;
				}
				else{
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {}
					BTWrite(buffer);

					int result1 = ResponseMSG(RECEIVE_TIMEOUT_5S);
					
					if(result1==0){
						return Result.Success;
					}
					else{
						return Result.Fail;
					}
				}
											
			}
			else{
				return Result.NotConnected;
			}
		
		} 
		catch (Exception e) {
			return Result.Fail;
		}
	}

	// Function | Scan.Control.Terminator
	public static Result ScanSetTerminator(int Terminator){

		

		byte[] buffer = new byte[9];
		
		
		try {
			buffer[0] = 2;
			buffer[1] = Protocol.LL = 4;
			buffer[2] = Protocol.HL = 0;
			buffer[3] = 81;
			buffer[4] = Protocol.CMD = 28;
			// Parameter 9 carries the terminator code as a single byte.
			buffer[5] = Protocol.PARA = 9;
			// The caller's int is narrowed to one byte; higher bits are dropped.
			buffer[6] = (byte) Terminator;
			buffer[7] = 3;
			
			buffer[8] = Protocol.LRCCalculator(buffer);
			
			if(mBluetoothChatService.getState() == 3){

				 BTWrite(buffer);

				int result = ResponseMSG(RECEIVE_TIMEOUT_5S);
			
				if(result==0){
					return Result.Success;
				}
				else{
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {}
					BTWrite(buffer);

					int result1 = ResponseMSG(RECEIVE_TIMEOUT_5S);
					
					if(result1==0){
						return Result.Success;
					}
					else{
						return Result.Fail;
					}
				}
											
			}
			else{
				return Result.NotConnected;
			}
		
		} 
		catch (Exception e) {
			return Result.Fail;
		}
	
	}

	//Function | Scan.Control.TransmitBarcodeID
	public static Result ScanSetTransmitBarcodeID(boolean BarcodeIDEnable){
		
		int BarcodeIDEnableBuffer = 0;
		byte[] buffer = new byte[9];
		
		
		try {
			
			
			// true sends 1 and false sends 0 for the barcode ID flag.
			if(BarcodeIDEnable){
				BarcodeIDEnableBuffer = 1;
			}
			else{
				BarcodeIDEnableBuffer = 0;
			}
			
			buffer[0] = 2;
			buffer[1] = Protocol.LL = 4;
			buffer[2] = Protocol.HL = 0;
			buffer[3] = 81;
			buffer[4] = Protocol.CMD = 28;
			// Parameter 10 of command 28 is the barcode ID transmit flag.
			buffer[5] = Protocol.PARA = 10;
			buffer[6] = (byte) BarcodeIDEnableBuffer;
			buffer[7] = 3;
			
			buffer[8] = Protocol.LRCCalculator(buffer);
			
			if(mBluetoothChatService.getState() == 3){

				 BTWrite(buffer);

				int result = ResponseMSG(RECEIVE_TIMEOUT_5S);
			
				if(result==0){
					return Result.Success;
				}
				else{
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {}
					BTWrite(buffer);

					int result1 = ResponseMSG(RECEIVE_TIMEOUT_5S);
					
					if(result1==0){
						return Result.Success;
					}
					else{
						return Result.Fail;
					}
				}
											
			}
			else{
				return Result.NotConnected;
			}
		
		} 
		catch (Exception e) {
			return Result.Fail;
		}
		
	}
	
	// Function | Scan.Control.PrefixLabel
	public static Result ScanSetPrefixLabel(String Prefix){
		
		int BufferPoint = 0;
		byte[] PrefixBuffer = null;
		byte[] buffer = null;

		boolean bNullBuf = false;

		int lLength = 0;
		
		try{

			// A null or empty prefix is encoded as a single zero byte, so BufferPoint becomes 1
			// and the frame has the same 9-byte shape as the fixed setters.
			if ((Prefix == null) || (Prefix.length() == 0)) {
				PrefixBuffer = null;
				BufferPoint = 1;
				bNullBuf = true;
			}
			else{
				// The string is encoded with the platform default charset. The byte count, not the
				// character count, sets the frame size, so a non-ASCII character may take several
				// bytes.
				PrefixBuffer = Prefix.getBytes();
				BufferPoint = PrefixBuffer.length;
			}

			// The frame size is the payload plus 8 header and trailer bytes. For "AB" the frame is
			// 10 bytes: length byte 5, payload at indexes 6 and 7, ETX at 8 and LRC at 9.
			buffer = new byte[(8+BufferPoint)];

			buffer[0] = 2;
			// The cast keeps only the low byte and the high length byte stays 0, so the prefix
			// must be at most 252 bytes for 3 + n to fit.
			buffer[1] = Protocol.LL = (byte) (3+BufferPoint);
			buffer[2] = Protocol.HL = 0;
			buffer[3] = 81;
			buffer[4] = Protocol.CMD = 28;
			buffer[5] = Protocol.PARA = 11;
			
			if (!bNullBuf){
				for(int i=0;i<(BufferPoint);i++){
					buffer[6+i] = PrefixBuffer[i];
				}	
			
				lLength = 6+BufferPoint;

				// ETX goes directly after the payload and the checksum after ETX, at indexes 6 + n
				// and 7 + n.
				buffer[lLength] = 3;

				buffer[lLength+1] = Protocol.LRCCalculator(buffer);
			}
			else{
				// an empty label is sent as a single zero byte
				buffer[6] = 0;

				buffer[7] = 3;
			
				buffer[8] = Protocol.LRCCalculator(buffer);

			}

			
			// The connection is checked only after the frame is fully built, so an encoding
			// problem earlier still returns Fail rather than NotConnected.
			if(mBluetoothChatService.getState() == 3){

				BTWrite(buffer);

				// The label frame gets the same 5 s wait and single retry as the fixed-size
				// setters.
				int result = ResponseMSG(RECEIVE_TIMEOUT_5S);
			
				if(result==0){
					return Result.Success;
				}
				else{
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {}
					
					BTWrite(buffer);

					int result1 = ResponseMSG(RECEIVE_TIMEOUT_5S);
					
					if(result1==0){
						return Result.Success;
					}
					else{
						return Result.Fail;
					}
				}
											
			}
			else{
				return Result.NotConnected;
			}
		
		} 
		catch (Exception e) {
			return Result.Fail;
		}
		
	}
	// Function | Scan.Control.SuffixLabel
	public static Result ScanSetSuffixLabel(String Suffix){
		
		int BufferPoint = 0;
		byte[] SuffixBuffer = null;
		byte[] buffer = null;

		boolean bNullBuf = false;

		int lLength = 0;
		
		try{

			// Same empty-label handling as the prefix: null or "" sends one zero byte in a 9-byte
			// frame.
			if ((Suffix == null) || (Suffix.length() == 0)) {
				SuffixBuffer = null;
				BufferPoint = 1;
				bNullBuf = true;
			}
			else{
				// Encoded with the platform default charset; the frame grows by the byte count, so
				// "XYZ" makes an 11-byte frame with length byte 6.
				SuffixBuffer = Suffix.getBytes();
				BufferPoint = SuffixBuffer.length;
			}

			buffer = new byte[(8+BufferPoint)];

			buffer[0] = 2;
			// The length fits one byte only, so the suffix is limited to 252 bytes.
			buffer[1] = Protocol.LL = (byte) (3+BufferPoint);
			buffer[2] = Protocol.HL = 0;
			buffer[3] = 81;
			buffer[4] = Protocol.CMD = 28;
			// Parameter 12 selects the suffix; the prefix uses parameter 11 with identical
			// framing.
			buffer[5] = Protocol.PARA = 12;
			
			if (!bNullBuf){
				for(int i=0;i<(BufferPoint);i++){
					buffer[6+i] = SuffixBuffer[i];
				}	
			
				lLength = 6+BufferPoint;

				buffer[lLength] = 3;

				buffer[lLength+1] = Protocol.LRCCalculator(buffer);
			}
			else{
				// an empty label is sent as a single zero byte
				buffer[6] = 0;

				buffer[7] = 3;
			
				buffer[8] = Protocol.LRCCalculator(buffer);

			}

			// Sending, waiting and the single retry follow the same sequence as the prefix setter.
			if(mBluetoothChatService.getState() == 3){

				BTWrite(buffer);

				int result = ResponseMSG(RECEIVE_TIMEOUT_5S);
			
				if(result==0){
					return Result.Success;
				}
				else{
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {}
					
					BTWrite(buffer);

					int result1 = ResponseMSG(RECEIVE_TIMEOUT_5S);
					
					if(result1==0){
						return Result.Success;
					}
					else{
						return Result.Fail;
					}
				}
											
			}
			else{
				return Result.NotConnected;
			}
		
		} 
		catch (Exception e) {
			return Result.Fail;
		}

		
	}
	//Function | Scan.Control.LinearSecurityLevel
	public static Result ScanSetLinearSecurityLevel(int SecurityLevel){
		
		byte[] buffer = new byte[9];
		
		
		try {
			buffer[0] = 2;
			buffer[1] = Protocol.LL = 4;
			buffer[2] = Protocol.HL = 0;
			buffer[3] = 81;
			buffer[4] = Protocol.CMD = 28;
			// Parameter 13 carries the linear security level as a single byte.
			buffer[5] = Protocol.PARA = 13;
			// The cast narrows the level to its low 8 bits.
			buffer[6] = (byte) SecurityLevel;
			buffer[7] = 3;
			
			buffer[8] = Protocol.LRCCalculator(buffer);
			
			if(mBluetoothChatService.getState() == 3){

				 BTWrite(buffer);

				int result = ResponseMSG(RECEIVE_TIMEOUT_5S);
			
				if(result==0){
					return Result.Success;
				}
				else{
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {}
					BTWrite(buffer);

					int result1 = ResponseMSG(RECEIVE_TIMEOUT_5S);
					
					if(result1==0){
						return Result.Success;
					}
					else{
						return Result.Fail;
					}
				}
											
			}
			else{
				return Result.NotConnected;
			}
		
		} 
		catch (Exception e) {
			return Result.Fail;
		}
		
	}
	//Function | Scan.Control.Inverse1D
	public static Result ScanSetInverse1D(int Inverse1D){
		
		
		byte[] buffer = new byte[9];
		
		
		try {
			buffer[0] = 2;
			buffer[1] = Protocol.LL = 4;
			buffer[2] = Protocol.HL = 0;
			buffer[3] = 81;
			buffer[4] = Protocol.CMD = 28;
			// Parameter 14 carries the inverse 1D setting as a single byte.
			buffer[5] = Protocol.PARA = 14;
			buffer[6] = (byte) Inverse1D;
			buffer[7] = 3;
			
			buffer[8] = Protocol.LRCCalculator(buffer);
			
			if(mBluetoothChatService.getState() == 3){

				 BTWrite(buffer);

				int result = ResponseMSG(RECEIVE_TIMEOUT_5S);
			
				if(result==0){
					return Result.Success;
				}
				else{
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {}
					BTWrite(buffer);

					int result1 = ResponseMSG(RECEIVE_TIMEOUT_5S);
					
					if(result1==0){
						return Result.Success;
					}
					else{
						return Result.Fail;
					}
				}
											
			}
			else{
				return Result.NotConnected;
			}
		
		} 
		catch (Exception e) {
			return Result.Fail;
		}
		
	}
	//Function | Scan.Control.Enable
	public static Result ScanSetEnableScanner(boolean ScanEnable){
		
		// Passes the flag through to ScanSetLock unchanged, so true sends the wire value 0 and
		// false sends 1.
		return ScanSetLock(ScanEnable);
	}
	
	public static Result ScanSetLock(boolean ScanLock){
		
		// The wire value is chosen before the try block, but choosing it cannot throw, so every
		// failure path still returns through the catch below.
		int ScanLockBuffer = 0;
		byte[] buffer = new byte[9];
		
		// the flag is sent inverted
		if(ScanLock){
			ScanLockBuffer = 0;
		}
		else{
			ScanLockBuffer = 1;
		}
		
		try {
			buffer[0] = 2;
			buffer[1] = Protocol.LL = 4;
			buffer[2] = Protocol.HL = 0;
			buffer[3] = 81;
			buffer[4] = Protocol.CMD = 28;
			// Parameter 15 of command 28 carries the inverted flag.
			buffer[5] = Protocol.PARA = 15;
			buffer[6] = (byte) ScanLockBuffer;
			buffer[7] = 3;
			
			buffer[8] = Protocol.LRCCalculator(buffer);
			
			if(mBluetoothChatService.getState() == 3){

				 // This is the same as BTWrite, a zero-byte prefix and then the frame, followed by
				 // an extra 50 ms pause before the wait starts. The retry repeats both pauses.
				 NullSendWrite();
				 mBluetoothChatService.write(buffer);
				
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {}

				// The wait still allows the full 5 s after the extra pause, so one attempt can
				// take about 5.25 s.
				int result = ResponseMSG(RECEIVE_TIMEOUT_5S);
			
				if(result==0){
					return Result.Success;
				}
				else{
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {}
					
					NullSendWrite();
					mBluetoothChatService.write(buffer);
					
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {}


					int result1 = ResponseMSG(RECEIVE_TIMEOUT_5S);
					
					if(result1==0){
						return Result.Success;
					}
					else{
						return Result.Fail;
					}
				}
											
			}
			else{
				return Result.NotConnected;
			}
		
		} 
		catch (Exception e) {
			return Result.Fail;
		}
	}
	//Function | Scan.Control.RedundancyLevel
	public static Result ScanSetRedundancyLevel(int RedundancyLevel){
		
		byte[] buffer = new byte[9];
		
		
		try {
			buffer[0] = 2;
			buffer[1] = Protocol.LL = 4;
			buffer[2] = Protocol.HL = 0;
			buffer[3] = 81;
			buffer[4] = Protocol.CMD = 28;
			// Parameter 16 carries the redundancy level as a single byte.
			buffer[5] = Protocol.PARA = 16;
			buffer[6] = (byte) RedundancyLevel;
			buffer[7] = 3;
			
			buffer[8] = Protocol.LRCCalculator(buffer);
			
			if(mBluetoothChatService.getState() == 3){

				 BTWrite(buffer);

				int result = ResponseMSG(RECEIVE_TIMEOUT_5S);
			
				if(result==0){
					return Result.Success;
				}
				else{
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {}
					BTWrite(buffer);

					int result1 = ResponseMSG(RECEIVE_TIMEOUT_5S);
					
					if(result1==0){
						return Result.Success;
					}
					else{
						return Result.Fail;
					}
				}
											
			}
			else{
				return Result.NotConnected;
			}
		
		} 
		catch (Exception e) {
			return Result.Fail;
		}
		
	}
	//Function | Scan.Control.SecurityLevel
	public static Result ScanSetSecurityLevel(int SecurityLevel){
		
		byte[] buffer = new byte[9];
		
		
		try {
			buffer[0] = 2;
			buffer[1] = Protocol.LL = 4;
			buffer[2] = Protocol.HL = 0;
			buffer[3] = 81;
			buffer[4] = Protocol.CMD = 28;
			// Parameter 17 carries the security level. This is a separate setting from the linear
			// level sent with parameter 13.
			buffer[5] = Protocol.PARA = 17;
			buffer[6] = (byte) SecurityLevel;
			buffer[7] = 3;
			
			buffer[8] = Protocol.LRCCalculator(buffer);
			
			if(mBluetoothChatService.getState() == 3){

				 BTWrite(buffer);

				int result = ResponseMSG(RECEIVE_TIMEOUT_5S);
			
				if(result==0){
					return Result.Success;
				}
				else{
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {}
					BTWrite(buffer);

					int result1 = ResponseMSG(RECEIVE_TIMEOUT_5S);
					
					if(result1==0){
						return Result.Success;
					}
					else{
						return Result.Fail;
					}
				}
											
			}
			else{
				return Result.NotConnected;
			}
		
		} 
		catch (Exception e) {
			return Result.Fail;
		}
		
	}
	//Function | Scan.Control.PickListMode
	public static Result ScanSetPickListMode(boolean PickListModeEnable){
		
		int PickListModeEnableBuffer = 0;
		byte[] buffer = new byte[9];
		
		
		try {
			
			
			// true sends 1 and false sends 0 for pick-list mode.
			if(PickListModeEnable){
				PickListModeEnableBuffer = 1;
			}
			else{
				PickListModeEnableBuffer = 0;
			}
			
			buffer[0] = 2;
			buffer[1] = Protocol.LL = 4;
			buffer[2] = Protocol.HL = 0;
			buffer[3] = 81;
			buffer[4] = Protocol.CMD = 28;
			// Parameter 19 of command 28 is the pick-list mode flag.
			buffer[5] = Protocol.PARA = 19;
			buffer[6] = (byte) PickListModeEnableBuffer;
			buffer[7] = 3;
			
			buffer[8] = Protocol.LRCCalculator(buffer);
			
			if(mBluetoothChatService.getState() == 3){

				 BTWrite(buffer);

				int result = ResponseMSG(RECEIVE_TIMEOUT_5S);
			
				if(result==0){
					return Result.Success;
				}
				else{
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {}
					BTWrite(buffer);

					int result1 = ResponseMSG(RECEIVE_TIMEOUT_5S);
					
					if(result1==0){
						return Result.Success;
					}
					else{
						return Result.Fail;
					}
				}
											
			}
			else{
				return Result.NotConnected;
			}
		
		} 
		catch (Exception e) {
			return Result.Fail;
		}
	}
	//Function | Scan.Control.ScanAngle
	public static Result ScanSetScanAngle(int ScanAngle){
		
		
		byte[] buffer = new byte[9];
		
		
		try {
			buffer[0] = 2;
			buffer[1] = Protocol.LL = 4;
			buffer[2] = Protocol.HL = 0;
			buffer[3] = 81;
			buffer[4] = Protocol.CMD = 28;
			// Parameter 20 carries the scan angle, narrowed to one byte.
			buffer[5] = Protocol.PARA = 20;
			buffer[6] = (byte) ScanAngle;
			buffer[7] = 3;
			
			buffer[8] = Protocol.LRCCalculator(buffer);
			
			if(mBluetoothChatService.getState() == 3){

				 BTWrite(buffer);

				int result = ResponseMSG(RECEIVE_TIMEOUT_5S);
			
				if(result==0){
					return Result.Success;
				}
				else{
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {}
					BTWrite(buffer);

					int result1 = ResponseMSG(RECEIVE_TIMEOUT_5S);
					
					if(result1==0){
						return Result.Success;
					}
					else{
						return Result.Fail;
					}
				}
											
			}
			else{
				return Result.NotConnected;
			}
		
		} 
		catch (Exception e) {
			return Result.Fail;
		}
	}

	//Function | Scan.Control.AdaptiveScanning
	public static Result ScanSetAdaptiveScanning(boolean AdaptiveScanningEnable){
		
		int AdaptiveScanningEnableBuffer = 0;
		byte[] buffer = new byte[9];
		
		
		try {
			
			
			// true sends 1 and false sends 0 for adaptive scanning.
			if(AdaptiveScanningEnable){
				AdaptiveScanningEnableBuffer = 1;
			}
			else{
				AdaptiveScanningEnableBuffer = 0;
			}
			
			buffer[0] = 2;
			buffer[1] = Protocol.LL = 4;
			buffer[2] = Protocol.HL = 0;
			buffer[3] = 81;
			buffer[4] = Protocol.CMD = 28;
			// Parameter 21 is the last scanner setting in command group 28 used here.
			buffer[5] = Protocol.PARA = 21;
			buffer[6] = (byte) AdaptiveScanningEnableBuffer;
			buffer[7] = 3;
			
			buffer[8] = Protocol.LRCCalculator(buffer);
			
			if(mBluetoothChatService.getState() == 3){

				 BTWrite(buffer);

				int result = ResponseMSG(RECEIVE_TIMEOUT_5S);
			
				if(result==0){
					return Result.Success;
				}
				else{
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {}
					BTWrite(buffer);

					int result1 = ResponseMSG(RECEIVE_TIMEOUT_5S);
					
					if(result1==0){
						return Result.Success;
					}
					else{
						return Result.Fail;
					}
				}
											
			}
			else{
				return Result.NotConnected;
			}
		
		} 
		catch (Exception e) {
			return Result.Fail;
		}
	}
	/**
	 * Sends a value-less command 30, parameter 5, in an 8-byte frame. The length byte is 3 because
	 * only the command, parameter and ETX follow it, and the checksum sits at index 7.
	 */
	public static Result ScanSetTrigger(){
		
		byte[] buffer = new byte[8];
		
		
		try {
			// There is no value byte here, so ETX moves to index 6 compared with the 9-byte
			// setters.
			buffer[0] = 2;
			buffer[1] = Protocol.LL = 3;
			buffer[2] = Protocol.HL = 0;
			buffer[3] = 81;
			buffer[4] = Protocol.CMD = 30;
			buffer[5] = Protocol.PARA = 5;
			buffer[6] = 3;
			
			buffer[7] = Protocol.LRCCalculator(buffer);
			
			if(mBluetoothChatService.getState() == 3){

				 BTWrite(buffer);

				int result = ResponseMSG(RECEIVE_TIMEOUT_5S);
			
				if(result==0){
					return Result.Success;
				}
				else{
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {}
					BTWrite(buffer);

					int result1 = ResponseMSG(RECEIVE_TIMEOUT_5S);
					
					if(result1==0){
						return Result.Success;
					}
					else{
						return Result.Fail;
					}
				}
											
			}
			else{
				return Result.NotConnected;
			}
		
		} 
		catch (Exception e) {
			return Result.Fail;
		}
		
	}
	
	//Function | Wedge.Control.WedgeStore
	public static Result ScanSetWedgeStore(int WedgeStore){
		
		// Command 30 covers the wedge settings: parameters 1 to 4 here, plus parameter 5 used by
		// ScanSetTrigger.
		byte[] buffer = new byte[9];
		
		
		try {
			buffer[0] = 2;
			buffer[1] = Protocol.LL = 4;
			buffer[2] = Protocol.HL = 0;
			buffer[3] = 81;
			buffer[4] = Protocol.CMD = 30;
			// Parameter 1 carries the wedge store value as a single byte.
			buffer[5] = Protocol.PARA = 1;
			buffer[6] = (byte) WedgeStore;
			buffer[7] = 3;
			
			buffer[8] = Protocol.LRCCalculator(buffer);
			
			if(mBluetoothChatService.getState() == 3){

				 BTWrite(buffer);

				int result = ResponseMSG(RECEIVE_TIMEOUT_5S);
			
				if(result==0){
					return Result.Success;
				}
				else{
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {}
					BTWrite(buffer);

					int result1 = ResponseMSG(RECEIVE_TIMEOUT_5S);
					
					if(result1==0){
						return Result.Success;
					}
					else{
						return Result.Fail;
					}
				}
											
			}
			else{
				return Result.NotConnected;
			}
		
		} 
		catch (Exception e) {
			return Result.Fail;
		}
		
	}

	//Function | Wedge.Control.DataFormat
	public static Result ScanSetDataFormat(int DataFormat){
		
		byte[] buffer = new byte[9];
		
		
		try {
			buffer[0] = 2;
			buffer[1] = Protocol.LL = 4;
			buffer[2] = Protocol.HL = 0;
			buffer[3] = 81;
			buffer[4] = Protocol.CMD = 30;
			// Parameter 2 carries the data format code, narrowed to one byte.
			buffer[5] = Protocol.PARA = 2;
			buffer[6] = (byte) DataFormat;
			buffer[7] = 3;
			
			buffer[8] = Protocol.LRCCalculator(buffer);
			
			if(mBluetoothChatService.getState() == 3){

				 BTWrite(buffer);

				int result = ResponseMSG(RECEIVE_TIMEOUT_5S);
			
				if(result==0){
					return Result.Success;
				}
				else{
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {}
					BTWrite(buffer);

					int result1 = ResponseMSG(RECEIVE_TIMEOUT_5S);
					
					if(result1==0){
						return Result.Success;
					}
					else{
						return Result.Fail;
					}
				}
											
			}
			else{
				return Result.NotConnected;
			}
		
		} 
		catch (Exception e) {
			return Result.Fail;
		}
		
	}

	//Function | Wedge.Control.HandshakeEnable
	public static Result ScanSetHandshake(boolean HandshakeEnable){
		
		int HandshakeEnableBuffer = 0;
		byte[] buffer = new byte[9];
		
		
		try {
			
			// true sends 1 and false sends 0 for the handshake flag.
			if(HandshakeEnable){
				HandshakeEnableBuffer = 1;
			}
			else{
				HandshakeEnableBuffer = 0;
			}
			
			buffer[0] = 2;
			buffer[1] = Protocol.LL = 4;
			buffer[2] = Protocol.HL = 0;
			buffer[3] = 81;
			buffer[4] = Protocol.CMD = 30;
			// Parameter 3 of command 30 is the handshake flag.
			buffer[5] = Protocol.PARA = 3;
			buffer[6] = (byte) HandshakeEnableBuffer;
			buffer[7] = 3;
			
			buffer[8] = Protocol.LRCCalculator(buffer);
			
			if(mBluetoothChatService.getState() == 3){

				 BTWrite(buffer);

				int result = ResponseMSG(RECEIVE_TIMEOUT_5S);
			
				if(result==0){
					return Result.Success;
				}
				else{
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {}
					BTWrite(buffer);

					int result1 = ResponseMSG(RECEIVE_TIMEOUT_5S);
					
					if(result1==0){
						return Result.Success;
					}
					else{
						return Result.Fail;
					}
				}
											
			}
			else{
				return Result.NotConnected;
			}
		
		} 
		catch (Exception e) {
			return Result.Fail;
		}
		
	}

	//Function | Wedge.Control.CheckDuplicate
	public static Result ScanSetCheckDuplicate(boolean CheckDuplicateEnable){
		
		int CheckDuplicateEnableBuffer = 0;
		byte[] buffer = new byte[9];
		
		
		try {
			
			// true sends 1 and false sends 0 for duplicate checking.
			if(CheckDuplicateEnable){
				CheckDuplicateEnableBuffer = 1;
			}
			else{
				CheckDuplicateEnableBuffer = 0;
			}
			
			buffer[0] = 2;
			buffer[1] = Protocol.LL = 4;
			buffer[2] = Protocol.HL = 0;
			buffer[3] = 81;
			buffer[4] = Protocol.CMD = 30;
			// Parameter 4 of command 30 is the duplicate-check flag.
			buffer[5] = Protocol.PARA = 4;
			buffer[6] = (byte) CheckDuplicateEnableBuffer;
			buffer[7] = 3;
			
			buffer[8] = Protocol.LRCCalculator(buffer);
			
			if(mBluetoothChatService.getState() == 3){

				 BTWrite(buffer);

				int result = ResponseMSG(RECEIVE_TIMEOUT_5S);
			
				if(result==0){
					return Result.Success;
				}
				else{
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {}
					BTWrite(buffer);

					int result1 = ResponseMSG(RECEIVE_TIMEOUT_5S);
					
					if(result1==0){
						return Result.Success;
					}
					else{
						return Result.Fail;
					}
				}
											
			}
			else{
				return Result.NotConnected;
			}
		
		} 
		catch (Exception e) {
			return Result.Fail;
		}
		
	}

	// BT
	
	// Function | BT.Get.MACAddress
	public static String BTGetMACAddress(){

		// Eight-byte request, command 32 and parameter 11, with no payload.
		byte[] buffer = new byte[8];

		try {
			buffer[0] = 2;
			buffer[1] = Protocol.LL = 3;
			buffer[2] = Protocol.HL = 0;
			buffer[3] = 81;
			buffer[4] = Protocol.CMD = 32;
			buffer[5] = Protocol.PARA = 11;
			buffer[6] = 3;
			
			buffer[7] = Protocol.LRCCalculator(buffer);

			if(mBluetoothChatService.getState() == 3){

				BTWrite(buffer);

				// Waits up to 5 s for ProcessPacketData to store the reply payload in
				// Protocol.BLUETOOTH_GetMACAdress. Data replies do not set Response_Result, so
				// ResponseMSG is not used here.
				byte[] MACAddressBuffer = GetMACAddress(); 

				// A null result means the wait timed out, so the request is sent once more after
				// 200 ms.
				if(MACAddressBuffer==null){

					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {}
					BTWrite(buffer);

					MACAddressBuffer = GetMACAddress(); 
					
					if(MACAddressBuffer==null){

						return null;

					}
					else{

						String sMACdress = "";

						// The payload bytes become a String through the platform default charset,
						// with no trimming or reformatting.
						sMACdress = new String(MACAddressBuffer,0,MACAddressBuffer.length);					

						return sMACdress;

					}
					
				}
				else{

					String sMACdress = "";

					sMACdress = new String(MACAddressBuffer,0,MACAddressBuffer.length);					

					return sMACdress;

				}

			}
			else{
				// A missing connection also returns null, so null covers not connected, no reply
				// and an exception alike.
				return null;
			}

		} 
		catch (Exception e) {
			return null;
		}

	}
	
	/**
	 * Spins without sleeping until the reply field is non-null or more than 5 s have passed. It
	 * then clears the field to null whether or not a value arrived, so a consumed reply is not
	 * returned twice. Another thread must fill the field, because nothing in this loop does; a
	 * reply stored after the reset stays there until the next call picks it up.
	 */
	private static byte[] GetMACAddress(){
		 
		byte[] MACAddressBuffer = null;
		
		long tick = System.currentTimeMillis();
		
		while((System.currentTimeMillis() - tick)<=RECEIVE_TIMEOUT_5S){
			
			if(Protocol.BLUETOOTH_GetMACAdress!=null){
				
				MACAddressBuffer = Protocol.BLUETOOTH_GetMACAdress;
				break;
			}
			else{
				MACAddressBuffer = null;
			}
		}
		
		Protocol.BLUETOOTH_GetMACAdress = null;
		return MACAddressBuffer;
	}
	
	
	// Function | BT.Get.FirmwareVersion
	public static String BTGetFWVersion(){

		byte[] buffer = new byte[9];

		try {

			buffer[0] = 2;
			// Same command 32 request as the MAC query but with parameter 12. The reply payload
			// lands in Protocol.BLUETOOTH_GetFirmwareVersion.
			buffer[1] = Protocol.LL = 3;
			buffer[2] = Protocol.HL = 0;
			buffer[3] = 81;
			buffer[4] = Protocol.CMD = 32;
			buffer[5] = Protocol.PARA = 12;
			buffer[6] = 3;
			
			buffer[7] = Protocol.LRCCalculator(buffer);

			if(mBluetoothChatService.getState() == 3){

				BTWrite(buffer);

				// Null from the poller triggers the single retry, exactly as in the MAC query.
				byte[] FWVersionBuffer = GetFWVersion();

				if(FWVersionBuffer==null){

					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {}
					BTWrite(buffer);

					FWVersionBuffer = GetFWVersion();
					
					if(FWVersionBuffer==null){

						return null;

					}
					else{

						String sFWVersion = "";

						sFWVersion = new String(FWVersionBuffer,0,FWVersionBuffer.length);

						return sFWVersion;

					}
					
				}
				else{

					String sFWVersion = "";

					sFWVersion = new String(FWVersionBuffer,0,FWVersionBuffer.length);

					return sFWVersion;

				}
			}
			else{
				return null;
			}

		} 
		catch (Exception e) {
			return null;
		}

	
	}
	
	/**
	 * Uses the same busy-wait and reset pattern as GetMACAddress, applied to the Bluetooth
	 * firmware field.
	 */
	private static byte[] GetFWVersion(){
		 
		byte[] FWVersionBuffer = null;
		
		long tick = System.currentTimeMillis();
		
		while((System.currentTimeMillis() - tick)<=RECEIVE_TIMEOUT_5S){
			
			if(Protocol.BLUETOOTH_GetFirmwareVersion!=null){
			
				FWVersionBuffer = Protocol.BLUETOOTH_GetFirmwareVersion;
				break;
			}
			else{
				FWVersionBuffer = null;
			}
		}

		Protocol.BLUETOOTH_GetFirmwareVersion = null;

		return FWVersionBuffer;
	}
	
	//Function | BT.ConnectAlert
	public static Result BTSetConnectAlert(boolean ConnectAlertEnable){
		
		int ConnectAlertEnableBuffer = 0;
		byte[] buffer = new byte[9];
		
		
		try {
			// true sends 1 and false sends 0 for the connect alert.
			if(ConnectAlertEnable){
				ConnectAlertEnableBuffer = 1;
			}
			else{
				ConnectAlertEnableBuffer = 0;
			}
			
			buffer[0] = 2;
			buffer[1] = Protocol.LL = 4;
			buffer[2] = Protocol.HL = 0;
			buffer[3] = 81;
			buffer[4] = Protocol.CMD = 32;
			// Parameter 14 of command 32 is the connect alert flag.
			buffer[5] = Protocol.PARA = 14;
			buffer[6] = (byte) ConnectAlertEnableBuffer;
			buffer[7] = 3;
			
			buffer[8] = Protocol.LRCCalculator(buffer);
			
			if(mBluetoothChatService.getState() == 3){

				 BTWrite(buffer);

				int result = ResponseMSG(RECEIVE_TIMEOUT_5S);
			
				if(result==0){
					return Result.Success;
				}
				else{
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {}
					BTWrite(buffer);

					int result1 = ResponseMSG(RECEIVE_TIMEOUT_5S);
					
					if(result1==0){
						return Result.Success;
					}
					else{
						return Result.Fail;
					}
				}
											
			}
			else{
				return Result.NotConnected;
			}
		
		} 
		catch (Exception e) {
			return Result.Fail;
		}
	}
	
	
	//Function | BT.DisconnectButton
	public static Result BTSetDisconnectButton(boolean DisconnectButtonEnable){
		
		int DisconnectButtonEnableBuffer = 0;
		byte[] buffer = new byte[9];
		
		
		try {
			// true sends 1 and false sends 0 for the disconnect button.
			if(DisconnectButtonEnable){
				DisconnectButtonEnableBuffer = 1;
			}
			else{
				DisconnectButtonEnableBuffer = 0;
			}
			
			buffer[0] = 2;
			buffer[1] = Protocol.LL = 4;
			buffer[2] = Protocol.HL = 0;
			buffer[3] = 81;
			buffer[4] = Protocol.CMD = 32;
			// Parameter 16 of command 32 is the disconnect button flag.
			buffer[5] = Protocol.PARA = 16;
			buffer[6] = (byte) DisconnectButtonEnableBuffer;
			buffer[7] = 3;
			
			buffer[8] = Protocol.LRCCalculator(buffer);
			
			if(mBluetoothChatService.getState() == 3){

				 BTWrite(buffer);

				int result = ResponseMSG(RECEIVE_TIMEOUT_5S);
			
				if(result==0){
					return Result.Success;
				}
				else{
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {}
					BTWrite(buffer);

					int result1 = ResponseMSG(RECEIVE_TIMEOUT_5S);
					
					if(result1==0){
						return Result.Success;
					}
					else{
						return Result.Fail;
					}
				}
											
			}
			else{
				return Result.NotConnected;
			}
		
		} 
		catch (Exception e) {
			return Result.Fail;
		}

}

	//Function | BT.PowerEnable
	public static Result BTSetPower(int PowerEnable){
		
		byte[] buffer = new byte[9];
		
		
		try {
			
			buffer[0] = 2;
			buffer[1] = Protocol.LL = 4;
			buffer[2] = Protocol.HL = 0;
			buffer[3] = 81;
			// Command 34, parameter 1, carries the power value.
			buffer[4] = Protocol.CMD = 34;
			buffer[5] = Protocol.PARA = 1;
			// The power value is passed as an int and narrowed to one byte, with no mapping from a
			// boolean.
			buffer[6] = (byte) PowerEnable;
			buffer[7] = 3;
			
			buffer[8] = Protocol.LRCCalculator(buffer);
			
			if(mBluetoothChatService.getState() == 3){

				 BTWrite(buffer);

				int result = ResponseMSG(RECEIVE_TIMEOUT_5S);
			
				if(result==0){
					return Result.Success;
				}
				else{
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {}
					BTWrite(buffer);

					int result1 = ResponseMSG(RECEIVE_TIMEOUT_5S);
					
					if(result1==0){
						return Result.Success;
					}
					else{
						return Result.Fail;
					}
				}
											
			}
			else{
				return Result.NotConnected;
			}
		
		} 
		catch (Exception e) {
			return Result.Fail;
		}
		
	}

	
	//Function | USB.SetMode
	public static Result USBSetMode(int USBMode){
		
		byte[] buffer = new byte[9];
		
		
		try {
			
			buffer[0] = 2;
			buffer[1] = Protocol.LL = 4;
			buffer[2] = Protocol.HL = 0;
			buffer[3] = 81;
			// Command 48, parameter 1, carries the USB mode code.
			buffer[4] = Protocol.CMD = 48;
			buffer[5] = Protocol.PARA = 1;
			// Only the low byte of the mode reaches the device.
			buffer[6] = (byte) USBMode;
			buffer[7] = 3;
			
			buffer[8] = Protocol.LRCCalculator(buffer);
			
			if(mBluetoothChatService.getState() == 3){

				 BTWrite(buffer);

				int result = ResponseMSG(RECEIVE_TIMEOUT_5S);
			
				if(result==0){
					return Result.Success;
				}
				else{
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {}
					BTWrite(buffer);

					int result1 = ResponseMSG(RECEIVE_TIMEOUT_5S);
					
					if(result1==0){
						return Result.Success;
					}
					else{
						return Result.Fail;
					}
				}
											
			}
			else{
				return Result.NotConnected;
			}
		
		} 
		catch (Exception e) {
			return Result.Fail;
		}
		
	}
	
	
	// NFC

	//Function | NFC.PowerEnable
	public static Result NFCSetPower(int PowerEnable){
		
		byte[] buffer = new byte[9];
		
		
		try {
			buffer[0] = 2;
			buffer[1] = Protocol.LL = 4;
			buffer[2] = Protocol.HL = 0;
			buffer[3] = 81;
			// Command 64 holds the NFC settings: parameter 1 power, 2 tag type, 3 firmware query
			// and 4 auto-detect.
			buffer[4] = Protocol.CMD = 64;
			buffer[5] = Protocol.PARA = 1;
			buffer[6] = (byte) PowerEnable;
			buffer[7] = 3;
			
			buffer[8] = Protocol.LRCCalculator(buffer);
			
			if(mBluetoothChatService.getState() == 3){

				 BTWrite(buffer);

				int result = ResponseMSG(RECEIVE_TIMEOUT_5S);
			
				if(result==0){
					return Result.Success;
				}
				else{
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {}
					BTWrite(buffer);

					int result1 = ResponseMSG(RECEIVE_TIMEOUT_5S);
					
					if(result1==0){
						return Result.Success;
					}
					else{
						return Result.Fail;
					}
				}
											
			}
			else{
				return Result.NotConnected;
			}
		
		} 
		catch (Exception e) {
			return Result.Fail;
		}
		
	}
	
	//Function | NFC.EnableTagType
	public static Result NFCEnableTagType(int TagType){
		
		byte[] buffer = new byte[9];
		
		
		try {
			buffer[0] = 2;
			buffer[1] = Protocol.LL = 4;
			buffer[2] = Protocol.HL = 0;
			buffer[3] = 81;
			buffer[4] = Protocol.CMD = 64;
			// Parameter 2 carries the tag type value.
			buffer[5] = Protocol.PARA = 2;
			// The tag type is narrowed to a single byte.
			buffer[6] = (byte) TagType;
			buffer[7] = 3;
			
			buffer[8] = Protocol.LRCCalculator(buffer);
			
			if(mBluetoothChatService.getState() == 3){

				 BTWrite(buffer);

				int result = ResponseMSG(RECEIVE_TIMEOUT_5S);
			
				if(result==0){
					return Result.Success;
				}
				else{
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {}
					BTWrite(buffer);

					int result1 = ResponseMSG(RECEIVE_TIMEOUT_5S);
					
					if(result1==0){
						return Result.Success;
					}
					else{
						return Result.Fail;
					}
				}
											
			}
			else{
				return Result.NotConnected;
			}
		
		} 
		catch (Exception e) {
			return Result.Fail;
		}

}
	

	
	// Function | NFC.Get.FirmwareVersion
	public static String NFCGetFWVersion(){

		byte[] buffer = new byte[8];

		try {
			buffer[0] = 2;
			buffer[1] = Protocol.LL = 3;
			buffer[2] = Protocol.HL = 0;
			buffer[3] = 81;
			buffer[4] = Protocol.CMD = 64;
			// Value-less request, command 64 and parameter 3. The reply payload is stored in
			// Protocol.NFC_GetFirmwareVersion.
			buffer[5] = Protocol.PARA = 3;
			buffer[6] = 3;
			
			buffer[7] = Protocol.LRCCalculator(buffer);

			if(mBluetoothChatService.getState() == 3){

				BTWrite(buffer);

				// Null means the 5 s wait expired; one retry follows after 200 ms.
				byte[] FWVersionBuffer = NFCFWVersion(); 

				if(FWVersionBuffer==null){

					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {}
					BTWrite(buffer);

					FWVersionBuffer = NFCFWVersion(); 
					
					if(FWVersionBuffer==null){

						return null;

					}
					else{

						String sFWVersion = "";

						sFWVersion = new String(FWVersionBuffer,0,FWVersionBuffer.length);					

						return sFWVersion;

					}
					
				}
				else{

					String sFWVersion = "";

					sFWVersion = new String(FWVersionBuffer,0,FWVersionBuffer.length);					

					return sFWVersion;

				}

			}
			else{
				return null;
			}

		} 
		catch (Exception e) {
			return null;
		}

	}
	
	
	/**
	 * Uses the same busy-wait and reset pattern as the other version pollers, applied to
	 * Protocol.NFC_GetFirmwareVersion.
	 */
	private static byte[] NFCFWVersion(){
		 
		byte[] FWVersionBuffer = null;
		
		long tick = System.currentTimeMillis();
		
		while((System.currentTimeMillis() - tick)<=RECEIVE_TIMEOUT_5S){
			
			if(Protocol.NFC_GetFirmwareVersion!=null){
			
				FWVersionBuffer = Protocol.NFC_GetFirmwareVersion;
				break;
			}
			else{
				FWVersionBuffer = null;
			}
		}

		Protocol.NFC_GetFirmwareVersion = null;

		return FWVersionBuffer;
	}
	
	
	 //Function | NFC.EnableAutoDetect
		public static Result NFCEnableAutoDetect(boolean AutoDetect){
			
			int AutoDetectBuffer = 0;
			byte[] buffer = new byte[9];
			
			
			try {
				// true sends 1 and false sends 0 for auto-detect.
				if(AutoDetect){
					AutoDetectBuffer = 1;
				}
				else{
					AutoDetectBuffer = 0;
				}
				
				buffer[0] = 2;
				buffer[1] = Protocol.LL = 4;
				buffer[2] = Protocol.HL = 0;
				buffer[3] = 81;
				buffer[4] = Protocol.CMD = 64;
				// Parameter 4 of command 64 is the auto-detect flag.
				buffer[5] = Protocol.PARA = 4;
				buffer[6] = (byte) AutoDetectBuffer;
				buffer[7] = 3;
				
				buffer[8] = Protocol.LRCCalculator(buffer);
				
				if(mBluetoothChatService.getState() == 3){

					 BTWrite(buffer);

					int result = ResponseMSG(RECEIVE_TIMEOUT_5S);
				
					if(result==0){
						return Result.Success;
					}
					else{
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {}
						BTWrite(buffer);

						int result1 = ResponseMSG(RECEIVE_TIMEOUT_5S);
						
						if(result1==0){
							return Result.Success;
						}
						else{
							return Result.Fail;
						}
					}
												
				}
				else{
					return Result.NotConnected;
				}
			
			} 
			catch (Exception e) {
				return Result.Fail;
			}
			
		}

		/**
		 * Requests command 65, parameter 1, and returns the raw reply payload stored in
		 * Protocol.NFC_DetectInfo. It returns null when not connected, on an exception or after 5
		 * s without a reply. Unlike the getters above, it makes a single attempt.
		 */
		public static byte[] NFCGetDetectInfo(){
			
			byte[] buffer = new byte[8];
			
			
			try {
				buffer[0] = 2;
				buffer[1] = Protocol.LL = 3;
				buffer[2] = Protocol.HL = 0;
				buffer[3] = 81;
				buffer[4] = Protocol.CMD = 65;
				buffer[5] = Protocol.PARA = 1;
				buffer[6] = 3;
				
				buffer[7] = Protocol.LRCCalculator(buffer);
				
				if(mBluetoothChatService.getState() == 3){

					 BTWrite(buffer);
		             
					 byte[] DetectInfoBuff = NFCDetectInfo(); 

						if(DetectInfoBuff!=null){

							return DetectInfoBuff;
							
						}
						else{
													
							return null;

						}

				}
				else{
					return null;
				}
			
			} 
			catch (Exception e) {
				return null;
			}
			
		}
		
		
		/**
		 * Waits up to 5 s for Protocol.NFC_DetectInfo, then clears it to null so the next detect
		 * request waits for a new reply.
		 */
		private static byte[] NFCDetectInfo(){
		 
			byte[] DetectInfoBuffer = null;
			
			long tick = System.currentTimeMillis();
			
			while((System.currentTimeMillis() - tick)<=RECEIVE_TIMEOUT_5S){
				
				if(Protocol.NFC_DetectInfo!=null){
				
					DetectInfoBuffer = Protocol.NFC_DetectInfo;
					break;
				}
				else{
					DetectInfoBuffer = null;
				}
			}

			Protocol.NFC_DetectInfo = null;

			return DetectInfoBuffer;
		}
		
		
		/**
		 * Value-less command 65, parameter 2. The device answers with a plain result code, so this
		 * uses ResponseMSG and the usual single retry.
		 */
		public static Result NFCReadComplete(){
			
			byte[] buffer = new byte[8];
						
			
			try {
				buffer[0] = 2;
				buffer[1] = Protocol.LL = 3;
				buffer[2] = Protocol.HL = 0;
				buffer[3] = 81;
				buffer[4] = Protocol.CMD = 65;
				buffer[5] = Protocol.PARA = 2;
				buffer[6] = 3;
				
				buffer[7] = Protocol.LRCCalculator(buffer);
				
				if(mBluetoothChatService.getState() == 3){

					 BTWrite(buffer);

					int result = ResponseMSG(RECEIVE_TIMEOUT_5S);
				
					if(result==0){
						return Result.Success;
					}
					else{
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {}
						BTWrite(buffer);

						int result1 = ResponseMSG(RECEIVE_TIMEOUT_5S);
						
						if(result1==0){
							return Result.Success;
						}
						else{
							return Result.Fail;
						}
					}
												
				}
				else{
					return Result.NotConnected;
				}
			
			} 
			catch (Exception e) {
				return Result.Fail;
			}
			
		}
		
		/**
		 * Sends the key bytes as the payload of command 66, parameter 1, in one attempt without
		 * the zero-byte prefix. The length read sits outside the try, so a null key throws
		 * NullPointerException to the caller instead of returning Fail. A 6-byte key makes a
		 * 14-byte frame: length byte 9, key at indexes 6 to 11, ETX at 12 and LRC at 13.
		 */
		public static Result NFCMifareClassicSetKey(byte[] SetKey){
			
			int BufferPoint = SetKey.length;
						
			byte[] buffer = new byte[(8+BufferPoint)];
			
			try {
				
				buffer[0] = 2;
				// The single length byte limits the key to 252 bytes, and the high byte stays 0.
				buffer[1] = Protocol.LL = (byte) (3+BufferPoint);
				buffer[2] = Protocol.HL = 0;
				buffer[3] = 81;
				buffer[4] = Protocol.CMD = 66;
				buffer[5] = Protocol.PARA = 1;
				
				for(int i=0;i<(BufferPoint);i++){
					buffer[6+i] = SetKey[i];
				}	
				
				buffer[6+BufferPoint] = 3;
				
				buffer[7+BufferPoint] = Protocol.LRCCalculator(buffer);
				
				if(mBluetoothChatService.getState() == 3){

					 // The frame is written directly, without NullSendWrite's five zero bytes and
					 // 200 ms pause.
					 mBluetoothChatService.write(buffer);

					 int result = ResponseMSG(RECEIVE_TIMEOUT_5S);
					
					if(result==0){
						return Result.Success;
					}
					else{
						return Result.Fail;
					}
												
				}
				else{
					return Result.NotConnected;
				}
			
			} 
			catch (Exception e) {
				return Result.Fail;
			}
				
		}
		
		
		/**
		 * Command 66, parameter 2. Byte 6 is the key selector, passed through as is, and byte 7 is
		 * the block number cut to one byte, which makes the length byte 5. There is one attempt,
		 * written without the zero-byte prefix.
		 */
		public static Result NFCMifareClassicAuthenticateBlock(int AuthBlock,byte SelectTypeAB){
		 
			byte[] buffer = new byte[10];
			
			try {
				buffer[0] = 2;
				buffer[1] = Protocol.LL = 5;
				buffer[2] = Protocol.HL = 0;
				buffer[3] = 81;
				buffer[4] = Protocol.CMD = 66;
				buffer[5] = Protocol.PARA = 2;
				
				buffer[6] = SelectTypeAB;
				buffer[7] = (byte) AuthBlock;
				buffer[8] = 3;
				
				buffer[9] = Protocol.LRCCalculator(buffer);
				
				if(mBluetoothChatService.getState() == 3){

					mBluetoothChatService.write(buffer);

					int result = ResponseMSG(RECEIVE_TIMEOUT_5S);
										
					if(result==0){
						return Result.Success;
					}
					else{
						return Result.Fail;
					}
												
				}
				else{
					return Result.NotConnected;
				}
			
			} 
			catch (Exception e) {
				return Result.Fail;
			}

			
		}
		
		
		/**
		 * Same as block authentication with parameter 3: byte 6 is the key selector and byte 7 the
		 * sector number. There is one attempt with no prefix.
		 */
		public static Result NFCMifareClassicAuthenticateSector(int AuthSector,byte SelectTypeAB){
			
			 
			byte[] buffer = new byte[10];
			
			try {
				buffer[0] = 2;
				buffer[1] = Protocol.LL = 5;
				buffer[2] = Protocol.HL = 0;
				buffer[3] = 81;
				buffer[4] = Protocol.CMD = 66;
				buffer[5] = Protocol.PARA = 3;
				
				buffer[6] = SelectTypeAB; 
				buffer[7] = (byte) AuthSector;
				buffer[8] = 3;
				
				buffer[9] = Protocol.LRCCalculator(buffer);
				
				if(mBluetoothChatService.getState() == 3){

					mBluetoothChatService.write(buffer);

					int result = ResponseMSG(RECEIVE_TIMEOUT_5S);
					
					if(result==0){
						return Result.Success;
					}
					else{
						return Result.Fail;
					}
												
				}
				else{
					return Result.NotConnected;
				}
			
			} 
			catch (Exception e) {
				return Result.Fail;
			}
				
		}

		/**
		 * Command 66, parameter 4, with the block number. Returns the payload ProcessPacketData
		 * stores in Protocol.NFC_ReadBlcok, or null on timeout, missing connection or exception.
		 * There is one attempt with no prefix.
		 */
		public static byte[] NFCMifareClassicReadBlock(int ReadBlock){
			
			byte[] buffer = new byte[9];
			
			
			try {
				
				buffer[0] = 2;
				buffer[1] = Protocol.LL = 4;
				buffer[2] = Protocol.HL = 0;
				buffer[3] = 81;
				buffer[4] = Protocol.CMD = 66;
				buffer[5] = Protocol.PARA = 4;
				
				buffer[6] = (byte) ReadBlock;
				
				buffer[7] = 3;
				
				buffer[8] = Protocol.LRCCalculator(buffer);
				
				if(mBluetoothChatService.getState() == 3){
	
					 mBluetoothChatService.write(buffer);
	
					 byte[] ReadBlockBuff = NFCReadBlock();
	
					 if(ReadBlockBuff!=null){
	
							return ReadBlockBuff;
							
						}
						else{
													
							return null;

						}
												
				}
				else{
					return null;
				}
			
			}
			catch (Exception e) {
					return null;
				}
		}
		
		/**
		 * Waits up to 5 s for the block data, then clears Protocol.NFC_ReadBlcok so that each read
		 * returns only its own reply.
		 */
		private static byte[] NFCReadBlock(){
		 
			byte[] ReadBlockBuffer = null;
			
			long tick = System.currentTimeMillis();
			
			while((System.currentTimeMillis() - tick)<=RECEIVE_TIMEOUT_5S){
				
				if(Protocol.NFC_ReadBlcok!=null){					
					ReadBlockBuffer = Protocol.NFC_ReadBlcok;
					break;
				}
				else{
					ReadBlockBuffer = null;
				}
			}

			Protocol.NFC_ReadBlcok = null;

			return ReadBlockBuffer;
			
		}

		/**
		 * Command 66, parameter 5, with the sector number. The reply comes back through
		 * Protocol.NFC_ReadSector, with one attempt and null on failure.
		 */
		public static byte[] NFCMifareClassicReadSector(int ReadSector){
			
			byte[] buffer = new byte[9];
			
			
			try {
				
				buffer[0] = 2;
				buffer[1] = Protocol.LL = 4;
				buffer[2] = Protocol.HL = 0;
				buffer[3] = 81;
				buffer[4] = Protocol.CMD = 66;
				buffer[5] = Protocol.PARA = 5;
				
				buffer[6] = (byte) ReadSector;
				
				buffer[7] = 3;
				
				buffer[8] = Protocol.LRCCalculator(buffer);
				
				if(mBluetoothChatService.getState() == 3){
	
					 mBluetoothChatService.write(buffer);
	
					 byte[] ReadSectorBuff = NFCReadSector();
	
					 if(ReadSectorBuff!=null){
	
							return ReadSectorBuff;
							
						}
						else{
													
							return null;

						}
												
				}
				else{
					return null;
				}
			
			}
			catch (Exception e) {
					return null;
				}
		}
		
		
		/**
		 * Uses the same busy-wait and reset pattern as the block reader, applied to
		 * Protocol.NFC_ReadSector.
		 */
		private static byte[] NFCReadSector(){
		 
			byte[] ReadSectorBuffer = null;
			
			long tick = System.currentTimeMillis();
			
			while((System.currentTimeMillis() - tick)<=RECEIVE_TIMEOUT_5S){
				
				if(Protocol.NFC_ReadSector!=null){					
					ReadSectorBuffer = Protocol.NFC_ReadSector;
					break;
				}
				else{
					ReadSectorBuffer = null;
				}
			}

			Protocol.NFC_ReadSector = null;

			return ReadSectorBuffer;
			
		}

		/**
		 * Wraps an APDU as the payload of command 67, parameter 1, and returns the raw reply bytes
		 * from Protocol.NFC_TypeADataExchange. The APDU length is read outside the try, so null
		 * throws to the caller. A 5-byte APDU makes a 13-byte frame with length byte 8.
		 */
		public static byte[] NFCTypeADataExchange(byte[] APDU){
			
			int BufferPoint = APDU.length;
						
			byte[] buffer = new byte[(8+BufferPoint)];
			
			try {
				
				buffer[0] = 2;
				// The one-byte length limits the APDU to 252 bytes.
				buffer[1] = Protocol.LL = (byte) (3+BufferPoint);
				buffer[2] = Protocol.HL = 0;
				buffer[3] = 81;
				buffer[4] = Protocol.CMD = 67;
				buffer[5] = Protocol.PARA = 1;
				
				for(int i=0;i<(BufferPoint);i++){
					buffer[6+i] = APDU[i];
				}	
				
				buffer[6+BufferPoint] = 3;
				
				buffer[7+BufferPoint] = Protocol.LRCCalculator(buffer);
				
				if(mBluetoothChatService.getState() == 3){

					 mBluetoothChatService.write(buffer);

					byte[] TypeADataExchangeBuff = NFCGetTypeADataExchange();
					
					if(TypeADataExchangeBuff!=null){

						return TypeADataExchangeBuff;
						
					}
					else{
												
						return null;

					}
					
				}
				else{
					return null;
				}
			
			} 
			catch (Exception e) {
					return null;
			}
				
		}
		
		
		/**
		 * Polls Protocol.NFC_TypeADataExchange for up to 5 s and clears it on exit, returning null
		 * on timeout.
		 */
		private static byte[] NFCGetTypeADataExchange(){
			 
			byte[] TypeADataExchange = null;
			
			long tick = System.currentTimeMillis();
			
			while((System.currentTimeMillis() - tick)<=RECEIVE_TIMEOUT_5S){
				
				if(Protocol.NFC_TypeADataExchange!=null){					
					TypeADataExchange = Protocol.NFC_TypeADataExchange;
					break;
				}
				else{
					TypeADataExchange = null;
				}
			}

			Protocol.NFC_TypeADataExchange = null;

			return TypeADataExchange;
			
		}

		/**
		 * Same as the type A exchange but on command 68. The reply lands in
		 * Protocol.NFC_TypeBDataExchange and there is one attempt with no prefix.
		 */
		public static byte[] NFCTypeBDataExchange(byte[] APDU){
			
			int BufferPoint = APDU.length;
						
			byte[] buffer = new byte[(8+BufferPoint)];
			
			try {
				
				buffer[0] = 2;
				buffer[1] = Protocol.LL = (byte) (3+BufferPoint);
				buffer[2] = Protocol.HL = 0;
				buffer[3] = 81;
				buffer[4] = Protocol.CMD = 68;
				buffer[5] = Protocol.PARA = 1;
				
				for(int i=0;i<(BufferPoint);i++){
					buffer[6+i] = APDU[i];
				}	
				
				buffer[6+BufferPoint] = 3;
				
				buffer[7+BufferPoint] = Protocol.LRCCalculator(buffer);
				
				if(mBluetoothChatService.getState() == 3){

					 mBluetoothChatService.write(buffer);

					byte[] TypeBDataExchangeBuff = NFCGetTypeBDataExchange();
					
					if(TypeBDataExchangeBuff!=null){

						return TypeBDataExchangeBuff;
						
					}
					else{
												
						return null;

					}
					
				}
				else{
					return null;
				}
			
			} 
			catch (Exception e) {
					return null;
			}
				
		}
		
		
		/**
		 * Uses the same busy-wait and reset pattern, applied to the type B reply field.
		 */
		private static byte[] NFCGetTypeBDataExchange(){
			 
			byte[] TypeBDataExchange = null;
			
			long tick = System.currentTimeMillis();
			
			while((System.currentTimeMillis() - tick)<=RECEIVE_TIMEOUT_5S){
				
				if(Protocol.NFC_TypeBDataExchange!=null){					
					TypeBDataExchange = Protocol.NFC_TypeBDataExchange;
					break;
				}
				else{
					TypeBDataExchange = null;
				}
			}

			Protocol.NFC_TypeBDataExchange = null;

			return TypeBDataExchange;
			
		}

		
		// GPS
		
	//Function | GPS.PowerEnable
		public static Result GPSSetPower(int PowerEnable){
			
			byte[] buffer = new byte[9];
			
			
			try {
				
				buffer[0] = 2;
				buffer[1] = Protocol.LL = 4;
				buffer[2] = Protocol.HL = 0;
				buffer[3] = 81;
				// Command 80 holds the GPS settings: parameter 1 power, 3 bypass and 5 reset.
				buffer[4] = Protocol.CMD = 80;
				buffer[5] = Protocol.PARA = 1;
				buffer[6] = (byte) PowerEnable;
				buffer[7] = 3;
				
				buffer[8] = Protocol.LRCCalculator(buffer);
				
				if(mBluetoothChatService.getState() == 3){

					// Powering off clears Protocol.GPS_NMEA_POWER before the frame goes out.
					if(PowerEnable==0)
						Protocol.GPS_NMEA_POWER = false;
					
					 BTWrite(buffer);

					 int result = ResponseMSG(RECEIVE_TIMEOUT_5S);
					
					// Powering on sets the flag only after the first wait ends, whatever the
					// result.
					if(PowerEnable==1)
						Protocol.GPS_NMEA_POWER = true;
					
					if(result==0){
						return Result.Success;
					}
					else{
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {}
						
						// Before the retry the flag is set from the argument again: 0 clears it
						// and any other value sets it. An argument of 2 therefore leaves the flag
						// untouched on the first attempt but sets it here.
						if(PowerEnable==0)
							Protocol.GPS_NMEA_POWER = false;
						else
							Protocol.GPS_NMEA_POWER = true;					
						
						BTWrite(buffer);

						int result1 = ResponseMSG(RECEIVE_TIMEOUT_5S);
						
						if(result1==0){
							return Result.Success;
						}
						else{
							return Result.Fail;
						}
					}
												
				}
				else{
					return Result.NotConnected;
				}
			
			} 
			catch (Exception e) {
				return Result.Fail;
			}
			
		}
		
		
	//Function | GPS.SetBypassData
		public static Result GPSSetBypassData(boolean BypassEnable){
			
			int BypassEnableBuffer = 0;
			byte[] buffer = new byte[9];
			
			
			try {
				
				if(BypassEnable){
					BypassEnableBuffer = 1;
				}
				else{
					BypassEnableBuffer = 0;
				}
				
				buffer[0] = 2;
				buffer[1] = Protocol.LL = 4;
				buffer[2] = Protocol.HL = 0;
				buffer[3] = 81;
				buffer[4] = Protocol.CMD = 80;
				// Parameter 3 of command 80 carries the bypass flag as 1 or 0.
				buffer[5] = Protocol.PARA = 3;
				buffer[6] = (byte) BypassEnableBuffer;
				buffer[7] = 3;
				
				buffer[8] = Protocol.LRCCalculator(buffer);
				
				if(mBluetoothChatService.getState() == 3){

					// Turning bypass off clears Protocol.GPS_NMEA_BYPASS before sending; turning
					// it on sets the flag only after the first wait, whatever the reply.
					if(!BypassEnable)
						Protocol.GPS_NMEA_BYPASS = false;
					
					BTWrite(buffer);

					int result = ResponseMSG(RECEIVE_TIMEOUT_5S);
					
					if(BypassEnable)
						Protocol.GPS_NMEA_BYPASS = true;
					
					if(result==0){
						return Result.Success;
					}
					else{
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {}
						
						// The retry applies the flag from the argument again before resending.
						if(BypassEnable)
							Protocol.GPS_NMEA_BYPASS = true;
						else
							Protocol.GPS_NMEA_BYPASS = false;					
						
						BTWrite(buffer);

						int result1 = ResponseMSG(RECEIVE_TIMEOUT_5S);
						
						if(result1==0){
							return Result.Success;
						}
						else{
							return Result.Fail;
						}
					}
												
				}
				else{
					return Result.NotConnected;
				}
			
			} 
			catch (Exception e) {
				return Result.Fail;
			}
			
		}
		
		
	//Function | GPS.Reset
		public static Result GPSReset(){
			
			byte[] buffer = new byte[8];
	
			
			try {
				
				buffer[0] = 2;
				buffer[1] = Protocol.LL = 3;
				buffer[2] = Protocol.HL = 0;
				buffer[3] = 81;
				buffer[4] = Protocol.CMD = 80;
				// Value-less command 80, parameter 5, in an 8-byte frame with the usual single
				// retry.
				buffer[5] = Protocol.PARA = 5;
				buffer[6] = 3;
				
				buffer[7] = Protocol.LRCCalculator(buffer);
				
				if(mBluetoothChatService.getState() == 3){

					 BTWrite(buffer);

					int result = ResponseMSG(RECEIVE_TIMEOUT_5S);
				
					if(result==0){
						return Result.Success;
					}
					else{
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {}
						BTWrite(buffer);

						int result1 = ResponseMSG(RECEIVE_TIMEOUT_5S);
						
						if(result1==0){
							return Result.Success;
						}
						else{
							return Result.Fail;
						}
					}
												
				}
				else{
					return Result.NotConnected;
				}
			
			} 
			catch (Exception e) {
				return Result.Fail;
			}
			
		}
		

		// SYSTEM

	// Function | Sys.Get.NumberOfStoredBarcodes
		public static int SysGetNumberOfStoredBarcodes(){

			byte[] buffer = new byte[8];

			try {
				buffer[0] = 2;
				buffer[1] = Protocol.LL = 3;
				buffer[2] = Protocol.HL = 0;
				buffer[3] = 81;
				buffer[4] = Protocol.CMD = 96;
				// Command 96 is used here with parameter 1 for the count, 2 for free memory, 3 for
				// memory reset and 4 for auto-erase.
				buffer[5] = Protocol.PARA = 1;
				buffer[6] = 3;
				
				buffer[7] = Protocol.LRCCalculator(buffer);

				if(mBluetoothChatService.getState() == 3){

					BTWrite(buffer);

					// The poller leaves Protocol.GetNumberOfBarcodes set, so this method clears
					// the field itself after each read.
					byte[] NumberOfStoredBarcodesBuffer = GetNumberOfStoredBarcodes(); 

					if(NumberOfStoredBarcodesBuffer==null){

						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {}
						BTWrite(buffer);

						NumberOfStoredBarcodesBuffer = GetNumberOfStoredBarcodes(); 
						// This clears the field after the retry's read; after a first-attempt
						// timeout the field was already null.
						Protocol.GetNumberOfBarcodes = null;
						
						if(NumberOfStoredBarcodesBuffer==null){

							return -1;

						}
						else{

							int GetLineByte;
							int secondbyte;         // lower 8 bits
							int total;

							// The two reply bytes form the count, high byte first: 0x01, 0xF4
							// gives 1 * 256 + 244 = 500. Only the low byte is corrected for Java's
							// signed bytes, by adding 256 when it is negative.
							GetLineByte =NumberOfStoredBarcodesBuffer[0];
							secondbyte = NumberOfStoredBarcodesBuffer[1] ;
							if (secondbyte < 0) secondbyte += 256;              
							total = GetLineByte*16*16+secondbyte ; 

							return total;

						}
					}
					else{
						int GetLineByte;
						int secondbyte;         // lower 8 bits
						int total;

						Protocol.GetNumberOfBarcodes = null;
						
						GetLineByte =NumberOfStoredBarcodesBuffer[0];
						secondbyte = NumberOfStoredBarcodesBuffer[1] ;
						if (secondbyte < 0) secondbyte += 256;              
						total = GetLineByte*16*16+secondbyte ; 

						return total;

					}

				}
				else{
					// -1 signals no connection, as it also does for two timeouts or an exception.
					return -1;
				}

			} 
			catch (Exception e) {
				return -1;
			}

		}
		
		
		/**
		 * Polls up to 5 s for the two count bytes. Unlike the other pollers it does not clear the
		 * field; SysGetNumberOfStoredBarcodes does that.
		 */
		private static byte[] GetNumberOfStoredBarcodes(){
		 
			byte[] NumberOfStoredBarcodesBuffer = null;
			
			long tick = System.currentTimeMillis();
			
			while((System.currentTimeMillis() - tick)<=RECEIVE_TIMEOUT_5S){
	
				if(Protocol.GetNumberOfBarcodes!=null){

					NumberOfStoredBarcodesBuffer = Protocol.GetNumberOfBarcodes;
					break;
				}
				else{
					NumberOfStoredBarcodesBuffer = null;
				}
			}

			return NumberOfStoredBarcodesBuffer;
		}
		

	// Function | Sys.Get.FreeMemory

		public static int SysGetFreeMemory(){

			byte[] buffer = new byte[8];

			try {
				

				buffer[0] = 2;
				buffer[1] = Protocol.LL = 3;
				buffer[2] = Protocol.HL = 0;
				buffer[3] = 81;
				buffer[4] = Protocol.CMD = 96;
				// Parameter 2 asks for free memory. ProcessPacketData combines the two reply bytes
				// into one int before this side reads it.
				buffer[5] = Protocol.PARA = 2;
				buffer[6] = 3;
				
				buffer[7] = Protocol.LRCCalculator(buffer);

				if(mBluetoothChatService.getState() == 3){

					BTWrite(buffer);

					// -1 is the "no reply yet" marker both here and in
					// Protocol.GetFreeMemoryAvailable, so any other value counts as an answer.
					int FreeMemoryAvailableBuffer= GetFreeMemoryAvailable(); 

					if(FreeMemoryAvailableBuffer==-1){

						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {}
						BTWrite(buffer);

						FreeMemoryAvailableBuffer = GetFreeMemoryAvailable(); 
						
						if(FreeMemoryAvailableBuffer==-1){

							return -1;

						}
						else{

							return FreeMemoryAvailableBuffer;

						}
					}
					else{

						return FreeMemoryAvailableBuffer;

					}

				}
				else{
					return -1;
				}

			} 
			catch (Exception e) {
				return -1;
			}

		}
		
		
		/**
		 * Spins while the field still holds -1 and gives up with -1 once more than 5 s have
		 * passed. On success the value is taken and the field is reset to -1 for the next request.
		 */
		private static int GetFreeMemoryAvailable(){
			 
			long tick = System.currentTimeMillis();
			
			while(Protocol.GetFreeMemoryAvailable==-1){
			
				if((System.currentTimeMillis() - tick)>RECEIVE_TIMEOUT_5S){
					return -1;
				}
			}

			int FreeMemoryAvailableBuffer = Protocol.GetFreeMemoryAvailable;

			Protocol.GetFreeMemoryAvailable = -1; 

			return FreeMemoryAvailableBuffer;
		}
		

		
		//Function | Sys.Set.Reset Memory
		
		public static Result SysSetResetMemory(){
			// Thin alias for SysResetMemory.
			return SysResetMemory();
		}
		
		
		/**
		 * Command 96, parameter 3, with no payload. Each wait is 18 s instead of 5 s, so with the
		 * retry the call can block for 0.2 + 18 + 0.2 + 0.2 + 18 = 36.6 s.
		 */
		public static Result SysResetMemory(){
			
			byte[] buffer = new byte[8];
			
			
			try {
				buffer[0] = 2;
				buffer[1] = Protocol.LL = 3;
				buffer[2] = Protocol.HL = 0;
				buffer[3] = 81;
				buffer[4] = Protocol.CMD = 96;
				buffer[5] = Protocol.PARA = 3;
				buffer[6] = 3;
				
				buffer[7] = Protocol.LRCCalculator(buffer);
				
				if(mBluetoothChatService.getState() == 3){

					 BTWrite(buffer);

					// The 18000 ms literal sets this command's deadline; it is not one of the
					// class constants.
					int result = ResponseMSG(18000);
				
					if(result==0){
						return Result.Success;
					}
					else{
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {}
						BTWrite(buffer);

						int result1 = ResponseMSG(18000);
						
						if(result1==0){
							return Result.Success;
						}
						else{
							return Result.Fail;
						}
					}
												
				}
				else{
					return Result.NotConnected;
				}
			
			} 
			catch (Exception e) {
				return Result.Fail;
			}
			
		}

	// Function | Sys.Set.AutoErase
		
		public static Result SysSetAutoErase(boolean AutoEraseEnable){
			
			int AutoEraseEnableBuffer = 0;
			byte[] buffer = new byte[9];
			
			
			try {
				

				if(AutoEraseEnable){
					AutoEraseEnableBuffer = 1;
				}
				else{
					AutoEraseEnableBuffer = 0;
				}
				
				buffer[0] = 2;
				buffer[1] = Protocol.LL = 4;
				buffer[2] = Protocol.HL = 0;
				buffer[3] = 81;
				buffer[4] = Protocol.CMD = 96;
				// Parameter 4 of command 96 carries the auto-erase flag as 1 or 0.
				buffer[5] = Protocol.PARA = 4;
				buffer[6] = (byte) AutoEraseEnableBuffer;
				buffer[7] = 3;
				
				buffer[8] = Protocol.LRCCalculator(buffer);
				
				if(mBluetoothChatService.getState() == 3){

					 BTWrite(buffer);

					int result = ResponseMSG(RECEIVE_TIMEOUT_5S);
				
					if(result==0){
						return Result.Success;
					}
					else{
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {}
						BTWrite(buffer);

						int result1 = ResponseMSG(RECEIVE_TIMEOUT_5S);
						
						if(result1==0){
							return Result.Success;
						}
						else{
							return Result.Fail;
						}
					}
												
				}
				else{
					return Result.NotConnected;
				}
			
			} 
			catch (Exception e) {
				return Result.Fail;
			}
			
		}
		
	//Function | Sys.Set.Beep Sound
		
		public static Result SysSetBeepSound(boolean BeepSoundEnable){
			
			int BeepSoundEnableBuffer = 0;
			byte[] buffer = new byte[9];
			
			
			try {
				
				if(BeepSoundEnable){
					BeepSoundEnableBuffer = 1;
				}
				else{
					BeepSoundEnableBuffer = 0;
				}
				
				buffer[0] = 2;
				buffer[1] = Protocol.LL = 4;
				buffer[2] = Protocol.HL = 0;
				buffer[3] = 81;
				// Command 98 is the alert group: parameter 1 beep on or off, 5 volume, and 6 and 7
				// the alert messages.
				buffer[4] = Protocol.CMD = 98;
				buffer[5] = Protocol.PARA = 1;
				buffer[6] = (byte) BeepSoundEnableBuffer;
				buffer[7] = 3;
				
				buffer[8] = Protocol.LRCCalculator(buffer);
				
				if(mBluetoothChatService.getState() == 3){

					 BTWrite(buffer);

					int result = ResponseMSG(RECEIVE_TIMEOUT_5S);
				
					if(result==0){
						return Result.Success;
					}
					else{
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {}
						BTWrite(buffer);

						int result1 = ResponseMSG(RECEIVE_TIMEOUT_5S);
						
						if(result1==0){
							return Result.Success;
						}
						else{
							return Result.Fail;
						}
					}
												
				}
				else{
					return Result.NotConnected;
				}
			
			} 
			catch (Exception e) {
				return Result.Fail;
			}
			
		}
		

	// Function | Sys.Set.Beep Volume
		
		public static Result SysSetBeepVolume(int BeepVolume){
			
	
			byte[] buffer = new byte[9];
			
			
			try {
				
				buffer[0] = 2;
				buffer[1] = Protocol.LL = 4;
				buffer[2] = Protocol.HL = 0;
				buffer[3] = 81;
				buffer[4] = Protocol.CMD = 98;
				// Parameter 5 carries the beep volume.
				buffer[5] = Protocol.PARA = 5;
				// The volume is narrowed to one byte, so 256 would be sent as 0.
				buffer[6] = (byte) BeepVolume;
				buffer[7] = 3;
				
				buffer[8] = Protocol.LRCCalculator(buffer);
				
				if(mBluetoothChatService.getState() == 3){

					 BTWrite(buffer);

					int result = ResponseMSG(RECEIVE_TIMEOUT_5S);
				
					if(result==0){
						return Result.Success;
					}
					else{
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {}
						BTWrite(buffer);

						int result1 = ResponseMSG(RECEIVE_TIMEOUT_5S);
						
						if(result1==0){
							return Result.Success;
						}
						else{
							return Result.Fail;
						}
					}
												
				}
				else{
					return Result.NotConnected;
				}
			
			} 
			catch (Exception e) {
				return Result.Fail;
			}
			
		}
	
		/**
		 * Alias: the second and third lines passed in fill the two text rows of
		 * SysSetAlertMessage.
		 */
		public static Result SysSetAlertCommand(int BeepType, int VibratorInterval, String SecondLine, String ThirdLine) {
			return SysSetAlertMessage(BeepType,VibratorInterval,SecondLine,ThirdLine);
		}
		

	// Function | Sys.Set.Alert Command
		
		public static Result SysSetAlertMessage(int BeepType, int VibratorInterval, String SecondLine, String ThirdLine){
			
	
			// Fixed 38-byte frame. The beep type is at index 6, the vibrator interval at 7, the
			// first text row at 8 to 21, the second row at 22 to 35, ETX at 36 and LRC at 37. The
			// length byte 33 counts indexes 4 to 36.
			byte[] buffer = new byte[38];
			byte[] FirstLineByte = null;
			byte[] SecondLineByte = null;
			// Naming shifts by one here: FirstLine holds the SecondLine argument and SecondLine_s
			// holds the ThirdLine argument.
			String FirstLine = null;
			String SecondLine_s = null;
			
			
			try {
				
				buffer[0] = 2;
				buffer[1] = Protocol.LL =  33;
				buffer[2] = Protocol.HL = 0;
				buffer[3] = 81;
				buffer[4] = Protocol.CMD = 98;
				buffer[5] = Protocol.PARA = 6;
				buffer[6] = (byte) BeepType;
				buffer[7] = (byte) VibratorInterval;
			
				try {
					// A null line throws NullPointerException here, which these inner catches do
					// not handle, so the outer catch returns Fail.
					FirstLine = new String(SecondLine.getBytes("MS949"),"MS949");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				try {
					// The text is encoded as MS949. The code treats a negative byte, 0x80 or
					// above, as the first half of a two-byte character and copies the following
					// byte with it.
					FirstLineByte = FirstLine.getBytes("MS949");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}


				try {
					SecondLine_s = new String(ThirdLine.getBytes("MS949"),"MS949");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				try {
					SecondLineByte = SecondLine_s.getBytes("MS949");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				// each line holds at most 13 bytes; a double-byte character is never split
				int i = 0;
				try{	
					// Rows longer than 13 bytes and rows of exactly 13 bytes use the same loop
					// over 13 bytes. A two-byte character starting at index 12 would not fit, so a
					// zero is written there and the row ends. For 12 ASCII bytes followed by one
					// two-byte character (14 bytes), the row holds the 12 letters, then zeros at
					// 20 and 21.
					if(FirstLineByte.length > 13){


						for(i=0;i<13;i++){

							if(FirstLineByte[i]<0){

								if(i>11){
									buffer[8+i] = (byte) 0;
									break;
								}
								else{
									buffer[8+i] = FirstLineByte[i];
									// The index steps past the trail byte here and again in the
									// loop header, so a pair is never split. A pair starting at 11
									// fills indexes 19 and 20, and the loop ends with i at 13.
									i=i+1;
									buffer[8+i] = FirstLineByte[i];
								}
							}
							else{
								buffer[8+i] = FirstLineByte[i];
							}

						}

						// Writes a zero after the last byte copied. When the loop runs all 13
						// steps this lands on index 22, which the second row then overwrites.
						buffer[9+i] = (byte) 0;


					}
					else if(FirstLineByte.length==13){


						for(i=0;i<13;i++){

							if(FirstLineByte[i]<0){

								if(i>11){
									buffer[8+i] = (byte) 0;
									break;
								}
								else{
									buffer[8+i] = FirstLineByte[i];
									i=i+1;
									buffer[8+i] = FirstLineByte[i];
								}
							}
							else{
								buffer[8+i] = FirstLineByte[i];
							}

						}

						buffer[9+i] = (byte) 0;


					}
					else{

						// Shorter rows copy every byte. A lead byte in the last position makes the
						// trail read throw, and the catch below then zeroes the row.
						for(i=0;i<FirstLineByte.length;i++){

							if(FirstLineByte[i]<0){
								buffer[8+i] = FirstLineByte[i];
								i=i+1;
								buffer[8+i] = FirstLineByte[i];
							}
							else{
								buffer[8+i] = FirstLineByte[i];
							}
						}

						// Pads with zeros through index 22, one past the row's end. The second row
						// is written afterwards and overwrites that byte, so this order must be
						// kept.
						for(i=i;i<14;i++)
							buffer[9+i] = 0;
					}

				}
				catch(Exception e){
					// On any failure in the row, the 14 bytes at indexes 8 to 21 are zeroed, so
					// the device gets an empty first row rather than a partial one.
					for(i=0;i<14;i++)
						buffer[8+i] = 0;

				}

				try{

					// The second row follows the same rules at offset 22. Its terminator and
					// padding can reach index 36, where ETX is written next.
					if(SecondLineByte.length > 13){


						for(i=0;i<13;i++){

							if(SecondLineByte[i]<0){
								if(i>11){
									buffer[22+i] = (byte) 0;
									break;
								}
								else{
									buffer[22+i] = SecondLineByte[i];
									i=i+1;
									buffer[22+i] = SecondLineByte[i];
								}
							}
							else{
								buffer[22+i] = SecondLineByte[i];
							}

						}

						buffer[23+i] = (byte) 0;

					}
					else if(SecondLineByte.length==13){


						for(i=0;i<13;i++){
							if(SecondLineByte[i]<0){
								if(i>11){
									buffer[22+i] = (byte) 0;
									break;
								}
								else{
									buffer[22+i] = SecondLineByte[i];
									i=i+1;
									buffer[22+i] = SecondLineByte[i];
								}
							}
							else{
								buffer[22+i] = SecondLineByte[i];
							}

						}

						buffer[23+i] = (byte) 0;

					}
					else{

						for(i=0;i<SecondLineByte.length;i++){
							if(SecondLineByte[i]<0){
								buffer[22+i] = SecondLineByte[i];
								i=i+1;
								buffer[22+i] = SecondLineByte[i];
							}
							else{
								buffer[22+i] = SecondLineByte[i];
							}
						}

						// The padding reaches index 36, one past the second row, before ETX is
						// placed there.
						for(i=i;i<14;i++)
							buffer[23+i] = 0;

					}

				}
				catch(Exception e){
					// On failure only indexes 22 to 35 are zeroed; the first row is kept.
					for(i=0;i<14;i++)
						buffer[22+i] = 0;
				}
				
					// ETX and the LRC are set only after both rows are written, because the row
					// padding can reach index 36.
					buffer[36] = (byte) 0x03;
					
					buffer[37] = Protocol.LRCCalculator(buffer);
				
				if(mBluetoothChatService.getState() == 3){

					 BTWrite(buffer);

					int result = ResponseMSG(RECEIVE_TIMEOUT_5S);
				
					if(result==0){
						return Result.Success;
					}
					else{
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {}
						BTWrite(buffer);

						int result1 = ResponseMSG(RECEIVE_TIMEOUT_5S);
						
						if(result1==0){
							return Result.Success;
						}
						else{
							return Result.Fail;
						}
					}
												
				}
				else{
					return Result.NotConnected;
				}
			
			} 
			catch (Exception e) {
				return Result.Fail;
			}
			
		}
		
	
	// Function | Sys.Set.Alert Message
		
		public static Result SysSetAlertMessageEx(int BeepType, int VibratorInterval,  String FirtstLine, String SecondLine,String ThirdLine, String FourthLine){
			
			// 90-byte frame. The beep type is at index 6, the vibrator interval at 7, four 20-byte
			// text rows start at 8, 28, 48 and 68, ETX is at 88 and LRC at 89. The length byte 85
			// counts indexes 4 to 88.
			byte[] buffer = new byte[90];
			byte[] FirstLineByte = null;
			byte[] SecondLineByte = null;
			byte[] ThirdLineByte = null;
			byte[] FourthLineByte = null;
			String FirstLine_S = null;
			String SecondLine_S = null;
			String ThirdLine_S = null;
			String FourthLine_S = null;
			
			// Every text byte not written below stays 0, which is the padding the device receives.
			for(int i=0; i<90;i++)
				buffer[i] = (byte) 0; 
			
			try {
				
				buffer[0] = 2;
				buffer[1] = Protocol.LL =  85;
				buffer[2] = Protocol.HL = 0;
				buffer[3] = 81;
				buffer[4] = Protocol.CMD = 98;
				buffer[5] = Protocol.PARA = 7;
				buffer[6] = (byte) BeepType;
				buffer[7] = (byte) VibratorInterval;
			
				try {
					// A null line throws NullPointerException past the inner catch, and the outer
					// catch returns Fail.
					FirstLine_S = new String(FirtstLine.getBytes("MS949"),"MS949");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				try {
					FirstLineByte = FirstLine_S.getBytes("MS949");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}


				try {
					SecondLine_S = new String(SecondLine.getBytes("MS949"),"MS949");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				try {
					SecondLineByte = SecondLine_S.getBytes("MS949");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				
				try {
					ThirdLine_S = new String(ThirdLine.getBytes("MS949"),"MS949");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				try {
					ThirdLineByte = ThirdLine_S.getBytes("MS949");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				
				try {
					FourthLine_S = new String(FourthLine.getBytes("MS949"),"MS949");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				try {
					FourthLineByte = FourthLine_S.getBytes("MS949");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				// line width budget: 16 per double-byte glyph, 10 per single-byte glyph, below 128
					int FixelENG = 0;
					int FixelKOR = 0;
					int FixelSum = 0;
					int i = 0;
					try{
					// Each printable single byte costs 10 width units and each two-byte character
					// 16. A byte is copied only while the running sum stays below 128, so seven
					// two-byte characters fit (112) and an eighth would reach 128 and end the row.
					// Output goes to 8 plus the source index.
					for(i=0;i<FirstLineByte.length;i++){
						
						// Negative bytes count as the first half of a two-byte character. Bytes
						// 0x00 to 0x1F match neither branch: they cost no width and leave their
						// slot at 0, while the index still advances.
						if(FirstLineByte[i]<0){
							
							FixelKOR = FixelKOR + 1;
							FixelSum = FixelKOR*16 + FixelENG*10;
							
							if(FixelSum < 128){
								buffer[8+i] = FirstLineByte[i];
								// The trail byte is copied with its lead and i skips past it. A
								// lead byte in the last position makes i + 1 out of range, and the
								// catch then clears the row's first 20 bytes.
								buffer[9+i] = FirstLineByte[i+1];
								i++;
							}
							else{
									break;
								
							}
						}
						else if(FirstLineByte[i]>=0x20){
							
							FixelENG = FixelENG + 1;
							FixelSum = FixelKOR*16 + FixelENG*10;
							
							if(FixelSum < 128){
								buffer[8+i] = FirstLineByte[i];
							}
							else{
								// One printable byte past the limit is still kept when it is the
								// 13th single-byte character or brings the sum to exactly 130. So
								// 13 letters fit (12 * 10 = 120, and the 13th makes 130), and so
								// do 5 two-byte characters followed by 5 letters (80 + 50 = 130).
								if(FixelENG == 13 || FixelSum == 130){
									buffer[8+i] = FirstLineByte[i];
									i++;
								}
								
								break;
							}
						}
					}
					
				}
				catch(Exception e){
					// Any failure in the first row zeroes its 20 bytes, indexes 8 to 27.
					for(int l=0;l<20;l++)
						buffer[8+l] = 0;
				}
				
				
					// The width counters restart for each row; i is reused and each loop resets
					// it.
					FixelENG = 0;
					FixelKOR = 0;
					FixelSum = 0;
					try{	
					// The second row uses the same budget at offset 28.
					for(i=0;i<SecondLineByte.length;i++){
						if(SecondLineByte[i]<0){
							
							FixelKOR = FixelKOR + 1;
							FixelSum = FixelKOR*16 + FixelENG*10;
							
							if(FixelSum < 128){
								buffer[28+i] = SecondLineByte[i];
								buffer[29+i] = SecondLineByte[i+1];
								i++;
							}
							else{
								break;

							}
						}
						else if(SecondLineByte[i]>=0x20){
							
							FixelENG = FixelENG + 1;
							FixelSum = FixelKOR*16 + FixelENG*10;
							
							if(FixelSum < 128){
								buffer[28+i] = SecondLineByte[i];
							}
							else{
								if(FixelENG == 13 || FixelSum == 130){
									
									buffer[28+i] = SecondLineByte[i];
									i++;
								}

								break;
							}
						}
					}
					
				}
				catch(Exception e){
					// On failure the second row's region, indexes 28 to 47, is zeroed.
					for(int l=0;l<20;l++)
						buffer[28+l] = 0;
				}	
					FixelENG = 0;
					FixelKOR = 0;
					FixelSum = 0;
					
					try{	
					// The third row uses the same width rules at offset 48.
					for(i=0;i<ThirdLineByte.length;i++){
						if(ThirdLineByte[i]<0){
							
							FixelKOR = FixelKOR + 1;
							FixelSum = FixelKOR*16 + FixelENG*10;
							
							if(FixelSum < 128){
								buffer[48+i] = ThirdLineByte[i];
								buffer[49+i] = ThirdLineByte[i+1];
								i++;
						
							}
							else{
								break;

							}
						}
						else if(ThirdLineByte[i]>=0x20){
							
							FixelENG = FixelENG + 1;
							FixelSum = FixelKOR*16 + FixelENG*10;
							
							if(FixelSum < 128){
								buffer[48+i] = ThirdLineByte[i];
							}
							else{
								if(FixelENG == 13 || FixelSum == 130){
									buffer[48+i] = ThirdLineByte[i];
									i++;
								}
								
								break;
							}
						}
					}
					
				}
				catch(Exception e){
					// On failure the third row's bytes, indexes 48 to 67, are cleared.
					for(int l=0;l<20;l++)
						buffer[48+l] = 0;
				}	
				
				FixelENG = 0;
				FixelKOR = 0;
				FixelSum = 0;
				
				try{
				// The fourth row starts at 68 and its region ends at 87, just before ETX at 88.
				for(i=0;i<FourthLineByte.length;i++){
					if(FourthLineByte[i]<0){
						
						FixelKOR = FixelKOR + 1;
						FixelSum = FixelKOR*16 + FixelENG*10;
						
						if(FixelSum < 128){
							buffer[68+i] = FourthLineByte[i];
							buffer[69+i] = FourthLineByte[i+1];
							i++;
					
						}
						else{
							break;

						}
					}
					else if(FourthLineByte[i]>=0x20){
						
						FixelENG = FixelENG + 1;
						FixelSum = FixelKOR*16 + FixelENG*10;
						
						if(FixelSum < 128){
							buffer[68+i] = FourthLineByte[i];
						}
						else{
							if(FixelENG == 13 || FixelSum == 130){
								buffer[68+i] = FourthLineByte[i];
								i++;
							}
							
							break;
						}
					}
				}
				
			}
			catch(Exception e){
				for(int l=0;l<20;l++)
					buffer[68+l] = 0;
			}	
				// ETX and the checksum are placed only after all four rows are done.
				buffer[88] = (byte) 0x03;
				
				buffer[89] = Protocol.LRCCalculator(buffer);
				
			if(mBluetoothChatService.getState() == 3){

					 BTWrite(buffer);

					int result = ResponseMSG(RECEIVE_TIMEOUT_5S);
				
					if(result==0){
						return Result.Success;
					}
					else{
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {}
						BTWrite(buffer);

						int result1 = ResponseMSG(RECEIVE_TIMEOUT_5S);
						
						if(result1==0){
							return Result.Success;
						}
						else{
							return Result.Fail;
						}
					}
					
					
				}
				else{							
					return Result.NotConnected;
				}
				
			} 
			catch (Exception e) {
				return Result.Fail;
			}
			
		}


					
	// Function | Sys.Set.DateTime
				
		public static Result SysSetDateTime(String Datetime){

			// 22 bytes: 6 header bytes, 14 date and time bytes, ETX and LRC.
			byte[] buffer = new byte[22];

			try {
				
				// The string is encoded with the default charset. Exactly the first 14 bytes go to
				// indexes 6 to 19 and extra bytes are ignored. Fewer than 14 throw
				// ArrayIndexOutOfBoundsException, and a null string throws NullPointerException;
				// both return Fail.
				byte[] DatetimeBuff = Datetime.getBytes(); 

				buffer[0] = 2;
				// 17 = command + parameter + 14 data bytes + ETX.
				buffer[1] = Protocol.LL = 17;
				buffer[2] = Protocol.HL = 0;
				buffer[3] = 81;
				// Command 100 is the device group: 2 date and time, 3 battery, 4 firmware version,
				// 5 serial number, 6 button lock, 8 auto-exit, 10 display format, 13 factory
				// reset, 14 scanner type and 15 language.
				buffer[4] = Protocol.CMD = 100;
				buffer[5] = Protocol.PARA = 2;
				buffer[6] = DatetimeBuff[0];
				buffer[7] = DatetimeBuff[1];
				buffer[8] = DatetimeBuff[2];
				buffer[9] = DatetimeBuff[3];
				buffer[10] = DatetimeBuff[4];
				buffer[11] = DatetimeBuff[5];
				buffer[12] = DatetimeBuff[6];
				buffer[13] = DatetimeBuff[7];
				buffer[14] = DatetimeBuff[8];
				buffer[15] = DatetimeBuff[9];
				buffer[16] = DatetimeBuff[10];
				buffer[17] = DatetimeBuff[11];
				buffer[18] = DatetimeBuff[12];
				buffer[19] = DatetimeBuff[13];
				buffer[20] = 3;
				
				buffer[21] = Protocol.LRCCalculator(buffer);
				
				if(mBluetoothChatService.getState() == 3){

					 BTWrite(buffer);

					int result = ResponseMSG(RECEIVE_TIMEOUT_5S);
					
						if(result==0){
							return Result.Success;
						}
						else{
							try {
								Thread.sleep(200);
							} catch (InterruptedException e) {}
							
							BTWrite(buffer);

							int result1 = ResponseMSG(RECEIVE_TIMEOUT_5S);
							
							if(result1==0){
								return Result.Success;
							}
							else{
								return Result.Fail;
							}
						}
														
						
					}
					else{							
						return Result.NotConnected;
					}
							
				

			} 
			catch (Exception e) {
				return Result.Fail;
			}


		}
		
	// Function | Sys.Set.DateTime First Boot
		
		public static Result SysSetDateTimeFirst(String Datetime){

			byte[] buffer = new byte[22];

			try {
				
				byte[] DatetimeBuff = Datetime.getBytes(); 

				buffer[0] = 2;
				buffer[1] = Protocol.LL = 17;
				buffer[2] = Protocol.HL = 0;
				buffer[3] = 81;
				buffer[4] = Protocol.CMD = 100;
				buffer[5] = Protocol.PARA = 2;
				buffer[6] = DatetimeBuff[0];
				buffer[7] = DatetimeBuff[1];
				buffer[8] = DatetimeBuff[2];
				buffer[9] = DatetimeBuff[3];
				buffer[10] = DatetimeBuff[4];
				buffer[11] = DatetimeBuff[5];
				buffer[12] = DatetimeBuff[6];
				buffer[13] = DatetimeBuff[7];
				buffer[14] = DatetimeBuff[8];
				buffer[15] = DatetimeBuff[9];
				buffer[16] = DatetimeBuff[10];
				buffer[17] = DatetimeBuff[11];
				buffer[18] = DatetimeBuff[12];
				buffer[19] = DatetimeBuff[13];
				buffer[20] = 3;
				
				buffer[21] = Protocol.LRCCalculator(buffer);
				
				if(mBluetoothChatService.getState() == 3){

					 // Unlike SysSetDateTime, this sends no zero-byte prefix, adds a 200 ms pause
					 // before the wait, and makes no retry.
					 mBluetoothChatService.write(buffer);
					 
					 // The flag is set right after the write, before any reply has been checked,
					 // so it is set even when this method returns Fail.
					 BluetoothChatService.FirsConnect = true;

					 try {
						Thread.sleep(200);
					} catch (InterruptedException e) {}
					 
					 int result = ResponseMSG(RECEIVE_TIMEOUT_5S);
											
					if(result==0){
						return Result.Success;
					}
					else{
						return Result.Fail;
					}
													
				}
				else{							
					return Result.NotConnected;
				}
							
				

			} 
			catch (Exception e) {
				return Result.Fail;
			}


		}

	// Function | Sys.Get.BatteryStatus
		
		public static int SysGetBatteryStatus(){
			
			byte[] buffer = new byte[8];
			
			try {
				
				buffer[0] = 2;
				buffer[1] = Protocol.LL = 3;
				buffer[2] = Protocol.HL = 0;
				buffer[3] = 81;
				buffer[4] = Protocol.CMD = 100;
				// Value-less request, command 100 and parameter 3. The reply is a single byte
				// stored in Protocol.GetBattery.
				buffer[5] = Protocol.PARA = 3;
				buffer[6] = 3;
				
				buffer[7] = Protocol.LRCCalculator(buffer);

				if(mBluetoothChatService.getState() == 3){

					BTWrite(buffer);

					// GetBattery returns -1 when nothing arrives, so any negative value triggers
					// the one retry; 0 is a valid reading.
					int BatteryStatusBuffer = GetBattery(); 

					if(BatteryStatusBuffer<0){

						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {}
						BTWrite(buffer);

						BatteryStatusBuffer = GetBattery(); 
						
						if(BatteryStatusBuffer<0){

							return -1;

						}
						else{
							return BatteryStatusBuffer;
						}
					}
					else{
						return BatteryStatusBuffer;
					}

				}
				else{
					return -1;
				}

			} 
			catch (Exception e) {
				return -1;
			}
			
		}
		
		
		/**
		 * Spins up to 5 s until Protocol.GetBattery is zero or more, takes the value and resets
		 * the field to -1. The value is the single signed reply byte that ProcessPacketData
		 * stores, so a byte of 0x80 or above reads as negative and counts as no reply.
		 */
		private static int GetBattery(){
			
			int timeout = 0;
			int BatteryStatusBuffer = -1;
			
			long tick = System.currentTimeMillis();
			while((System.currentTimeMillis() - tick)<=RECEIVE_TIMEOUT_5S){

				if(Protocol.GetBattery>=0){
					BatteryStatusBuffer =  Protocol.GetBattery;
					break;
				}
				
				if(timeout > 50000){
					break;
				}
			}
			
			Protocol.GetBattery = -1;

			return BatteryStatusBuffer;
		}
		

	//Function | Sys.Get.DeviceFirmwareVersion
		
		public static String SysGetDeviceFWVersion(){
			
			byte[] buffer = new byte[8];
			
			try {
				
				buffer[0] = 2;
				buffer[1] = Protocol.LL = 3;
				buffer[2] = Protocol.HL = 0;
				buffer[3] = 81;
				buffer[4] = Protocol.CMD = 100;
				// Parameter 4 of command 100 asks for the device firmware version string.
				buffer[5] = Protocol.PARA = 4;
				buffer[6] = 3;
				
				buffer[7] = Protocol.LRCCalculator(buffer);
				
				if(mBluetoothChatService.getState() == 3){

					BTWrite(buffer);

					// Here a non-null result returns at once and null leads to the retry. This is
					// the mirror image of the MAC and firmware getters above, with the same
					// outcome.
					byte[] DeviceFWVersionBuff = GetDeviceFWVersion(); 
					
					if(DeviceFWVersionBuff!=null){
						
						String DeviceFWVersion = "";
						
						DeviceFWVersion = new String(DeviceFWVersionBuff,0,DeviceFWVersionBuff.length);
						
						return DeviceFWVersion;
					}
					else{
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {}
						BTWrite(buffer);

						DeviceFWVersionBuff = GetDeviceFWVersion(); 
						
						if(DeviceFWVersionBuff!=null){
							
							String DeviceFWVersion = "";
							
							DeviceFWVersion = new String(DeviceFWVersionBuff,0,DeviceFWVersionBuff.length);
							
							return DeviceFWVersion;
						}
						else{
							return null;
						}
					}
					
				}
				else{
					return null;
				}
			
			} 
			catch (Exception e) {
				return null;
			}
			
		}
		
		/**
		 * Busy-waits up to 5 s for Protocol.SYSTEM_GetDeviceFirmwareVersion, then clears it so the
		 * next query waits afresh.
		 */
		private static byte[] GetDeviceFWVersion(){
			 
			byte[] DeviceFirmwareVersionBuffer = null;
			
			long tick = System.currentTimeMillis();
			
			while((System.currentTimeMillis() - tick)<=RECEIVE_TIMEOUT_5S){
				
				if(Protocol.SYSTEM_GetDeviceFirmwareVersion!=null){
				
					DeviceFirmwareVersionBuffer = Protocol.SYSTEM_GetDeviceFirmwareVersion;
					break;
				}
				else{
					DeviceFirmwareVersionBuffer = null;
				}
			}

			Protocol.SYSTEM_GetDeviceFirmwareVersion = null;

			return DeviceFirmwareVersionBuffer;
		}

	//Function | Sys.Get.DeviceSerialNumber

		public static String SysGetDeviceSerialNumber(){

			byte[] buffer = new byte[8];

			try {

				buffer[0] = 2;
				buffer[1] = Protocol.LL = 3;
				buffer[2] = Protocol.HL = 0;
				buffer[3] = 81;
				buffer[4] = Protocol.CMD = 100;
				// Parameter 5 asks for the device serial number; the reply bytes come back as a
				// default-charset string.
				buffer[5] = Protocol.PARA = 5;
				buffer[6] = 3;
				
				buffer[7] = Protocol.LRCCalculator(buffer);

				if(mBluetoothChatService.getState() == 3){

					BTWrite(buffer);

					// Null after 5 s triggers one retry; null after the second wait is returned to
					// the caller.
					byte[] DeviceSerialNumberBuff = DeviceGetSerialNumber(); 

					if(DeviceSerialNumberBuff!=null){

						String DeviceSerialNumber = "";

						DeviceSerialNumber = new String(DeviceSerialNumberBuff,0,DeviceSerialNumberBuff.length);

						return DeviceSerialNumber;
					}
					else{
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {}
						BTWrite(buffer);

						DeviceSerialNumberBuff = DeviceGetSerialNumber(); 

						if(DeviceSerialNumberBuff!=null){

							String DeviceSerialNumber = "";

							DeviceSerialNumber = new String(DeviceSerialNumberBuff,0,DeviceSerialNumberBuff.length);

							return DeviceSerialNumber;
						}
						else{
							return null;
						}
					}

				}
				else{
					return null;
				}

			} 
			catch (Exception e) {
				return null;
			}

		}

		/**
		 * Uses the same busy-wait and reset pattern, applied to
		 * Protocol.SYSTEM_GetDeviceSerialNumber.
		 */
		private static byte[] DeviceGetSerialNumber(){

			byte[] DeviceSerialNumberBuffer = null;

			long tick = System.currentTimeMillis();

			while((System.currentTimeMillis() - tick)<=RECEIVE_TIMEOUT_5S){

				if(Protocol.SYSTEM_GetDeviceSerialNumber!=null){

					DeviceSerialNumberBuffer = Protocol.SYSTEM_GetDeviceSerialNumber;
					break;
				}
				else{
					DeviceSerialNumberBuffer = null;
				}
			}

			Protocol.SYSTEM_GetDeviceSerialNumber = null; 

			return DeviceSerialNumberBuffer;
		}

	//Function | Sys.Set.ButtonLock
		
		public static Result SysSetButtonLock(boolean ButtonLock){
	
			int ButtonLockBuffer = 0;
			byte[] buffer = new byte[9];
			
			try {
				// Not inverted, unlike ScanSetLock: true sends 1 and false sends 0.
				if(ButtonLock){
					ButtonLockBuffer = 1;
				}
				else{
					ButtonLockBuffer = 0;
				}
				
				buffer[0] = 2;
				buffer[1] = Protocol.LL = 4;
				buffer[2] = Protocol.HL = 0;
				buffer[3] = 81;
				buffer[4] = Protocol.CMD = 100;
				// Parameter 6 of command 100 carries the button lock flag.
				buffer[5] = Protocol.PARA = 6;
				buffer[6] = (byte) ButtonLockBuffer;
				buffer[7] = 3;
				
				buffer[8] = Protocol.LRCCalculator(buffer);
				
				if(mBluetoothChatService.getState() == 3){

					 BTWrite(buffer);

					int result = ResponseMSG(RECEIVE_TIMEOUT_5S);
				
					if(result==0){
						return Result.Success;
					}
					else{
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {}
						BTWrite(buffer);

						int result1 = ResponseMSG(RECEIVE_TIMEOUT_5S);
						
						if(result1==0){
							return Result.Success;
						}
						else{
							return Result.Fail;
						}
					}
												
				}
				else{
					return Result.NotConnected;
				}
			
			} 
			catch (Exception e) {
				return Result.Fail;
			}
			
		
		
	}
		
	//Function | Sys.Set.AutoEXIT
			
		public static Result SysSetAutoEXIT(boolean AutoEXITEnable){
			
			int AutoEXITEnableBuffer = 0;
			byte[] buffer = new byte[9];

			
			try {
				
				if(AutoEXITEnable){
					AutoEXITEnableBuffer = 1;
				}
				else{
					AutoEXITEnableBuffer = 0;
				}
				
				buffer[0] = 2;
				buffer[1] = Protocol.LL = 4;
				buffer[2] = Protocol.HL = 0;
				buffer[3] = 81;
				buffer[4] = Protocol.CMD = 100;
				// Parameter 8 of command 100 carries the auto-exit flag as 1 or 0.
				buffer[5] = Protocol.PARA = 8;
				buffer[6] = (byte) AutoEXITEnableBuffer;
				buffer[7] = 3;
				
				buffer[8] = Protocol.LRCCalculator(buffer);
				
				if(mBluetoothChatService.getState() == 3){

					 BTWrite(buffer);

					int result = ResponseMSG(RECEIVE_TIMEOUT_5S);
				
					if(result==0){
						return Result.Success;
					}
					else{
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {}
						BTWrite(buffer);

						int result1 = ResponseMSG(RECEIVE_TIMEOUT_5S);
						
						if(result1==0){
							return Result.Success;
						}
						else{
							return Result.Fail;
						}
					}
												
				}
				else{
					return Result.NotConnected;
				}
			
			} 
			catch (Exception e) {
				return Result.Fail;
			}
			
		}
		
	//Function | Sys.Set.Display Format
		
		public static Result SysSetDisplayFormat(int DisplayFormat){
		
			
			byte[] buffer = new byte[9];
			
			
			try {
				
				buffer[0] = 2;
				buffer[1] = Protocol.LL = 4;
				buffer[2] = Protocol.HL = 0;
				buffer[3] = 81;
				buffer[4] = Protocol.CMD = 100;
				// Parameter 10 carries the display format code, narrowed to one byte.
				buffer[5] = Protocol.PARA = 10;
				buffer[6] = (byte) DisplayFormat;
				buffer[7] = 3;
				
				buffer[8] = Protocol.LRCCalculator(buffer);
				
				if(mBluetoothChatService.getState() == 3){

					 BTWrite(buffer);

					int result = ResponseMSG(RECEIVE_TIMEOUT_5S);
				
					if(result==0){
						return Result.Success;
					}
					else{
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {}
						BTWrite(buffer);

						int result1 = ResponseMSG(RECEIVE_TIMEOUT_5S);
						
						if(result1==0){
							return Result.Success;
						}
						else{
							return Result.Fail;
						}
					}
												
				}
				else{
					return Result.NotConnected;
				}
			
			} 
			catch (Exception e) {
				return Result.Fail;
			}
			
		}

	//Function | Sys.Get.ScannerType
public static int SysGetScannerType(){
			
			byte[] buffer = new byte[8];
			
			try {
				
				buffer[0] = 2;
				buffer[1] = Protocol.LL = 3;
				buffer[2] = Protocol.HL = 0;
				buffer[3] = 81;
				buffer[4] = Protocol.CMD = 100;
				// Parameter 14 asks for the scanner type, which comes back as one byte.
				buffer[5] = Protocol.PARA = 14;
				buffer[6] = 3;
				
				buffer[7] = Protocol.LRCCalculator(buffer);
				
				if(mBluetoothChatService.getState() == 3){

					BTWrite(buffer);
					
					// Only values above 0 count as an answer. A successful read also stores the
					// type in Protocol.ScannerType, which ScanEnableSymbologies and
					// ScanSetSymbologyOptions need, so this query should run before either of
					// them.
					int ScannerTypeBuff = GetScannerType(); 

					if(ScannerTypeBuff>0){
						
						return ScannerTypeBuff;
					}
					else{
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {}
						BTWrite(buffer);

						ScannerTypeBuff = GetScannerType(); 
						
						if(ScannerTypeBuff>0){
							
							return ScannerTypeBuff;
						}
						else{
							return -1;
						}
					}
					
				}
				else{
					return -1;
				}
			
			} 
			catch (Exception e) {
				return -1;
			}
			
		}


	/**
	 * Polls for only 3 s. A positive Protocol.GetScannerType is returned and copied to
	 * Protocol.ScannerType; the field is reset to -1 either way, so the next query waits for a new
	 * reply.
	 */
	private static int GetScannerType()
	{
		int ScannerType = -1;

		long tick = System.currentTimeMillis();

		// A reply of 0 or a negative byte never ends the loop, so it runs the full 3 s and returns
		// -1.
		while((System.currentTimeMillis() - tick)<=RECEIVE_TIMEOUT_3S){

			if(Protocol.GetScannerType>0){
				ScannerType =  Protocol.GetScannerType;
				Protocol.ScannerType =  Protocol.GetScannerType;
				break;
			}
		}

		Protocol.GetScannerType = -1;

		return ScannerType;
	}

		//Function | Sys.Factory reset

		public static Result SysFactoryReset(){
			
			byte[] buffer = new byte[8];
			
			
			try {

				buffer[0] = 2;
				buffer[1] = Protocol.LL = 3;
				buffer[2] = Protocol.HL = 0;
				buffer[3] = 81;
				buffer[4] = Protocol.CMD = 100;
				// Value-less command 100, parameter 13, sent with the usual 5 s wait and single
				// retry.
				buffer[5] = Protocol.PARA = 13;
				buffer[6] = 3;
				
				buffer[7] = Protocol.LRCCalculator(buffer);
				
				if(mBluetoothChatService.getState() == 3){

					 BTWrite(buffer);

					int result = ResponseMSG(RECEIVE_TIMEOUT_5S);
				
					if(result==0){
						return Result.Success;
					}
					else{
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {}
						BTWrite(buffer);

						int result1 = ResponseMSG(RECEIVE_TIMEOUT_5S);
						
						if(result1==0){
							return Result.Success;
						}
						else{
							return Result.Fail;
						}
					}
												
				}
				else{
					return Result.NotConnected;
				}
			
			} 
			catch (Exception e) {
				return Result.Fail;
			}
			
		}

		//Function | Sys.Set.Language

		public static Result SysSetLanguage(int Language){
			
			byte[] buffer = new byte[9];
			
			
			try {
				
				buffer[0] = 2;
				buffer[1] = Protocol.LL = 4;
				buffer[2] = Protocol.HL = 0;
				buffer[3] = 81;
				buffer[4] = Protocol.CMD = 100;
				// Parameter 15 carries the language code as one byte.
				buffer[5] = Protocol.PARA = 15;
				buffer[6] = (byte) Language;
				buffer[7] = 3;
				
				buffer[8] = Protocol.LRCCalculator(buffer);
				
				if(mBluetoothChatService.getState() == 3){

					 BTWrite(buffer);

					int result = ResponseMSG(RECEIVE_TIMEOUT_5S);
				
					if(result==0){
						return Result.Success;
					}
					else{
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {}
						BTWrite(buffer);

						int result1 = ResponseMSG(RECEIVE_TIMEOUT_5S);
						
						if(result1==0){
							return Result.Success;
						}
						else{
							return Result.Fail;
						}
					}
												
				}
				else{
					return Result.NotConnected;
				}
			
			} 
			catch (Exception e) {
				return Result.Fail;
			}
			
		}

		// Function | Sys.Get.PartNumber


		public static String SysGetPartNumber(){

			byte[] buffer = new byte[8];

			try {

				buffer[0] = 2;
				buffer[1] = Protocol.LL = 3;
				buffer[2] = Protocol.HL = 0;
				buffer[3] = 81;
				// Command 106, parameter 4, asks for the part number; the reply payload lands in
				// Protocol.SYSTEM_GetPartNumber.
				buffer[4] = Protocol.CMD = 106;
				buffer[5] = Protocol.PARA = 4;
				buffer[6] = 3;

				buffer[7] = Protocol.LRCCalculator(buffer);

				if(mBluetoothChatService.getState() == 3){

					BTWrite(buffer);

					// Null after the 5 s wait leads to one retry after a 200 ms pause.
					byte[] PartNumberBuffer = GetPartNumber(); 

					if(PartNumberBuffer==null){

						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {}
						BTWrite(buffer);

						PartNumberBuffer = GetPartNumber(); 
						
						if(PartNumberBuffer==null){

							return null;

						}
						else{

							String sPartNumber = "";

							sPartNumber = new String(PartNumberBuffer,0,PartNumberBuffer.length);					

							return sPartNumber;

						}
						
					}
					else{

						String sPartNumber = "";

						sPartNumber = new String(PartNumberBuffer,0,PartNumberBuffer.length);
						
						return sPartNumber;

					}
				}
				else{
					return null;
				}

			} 
			catch (Exception e) {
				return null;
			}


		}

		/**
		 * Busy-waits up to 5 s for the part number bytes, then clears the field to null.
		 */
		private static byte[] GetPartNumber(){
			 
			byte[] PartNumberBuffer = null;
			
			long tick = System.currentTimeMillis();
			
			while((System.currentTimeMillis() - tick)<=RECEIVE_TIMEOUT_5S){
	
				if(Protocol.SYSTEM_GetPartNumber!=null){

					PartNumberBuffer = Protocol.SYSTEM_GetPartNumber;
					break;
				}
				else{
					PartNumberBuffer = null;
				}
			}

			 Protocol.SYSTEM_GetPartNumber = null; 

			return PartNumberBuffer;
		}
		
		// Function | Sys.Set.DeviceSettings

		public static Result SysSetDeviceSettings(String Settings){

			// Settings is a hex string with two characters per byte, as SysGetDeviceSettings
			// returns it. The length is read outside the try, so null throws to the caller. An odd
			// length makes hexStringToByteArray return null, and the following SetData.length then
			// throws and returns Fail.
			int SetSettingsLength = Settings.length() / 2;

			try {

				byte[] buffer;

				byte[] SetData = hexStringToByteArray(Settings);

				buffer = new byte[(8+SetData.length)];

				buffer[0] = 2;
				// Unlike the other variable-length senders, this one splits the length over both
				// bytes. 300 data bytes give 303, which is sent as low byte 47 (303 & 0xff) and
				// high byte 1 (303 >> 8).
				buffer[1] = Protocol.LL = (byte) ((3+SetSettingsLength) & 0xff);
				buffer[2] = Protocol.HL = (byte) ((3+SetSettingsLength) >> 8);
				buffer[3] = 81;
				buffer[4] = Protocol.CMD = 108;
				buffer[5] = Protocol.PARA = 1;


				for(int i=0;i<SetData.length;i++){
					buffer[6+i] = SetData[i];
				}	

				buffer[6+SetData.length] = 3;

				buffer[7+SetData.length] = Protocol.LRCCalculator(buffer);


				if(mBluetoothChatService.getState() == 3){

					BTWrite(buffer);

					// Each attempt waits up to 10 s for the result code, so the call can take a
					// little over 20 s in the worst case.
					int result = ResponseMSG(RECEIVE_TIMEOUT_10S);
					
					if(result==0){
						return Result.Success;
					}
					else{
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {}
						
						BTWrite(buffer);

						int result1 = ResponseMSG(RECEIVE_TIMEOUT_10S);
						
						if(result1==0){
							return Result.Success;
						}
						else{
							return Result.Fail;
						}
					}				
												
				}
				else{
					return Result.NotConnected;
				}
			
			} 
			catch (Exception e) {
				return Result.Fail;
			}



		}

		// Function | Sys.Get.DeviceSettings

		public static String SysGetDeviceSettings(){

			byte[] buffer = new byte[8];

			try {

				buffer[0] = 2;
				buffer[1] = Protocol.LL = 3;
				buffer[2] = Protocol.HL = 0;
				buffer[3] = 81;
				buffer[4] = Protocol.CMD = 108;
				// Command 108, parameter 2, asks for the settings export, which may be longer than
				// 255 bytes.
				buffer[5] = Protocol.PARA = 2;
				buffer[6] = 3;

				buffer[7] = Protocol.LRCCalculator(buffer);

				if(mBluetoothChatService.getState() == 3){

					BTWrite(buffer);

					// The settings blob is returned as lower-case hex from bytArrayToHex, so it
					// can be passed back to SysSetDeviceSettings unchanged. The poller waits up to
					// 20 s.
					byte[] ExportSettingsBuff = GetExportSystemSettings(); 

					if(ExportSettingsBuff!=null){

						String GetExportSystemSettings = bytArrayToHex(ExportSettingsBuff) ;
						
						return GetExportSystemSettings;
					}
					else{
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {}
						BTWrite(buffer);

						ExportSettingsBuff = GetExportSystemSettings(); 
						
						if(ExportSettingsBuff!=null){
							
							String GetExportSystemSettings = bytArrayToHex(ExportSettingsBuff) ;
							
							return GetExportSystemSettings;
						}
						else{
							return null;
						}
					}
					
				}
				else{
					return null;
				}

			} 
			catch (Exception e) {
				return null;
			}


		}

		/**
		 * The only data poller with a 20 s deadline. It clears Protocol.SYSTEM_GetExportSettings
		 * on exit, like the others.
		 */
		private static byte[] GetExportSystemSettings(){

			byte[] GetExportSystemBuffer = null;

			long tick = System.currentTimeMillis();

			while((System.currentTimeMillis() - tick)<=RECEIVE_TIMEOUT_20S){

				if(Protocol.SYSTEM_GetExportSettings!=null){

					GetExportSystemBuffer = Protocol.SYSTEM_GetExportSettings;
					break;
				}
				else{
					GetExportSystemBuffer = null;
				}
			}

			Protocol.SYSTEM_GetExportSettings = null; 

			return GetExportSystemBuffer;
		}

		//Function | Sys.RequestAllScanData
		public static Result SysRequestAllScanData(){
			
			byte[] buffer = new byte[8];
			
			
			try {

				buffer[0] = 2;
				buffer[1] = Protocol.LL = 3;
				buffer[2] = Protocol.HL = 0;
				buffer[3] = 81;
				buffer[4] = Protocol.CMD = 108;
				// Command 108, parameter 3, sent once without retry. Its reply sets
				// Protocol.BatchMode to 1 in ProcessPacketData, and notification 4 in PacketData
				// later sets it back to 0 and posts "<END>".
				buffer[5] = Protocol.PARA = 3;
				buffer[6] = 3;
				
				buffer[7] = Protocol.LRCCalculator(buffer);
				
				if(mBluetoothChatService.getState() == 3){

					 BTWrite(buffer);

					int result = ResponseMSG(RECEIVE_TIMEOUT_5S);
				
					if(result==0){
						return Result.Success;
					}
					else{
						return Result.Fail;
					}
					
					
				}
				else{							
					return Result.NotConnected;
				}
				
			} 
			catch (Exception e) {
				return Result.Fail;
			}
			
		}

		//Function | Scan.Control.EnableSymbologies
		public static Result ScanEnableSymbologies(int SymEnable0){
			
			try {
				byte[] buffer = new byte[12];

				// The mask is written as four bytes, most significant first, so 0x00010203 goes
				// out as 00 01 02 03 at indexes 6 to 9.
				byte[] IntToByte = intToByteArray(SymEnable0);
				byte ScannerTypeBuffer;

				// The parameter byte is the scanner type 1 to 4 learned by SysGetScannerType. Any
				// other value sets ScannerType to -1 and returns Fail without sending.
				switch(Protocol.ScannerType){
				case 1:
					ScannerTypeBuffer = (byte) 0x01; 
					break;
				case 2:
					ScannerTypeBuffer = (byte) 0x02;
					break;
				case 3:
					ScannerTypeBuffer = (byte) 0x03;
					break;
				case 4:
					ScannerTypeBuffer = (byte) 0x04;
					break;
				default:
					Protocol.ScannerType = -1;
					return Result.Fail;

				}

					buffer[0] = 2;
					buffer[1] = Protocol.LL = (byte) 0x07;
					buffer[2] = Protocol.HL = 0;
					buffer[3] = 81;
					buffer[4] = Protocol.CMD = (byte) 0x10;
					buffer[5] = Protocol.PARA = ScannerTypeBuffer;
					buffer[6] = IntToByte[0];
					buffer[7] = IntToByte[1];
					buffer[8] = IntToByte[2];
					buffer[9] = IntToByte[3];
					buffer[10] = 3;

					buffer[11] = Protocol.LRCCalculator(buffer);


				if(mBluetoothChatService.getState() == 3){

					 BTWrite(buffer);

					// Each attempt waits up to 20 s for the result code.
					int result = ResponseMSG(RECEIVE_TIMEOUT_20S);
				
					if(result==0){
						return Result.Success;
					}
					else{
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {}
						
						BTWrite(buffer);

						int result1 = ResponseMSG(RECEIVE_TIMEOUT_20S);
						
						if(result1==0){
							return Result.Success;
						}
						else{
							return Result.Fail;
						}
					}
					
					
				}
				else{							
					return Result.NotConnected;
				}
			
			} 
			catch (Exception e) {
				return Result.Fail;
			}
			
		}
		/**
		 * Same as ScanEnableSymbologies with the parameter fixed to 4 and without checking
		 * Protocol.ScannerType. Two masks, each four bytes high byte first, fill indexes 6 to 13,
		 * so the length byte is 11.
		 */
		public static Result SE4710EnableSymbologies(int SymEnable0,int SymEnable1){

			try {
				byte[] buffer = new byte[16];

				byte[] IntToByte1 = intToByteArray(SymEnable0);
				byte[] IntToByte2 = intToByteArray(SymEnable1);

				buffer[0] = 2;
				buffer[1] = Protocol.LL = (byte) 0x0b;
				buffer[2] = Protocol.HL = 0;
				buffer[3] = 81;
				buffer[4] = Protocol.CMD = (byte) 0x10;
				buffer[5] = Protocol.PARA = (byte) 0x04;
				buffer[6] = IntToByte1[0];
				buffer[7] = IntToByte1[1];
				buffer[8] = IntToByte1[2];
				buffer[9] = IntToByte1[3];
				buffer[10] = IntToByte2[0];
				buffer[11] = IntToByte2[1];
				buffer[12] = IntToByte2[2];
				buffer[13] = IntToByte2[3];
				buffer[14] = 3;

				buffer[15] = Protocol.LRCCalculator(buffer);


				if(mBluetoothChatService.getState() == 3){

					BTWrite(buffer);

					int result = ResponseMSG(RECEIVE_TIMEOUT_20S);

					if(result==0){
						return Result.Success;
					}
					else{
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {}

						BTWrite(buffer);

						int result1 = ResponseMSG(RECEIVE_TIMEOUT_20S);

						if(result1==0){
							return Result.Success;
						}
						else{
							return Result.Fail;
						}
					}


				}
				else{							
					return Result.NotConnected;
				}

			} 
			catch (Exception e) {
				return Result.Fail;
			}


		}
		//Function | Scan.Control.SymbologyOptions
		public static Result ScanSetSymbologyOptions(int symbologyID, byte[] DetailBuffer){
			
			try {
				// The length is read inside the try, so a null DetailBuffer returns Fail instead
				// of throwing.
				int BufferPoint = DetailBuffer.length;
							
				byte[] buffer = new byte[(8+BufferPoint)];
				byte ScannerTypeBuffer;

				// The command byte comes from the scanner type (1 gives 0x12, 2 gives 0x14, 3
				// gives 0x16, 4 gives 0x18) and the parameter byte is the symbology id. An unknown
				// type returns Fail but, unlike ScanEnableSymbologies, leaves ScannerType as it
				// was.
				switch(Protocol.ScannerType){
				

				case 1:
					ScannerTypeBuffer = (byte) 0x12; 
					break;

				case 2:
					ScannerTypeBuffer = (byte) 0x14;
					break;

				case 3:
					ScannerTypeBuffer = (byte) 0x16;
					break;

				case 4:
					ScannerTypeBuffer = (byte) 0x18;
					break;

				default:
					return Result.Fail;

				}
				
				
				buffer[0] = 2;
				// The one-byte length limits the detail payload to 252 bytes.
				buffer[1] = Protocol.LL = (byte) (3+BufferPoint);
				buffer[2] = Protocol.HL = 0;
				buffer[3] = 81;
				buffer[4] = Protocol.CMD = ScannerTypeBuffer;
				buffer[5] = Protocol.PARA = (byte) symbologyID;
				
				for(int i=0;i<(BufferPoint);i++){
					buffer[6+i] = DetailBuffer[i];
				}	
				buffer[6+BufferPoint] = 3;
				
				buffer[7+BufferPoint] = Protocol.LRCCalculator(buffer);
				
				if(mBluetoothChatService.getState() == 3){

					 BTWrite(buffer);

					int result = ResponseMSG(RECEIVE_TIMEOUT_20S);
				
					if(result==0){
						return Result.Success;
					}
					else{
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {}
						
						BTWrite(buffer);

						int result1 = ResponseMSG(RECEIVE_TIMEOUT_20S);
						
						if(result1==0){
							return Result.Success;
						}
						else{
							return Result.Fail;
						}
					}
					
					
				}
				else{							
					return Result.NotConnected;
				}
			
			} 
			catch (Exception e) {
				return Result.Fail;
			}
			
		}
		
		/**
		 * Returns four bytes, high byte first, which is ByteBuffer's default order, so 258 gives
		 * 00 00 01 02.
		 */
		private static byte[] intToByteArray(int integer) {
	        ByteBuffer buff = ByteBuffer.allocate(Integer.SIZE/8);
	        buff.putInt(integer);
	        buff.order(ByteOrder.BIG_ENDIAN);
	        return buff.array();
	       }
		
		
		
	// DATA
		public static void NotiASCII(byte[] ReceiveBuffer){
			
			// Logs the raw buffer as upper-case hex with an empty tag before any checks.
			Log.i("", ""+bytesToHex(ReceiveBuffer));

				// Only a non-empty buffer whose last byte is 0x04 is handled. The whole buffer,
				// terminator included, goes to the handler as message 2 and RC 0 is recorded for
				// the acknowledgement; anything else is dropped.
				if(ReceiveBuffer.length > 0 && ReceiveBuffer[ReceiveBuffer.length-1] == (byte) 0x04){

					mHandler.obtainMessage(2, ReceiveBuffer.length, -1,ReceiveBuffer).sendToTarget();
					Protocol.Notification_RC = 0;

					// This path does not set Protocol.Notification_NID, so the acknowledgement
					// carries whatever id was set last.
					if (!mACKEnable) {
						NotificationACK();
					}

				}
				
				return ;
			
	
		}
		
		
		public static void PacketData(byte[] ReceiveBuffer){
			
			// The new array is replaced on the next line, so ReceiveBuffer2 is the caller's array
			// itself and no copy is made.
			byte[] ReceiveBuffer2 = new byte[ReceiveBuffer.length];
			
			ReceiveBuffer2 = ReceiveBuffer;
			
			Log.i("PacketData", ""+bytArrayToHex(ReceiveBuffer2));
			
			// Frames shorter than 5 bytes are ignored, because byte 4 is read for both packet
			// kinds below.
			if(ReceiveBuffer2.length < 5){
				return;
			}
			
			byte[] NotiBuffer;
			int notilength = 0;
			
			// Byte 3 distinguishes the packet kinds: 78 is a notification and 82 a response; any
			// other value is dropped. Outgoing frames use 81 and acknowledgements use 65.
			switch(ReceiveBuffer2[3]){
			
			// notification packet
			case 78:
			
				// Unsigned length byte. For a notification it counts the id at index 4, the data
				// and ETX, so the data is length - 2 bytes starting at index 5. A length of 12
				// gives 10 data bytes at indexes 5 to 14; lengths under 2 are ignored.
				notilength = 0xff & (int) ReceiveBuffer2[1];
				
				if(notilength < 2){
					break;
				}
				
				// The buffer is sized from the length byte alone, not from the actual frame size.
				NotiBuffer = new byte[notilength-2];

				// The notification id in byte 4 selects the handler message: id 1 goes out as
				// message 2, id 2 as 16, id 3 as 15 and id 5 as 18, while id 4 ends a batch. Other
				// ids are dropped without an acknowledgement.
				switch(ReceiveBuffer2[4]){
				case 1:

					try{
						// If the frame is shorter than its length byte claims, this copy throws.
						// The catch below then forwards the partly filled buffer as message 10 and
						// acknowledges with RC 1.
						for(int i=0;i<(notilength-2);i++) {
							NotiBuffer[i] = ReceiveBuffer2[5+i];
						}

						mHandler.obtainMessage(2, NotiBuffer.length, -1,NotiBuffer).sendToTarget();
						Protocol.Notification_NID = ReceiveBuffer2[4];
						Protocol.Notification_RC = 0;
						
						if(!mACKEnable){
							NotificationACK();
						}

					}
					catch(Exception e){
						// The id is still recorded so that the acknowledgement with RC 1 names
						// this notification.
						mHandler.obtainMessage(10, NotiBuffer.length, -1, NotiBuffer).sendToTarget();
						Protocol.Notification_NID = ReceiveBuffer2[4];
						Protocol.Notification_RC = 1;

						if(!mACKEnable){
							NotificationACK();
						}
						
					}	
					

					break;

				case 2:

					try{

						for(int i=0;i<(notilength-2);i++) {
							NotiBuffer[i] = ReceiveBuffer2[5+i];
						}

						mHandler.obtainMessage(16, NotiBuffer.length, -1,NotiBuffer).sendToTarget();
						Protocol.Notification_NID = ReceiveBuffer2[4];
						Protocol.Notification_RC = 0;
						 
						if(!mACKEnable){
							NotificationACK();
						}

					}
					catch(Exception e){
						// Id 2 follows the same failure rule as id 1: message 10 and RC 1.
						mHandler.obtainMessage(10, NotiBuffer.length, -1, NotiBuffer).sendToTarget();
						Protocol.Notification_NID = ReceiveBuffer2[4];
						Protocol.Notification_RC = 1;
						 
						if(!mACKEnable){
							NotificationACK();
						}
						
					}		
					break;

				case 3:
					
					try{
					// Id 3 differs from ids 1 and 2: even on a copy failure it is still forwarded
					// as message 15, and only the RC changes to 1.
					for(int i=0;i<(notilength-2);i++) {
						NotiBuffer[i] = ReceiveBuffer2[5+i];
					}
					
					mHandler.obtainMessage(15, NotiBuffer.length, -1,NotiBuffer).sendToTarget();
					Protocol.Notification_NID = ReceiveBuffer2[4];
					Protocol.Notification_RC = 0;
					
					if(!mACKEnable){
						NotificationACK();
					}
					
					}
					catch(Exception e){
						// The same message code 15 is used as on success; only the RC sent in the
						// acknowledgement tells the two cases apart.
						mHandler.obtainMessage(15, NotiBuffer.length, -1,NotiBuffer).sendToTarget();
						Protocol.Notification_NID = ReceiveBuffer2[4];
						Protocol.Notification_RC = 1;
						
						if(!mACKEnable){
							NotificationACK();
						}
						
					}
						
					break;

				case 4:

					// end of batch transfer
					Protocol.BatchMode = 0;
					// The batch end carries no data to copy. The handler gets the five ASCII bytes
					// "<END>" as message 15, the same code as id 3 data, and no acknowledgement is
					// sent.
					byte[] ENDbuff = {(byte)'<',(byte)'E',(byte)'N',(byte)'D',(byte)'>'};
					mHandler.obtainMessage(15, ENDbuff.length, -1,ENDbuff).sendToTarget();

					break;

				case 5:

					try{
						// Id 5 follows the id 3 pattern with message 18, including forwarding the
						// buffer even when the copy fails.
						for(int i=0;i<(notilength-2);i++) {
							NotiBuffer[i] = ReceiveBuffer2[5+i];
						}

						mHandler.obtainMessage(18, NotiBuffer.length, -1,NotiBuffer).sendToTarget();
						Protocol.Notification_NID = ReceiveBuffer2[4];
						Protocol.Notification_RC = 0;

						if(!mACKEnable){
							NotificationACK();
						}

					}
					catch(Exception e){
						mHandler.obtainMessage(18, NotiBuffer.length, -1,NotiBuffer).sendToTarget();
						Protocol.Notification_NID = ReceiveBuffer2[4];
						Protocol.Notification_RC = 1;

						if(!mACKEnable){
							NotificationACK();
						}

					}
						
					break;
					
				
			}
				
			
				break;

				// response packet
				case 82:
					try {	
						// Computes the checksum over the received array and compares it with the
						// byte at index length + 4, where the length is byte 1 plus byte 2 times
						// 256. Length 4 with high byte 0 puts the checksum at index 8, matching
						// the 9-byte frames sent above.
						byte LRCRecieve = Protocol.LRCCalculator(ReceiveBuffer2);

						// With Protocol.LRCCalcEnable false the frame is processed unchecked. A
						// mismatch, or any exception such as an index past the end, posts message
						// 10 with no data.
						if(Protocol.LRCCalcEnable){
							if(ReceiveBuffer2[(ReceiveBuffer2[1] & 0xff) + ((ReceiveBuffer2[2] & 0xff) *256) + 4] == LRCRecieve){

								Log.i("PacketData1", ""+bytArrayToHex(ReceiveBuffer2));

								ProcessPacketData(ReceiveBuffer2);

							}
							else{
								mHandler.obtainMessage(10, -1, -1, null).sendToTarget();
							}
						}
						else{

							Log.i("PacketData2", ""+bytArrayToHex(ReceiveBuffer2));

							ProcessPacketData(ReceiveBuffer2);
						}
					}
					catch (Exception e){
						mHandler.obtainMessage(10, -1, -1, null).sendToTarget();

					}
					break;

			}
					
			
		}

		/**
		 * Only checked response frames reach here, from the type 82 branch of PacketData.
		 */
		private static void ProcessPacketData(byte[] PacketData){
			
			byte[] newbyte;
			
			
		 // Dispatches on the command at index 4 and the parameter at index 5. Data replies copy
		 // length - 4 bytes from index 7 into the Protocol field their poller waits on and leave
		 // Response_Result unchanged. Pairs with no branch, and command 108 with parameter 3, set
		 // Protocol.Response_Result from byte 6 for ResponseMSG.
		 if(((PacketData[5] == 11) & (PacketData[4] == 32))){
								
			// The length byte counts 4 bytes besides the data (command, parameter, result code and
			// ETX), so length 10 gives 6 data bytes at indexes 7 to 12.
			byte[] MACAddress = new byte[PacketData[1]-4];
			 
             for(int i=0;i<(PacketData[1]-4);i++) {
            	 
            	 MACAddress[i] = PacketData[7+i];
             }
             
             Protocol.BLUETOOTH_GetMACAdress = MACAddress;
 
         }
         else if(((PacketData[5] == 12) & (PacketData[4] == 32))){
					
			byte[] FirmwareVersion = new byte[PacketData[1]-4];
				
            for(int i=0;i<(PacketData[1]-4);i++) {
           	 
            	FirmwareVersion[i] = PacketData[7+i];
            }
            
            Protocol.BLUETOOTH_GetFirmwareVersion = FirmwareVersion;
             
             
        }
		else if(((PacketData[5] == 4) & (PacketData[4] == 100))){
				
			byte[] GetFirmwareVersion = new byte[PacketData[1]-4];
			
			for(int i=0;i<(PacketData[1]-4);i++) {
				
				GetFirmwareVersion[i] = PacketData[7+i];
	        }

			Protocol.SYSTEM_GetDeviceFirmwareVersion = GetFirmwareVersion;
         
		}
		else if(((PacketData[5] == 5) & (PacketData[4] == 100))){
				
			byte[] GetSerialNumber = new byte[PacketData[1]-4];
			
			for(int i=0;i<(PacketData[1]-4);i++) {
				
				GetSerialNumber[i] = PacketData[7+i];
	        }

			Protocol.SYSTEM_GetDeviceSerialNumber = GetSerialNumber;
         
			
		}
		else if(((PacketData[5] == 2) & (PacketData[4] == 106))){
			
			// Command 106, parameter 2: the payload is stored in
			// Protocol.SYSTEM_GetScannerSerialNumber, in the same copy pattern as the other data
			// replies.
			byte[] GetSerialNumber = new byte[PacketData[1]-4];
			
			for(int i=0;i<(PacketData[1]-4);i++) {
				
				GetSerialNumber[i] = PacketData[7+i];
	        }

			Protocol.SYSTEM_GetScannerSerialNumber = GetSerialNumber;
         
		}
		else if(((PacketData[5] == 4) & (PacketData[4] == 106))){
			
			byte[] GetPPartnumber = new byte[PacketData[1]-4];
			
			for(int i=0;i<(PacketData[1]-4);i++) {
				
				GetPPartnumber[i] = PacketData[7+i];
	        }

			Protocol.SYSTEM_GetPartNumber = GetPPartnumber;
         
		}
          else if(((PacketData[5] == 6) & (PacketData[4] == 106))){
				
			byte[] GetBoardSerialNumber = new byte[PacketData[1]-4];
			
			for(int i=0;i<(PacketData[1]-4);i++) {
				
				GetBoardSerialNumber[i] = PacketData[7+i];

	        }

			Protocol.SYSTEM_GetBoardSerialNumber = GetBoardSerialNumber;
         
			
		}    
          else if(((PacketData[5] == 2) & (PacketData[4] == 108))){
				
  			int GetExportSettingsLength = 0;
  			
			// The settings export can exceed 255 bytes, so both length bytes are used, and a
			// negative low byte is corrected by adding 256. Low byte -56 (0xC8) with high byte 1
			// gives 200 + 256 - 4 = 452 bytes.
			if (PacketData[1] < 0){
  				GetExportSettingsLength = PacketData[1]+256 + PacketData[2] *256 - 4;
  			}
  			else
  				GetExportSettingsLength = PacketData[1] + PacketData[2] *256 - 4;
  			byte[] GetExportSettings = new byte[GetExportSettingsLength];

			for(int i=0;i<(GetExportSettingsLength);i++)
			{
				GetExportSettings[i] = PacketData[7+i];
	        }

			Protocol.SYSTEM_GetExportSettings = GetExportSettings;
         
		}     
          
          else if(((PacketData[5] == 3) & (PacketData[4] == 64))){
				
			byte[] NFCGetFirmwareVersion = new byte[PacketData[1]-4];
			
			for(int i=0;i<(PacketData[1]-4);i++) {
				NFCGetFirmwareVersion[i] = PacketData[7+i];
	        }

			Protocol.NFC_GetFirmwareVersion = NFCGetFirmwareVersion;
         
		}
     else if(((PacketData[5] == 1) & (PacketData[4] == 65))){
			
		byte[] NFCDetectInfo = new byte[PacketData[1]-4];
		
		for(int i=0;i<(PacketData[1]-4);i++) {
			NFCDetectInfo[i] = PacketData[7+i];
        }

		Protocol.NFC_DetectInfo = NFCDetectInfo;
     
	}
 else if(((PacketData[5] == 4) & (PacketData[4] == 66))){
			
		byte[] NFCReadBlock = new byte[PacketData[1]-4];
		
		for(int i=0;i<(PacketData[1]-4);i++) {
			NFCReadBlock[i] = PacketData[7+i];
        }

		Protocol.NFC_ReadBlcok = NFCReadBlock;
 
	}
else if(((PacketData[5] == 5) & (PacketData[4] == 66))){
		
	byte[] NFCReadSector = new byte[PacketData[1]-4];
	
	for(int i=0;i<(PacketData[1]-4);i++) {
		NFCReadSector[i] = PacketData[7+i];
    }

	Protocol.NFC_ReadSector = NFCReadSector;

}
else if(((PacketData[5] == 1) & (PacketData[4] == 67))){
	
	// Type A and type B replies read the length byte unsigned, so up to 251 data bytes can be
	// taken.
	byte[] TypeAData = new byte[(PacketData[1] & 0xff)-4];
	
	for(int i=0;i<((PacketData[1] & 0xff)-4);i++) {
		TypeAData[i] = PacketData[7+i];
    }

	Protocol.NFC_TypeADataExchange = TypeAData;

}
else if(((PacketData[5] == 1) & (PacketData[4] == 68))){
	
	byte[] TypeBData = new byte[(PacketData[1] & 0xff)-4];
	
	for(int i=0;i<((PacketData[1] & 0xff)-4);i++) {
		TypeBData[i] = PacketData[7+i];
    }

	Protocol.NFC_TypeBDataExchange = TypeBData;

}
else if(((PacketData[5] == 14) & (PacketData[4] == 100))){

	// The scanner type is a single byte at index 7; GetScannerType accepts it only when it is
	// above 0.
	Protocol.GetScannerType = PacketData[7];

}
else if(((PacketData[5] == 1) & (PacketData[4] == 96))){
	
	// Only the two count bytes are stored; SysGetNumberOfStoredBarcodes combines them into the
	// count.
	newbyte = new byte[]{PacketData[7],PacketData[8]};

	Protocol.GetNumberOfBarcodes = newbyte;
	
}
else if(((PacketData[5] == 2) & (PacketData[4] == 96))){

	int GetLineByte;
	int secondbyte;         // lower 8 bits
	int total;


	// Free memory is combined here rather than by the caller. High byte 0x02 and low byte 0x10
	// give 2 * 256 + 16 = 528, stored where GetFreeMemoryAvailable waits for a value other than
	// -1.
	newbyte = new byte[]{PacketData[7],PacketData[8]};

	GetLineByte =newbyte[0];
	secondbyte = newbyte[1] ;
	if (secondbyte < 0) secondbyte += 256;              
	total = GetLineByte*16*16+secondbyte ; 
	
	Protocol.GetFreeMemoryAvailable = total;
	

}
else if(((PacketData[5] == 3) & (PacketData[4] == 100))){
	
	// The battery reading is the single reply byte, kept signed; GetBattery waits for a value of 0
	// or more.
	Protocol.GetBattery = PacketData[7];

		
}
else if(((PacketData[5] == 3) & (PacketData[4] == 108))){

	// This reply both marks batch mode and releases ResponseMSG in SysRequestAllScanData.
	Protocol.BatchMode = 1;
	Protocol.Response_Result = PacketData[6];
}
		else{

		// Every reply without its own branch is treated as a plain result code: 0 and 1 end
		// ResponseMSG's wait, while other values leave it waiting.
		Protocol.Response_Result = PacketData[6];

     }        

	    }
		

	    
	    /**
	     * Acknowledges the last notification with an 8-byte frame: 65 at index 3, then the
	     * notification id, then the result code from Protocol.Notification_RC. Nothing is sent
	     * unless the state is 3. After sending, the code is set to -1 and the thread sleeps 200
	     * ms. No zero-byte prefix is sent, and the transport is used outside any try, so a null
	     * transport throws to the caller.
	     */
	    public static void NotificationACK(){
	    	
	    	byte[] buffer = new byte[8];
			
			
			buffer[0] = 2;
			buffer[1] = Protocol.LL = 3;
			buffer[2] = Protocol.HL = 0;
			buffer[3] = 65;
			buffer[4] = Protocol.Notification_NID;
			buffer[5] = Protocol.RC = Protocol.Notification_RC;
			buffer[6] = 3;
			
			buffer[7] = Protocol.LRCCalculator(buffer);
			
			if(mBluetoothChatService.getState() == 3){

				 mBluetoothChatService.write(buffer);

				 Protocol.Notification_RC = -1;
				 
				 try {
					Thread.sleep(200);
				} catch (InterruptedException e) {}
				 
											
			}
	    	
	    	
	    	return;
	    	
	    	
	    }
	    
	    /**
	     * Uses the same frame as NotificationACK with the id fixed to 1 and the caller's result
	     * code, and also records both values in Protocol. Notification_RC is left untouched.
	     */
	    public static void BarcodeAKCMessage(byte ACKMessage){
	    	
	    	byte[] buffer = new byte[8];
						
			buffer[0] = 2;
			buffer[1] = Protocol.LL = 3;
			buffer[2] = Protocol.HL = 0;
			buffer[3] = 65;
			buffer[4] = Protocol.Notification_NID = 1;
			buffer[5] = Protocol.RC = ACKMessage;
			buffer[6] = 3;
			
			buffer[7] = Protocol.LRCCalculator(buffer);
			
			if(mBluetoothChatService.getState() == 3){
	
				 mBluetoothChatService.write(buffer);
	
				 
				 try {
					Thread.sleep(200);
				} catch (InterruptedException e) {}
				 
											
			}	    	      
	    
	    	
	    	
	    }
	    
	    /**
	     * Uses the same frame with the id fixed to 2, the id PacketData forwards as handler
	     * message 16.
	     */
	    public static void NFCAKCMessage(byte ACKMessage){
	    	
	    	byte[] buffer = new byte[8];
						
			buffer[0] = 2;
			buffer[1] = Protocol.LL = 3;
			buffer[2] = Protocol.HL = 0;
			buffer[3] = 65;
			buffer[4] = Protocol.Notification_NID = 2;
			buffer[5] = Protocol.RC = ACKMessage;
			buffer[6] = 3;
			
			buffer[7] = Protocol.LRCCalculator(buffer);
			
			if(mBluetoothChatService.getState() == 3){
	
				 mBluetoothChatService.write(buffer);
	
				 
				 try {
					Thread.sleep(200);
				} catch (InterruptedException e) {}
				 
											
			}	    	      
	    
	    	
	    	
	    }
	    
	    
	    // returns 0 on success, 1 on failure, 2 on timeout
	    private static int ResponseMSG(int Timeout){
			
			// Spins without sleeping. The deadline is checked first, then
			// Protocol.Response_Result; values other than 0 and 1 keep the loop running, so only
			// another thread setting the field ends the wait early.
			boolean TimeOut = false;
			int result = 0;
			
			long tick = System.currentTimeMillis();
			
			while(true){
				
				if((System.currentTimeMillis() - tick)>Timeout){
					TimeOut = true;
					break;
				}
				
				if(Protocol.Response_Result==0){
					result = 0;
					break;
				}
				else if(Protocol.Response_Result==1){
					result = 1;
					break;
				}
			}
			
			if(TimeOut){
				result = 2;
			}
			
			// A failure reply posts handler message 7 with no data; success and timeout post
			// nothing.
			switch(result){
	
				case 1:
					
					mHandler.obtainMessage(7,-1, -1, null).sendToTarget();
					
					break;
	
				default:
	
					break;
			
			}
			
			// The field is reset to -1 on every exit, so the next command cannot be answered by
			// this reply's code.
			Protocol.Response_Result = -1;
			
			return result;
				
		}
	    
	    /**
	     * Every frame sent this way is preceded by NullSendWrite's five zero bytes and a 200 ms
	     * pause.
	     */
	    private static void BTWrite(byte[] buffer){
	    	
			NullSendWrite();
			mBluetoothChatService.write(buffer);

	    }

	// sends five zero bytes ahead of a command
	private static void NullSendWrite(){
			
	    	byte[] Nullbuffer = new byte[5];
	    	
	    	// The 200 ms pause after the zeros is part of every BTWrite and comes before the frame
	    	// itself goes out.
	    	mBluetoothChatService.write(Nullbuffer);
	    	
	    	try {
				Thread.sleep(200);
			} catch (InterruptedException e) {}

	    }

		/**
		 * Null or empty input gives null. Each byte is prefixed with "0" and the last two
		 * characters are kept, so 0x5 becomes "05" and 0xAB becomes "0ab" and then "ab"; digits
		 * are lower case.
		 */
		private static String byteArrayToHex(byte[] ba) {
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

		/**
		 * Produces upper-case hex from hexArray, high nibble (v >>> 4) first and then the low
		 * nibble, so 0xAB gives "AB". The array length is read before the try, so a null array
		 * throws to the caller.
		 */
		private static String bytesToHex(byte[] bytes) {
		
			char[] hexChars = new char[bytes.length * 2];

			try {
				for ( int j = 0; j < bytes.length; j++ )
				{
					int v = (int) bytes[ j ] & 0xFF;
					hexChars[ j * 2 ] = hexArray[ v >>> 4 ];
					hexChars[ j * 2 + 1 ] = hexArray[ v & 0x0F ];
				}
				return new String( hexChars);

			}
			catch(Exception e){

				return null;
			}
		}

		/**
		 * Appends the hex value of each char code with no padding, so values below 16 give one
		 * digit: "A\n" becomes "41" + "a" = "41a".
		 */
		private static String asciiToHex(String asciiValue)
		{
			char[] chars = asciiValue.toCharArray();
			StringBuffer hex = new StringBuffer();
			for (int i = 0; i < chars.length; i++)
			{
				hex.append(Integer.toHexString((int) chars[i]));
			}
			return hex.toString();
		}

		/**
		 * Reads two characters per byte, high digit first, so "1F" gives (1 << 4) + 15 = 31; upper
		 * and lower case both parse. An odd length makes charAt(i + 1) throw, and the method then
		 * returns null.
		 */
		private static byte[] hexStringToByteArray(String s){
			int len = s.length();
			byte[] data = new byte[len / 2];
			try {
				for (int i = 0; i < len; i += 2) {

					data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
							+ Character.digit(s.charAt(i+1), 16));
				}
			}
			catch (Exception e)
			{
				return null;
			}
			return data;
		}
}
