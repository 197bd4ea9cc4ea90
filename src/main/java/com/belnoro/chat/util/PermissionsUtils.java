/*
 * Checks three runtime permissions and asks for them when they are missing. Each check builds its
 * name string with a private decoder, passes it with a context to ContextCompat.checkSelfPermission, and compares the result
 * with PackageManager.PERMISSION_GRANTED. When the check fails, a permission group from
 * PermissionsConstant is requested with request code 1, 2 or 3. The caller tells the answers apart
 * by those codes. The returned flag is the state before any request, so false means a request has
 * started and the caller must wait for the result callback.
 */
package com.belnoro.chat.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Permission utils
*/
public class PermissionsUtils {
    /**
     * check camera permission
     *
     * @param fragment requester fragment
     * @return True if permission granted
     */
    public static boolean checkCameraPermission(Fragment fragment) {
        // The decoder argument is a constant expression worked out at this call site; any change
        // to it changes every character of the name.
        final boolean result = ContextCompat.checkSelfPermission(fragment.getContext(),
                 new String(decodeChars25(-13 - 1443866929 ^ 0xcdff961c)).intern() ) == PackageManager.PERMISSION_GRANTED;
        
        if (!result) {
            // Requesting through the fragment sends the result to that fragment's
            // onRequestPermissionsResult with code 1.
            fragment.requestPermissions(PermissionsConstant.PERMISSIONS_CAMERA, 1);
        }
        return result;
    }

    /**
     * check Storage permission
     *
     * @param activity requester activity
     * @return True if permission granted
    */
    public static boolean checkReadStoragePermission(Activity activity) {
        // Takes an Activity directly as the context, unlike the two fragment variants.
        final boolean result = ContextCompat.checkSelfPermission(activity,
                new String(decodeChars40(859026757 - -325304459 - 34)).intern()) == PackageManager.PERMISSION_GRANTED;
        if (!result) {
            // Goes through ActivityCompat, so the answer reaches the activity with code 2.
            ActivityCompat.requestPermissions(activity, PermissionsConstant.PERMISSIONS_EXTERNAL_READ, 2);
        }
        return result;
    }

    /**
     * check Storage permission  写入文件
     *
     * @param fragment requester fragment
     * @return True if permission granted
     */
    public static boolean checkWriteStoragePermission(Fragment fragment) {
        final boolean result = ContextCompat.checkSelfPermission(fragment.getContext(),
                  new String(decodeChars41((0x2966e31 ^ 0x71a630d7) - 84)).intern()) == PackageManager.PERMISSION_GRANTED;
        if (!result) {
            // The answer comes back to the fragment with code 3.
            fragment.requestPermissions(PermissionsConstant.PERMISSIONS_EXTERNAL_WRITE, 3);
        }
        return result;
    }

    /**
     * Builds a new 41-char array from one int, in order. One slot is seeded from the argument, and
     * every later slot is an XOR of a slot filled earlier. A step moved above the one that fills
     * its source would read a zero char and give a different result.
     */
    private static char[] decodeChars41(int factNumber) {
		char[] tempArray = new char[41];
		// The cast keeps only the low 16 bits of the XOR, so higher bits of the argument never
		// reach the text.
		tempArray[17] = (char) (0x5efc ^ factNumber);
		tempArray[13] = (char) (tempArray[17] ^ 29);
		tempArray[10] = (char) (tempArray[13] ^ 1);
		tempArray[3] = (char) (tempArray[13] ^ 1);
		tempArray[8] = (char) (tempArray[17] ^ 30);
		tempArray[20] = (char) (tempArray[3] ^ 32);
		tempArray[27] = (char) (tempArray[3] ^ 38);
		tempArray[31] = (char) (tempArray[17] ^ 47);
		tempArray[9] = (char) (tempArray[27] ^ 49);
		tempArray[15] = (char) (tempArray[9] ^ 12);
		tempArray[30] = (char) (tempArray[10] ^ 60);
		tempArray[26] = (char) (tempArray[13] ^ 43);
		tempArray[11] = (char) (tempArray[3] ^ 31);
		tempArray[16] = (char) (tempArray[3] ^ 29);
		tempArray[19] = (char) (tempArray[17] ^ 57);
		tempArray[4] = (char) (tempArray[11] ^ 2);
		tempArray[25] = (char) (tempArray[17] ^ 43);
		tempArray[14] = (char) (tempArray[19] ^ 36);
		tempArray[36] = (char) (tempArray[25] ^ 10);
		tempArray[34] = (char) (tempArray[13] ^ 32);
		tempArray[1] = (char) (tempArray[13] ^ 29);
		tempArray[33] = (char) (tempArray[10] ^ 45);
		tempArray[2] = (char) (tempArray[15] ^ 13);
		tempArray[37] = (char) (tempArray[1] ^ 60);
		tempArray[0] = (char) (tempArray[17] ^ 15);
		tempArray[12] = (char) (tempArray[2] ^ 13);
		tempArray[28] = (char) (tempArray[34] ^ 22);
		tempArray[35] = (char) (tempArray[3] ^ 38);
		tempArray[21] = (char) (tempArray[37] ^ 27);
		tempArray[6] = (char) (tempArray[2] ^ 0);
		tempArray[22] = (char) (tempArray[10] ^ 38);
		tempArray[40] = (char) (tempArray[3] ^ 55);
		tempArray[23] = (char) (tempArray[37] ^ 23);
		tempArray[29] = (char) (tempArray[23] ^ 23);
		tempArray[24] = (char) (tempArray[29] ^ 13);
		tempArray[7] = (char) (tempArray[14] ^ 93);
		tempArray[18] = (char) (tempArray[40] ^ 107);
		tempArray[38] = (char) (tempArray[31] ^ 0);
		tempArray[5] = (char) (tempArray[10] ^ 27);
		tempArray[32] = (char) (tempArray[23] ^ 9);
		tempArray[39] = (char) (tempArray[26] ^ 31);
		// Each call returns a fresh array; intern() at the call site makes the resulting String a
		// shared canonical instance.
		return tempArray;
	}
    
    /**
     * Works like decodeChars41 but yields 25 chars, seeded at slot 22.
     */
    private static char[] decodeChars25(int factNumber) {
		char[] tempArray = new char[25];
		// The upper half of the constant is dropped by the char cast, so only its low 16 bits
		// combine with the argument.
		tempArray[22] = (char) (0xffffc09b ^ factNumber);
		tempArray[6] = (char) (tempArray[22] ^ 33);
		tempArray[23] = (char) (tempArray[22] ^ 23);
		tempArray[3] = (char) (tempArray[6] ^ 22);
		tempArray[7] = (char) (tempArray[6] ^ 74);
		tempArray[17] = (char) (tempArray[3] ^ 28);
		tempArray[15] = (char) (tempArray[17] ^ 7);
		tempArray[13] = (char) (tempArray[7] ^ 93);
		tempArray[24] = (char) (tempArray[3] ^ 51);
		tempArray[10] = (char) (tempArray[13] ^ 1);
		tempArray[4] = (char) (tempArray[6] ^ 11);
		tempArray[12] = (char) (tempArray[17] ^ 7);
		tempArray[21] = (char) (tempArray[17] ^ 35);
		tempArray[5] = (char) (tempArray[23] ^ 59);
		tempArray[14] = (char) (tempArray[10] ^ 1);
		tempArray[2] = (char) (tempArray[17] ^ 10);
		tempArray[9] = (char) (tempArray[6] ^ 1);
		tempArray[18] = (char) (tempArray[2] ^ 74);
		tempArray[0] = (char) (tempArray[13] ^ 18);
		tempArray[11] = (char) (tempArray[5] ^ 4);
		tempArray[8] = (char) (tempArray[7] ^ 94);
		tempArray[1] = (char) (tempArray[6] ^ 10);
		tempArray[19] = (char) (tempArray[9] ^ 38);
		tempArray[20] = (char) (tempArray[1] ^ 47);
		tempArray[16] = (char) (tempArray[10] ^ 29);
		return tempArray;
	}
    
    /**
     * Works like decodeChars41 but yields 40 chars, seeded at slot 22. Each later slot again XORs
     * a slot assigned earlier in this method.
     */
    private static char[] decodeChars40(int factNumber) {
		char[] tempArray = new char[40];
		tempArray[22] = (char) (0x75ea ^ factNumber);
		tempArray[38] = (char) (tempArray[22] ^ 3);
		tempArray[15] = (char) (tempArray[38] ^ 46);
		tempArray[11] = (char) (tempArray[38] ^ 42);
		tempArray[5] = (char) (tempArray[38] ^ 46);
		tempArray[17] = (char) (tempArray[11] ^ 3);
		tempArray[4] = (char) (tempArray[15] ^ 6);
		tempArray[1] = (char) (tempArray[5] ^ 7);
		tempArray[20] = (char) (tempArray[15] ^ 44);
		tempArray[27] = (char) (tempArray[38] ^ 2);
		tempArray[32] = (char) (tempArray[27] ^ 26);
		tempArray[13] = (char) (tempArray[17] ^ 29);
		tempArray[39] = (char) (tempArray[32] ^ 26);
		tempArray[16] = (char) (tempArray[20] ^ 42);
		tempArray[2] = (char) (tempArray[39] ^ 33);
		tempArray[19] = (char) (tempArray[39] ^ 23);
		tempArray[29] = (char) (tempArray[27] ^ 11);
		tempArray[30] = (char) (tempArray[15] ^ 40);
		tempArray[28] = (char) (tempArray[39] ^ 23);
		tempArray[25] = (char) (tempArray[32] ^ 7);
		tempArray[0] = (char) (tempArray[13] ^ 18);
		tempArray[35] = (char) (tempArray[11] ^ 34);
		tempArray[24] = (char) (tempArray[13] ^ 54);
		tempArray[10] = (char) (tempArray[38] ^ 53);
		tempArray[8] = (char) (tempArray[2] ^ 20);
		tempArray[12] = (char) (tempArray[16] ^ 6);
		tempArray[6] = (char) (tempArray[5] ^ 13);
		tempArray[21] = (char) (tempArray[0] ^ 32);
		tempArray[14] = (char) (tempArray[35] ^ 60);
		tempArray[33] = (char) (tempArray[2] ^ 55);
		tempArray[34] = (char) (tempArray[24] ^ 17);
		tempArray[9] = (char) (tempArray[38] ^ 34);
		tempArray[7] = (char) (tempArray[11] ^ 67);
		tempArray[3] = (char) (tempArray[30] ^ 51);
		tempArray[18] = (char) (tempArray[16] ^ 65);
		tempArray[26] = (char) (tempArray[10] ^ 38);
		tempArray[37] = (char) (tempArray[15] ^ 40);
		tempArray[23] = (char) (tempArray[39] ^ 26);
		tempArray[36] = (char) (tempArray[2] ^ 54);
		tempArray[31] = (char) (tempArray[27] ^ 9);
		return tempArray;
	}

}
