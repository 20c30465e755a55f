/*
 * Reads, writes and authenticates MIFARE Ultralight C tags through Android's MifareUltralight
 * class. The tag is handled as 48 four-byte pages, numbered 0 to 47, with fixed regions for an
 * identifier, a 32-byte ticket record, a one-page cashless counter and the 16-byte authentication
 * key. Each public method gets its own MifareUltralight from the given Tag, connects, usually runs
 * the 3DES mutual authentication in authenticate, then reads or writes pages. It closes the
 * connection in a finally block, and on IOException it logs and returns null or partial data. When
 * authentication fails, the method reconnects and tries the default key, then continues without
 * authentication. The keySpec field is shared state: prepareKey overwrites it at the start of
 * every authenticate call and doCipher reads it, so two authentications running at once on one
 * instance would overwrite each other's key.
 */
package com.prirolia.digiscan.utils;

import android.nfc.Tag;
import android.nfc.tech.MifareUltralight;
import android.util.Log;

import com.prirolia.digiscan.database.CardDatas;
import com.prirolia.digiscan.database.TicketDatas;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.zip.CRC32;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class MifareUltralightTagManager {

	private static final String TAG = MifareUltralightTagManager.class.getSimpleName();
		
	/**
	 * Triple-DES key built by prepareKey from the key most recently given to authenticate. It
	 * stays null until the first authenticate call, and encrypt and decrypt always use whatever
	 * value it holds at that moment.
	 */
	private SecretKeySpec keySpec;
	
	// Paramètres des messages NFC
	public static int MAX_KEY_LENGTH = 24;
	/**
	 * DESede in CBC mode without padding, so each input must be a whole number of 8-byte blocks;
	 * authenticate only ciphers 8- and 16-byte values.
	 */
	private static String ENCRYPTION_KEY_TYPE = "DESede";
	private static String ENCRYPTION_ALGORITHM = "DESede/CBC/NoPadding";
	
	// Configuration de la memoire de la carte
	private static final int START_PAGE_PRIROLIA_CASHLESS = 16;
	private static final int NB_PAGE_PRIROLIA_CASHLESS = 1;
	/**
	 * Page map used below: the identifier is read from pages 4 to 7. The ticket record sits in
	 * pages 8 to 15, and both pairs of record constants describe those same eight pages. The
	 * cashless counter is the single page 16.
	 */
	private static final int START_PAGE_PAYINTECH_UUID = 4;
	private static final int NB_PAGE_PAYINTECH_UUID = 4;
	private static final int START_PAGE_PRIROLIA_DATAS = 8;
	private static final int NB_PAGE_PRIROLIA_DATAS = 8;
	private static final int START_PAGE_PAYINTECH_PRIROLIA_DATAS = 8;
	private static final int NB_PAGE_PAYINTECH_PRIROLIA_DATAS = 8;
	
	/**
	 * The 16-byte authentication key is written four bytes per page into pages 44 to 47.
	 */
	private static final int START_PAGE_AUTH_KEY = 44;
	private static final int NB_PAGE_AUTH_KEY = 4;
	/**
	 * AUTH0 (page 42) takes in its first byte the first page that requires authentication; AUTH1
	 * is page 43.
	 */
	private static final int PAGE_AUTH0_CONF_DATAS = 42;
	private static final int PAGE_AUTH1_CONF_DATAS = 43;
	
	/**
	 * Highest page index, so arrays sized MAX_PAGE+1 hold 48 pages, 192 bytes in all.
	 */
	private static final int MAX_PAGE = 47; // 0.....47

	/**
	 * test d'écriture dans le tag via le contrôleur
	 * @param tag
	 */
	public void writeTagTest(Tag tag, String tagText) {

		MifareUltralight ultralight = MifareUltralight.get(tag);
		try {
			ultralight.connect();
			// Writes four fixed ASCII strings to pages 4 to 7. Each string is exactly the 4 bytes
			// that writePage takes. Errors are only logged, and the connection is closed on every
			// path.
			ultralight.writePage(4, "abcd".getBytes(Charset.forName("US-ASCII")));
			ultralight.writePage(5, "efgh".getBytes(Charset.forName("US-ASCII")));
			ultralight.writePage(6, "ijkl".getBytes(Charset.forName("US-ASCII")));
			ultralight.writePage(7, "mnop".getBytes(Charset.forName("US-ASCII")));
			
		} catch (IOException e) {
            Log.e(TAG, "IOException while writing MifareUltralight...", e);			
		} finally {
            try {
            	ultralight.close();
            } catch (IOException e) {
                Log.e(TAG, "IOException while closing MifareUltralight...", e);
            }
		}
	}
	
	/**
	 * Lecture des 40 premières pages (160 octets)
	 * @param tag
	 */
	public String readAllDatas(Tag tag) {
		
		MifareUltralight ultralight = MifareUltralight.get(tag);
		int i=0, j=0, startPage=0, nbPage=40;
		byte[] datas = new byte[nbPage*4];
		
		try {
			ultralight.connect();
			// Each readPages call returns 16 bytes, four consecutive pages, so reading from every
			// page j between 0 and 36 overlaps. The last read, at j=36, covers pages 36 to 39 and
			// fills byte 159, the end of the 160-byte buffer.
			for (j=startPage; j<(nbPage+1)-4; j++) {
				byte[] buffer = ultralight.readPages(j);
				
				for (i=0; i<16; i++) {
					datas[(j*4 +i)] = buffer[i];
				}
			}
			ultralight.close();
			
			return Utils.ByteArrayToHexString(datas, datas.length);
			
		} catch (IOException e) {
            Log.e(TAG, "IOException while reading readAllDatas...", e);			
		} finally {
            if (ultralight != null) {
	            try {
	            	ultralight.close();
	            } catch (IOException e) {
	            	Log.e(TAG, "Error closing tag...", e);
	            }
            }
		}
		
		// Données lues jusqu'à l'erreur
		return Utils.ByteArrayToHexString(datas, (j*4 +i));
	}
	
	/**
	 * Lecture des pages de la carte, et de la clé d'authentification connue
	 * @param tag
	 */
	public byte[][] readAllPages(Tag tag, byte[] authKey) {

		MifareUltralight ultralight = MifareUltralight.get(tag);
		// j starts at 255, so an IOException raised before the page loop logs page 255.
		int i=0, j=255, startPage=0, nbPage=MAX_PAGE+1;
		// One 4-byte array per page index; any page that is not filled stays null in the returned
		// array.
		byte[][] pages = new byte[nbPage][];
		byte[] datas = new byte[nbPage*4]; 
		byte[] key = authKey;
		
		String mifareULCDefaultKeyString = "BREAKMEIFYOUCAN!";
		
		try {
			ultralight.connect();
			
			// Authentication, pour accès aux datas de configuration
			boolean authenticated = authenticate(ultralight, key);
			if (authenticated) {
				
				Log.d(TAG, "readAllPages : Authentication with known key SUCCESSFULL");
				
				// Pages 44 to 47 are filled from the key that authenticated. That is the caller's
				// key when it is 16 bytes, otherwise the default string, which authenticate uses
				// in place of any null or wrong-length key.
				if (key != null && key.length == 16) {
					
					for (i=0; i<key.length; i++) {
						if (i%4==0) {
							// A new page array is allocated at every fourth key byte, with i/4
							// choosing the page and i%4 the byte. For example, key byte 6 lands in
							// page 45 at position 2.
							pages[START_PAGE_AUTH_KEY + i/4] = new byte[4];
						}
						pages[START_PAGE_AUTH_KEY + i/4][i%4] = key[i];
					}
				}
				else {
					
					for (i=0; i<mifareULCDefaultKeyString.length(); i++) {
						if (i%4==0) {
							pages[START_PAGE_AUTH_KEY + i/4] = new byte[4];
						}
						pages[START_PAGE_AUTH_KEY + i/4][i%4] = mifareULCDefaultKeyString.getBytes()[i];
					}
				}
			}
			else {
				
				// On ne s'authentifie pas avec la clé inconnue, on tente avec la clé par défaut
				ultralight.close();
				ultralight.connect();
				authenticated = authenticate(ultralight, null);
				if (authenticated) {
					Log.d(TAG, "readAllPages : Authentication with default key SUCCESSFULL");
					
					for (i=0; i<mifareULCDefaultKeyString.length(); i++) {
						if (i%4==0) {
							pages[START_PAGE_AUTH_KEY + i/4] = new byte[4];
						}
						pages[START_PAGE_AUTH_KEY + i/4][i%4] = mifareULCDefaultKeyString.getBytes()[i];
					}
				}
				else {
					Log.e(TAG, "readAllPages : Authentication ERROR...");

					// Reconnection sans authentification
					ultralight.close();
					ultralight.connect();
				}
			}
			
			// The bound works out to 48-4+1-4 = 41, so pages 0 to 40 are read. Pages 41 to 43 stay
			// null, and 44 to 47 hold only the key copied above, or null when no authentication
			// succeeded.
			for (j=startPage; j<(nbPage)-4+1-4; j++) {
				byte[] buffer = ultralight.readPages(j);
				
				// Only the first 4 of the 16 returned bytes, page j itself, are kept. i%4==0 holds
				// only at i=0, so exactly one array is created per page.
				for (i=0; i<4; i++) {
					datas[(j*4 +i)] = buffer[i];
					
					if (i%4==0) {
						pages[i/4 + j] = new byte[4];
					}
					pages[i/4 + j][i%4] = buffer[i];
				}
			}
			ultralight.close();
			
		} catch (IOException e) {
            Log.e(TAG, "IOException while reading readAllPages page " + j + "...", e);			
		} finally {
            if (ultralight != null) {
	            try {
	            	ultralight.close();
	            } catch (IOException e) {
	            	Log.e(TAG, "Error closing tag...", e);
	            }
            }
		}
		// After an IOException the array is returned as far as it was filled, with null for every
		// page not reached.
		return pages;
	}

	/**
	 * Ecriture des données
	 * @param tag
	 */
	public byte[] writeGenericDatas(Tag tag, byte[] strKey, byte[] strDatas, String strStartPage) {
		
		MifareUltralight ultralight = MifareUltralight.get(tag);
		// parseInt throws NumberFormatException for a non-numeric start page; this method does not
		// catch it.
		int i=0, j=255, nbPage=MAX_PAGE+1, startPage=Integer.parseInt(strStartPage);
		byte[] datas = strDatas;
		byte[] dataPage = new byte[4];
		
		// Parametres //////////////////////////
		if (startPage > MAX_PAGE) {
			return null;
		}
		if (datas == null) {
			return null;
		}
		
		// Nombre de pages en fonction de la taille des données
		if (datas.length%4 == 0) {
			nbPage = datas.length/4;
		} 
		else {
			nbPage = datas.length/4 + 1;
		}
		/////////////////////////////////////////
		
		try {
			ultralight.connect();
			
			// Authentication, pour accès aux datas de configuration
			boolean authenticated = authenticate(ultralight, strKey);
			if (authenticated) {
				Log.d(TAG, "writeGenericDatas : Authentication with known key SUCCESSFULL");
			}
			else {
				
				// On ne s'authentifie pas avec la clé inconnue, on tente avec la clé par défaut
				ultralight.close();
				ultralight.connect();
				authenticated = authenticate(ultralight, null);
				if (authenticated) {
					Log.d(TAG, "writeGenericDatas : Authentication with default key SUCCESSFULL");
					
				}
				else {
					Log.e(TAG, "writeGenericDatas : Authentication ERROR...");

					// Reconnection sans authentification
					ultralight.close();
					ultralight.connect();
				}
			}

			// Bytes past the end of the data are written as zeros. With 10 bytes, page startPage+2
			// gets bytes 8 and 9 then two zeros. dataPage is reused for every page because each
			// fill is written out before the next one starts.
			for (j=0; j<nbPage; j++) {
				
				for (i=0; i<4; i++) {
					
					if (datas.length >(j*4 +i)) {
						dataPage[i] = datas[(j*4 +i)];
					}
					else {
						dataPage[i] = (byte)0;
					}
				}
				ultralight.writePage(startPage + j, dataPage);
			}
			ultralight.close();
			// On success the caller's own array is returned; after an IOException the method
			// returns null.
			return datas;
			
		} catch (IOException e) {
            // Logs startPage+j, the page being written when the failure happened; if it happened
            // before the loop, j is still 255.
            Log.e(TAG, "IOException while writeGenericDatas page " + (startPage + j) + "...", e);			
		} finally {
            if (ultralight != null) {
	            try {
	            	ultralight.close();
	            } catch (IOException e) {
	            	Log.e(TAG, "Error closing tag...", e);
	            }
            }
		}
		return null;
	}

	/**
	 * Remise en etat de la carte
	 * @param tag
	 */
	public byte[] reinitNxpInitialDatas(Tag tag, byte[] strKey) {
		
		MifareUltralight ultralight = MifareUltralight.get(tag);
		int i=0, j=255, startPage=8, nbPageToReset;
		byte[] datas = null;
		byte[] dataPage = new byte[4];
		
		// Parametres //////////////////////////
		if (startPage > MAX_PAGE) {
			return null;
		}
		/////////////////////////////////////////
		
		try {
			// (42-1)-8 = 33 pages, so pages 8 to 40 are cleared and pages 41 onward are not
			// touched by the zero loop.
			nbPageToReset = (42 - 1) - startPage;
			
			ultralight.connect();
			
			// Authentication, pour accès aux datas de configuration
			boolean authenticated = authenticate(ultralight, strKey);
			if (authenticated) {
				Log.d(TAG, "reinitNxpInitialDatas : Authentication with known key SUCCESSFULL");
			}
			else {
				
				// On ne s'authentifie pas avec la clé inconnue, on tente avec la clé par défaut
				ultralight.close();
				ultralight.connect();
				authenticated = authenticate(ultralight, null);
				if (authenticated) {
					Log.d(TAG, "reinitNxpInitialDatas : Authentication with default key SUCCESSFULL");
					
				}
				else {
					Log.e(TAG, "writeGenericDatas : Authentication ERROR...");

					// Reconnection sans authentification
					ultralight.close();
					ultralight.connect();
				}
			}
			
			// Réinitialisation des données par défaut
			for (i=0; i<4; i++) {
				dataPage[i] = (byte)0;
			}
			// The same all-zero 4-byte buffer is written to every page from startPage onward.
			for (j=0; j<nbPageToReset; j++) {
				ultralight.writePage(startPage + j, dataPage);
			}
			
			// Mise à jour de la clé par défaut
			String mifareULCDefaultKey = "BREAKMEIFYOUCAN!";
			// The default key string's bytes are written to pages 44 to 47, so a later
			// authenticate with a null or wrong-length key matches the card.
			datas = mifareULCDefaultKey.getBytes();
			for (j=0; j<NB_PAGE_AUTH_KEY; j++) {
				
				for (i=0; i<4; i++) {
					
					if (datas.length >(j*4 +i)) {
						dataPage[i] = datas[(j*4 +i)];
					}
					else {
						dataPage[i] = (byte)0;
					}
				}
				ultralight.writePage(START_PAGE_AUTH_KEY + j, dataPage);
				
			}
			ultralight.close();
			// Returns dataPage, which at this point holds the four bytes just written to page 47.
			return dataPage;
			
		} catch (IOException e) {
            Log.e(TAG, "IOException while reinitNxpInitialDatas page " + (startPage + j) + "...", e);			
		} finally {
            if (ultralight != null) {
	            try {
	            	ultralight.close();
	            } catch (IOException e) {
	            	Log.e(TAG, "Error closing tag...", e);
	            }
            }
		}
		return null;
	}
	
	/**
	 * Lecture de l'identifiant PayinTech
	 * @param tag
	 */
	public String readPayinTechUUID(Tag tag) {
		
		MifareUltralight ultralight = MifareUltralight.get(tag);
		byte[] buffer = null;
		
		try {
			ultralight.connect();
			// One readPages call returns the 16 bytes of pages 4 to 7, which are returned as hex;
			// no authentication is attempted.
			buffer = ultralight.readPages(START_PAGE_PAYINTECH_UUID);
			ultralight.close();
			
		} catch (IOException e) {
            Log.e(TAG, "IOException while reading readPayinTechUUID...", e);			
            buffer = null;
		} finally {
            if (ultralight != null) {
	            try {
	            	ultralight.close();
	            } catch (IOException e) {
	            	Log.e(TAG, "Error closing tag...", e);
	            }
            }
		}
		// Returns null after an IOException, otherwise the hex of all 16 bytes.
		return (buffer != null) ? Utils.ByteArrayToHexString(buffer, buffer.length) : null;
	}

	/**
	 * Lecture de l'identifiant prirolia
	 * @param tag
	 */
	public byte[] readPayinTechPriroliaDatas(Tag tag) {
		
		MifareUltralight ultralight = MifareUltralight.get(tag);
		int i=0, j=0, startPage=START_PAGE_PAYINTECH_PRIROLIA_DATAS, nbPage=NB_PAGE_PAYINTECH_PRIROLIA_DATAS;
		byte[] datas = new byte[nbPage*4];
		
		// MifareUltralight.get returns null for a tag without this technology; in that case null
		// is returned and no I/O is done.
		if (ultralight != null) {
			try {
				ultralight.connect();
				
				// With nbPage 8 the loop runs j from 0 to 4 and copies each 16-byte read to offset
				// j*4. The reads overlap, and the last, starting at page 12, fills bytes 16 to 31,
				// so pages 8 to 15 are covered.
				for (j=0; j<(nbPage+1)-4; j++) {
					byte[] uuidBuffer = ultralight.readPages(startPage+j);
					
					for (i=0; i<16; i++) {
						datas[(j*4 +i)] = uuidBuffer[i];
					}
				}
				ultralight.close();
				return datas;
				
			} catch (IOException e) {
	            Log.e(TAG, "IOException while reading readPayinTechPriroliaDatas...", e);			
			} finally {
	            if (ultralight != null) {
		            try {
		            	ultralight.close();
		            } catch (IOException e) {
		            	Log.e(TAG, "Error closing tag...", e);
		            }
	            }
			}
		}
		return null;
	}

	/**
	 * Binding entre une puce PayinTech et un billet prirolia
	 * @param tag
	 */
	public String writePayinTechPriroliaDatas(Tag tag, byte[] strKey, TicketDatas ticket) {
		
		// Parametres //////////////////////////
		MifareUltralight ultralight = MifareUltralight.get(tag);
		int i=0, j=0, startPage=START_PAGE_PAYINTECH_PRIROLIA_DATAS, nbPage=NB_PAGE_PAYINTECH_PRIROLIA_DATAS;
		byte[] key = strKey;
		byte[] datas = new byte[nbPage*4];
		byte[] dataPage = new byte[4];
		int billet_Id;
		int partenaire_Id;
		int rep_Id;
		int tarif_Id;
        int caisse_Id;
        int canal_id;
        int quantite;
        int quantiteRestante;
        long checksum;
		/////////////////////////////////////////
		
		try {
			
			// Auth 
			byte[] cashlessAuthKey = ticket.getCashlessAuthKey().getBytes();
			// A non-empty auth key string on the ticket replaces the caller's key; an empty string
			// keeps strKey.
			if (cashlessAuthKey != null && cashlessAuthKey.length > 0) {
				key = cashlessAuthKey;
			}
	        
	        // B01 : Id de billet
	        billet_Id = ticket.getBilletId();
	        // The 32-byte record is stored big-endian, with the low byte at the highest index. The
	        // ticket id fills bytes 0 to 4: 0x01020304 becomes 00 01 02 03 04. After four
	        // arithmetic shifts a positive int is 0, so byte 0 is 00; a negative id gives FF.
	        for(i=4; i>=0; i--) {
	        	datas[i] = (byte)(billet_Id & 0x000000FF);
	        	billet_Id = billet_Id >> 8;
	        }
	        
	        // B02 : Id partenaire
	        partenaire_Id = ticket.getPartenaireId();
	        // The partner id fills bytes 5 to 7, so only its low 24 bits are kept: 0x12345678 is
	        // stored as 34 56 78.
	        for(i=2; i>=0; i--) {
	        	datas[i+5] = (byte)(partenaire_Id & 0x000000FF);
	        	partenaire_Id = partenaire_Id >> 8;
	        }
	        
	        // B03 : Id representation
	        rep_Id = ticket.getRepId();
	        // The representation id fills bytes 8 to 11, all 32 bits.
	        for(i=3; i>=0; i--) {
	        	datas[i+8] = (byte)(rep_Id & 0x000000FF);
	        	rep_Id = rep_Id >> 8;
	        }
	        
	        // B04 : Id tarif
	        tarif_Id = 0;
	        // Bytes 12 to 23 hold three fields that are always written as zero here.
	        for(i=3; i>=0; i--) {
	        	datas[i+12] = (byte)(tarif_Id & 0x000000FF);
	        	tarif_Id = tarif_Id >> 8;
	        }
	        
	        // B05 : Id caisse
	        caisse_Id = 0;
	        for(i=3; i>=0; i--) {
	        	datas[i+16] = (byte)(caisse_Id & 0x000000FF);
	        	caisse_Id = caisse_Id >> 8;
	        }
	        
	        // B06 : Id canal
	        canal_id = 0;
	        for(i=3; i>=0; i--) {
	        	datas[i+20] = (byte)(canal_id & 0x000000FF);
	        	canal_id = canal_id >> 8;
	        }
	        
	        // B07 : Quantite de places
	        quantite = ticket.getNbPlace();
	        // These loops run once and store only the low byte: the seat count at byte 24,
	        // remaining seats at byte 25. A count of 300 (0x12C) is stored as 0x2C. Bytes 26 and
	        // 27 stay zero.
	        for(i=0; i>=0; i--) {
	        	datas[i+24] = (byte)(quantite & 0x000000FF);
	        	quantite = quantite >> 8;
	        }
	        
	        // B07 : Quantite de places restantes
	        quantiteRestante = ticket.getNbRemaining();
	        for(i=0; i>=0; i--) {
	        	datas[i+25] = (byte)(quantiteRestante & 0x000000FF);
	        	quantiteRestante = quantiteRestante >> 8;
	        }
	        
	        // B08 : checksum
	        CRC32 crc = new CRC32();
	        crc.reset();
	        // The CRC32 covers bytes 0 to 27 (the length minus the 4 checksum bytes). Its 32-bit
	        // value is stored big-endian in bytes 28 to 31, so a reader can recompute it over the
	        // same range.
	        crc.update(datas, 0, datas.length-4);
	        checksum = crc.getValue();
	        for(i=3; i>=0; i--) {
	        	datas[i+28] = (byte)(checksum & 0x000000FF);
	        	checksum = checksum >> 8;
	        }
	        
	        // Connexion
			ultralight.connect();
			
			// Authentication, pour accès aux datas de configuration
			boolean authenticated = authenticate(ultralight, key);
			// Tries the chosen key first, then the default key, then continues without
			// authentication; the tag is closed and reopened before each fallback.
			if (authenticated) {
				Log.d(TAG, "writePayinTechPriroliaDatas : Authentication with known key SUCCESSFULL");
			}
			else {
				
				// On ne s'authentifie pas avec la clé inconnue, on tente avec la clé Prirolia par défaut
				ultralight.close();
				ultralight.connect();
				authenticated = authenticate(ultralight, null);
				if (authenticated) {
					Log.d(TAG, "writePayinTechPriroliaDatas : Authentication with default key SUCCESSFULL");
				}
				else {
					Log.e(TAG, "writePayinTechPriroliaDatas : Authentication ERROR...");

					// Reconnection sans authentification
					ultralight.close();
					ultralight.connect();
				}
				
			}
			
			// Ecriture des 8 pages de données
			for (j=0; j<nbPage; j++) {
				
				// Writes the record to pages 8 to 15, one page per pass. The record is exactly 32
				// bytes, so the zero branch is never taken.
				for (i=0; i<4; i++) {
					
					if (datas.length >(j*4 +i)) {
						dataPage[i] = datas[(j*4 +i)];
					}
					else {
						dataPage[i] = (byte)0;
					}
				}
				ultralight.writePage(startPage + j, dataPage);
			}
			
			// Lecture protegée à partir de la page 16
			dataPage[0] = (byte)16;
			dataPage[1] = (byte)0;
			dataPage[2] = (byte)0;
			dataPage[3] = (byte)0;
			// Writing 16 into the first byte of AUTH0 makes pages 16 and up require
			// authentication. The record just written in pages 8 to 15 stays below that limit.
			ultralight.writePage(PAGE_AUTH0_CONF_DATAS, dataPage);
			
			ultralight.close();
			// Returns the hex of the 32-byte record as written, or null after an IOException.
			return Utils.ByteArrayToHexString(datas, datas.length);
			
		} catch (IOException e) {
            Log.e(TAG, "IOException while writing writePayinTechPriroliaDatas...i=" + i + ", j=" + j, e);			
		} finally {
            if (ultralight != null) {
	            try {
	            	ultralight.close();
	            } catch (IOException e) {
	            	Log.e(TAG, "Error closing tag...", e);
	            }
            }
		}
		return null;
	}

	
	/**
	 * Lecture du compteur PayinTech
	 * @param tag
	 */
	public String readPayinTechCashlessDatas(Tag tag, CardDatas card) {
		
		MifareUltralight ultralight = MifareUltralight.get(tag);
		int i=0;
		// detailsLength and amountLength are page counts, so multiplying by 4 gives buffer sizes
		// in bytes.
		byte[] magic = new byte[card.getDetailsLength()*4];
		byte[] currentAmount = new byte[card.getAmountLength()*4];
		byte[] datas;
		String rslt = null;
		
		// Authentification pour accès aux datas
		byte[] authKey = card.getAuthKey().getBytes();

		// Le montant est un double, codé en 64 bits (au format Java)
		Double currentAmountDouble = 0d;
		
		try {
	        
	        // Connexion
			ultralight.connect();
			
			// Authentication, pour accès aux datas de configuration
			boolean authenticated = authenticate(ultralight, authKey);
			// Only the card's auth key is tried. On failure the tag is reopened and read without
			// authentication, with no default-key attempt.
			if (authenticated) {
				Log.d(TAG, "writePayinTechCashlessDatas : Authentication with auth key SUCCESSFULL");
			}
			else {
				Log.e(TAG, "writePayinTechCashlessDatas : Authentication ERROR...");

				// Reconnection sans authentification
				ultralight.close();
				ultralight.connect();
			}
			
			// Lecture du magic number
			datas = ultralight.readPages(card.getDetailsOffset());
			
			// Copie du magic number lu
			for (i=0; i<magic.length; i++) {
				
				// A single readPages returns 16 bytes, so if the details region is longer than
				// four pages, everything past byte 15 is zero-filled, not read.
				if (datas.length >i) {
					magic[i] = datas[i];
				}
				else {
					magic[i] = (byte)0;
				}
			}
			// The result takes the form "<details hex>:<amount>", with the amount added below.
			rslt = Utils.ByteArrayToHexString(magic, magic.length);

			// Lecture du montant en cours, si existant
			datas = ultralight.readPages(card.getAmountOffset());
			
			for (i=0; i<currentAmount.length; i++) {
				
				if (datas.length >i) {
					currentAmount[i] = datas[i];
				}
				else {
					currentAmount[i] = (byte)0;
				}
			}

			// (Re)Conversion du montant du format Java codé en 64bits
			currentAmountDouble = (Double)ByteBuffer.wrap(currentAmount).getDouble();
			rslt += ":" + currentAmountDouble;
			
			ultralight.close();
			
		} catch (IOException e) {
            Log.e(TAG, "IOException while writing writePayinTechCashlessDatas...", e);			
            // Any IOException discards the partial result, so the method returns null.
            rslt = null;
		} finally {
            if (ultralight != null) {
	            try {
	            	ultralight.close();
	            } catch (IOException e) {
	            	Log.e(TAG, "Error closing tag...", e);
	            }
            }
		}
		return rslt;
	}

	
	/**
	 * Ecriture du magic number, du montant cashless et de la nouvelle clé
	 * @param tag
	 */
	public String writePayinTechCashlessDatas(Tag tag, byte[] strKey, TicketDatas ticket, boolean addAmount) {
		
		MifareUltralight ultralight = MifareUltralight.get(tag);
		int i=0,j=0;
		byte[] dataPage = new byte[4];

        // cashless
		byte[] amount = new byte[8];
        int cashlessAmount;

        // Le montant est codé en 64 bits (au format Java)
        Double currentAmountDouble = 0d;
        Double desiredAmountDouble;
		byte[] desiredHexAmount;
		byte[] currentHexAmount = new byte[8];
		String rslt = null;
		
		// Authentification pour accès aux datas
		byte[] authKey = null;
		// The ticket's new production key is tried first on top-ups and is written to the key
		// pages near the end of every run that reaches that point.
		byte[] prodKey = ticket.getCashlessNewKey().getBytes();
		byte[] magic;
		
		authKey = strKey;

		// Auth			
		byte[] cashlessAuthKey = ticket.getCashlessAuthKey().getBytes();
		// As with the binding writer, a non-empty ticket auth key replaces strKey.
		if (cashlessAuthKey != null && cashlessAuthKey.length > 0) {
			authKey = cashlessAuthKey;
		}
		
		// Connexion
		try {
			ultralight.connect();
			
			// Authentication, pour accès aux datas de configuration
			boolean authenticated = false;
			// Authentication order: the production key (only when adding to the balance), then the
			// auth key, then the default key, then none. The connection is closed and reopened
			// before each fallback.
			authenticated = (addAmount) ? authenticate(ultralight, prodKey) : false;	// clé de production uniquement pour ajout de montant
			if (authenticated) {
				Log.d(TAG, "writePayinTechCashlessDatas : Authentication with prod key SUCCESSFULL");
			}
			else {
				
				// On ne s'authentifie pas avec la nouvelle clé, on tente avec la clé d'authentification
				ultralight.close();
				ultralight.connect();
				authenticated = authenticate(ultralight, authKey);
				if (authenticated) {
					Log.d(TAG, "writePayinTechCashlessDatas : Authentication with auth key SUCCESSFULL");
				}
				else {
					Log.e(TAG, "writePayinTechCashlessDatas : Authentication ERROR...");

					// On tente avec la clé par défaut
					ultralight.close();
					ultralight.connect();
					authenticated = authenticate(ultralight, null);
					if (authenticated) {
						Log.d(TAG, "writePayinTechCashlessDatas : Authentication with default key SUCCESSFULL");
					}
					else {
						Log.e(TAG, "writePayinTechCashlessDatas : Authentication ERROR...");

						// Reconnection sans authentification
						ultralight.close();
						ultralight.connect();
					}
				}
			
				
			}
			
			byte[] datas;
			// On a top-up, the details bytes on the card are compared with the expected hex value.
			// Any mismatch turns the call into a plain write, so the stored balance is ignored and
			// replaced by the ticket amount alone.
			if (addAmount) {
				
				// Vérification du magic number, si montant demandé
				datas = ultralight.readPages(ticket.getCashlessDetailsOffset());
				magic = Utils.HexStringToByteArray(ticket.getCashlessDetailsValue());
					for (i=0; i<magic.length; i++) {
						
						if (datas[i] != magic[i]) {
							addAmount = false;
						}
					}
			}

			// Ecriture du magic number 
			magic = Utils.HexStringToByteArray(ticket.getCashlessDetailsValue());
			// The expected details value is written whether or not it matched, over
			// getCashlessDetailsLength pages, with zeros past the value's end.
			for (j=0; j<ticket.getCashlessDetailsLength(); j++) {
					
				for (i=0; i<4; i++) {
					
					if (magic.length >(j*4 +i)) {
						dataPage[i] = magic[(j*4 +i)];
					}
					else {
						dataPage[i] = (byte)0;
					}
				}
				ultralight.writePage(ticket.getCashlessDetailsOffset() + j, dataPage);
			}
				
			// Lecture du montant en cours, si existant
			if (addAmount) {
				datas = ultralight.readPages(ticket.getCashlessAmountOffset());
		
				for (i=0; i<currentHexAmount.length; i++) {
					
					if (datas.length >i) {
						currentHexAmount[i] = datas[i];
					}
					else {
						currentHexAmount[i] = (byte)0;
					}
				}

				// (Re)Conversion du montant du format Java codé en 64bits
				currentAmountDouble = (Double)ByteBuffer.wrap(currentHexAmount).getDouble();
			}


            // Calcul du montant total
            cashlessAmount = ticket.getCashlessAmountCents();
            // Cents are divided by 100 and added to the stored balance. For example, 1250 cents on
            // a card holding 7.5 gives 12.5 + 7.5 = 20.0.
            desiredAmountDouble = (double)cashlessAmount/100f + currentAmountDouble;

            // Re-conversion en tableau de bytes dans le format Java codé en 64bits
            desiredHexAmount = amount;
            // desiredHexAmount aliases amount, so putDouble fills the 8-byte buffer that the loop
            // below writes.
            ByteBuffer.wrap(desiredHexAmount).putDouble(desiredAmountDouble.doubleValue());
			
			// Ecriture du montant
			for (j=0; j<ticket.getCashlessAmountLength(); j++) {
				
				// The 8 amount bytes fill two pages; any further pages counted by
				// getCashlessAmountLength are written as zeros.
				for (i=0; i<4; i++) {
					
					if (desiredHexAmount.length >(j*4 +i)) {
						dataPage[i] = desiredHexAmount[(j*4 +i)];
					}
					else {
						dataPage[i] = (byte)0;
					}
				}
				ultralight.writePage(ticket.getCashlessAmountOffset() + j, dataPage);
			}
			
			// Ecriture de la nouvelle clé de production
			for (j=0; j<NB_PAGE_AUTH_KEY; j++) {
				
				// The production key bytes go to pages 44 to 47; a key shorter than 16 bytes is
				// padded with zeros on the card.
				for (i=0; i<4; i++) {
					
					if (prodKey.length >(j*4 +i)) {
						dataPage[i] = prodKey[(j*4 +i)];
					}
					else {
						dataPage[i] = (byte)0;
					}
				}
				ultralight.writePage(START_PAGE_AUTH_KEY + j, dataPage);
			}
				
			ultralight.close();
			// Returns the new balance as text, such as "20.0", or null after an IOException.
			rslt = String.valueOf(desiredAmountDouble);
			
		} catch (IOException e) {
            Log.e(TAG, "IOException while writing writePayinTechCashlessDatas...", e);			
		} finally {
            if (ultralight != null) {
	            try {
	            	ultralight.close();
	            } catch (IOException e) {
	            	Log.e(TAG, "Error closing tag...", e);
	            }
            }
		}
		
		return rslt;
	}

	/**
 	 * @param tag
	 */
	public String readPriroliaUID(Tag tag) {
		
		MifareUltralight ultralight = MifareUltralight.get(tag);
		int i=0, j=0, startPage=START_PAGE_PRIROLIA_DATAS, nbPage=NB_PAGE_PRIROLIA_DATAS;
		byte[] datas = new byte[nbPage*4];
		
		if (ultralight != null) {
			try {
				ultralight.connect();
				
				// Uses the same overlapping reads as the record reader above: pages 8 to 15
				// without authentication, returned as a hex string.
				for (j=0; j<(nbPage+1)-4; j++) {
					byte[] uuidBuffer = ultralight.readPages(startPage+j);
					
					for (i=0; i<16; i++) {
						datas[(j*4 +i)] = uuidBuffer[i];
					}
				}
				ultralight.close();
				return Utils.ByteArrayToHexString(datas, datas.length);
				
			} catch (IOException e) {
	            Log.e(TAG, "IOException while reading readPriroliaUID...", e);			
			} finally {
	            if (ultralight != null) {
		            try {
		            	ultralight.close();
		            } catch (IOException e) {
		            	Log.e(TAG, "Error closing tag...", e);
		            }
	            }
			}
		}
		return null;
	}
	
	/**
 	 * @param tag
	 */
	public byte[] readPriroliaDatas(Tag tag, byte[] strKey) {
		
		// Parametres //////////////////////////
		byte[] key = strKey;
		/////////////////////////////////////////
		
		MifareUltralight ultralight = MifareUltralight.get(tag);
		int i=0, j=0, startPage=START_PAGE_PRIROLIA_DATAS, nbPage=NB_PAGE_PRIROLIA_DATAS;
		byte[] datas = new byte[nbPage*4];
		
		if (ultralight != null) {
			try {
				ultralight.connect();
				
				// Authentication, pour accès aux datas de configuration
				boolean authenticated = authenticate(ultralight, key);
				if (authenticated) {
					Log.d(TAG, "readPriroliaDatas : Authentication with known key SUCCESSFULL");
				}
				else {
					
					// On ne s'authentifie pas avec la clé inconnue, on tente avec la clé Prirolia par défaut
					ultralight.close();
					ultralight.connect();
					authenticated = authenticate(ultralight, null);
					if (authenticated) {
						Log.d(TAG, "readPriroliaDatas : Authentication with default key SUCCESSFULL");
					}
					else {
						Log.e(TAG, "readPriroliaDatas : Authentication ERROR...");

						// Reconnection sans authentification
						ultralight.close();
						ultralight.connect();
					}
				}
				
				// Reads the record pages after trying the caller's key, then the default key, and
				// returns the raw 32 bytes; a failed attempt still leads to a plain read.
				for (j=0; j<(nbPage+1)-4; j++) {
					byte[] uuidBuffer = ultralight.readPages(startPage+j);
					
					for (i=0; i<16; i++) {
						datas[(j*4 +i)] = uuidBuffer[i];
					}
				}
				ultralight.close();
				return datas;
				
			} catch (IOException e) {
	            Log.e(TAG, "IOException while reading readPriroliaDatas...", e);			
			} finally {
	            if (ultralight != null) {
		            try {
		            	ultralight.close();
		            } catch (IOException e) {
		            	Log.e(TAG, "Error closing tag...", e);
		            }
	            }
			}
		}
		return null;
	}

	/**
	 * Ecriture des données
	 * @param tag
	 */
	public String writePriroliaDatas(Tag tag, byte[] strKey, TicketDatas ticket) {
		
		MifareUltralight ultralight = MifareUltralight.get(tag);
		int i=0, j=0, startPage=8, nbPage=8;
		byte[] datas = new byte[nbPage*4];
		byte[] dataPage = new byte[4];
		
		int billet_Id;
		int partenaire_Id;
		int rep_Id;
		int tarif_Id;
        int caisse_Id;
        int canal_id;
        int quantite;
        int quantiteRestante;
        long checksum;

        // B01 : Id de billet
        billet_Id = ticket.getBilletId();
        // Uses the same 32-byte layout as the binding writer: id in bytes 0–4, partner in 5–7,
        // representation in 8–11, zeros in 12–23, seat counts at 24 and 25, and the CRC32 of bytes
        // 0–27 in 28–31.
        for(i=4; i>=0; i--) {
        	datas[i] = (byte)(billet_Id & 0x000000FF);
        	billet_Id = billet_Id >> 8;
        }
        
        // B02 : Id partenaire
        partenaire_Id = ticket.getPartenaireId();
        for(i=2; i>=0; i--) {
        	datas[i+5] = (byte)(partenaire_Id & 0x000000FF);
        	partenaire_Id = partenaire_Id >> 8;
        }
        
        // B03 : Id representation
        rep_Id = ticket.getRepId();
        for(i=3; i>=0; i--) {
        	datas[i+8] = (byte)(rep_Id & 0x000000FF);
        	rep_Id = rep_Id >> 8;
        }
        
        // B04 : Id tarif
        tarif_Id = 0;
        for(i=3; i>=0; i--) {
        	datas[i+12] = (byte)(tarif_Id & 0x000000FF);
        	tarif_Id = tarif_Id >> 8;
        }
        
        // B05 : Id caisse
        caisse_Id = 0;
        for(i=3; i>=0; i--) {
        	datas[i+16] = (byte)(caisse_Id & 0x000000FF);
        	caisse_Id = caisse_Id >> 8;
        }
        
        // B06 : Id canal
        canal_id = 0;
        for(i=3; i>=0; i--) {
        	datas[i+20] = (byte)(canal_id & 0x000000FF);
        	canal_id = canal_id >> 8;
        }
        
        // B07 : Quantite de places
        quantite = ticket.getNbPlace();
        for(i=0; i>=0; i--) {
        	datas[i+24] = (byte)(quantite & 0x000000FF);
        	quantite = quantite >> 8;
        }
        
        // B07 : Quantite de places restantes
        quantiteRestante = ticket.getNbRemaining();
        for(i=0; i>=0; i--) {
        	datas[i+25] = (byte)(quantiteRestante & 0x000000FF);
        	quantiteRestante = quantiteRestante >> 8;
        }
        
        // B08 : checksum
        CRC32 crc = new CRC32();
        crc.reset();
        crc.update(datas, 0, datas.length-4);
        checksum = crc.getValue();
        for(i=3; i>=0; i--) {
        	datas[i+28] = (byte)(checksum & 0x000000FF);
        	checksum = checksum >> 8;
        }
        
        // Connexion
		try {
			ultralight.connect();
			
			// Authentication, pour accès aux datas de configuration
			boolean authenticated = authenticate(ultralight, strKey);
			if (authenticated) {
				Log.d(TAG, "writePriroliaDatas : Authentication with known key SUCCESSFULL");
			}
			else {
				
				// On ne s'authentifie pas avec la clé inconnue, on tente avec la clé Prirolia par défaut
				ultralight.close();
				ultralight.connect();
				authenticated = authenticate(ultralight, null);
				if (authenticated) {
					Log.d(TAG, "writePriroliaDatas : Authentication with default key SUCCESSFULL");
				}
				else {
					Log.e(TAG, "writePriroliaDatas : Authentication ERROR...");

					// Reconnection sans authentification
					ultralight.close();
					ultralight.connect();
				}
			}
			
			// Writes pages 8 to 15; unlike the binding writer, this method leaves AUTH0 unchanged.
			for (j=0; j<nbPage; j++) {
				
				for (i=0; i<4; i++) {
					
					if (datas.length >(j*4 +i)) {
						dataPage[i] = datas[(j*4 +i)];
					}
					else {
						dataPage[i] = (byte)0;
					}
				}
				ultralight.writePage(startPage + j, dataPage);
			}
			ultralight.close();
			return Utils.ByteArrayToHexString(datas, datas.length);
			
		} catch (IOException e) {
            Log.e(TAG, "IOException while writing writePriroliaDatas...i=" + i + ", j=" + j, e);			
		} finally {
            if (ultralight != null) {
	            try {
	            	ultralight.close();
	            } catch (IOException e) {
	            	Log.e(TAG, "Error closing tag...", e);
	            }
            }
		}
		return null;
	}

	/**
	 * Ecriture des données cashless prirolia
	 * @param tag
	 */
	public byte[] writePriroliaCashlessDatas(Tag tag, byte[] strKey, TicketDatas ticket) {
		
		MifareUltralight ultralight = MifareUltralight.get(tag);
		int i=0, j=0, startPage=START_PAGE_PRIROLIA_CASHLESS, nbPage=NB_PAGE_PRIROLIA_CASHLESS;
		byte[] datas = new byte[nbPage*4];
		byte[] dataPage = new byte[4];
		
		// The helper fills the 4-byte counter page from the ticket's cents amount before any
		// connection is made, so the returned array is exactly what goes to page 16.
		Utils.setDatasFromPriroliaCashless(datas, ticket.getCashlessAmountCents());

		try {
			ultralight.connect();
			
			// Authentication, pour accès aux datas de configuration
			boolean authenticated = authenticate(ultralight, strKey);
			if (authenticated) {
				Log.d(TAG, "writePriroliaCashlessDatas : Authentication with known key SUCCESSFULL");
			}
			else {
				
				// On ne s'authentifie pas avec la clé inconnue, on tente avec la clé Prirolia par défaut
				ultralight.close();
				ultralight.connect();
				authenticated = authenticate(ultralight, null);
				if (authenticated) {
					Log.d(TAG, "writePriroliaCashlessDatas : Authentication with default key SUCCESSFULL");
				}
				else {
					Log.e(TAG, "writePriroliaCashlessDatas : Authentication ERROR...");

					// Reconnection sans authentification
					ultralight.close();
					ultralight.connect();
				}
			}

			for (j=0; j<nbPage; j++) {
				
				for (i=0; i<4; i++) {
					
					if (datas.length >(j*4 +i)) {
						dataPage[i] = datas[(j*4 +i)];
					}
					else {
						dataPage[i] = (byte)0;
					}
				}
				ultralight.writePage(startPage + j, dataPage);
			}
			ultralight.close();
			return datas;
			
		} catch (IOException e) {
            Log.e(TAG, "IOException while reading writePriroliaCashlessDatas...", e);			
		} finally {
            if (ultralight != null) {
	            try {
	            	ultralight.close();
	            } catch (IOException e) {
	            	Log.e(TAG, "Error closing tag...", e);
	            }
            }
		}
		return null;
	}

	/**
 	 * @param tag
	 */
	public byte[] readPriroliaCashlessDatas(Tag tag, byte[] strKey) {
		
		MifareUltralight ultralight = MifareUltralight.get(tag);
		int i=0, j=0, startPage=START_PAGE_PRIROLIA_CASHLESS, nbPage=NB_PAGE_PRIROLIA_CASHLESS;
		byte[] datas = new byte[nbPage*4];
		
		if (ultralight != null) {
			try {
				ultralight.connect();
				
				// Authentication, pour accès aux datas de configuration
				boolean authenticated = authenticate(ultralight, strKey);
				if (authenticated) {
					Log.d(TAG, "readPriroliaCashlessDatas : Authentication with known key SUCCESSFULL");
				}
				else {
					
					// On ne s'authentifie pas avec la clé inconnue, on tente avec la clé Prirolia par défaut
					ultralight.close();
					ultralight.connect();
					authenticated = authenticate(ultralight, null);
					if (authenticated) {
						Log.d(TAG, "readPriroliaCashlessDatas : Authentication with default key SUCCESSFULL");
					}
					else {
						Log.e(TAG, "readPriroliaCashlessDatas : Authentication ERROR...");

						// Reconnection sans authentification
						ultralight.close();
						ultralight.connect();
					}
				}
				
				byte[] cash = ultralight.readPages(startPage);
				ultralight.close();
				// readPages returns 16 bytes, but only nbPage*4 of them (capped at 16) are kept,
				// here the 4 bytes of page 16.
				for (i=0; i<(nbPage < 4 ? nbPage : 4) * 4; i++) {
					datas[i] = cash[i];
				}
				return datas;
				
			} catch (IOException e) {
	            Log.e(TAG, "IOException while reading readPriroliaCashlessDatas...", e);			
			} finally {
	            if (ultralight != null) {
		            try {
		            	ultralight.close();
		            } catch (IOException e) {
		            	Log.e(TAG, "Error closing tag...", e);
		            }
	            }
			}
		}
		return null;
	}

	/**
	 * Ecriture des données cashless prirolia
	 * @param tag
	 */
	public byte[] writePriroliaCashlessDatas(Tag tag, byte[] strKey, byte[] datas) {
		
		MifareUltralight ultralight = MifareUltralight.get(tag);
		int i=0, j=0, startPage=START_PAGE_PRIROLIA_CASHLESS, nbPage=NB_PAGE_PRIROLIA_CASHLESS;
		byte[] dataPage = new byte[4];
		
		// Parametres //////////////////////////
		if (datas == null) {
			return null;
		}
		/////////////////////////////////////////
		
		try {
			ultralight.connect();
			
			// Authentication, pour accès aux datas de configuration
			boolean authenticated = authenticate(ultralight, strKey);
			if (authenticated) {
				Log.d(TAG, "writePriroliaCashlessDatas : Authentication with known key SUCCESSFULL");
			}
			else {
				
				// On ne s'authentifie pas avec la clé inconnue, on tente avec la clé Prirolia par défaut
				ultralight.close();
				ultralight.connect();
				authenticated = authenticate(ultralight, null);
				if (authenticated) {
					Log.d(TAG, "writePriroliaCashlessDatas : Authentication with default key SUCCESSFULL");
				}
				else {
					Log.e(TAG, "writePriroliaCashlessDatas : Authentication ERROR...");

					// Reconnection sans authentification
					ultralight.close();
					ultralight.connect();
				}
			}

			// Only the first 4 bytes go to page 16. A shorter array is zero-padded, and longer
			// input beyond byte 3 is not written, yet the whole input array is returned.
			for (j=0; j<nbPage; j++) {
				
				for (i=0; i<4; i++) {
					
					if (datas.length >(j*4 +i)) {
						dataPage[i] = datas[(j*4 +i)];
					}
					else {
						dataPage[i] = (byte)0;
					}
				}
				ultralight.writePage(startPage + j, dataPage);
			}
			ultralight.close();
			return datas;
			
		} catch (IOException e) {
            Log.e(TAG, "IOException while reading writePriroliaCashlessDatas...", e);			
		} finally {
            if (ultralight != null) {
	            try {
	            	ultralight.close();
	            } catch (IOException e) {
	            	Log.e(TAG, "Error closing tag...", e);
	            }
            }
		}
		return null;
	}
	
	/**
	 * Authentification 3DES Mifare Ultralight C
	 * @param ultralight
	 */
	private boolean authenticate(MifareUltralight ultralight, byte[] strKey) {
		
		byte[] cmd1 = new byte[2];
		byte[] cmd2 = new byte[17];
		byte[] result;
		
		byte[] rndBCrypt = new byte[8];
		byte[] rndArndB2, rndArndB2Crypt;
		byte[] rndA, rndA2, rndA2Crypt, rndA2Decrypt;
		byte[] rndB2 = new byte[8];

		byte[] initVector = new byte[8];
		byte[] encryptedBlock;
		String mifareULCDefaultKeyString = "BREAKMEIFYOUCAN!";
		
		// Préparation de la clé secrète
		if (strKey == null || strKey.length != 16) {
			// Any null or non-16-byte key is replaced by the default key, so a true result does
			// not show which key matched.
			prepareKey(mifareULCDefaultKeyString.getBytes());
		}
		else {
			prepareKey(strKey);
		}
		
		// Message 1
		cmd1[0] = (byte)0x1A;
		cmd2[1] = (byte)0x00;
		// Step 1 sends 0x1A followed by cmd1's second byte, which Java initialises to zero. The
		// tag must answer with 9 bytes: 0xAF and its 8-byte random number RndB, encrypted with the
		// key.
		try {
			result = ultralight.transceive(cmd1);
		} catch (IOException ex) {
			Log.e(TAG, "IOException while transceive Authentication part1 message...", ex);
			return false;
		}
		if (result == null || result.length != 9 || result[0] != (byte)0xAF) {
			return false;
		}
		Log.d(TAG, "Authenticate part 1 result : " + Utils.ByteArrayToHexString(result, result.length));
		
		// Réponse 1 contient rndB (chiffré par la clé)
		for (int i=1;i<9;i++) {
			rndBCrypt[i-1] = (byte)result[i];
		}

		// Décryptage de la réponse 1
		try {
			// The first block is decrypted with initVector still all zeros, as allocated above.
			encryptedBlock = decrypt(rndBCrypt, initVector);
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
			return false;
		}
		
		// rndB = rndB'
		for (int i=0;i<7;i++) {
			rndB2[i] = encryptedBlock[i+1];
		}
		// RndB is rotated left by one byte, so B0..B7 becomes B1..B7,B0. RndA is rotated the same
		// way below to predict the tag's final reply.
		rndB2[7] = encryptedBlock[0];
		
		// Génération de rndA
		rndA = SecureRandom.getSeed(8); 
		// RndA is 8 bytes from SecureRandom.getSeed. Its rotated copy rndA2 is the value the tag
		// must send back.
		rndA2 = new byte[8];
		
		// rndA = rndA'
		for (int i=0;i<7;i++) {
			rndA2[i] = rndA[i+1];
		}
		rndA2[7] = rndA[0];
		
		// Construction de rndA,rndB' 
		rndArndB2 = new byte[16];
		System.arraycopy(rndA,0,rndArndB2,0,8);
		System.arraycopy(rndB2,0,rndArndB2,8,8);
		
		// Chiffrement de rndA,rndB'
		initVector = rndBCrypt;
		// CBC chaining continues from the tag's ciphertext: the encrypted RndB just received
		// becomes the IV for RndA||RndB'.
		try {
			rndArndB2Crypt = encrypt(rndArndB2, initVector);
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
			return false;
		}

		// Retour Message 2
		cmd2[0] = (byte)0xAF;
		// Step 2 sends 0xAF and the 16 encrypted bytes, 17 bytes in all. A tag that accepts RndB'
		// answers 0x00 plus 8 encrypted bytes.
		System.arraycopy(rndArndB2Crypt,0,cmd2,1,16);
		try {
			result = ultralight.transceive(cmd2);
		} catch (IOException ex) {
			Log.e(TAG, "IOException while transceive Authentication part2 message...", ex);
			return false;
		}
		if (result == null || result.length != 9 || result[0] != (byte)0x00) {
			return false;
		}
		Log.d(TAG, "Authenticate part 2 result : " + Utils.ByteArrayToHexString(result, result.length));
		
		// Réponse 2 contient rndA2 (chiffré par la clé)
		rndA2Crypt = new byte[8];
		for (int i=1;i<9;i++) {
			rndA2Crypt[i-1] = (byte)result[i];
		}
		
		// Décryptage de rndA2
		initVector = new byte[8];
		// Decryption chains from the last block sent, the second 8 bytes of rndArndB2Crypt.
		System.arraycopy(rndArndB2Crypt,8,initVector,0,8);
		try {
			rndA2Decrypt = decrypt(rndA2Crypt, initVector);
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
			return false;
		}
		
		// Vérification de rndA
		for (int i=0;i<8;i++) {
			// The method returns true only if every byte equals the rotated RndA, which shows the
			// tag used the same key; any mismatch returns false.
			if (rndA2Decrypt[i] != rndA2[i]) {
				return false;
			}
		}
		
		return true;
	}
	
	private void prepareKey(byte[] key) {
		// Reverses byte order within each 8-byte half before building the DESede key, so bytes
		// 00..0F become 07 06 .. 00 then 0F 0E .. 08. A key of any other length leaves keySpec as
		// it was.
		if (key.length==16) {
			byte[] reorderKey = new byte[16];
			for (int i=0;i<8;i++) {
				reorderKey[i] = key[7-i];
				reorderKey[i+8] = key[7-i+8];
			}
			keySpec = new SecretKeySpec(reorderKey, ENCRYPTION_KEY_TYPE);
		}
	}

	/**
	 * Uses keySpec as last set by prepareKey, so its result depends on the most recent
	 * authenticate call on this instance.
	 */
	public byte[] encrypt(byte[] unencrypted, byte[] initVector) throws GeneralSecurityException {
		return doCipher(unencrypted, Cipher.ENCRYPT_MODE, initVector);
	}

	public byte[] decrypt(byte[] encrypted, byte[] initVector) throws GeneralSecurityException {
		return doCipher(encrypted,Cipher.DECRYPT_MODE, initVector);
	}

	private byte[] doCipher(byte[] original, int mode, byte[] initVector) throws GeneralSecurityException {
		// A new Cipher is created per call, so nothing carries over between calls except the IV
		// passed in. With NoPadding, doFinal needs an input length that is a multiple of 8.
		Cipher cipher = Cipher.getInstance(ENCRYPTION_ALGORITHM);
		IvParameterSpec iv = new IvParameterSpec(initVector);
		cipher.init(mode, keySpec, iv);
		return cipher.doFinal(original);
	}
}
