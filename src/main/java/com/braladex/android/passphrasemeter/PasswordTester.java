package com.braladex.android.passphrasemeter;

import android.content.res.AssetManager;

import com.braladex.android.passphrasemeter.exceptions.WrongPasswordException;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import unnamed.PasswordStrength;

/**
 * Calls the native methods for password strength checking and handles
 * the asset dictionary.
 */
public class PasswordTester {

    /** library initialization */
    static {
        System.loadLibrary("BraladexPasswordTester");
    }

    public static final int INITIAL_STATE = 0;

    /**
     * Holder of the shared instance.
     */
    public static final class InstanceHolder {
        public static final PasswordTester instance = new PasswordTester();
    }

    /**
     * Load dictionary file into the memory.
     * @param assetManager resource asset manager
     * @param fileName name of dictionary file
     * @return true on success, false otherwise
     */
    public native boolean loadDictionary(AssetManager assetManager, String fileName);

    /** Free dictionary from memory. */
    public native void freeLoadedDictionary();

    /**
     * Tests password byte array to its strength.
     * @param password password byte array to be tested
     * @return native result code of the test
     */
    private native int testPasswordByteJNI(byte[] password);

    /**
     * Tests password String to its strength.
     * Final wrap for password byte array testing.
     * @param password password string to be tested
     * @return PasswordStrength enum specifying strength of the password
     * @throws WrongPasswordException in case of not valid password or unknown result
     */
    public final PasswordStrength checkStrength(String password) throws WrongPasswordException {
        byte[] pass = password.getBytes(StandardCharsets.UTF_8);
        int result = testPasswordByteJNI(pass);
        PasswordStrength finalResult;
        switch (result) {
            case 5: throw new WrongPasswordException();
            case 4: finalResult = PasswordStrength.STRONG; break;
            case 3: finalResult = PasswordStrength.GOOD; break;
            case 2: finalResult = PasswordStrength.MODERATE; break;
            case 1: finalResult = PasswordStrength.WEAK; break;
            case 0: finalResult = PasswordStrength.VERY_WEAK; break;
            default: throw new WrongPasswordException("Unknown result returned.");
        }

        /* for security reasons clean the memory */
        Arrays.fill(pass, (byte)0);
        return finalResult;
    }
}
