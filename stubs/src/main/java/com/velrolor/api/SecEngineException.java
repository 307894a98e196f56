/* Plain stand-in for the security engine's public exception (com.velrolor.api.SecEngineException). It extends the
   project's SecurityEngineException, so Login.LoginStart's catch of SecurityEngineException also takes it;
   getStatus() and getMessage() (the catalogue text of the status) come from there. */
package com.velrolor.api;

import com.velrolor.SecurityEngineException;

public class SecEngineException extends SecurityEngineException {
    private static final long serialVersionUID = 1L;

    public SecEngineException(int status) { super(status); }
}
