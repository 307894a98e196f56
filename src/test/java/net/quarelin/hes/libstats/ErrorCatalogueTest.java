/*
 * Starts the security engine so that it loads its error catalogue, then checks that two engine
 * error codes read as their catalogue text under the Chinese locale. The default locale is put
 * back afterwards so that later tests keep theirs.
 */
package net.quarelin.hes.libstats;

import static org.junit.Assert.assertEquals;

import com.velrolor.GlobalSecurityEngine;
import com.velrolor.SecurityEngineException;

import org.junit.Test;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

/**
 * The engine's error texts come from the asset ErrorMsg.xml, read when the engine starts (as Login
 * starts it): a wrong pin reads as the catalogue's text, not as a bare number.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorCatalogueTest {

    @Test
    public void engineErrorsReadTheirTextFromTheCatalogue() throws Exception {
        // This must run before the exceptions are built, because their messages come from the
        // catalogue the engine reads when it starts.
        GlobalSecurityEngine.getInstance().initSecurityEngine(RuntimeEnvironment.getApplication());

        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.CHINA);
        try {
            assertEquals("-2010 用户名或密码错误", new SecurityEngineException(-2010).getMessage());
            assertEquals("-2002 本设备上没有该用户的密钥", new SecurityEngineException(-2002).getMessage());
        } finally {
            Locale.setDefault(before);
        }
    }
}
