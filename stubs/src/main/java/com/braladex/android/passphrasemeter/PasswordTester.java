package com.braladex.android.passphrasemeter;

import android.content.res.AssetManager;

import com.braladex.android.passphrasemeter.exceptions.WrongPasswordException;
import com.nulabinc.zxcvbn.Zxcvbn;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.PasswordStrength;

/**
 * Stand-in for the password meter library (its native part, libBraladexPasswordTester, is served by no registry and
 * an Android native library does not load on the JVM), in place of the library's JNI wrapper, whose copy in
 * src/main/java stays out of the build. It does the meter's work through zxcvbn: the word list the caller loads from
 * the assets counts as a dictionary beside zxcvbn's own ones, keyboard runs, dates and repeats, and zxcvbn's score
 * 0-4 is the meter's result 0 (very weak) to 4 (strong); an empty password is not valid.
 */
public class PasswordTester {

    /**
     * Holder of the shared instance.
     */
    public static final class InstanceHolder {
        public static final PasswordTester instance = new PasswordTester();
    }

    private final Zxcvbn zxcvbn = new Zxcvbn();
    private List<String> dictionary = Collections.emptyList();

    /** Loads the dictionary file (one word a line) from the assets; false if it can't be read. */
    public boolean loadDictionary(AssetManager assetManager, String fileName) {
        List<String> words = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(assetManager.open(fileName), StandardCharsets.UTF_8))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                if (!line.trim().isEmpty()) {
                    words.add(line.trim());
                }
            }
        } catch (IOException e) {
            return false;
        }
        dictionary = words;
        return true;
    }

    /** Frees the loaded dictionary. */
    public void freeLoadedDictionary() {
        dictionary = Collections.emptyList();
    }

    /**
     * Rates the password.
     * @throws WrongPasswordException for an empty password
     */
    public final PasswordStrength checkStrength(String password) throws WrongPasswordException {
        if (password.isEmpty()) {
            throw new WrongPasswordException();
        }
        return PasswordStrength.values()[zxcvbn.measure(password, dictionary).getScore()];
    }
}
