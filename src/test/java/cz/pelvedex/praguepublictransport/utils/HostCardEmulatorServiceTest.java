package cz.pelvedex.praguepublictransport.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IMessenger;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import cz.pelvedex.praguepublictransport.AppRunner;
import org.robolectric.RuntimeEnvironment;

import cz.pelvedex.praguepublictransport.models.Account;
import unnamed.AppPreferences;
import unnamed.AppState;

/**
 * NFC card emulation: a reader selects the app's AID and reads the code on screen back in
 * READ BINARY chunks (9000 while more follows, 6282 on the last); a foreign AID or class is refused.
 */
@RunWith(AppRunner.class)
public class HostCardEmulatorServiceTest {
    private static final byte[] SELECT = {0x00, (byte) 0xA4, 0x04, 0x00, 0x08,
            (byte) 0xFA, 0x7A, (byte) 0xE0, 0x1B, (byte) 0xBE, (byte) 0xBC, 0x1A, 0x70};

    /** What a reader gets: its SELECT, then READ BINARY chunks until the last. */
    public static String read(HostCardEmulatorService service) {
        assertArrayEquals(HostCardEmulatorService.Companion.getSW_SUCCESS(), service.processCommandApdu(SELECT, null));
        ByteArrayOutputStream read = new ByteArrayOutputStream();
        byte[] status;
        int offset = 0;
        do {
            byte[] answer = service.processCommandApdu(new byte[]{0x00, (byte) 0xB0, (byte) (offset >> 8), (byte) offset, (byte) 0x80}, null);
            read.write(answer, 0, answer.length - 2);
            status = Arrays.copyOfRange(answer, answer.length - 2, answer.length);
            offset += answer.length - 2;
        } while (Arrays.equals(status, HostCardEmulatorService.Companion.getSW_SUCCESS()));
        assertArrayEquals(HostCardEmulatorService.Companion.getSW_END_OF_FILE(), status);
        return new String(read.toByteArray(), StandardCharsets.UTF_8);
    }

    @Test
    public void readerReadsTheCodeOnScreenInChunks() {
        AppState.instance = new AppState(RuntimeEnvironment.getApplication());
        StringBuilder code = new StringBuilder("TID:42*SG:");
        while (code.length() < 300) {
            code.append("0123456789ABCDEF");
        }
        AppState.instance.currentEtd = code.toString();
        HostCardEmulatorService service = Robolectric.buildService(HostCardEmulatorService.class).create().get();
        assertEquals(code.toString(), read(service));

        byte[] otherAid = SELECT.clone();
        otherAid[12] = 0x71;
        assertArrayEquals(HostCardEmulatorService.Companion.getSW_UNKNOWN(), service.processCommandApdu(otherAid, null));
        // the session is closed: no read before a new SELECT
        assertArrayEquals(HostCardEmulatorService.Companion.getSW_INS_NOT_SUPPORTED(),
                service.processCommandApdu(new byte[]{0x00, (byte) 0xB0, 0, 0, (byte) 0x80}, null));
        byte[] otherClass = SELECT.clone();
        otherClass[0] = (byte) 0x80;
        assertArrayEquals(HostCardEmulatorService.Companion.getSW_CLA_NOT_SUPPORTED(), service.processCommandApdu(otherClass, null));
    }

    /**
     * A verified user's SELECT that comes before the code is on screen is answered once the app has
     * looked again: 9000 when the code is there by then, 6F00 when it is not (the reader got no answer).
     */
    @Test
    public void aSelectBeforeTheCodeIsShownIsAnsweredLater() throws Exception {
        AppState.instance = new AppState(RuntimeEnvironment.getApplication());
        Account account = new Account();
        account.setEmail("test@example.com");
        account.setVerified(true);
        AppPreferences.instance.saveAccount(account);
        HostCardEmulatorService service = Robolectric.buildService(HostCardEmulatorService.class).create().get();
        Messenger card = new Messenger(service.onBind(new Intent()));
        List<byte[]> answers = new ArrayList<>();
        // the NFC service's end: it takes each answer as it comes (as over the binder)
        Messenger reader = new Messenger(new IMessenger.Stub() {
            @Override
            public void send(Message answer) {
                answers.add(answer.getData().getByteArray("data"));
            }
        });

        for (String shown : new String[]{"TID:42*SG:0123456789ABCDEF", ""}) {
            Bundle data = new Bundle();
            data.putByteArray("data", SELECT);
            Message select = Message.obtain(null, 0);
            select.setData(data);
            select.replyTo = reader;
            card.send(select);
            new Handler(Looper.getMainLooper()).post(() -> AppState.instance.currentEtd = shown);
            shadowOf(Looper.getMainLooper()).idle();
            AppState.instance.currentEtd = null;
        }
        assertEquals(2, answers.size());
        assertArrayEquals(HostCardEmulatorService.Companion.getSW_SUCCESS(), answers.get(0));
        assertArrayEquals(HostCardEmulatorService.Companion.getSW_UNKNOWN(), answers.get(1));
    }
}
