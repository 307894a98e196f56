/* Plain stand-in for the security engine's tunnel-broken callback type (com.velrolor.api.NtlsBrokenCallBack):
   the wrappers only store and return it; nothing in the tree calls a member on it. */
package com.velrolor.api;

public interface NtlsBrokenCallBack {
}
